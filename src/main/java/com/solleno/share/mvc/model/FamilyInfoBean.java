package com.solleno.share.mvc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 家庭信息
 */
public class FamilyInfoBean  implements Serializable{
	private String familyId;
	private String familyName;
	private List<BabyInfoBean> babyInfoBeans = new ArrayList<BabyInfoBean>();
	private List<MemBerInfo> memberInfos = new ArrayList<MemBerInfo>();
	public String getFamilyId() {
		return familyId;
	}
	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}
	public String getFamilyName() {
		return familyName;
	}
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	public List<BabyInfoBean> getBabyInfoBeans() {
		return babyInfoBeans;
	}
	public void setBabyInfoBeans(List<BabyInfoBean> babyInfoBeans) {
		this.babyInfoBeans = babyInfoBeans;
	}
	public List<MemBerInfo> getMemberInfos() {
		return memberInfos;
	}
	public void setMemberInfos(List<MemBerInfo> memberInfos) {
		this.memberInfos = memberInfos;
	}
}
