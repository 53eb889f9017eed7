/*
 * Callback with a single argument-less onclick method.
 */
package com.solleno.share.interfaces;

public interface ButtonClickListener {
	public void onclick();
}
