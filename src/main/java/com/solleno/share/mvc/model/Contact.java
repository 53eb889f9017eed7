package com.solleno.share.mvc.model;

import java.io.Serializable;

/**
 * 联系人
 */
public class Contact  implements Serializable{
	private String name;
	private String mobile;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
