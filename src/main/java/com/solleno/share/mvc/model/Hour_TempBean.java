package com.solleno.share.mvc.model;

import java.io.Serializable;

/**
 * 某小时的体温
 */
public class Hour_TempBean  implements Serializable{
	private int hour;
	private double temp;
	public int getHour() {
		return hour;
	}
	public void setHour(int hour) {
		this.hour = hour;
	}
	public double getTemp() {
		return temp;
	}
	public void setTemp(double temp) {
		this.temp = temp;
	}
}
