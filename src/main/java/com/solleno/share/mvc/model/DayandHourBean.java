/*
 * Serializable holder of two int values, tians and month. Each is zero until set, and no range is
 * enforced.
 */
package com.solleno.share.mvc.model;

import java.io.Serializable;

public class DayandHourBean  implements Serializable{

	private int tians;
	private int month;
	
	public int getTians() {
		return tians;
	}
	public void setTians(int tians) {
		this.tians = tians;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
}
