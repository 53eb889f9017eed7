package com.solleno.share.mvc.model;

import java.io.Serializable;

/**
 * 列表标题
 */
public class RolerRelationList  implements Serializable{
	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
