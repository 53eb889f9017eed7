/*
 * Serializable bean with five string properties: ID, title, content, photo path and state. Each is
 * exposed through a plain getter and setter without checks. The state field is declared after the
 * first accessors but behaves like the other fields.
 */
package com.solleno.share.mvc.model;

import java.io.Serializable;

public class Phone  implements Serializable{

    private String  phId;
    private String  phTitle;
    private String  phContent;
    private String  phphotoPath;
	public String getPhphotoPath() {
		return phphotoPath;
	}
	public void setPhphotoPath(String phphotoPath) {
		this.phphotoPath = phphotoPath;
	}
	private String  phState;
	public String getPhId() {
		return phId;
	}
	public void setPhId(String phId) {
		this.phId = phId;
	}
	public String getPhTitle() {
		return phTitle;
	}
	public void setPhTitle(String phTitle) {
		this.phTitle = phTitle;
	}
	public String getPhContent() {
		return phContent;
	}
	public void setPhContent(String phContent) {
		this.phContent = phContent;
	}
	public String getPhState() {
		return phState;
	}
	public void setPhState(String phState) {
		this.phState = phState;
	}
}
