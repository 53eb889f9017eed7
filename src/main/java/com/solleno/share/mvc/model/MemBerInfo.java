package com.solleno.share.mvc.model;

import java.io.Serializable;

/**
 * 家庭成员
 */
public class MemBerInfo  implements Serializable{
	private String memberId;
	private String memberName;
	private String memberPhone;
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getMemberPhone() {
		return memberPhone;
	}
	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}
}
