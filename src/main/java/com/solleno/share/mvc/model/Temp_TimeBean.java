package com.solleno.share.mvc.model;

import java.io.Serializable;

/**
 * 体温记录：类型与时间
 */
public class Temp_TimeBean  implements Serializable{
	private String tempType;
	private String time;
	public String getTempType() {
		return tempType;
	}
	public void setTempType(String tempType) {
		this.tempType = tempType;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
