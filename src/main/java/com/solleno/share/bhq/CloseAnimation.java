/*
 * Abstract holder of one empty hook, closeMenuAnimation, for subclasses to override.
 */
package com.solleno.share.bhq;

/**
 * 收缩扩展动画
 * 
 */
abstract class CloseAnimation {

	public void closeMenuAnimation() {
	}

}
