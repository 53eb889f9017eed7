package com.solleno.share.mvc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 某天的体温
 */
public class Year_month_dayBean  implements Serializable{
	private int year;
	private int month;
	private int day;
	private List<Hour_TempBean> hours = new ArrayList<Hour_TempBean>();
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public List<Hour_TempBean> getHours() {
		return hours;
	}
	public void setHours(List<Hour_TempBean> hours) {
		this.hours = hours;
	}
}
