package com.solleno.share.mvc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回结果
 */
public class Commonality  implements Serializable{
	private String code;
	private String msg;
	private String token;
	private List<FamilyInfoBean> familyInfoBeans = new ArrayList<FamilyInfoBean>();
	private List<BabyInfoBean> babyInfoBeans = new ArrayList<BabyInfoBean>();
	private List<Year_month_dayBean> year_month_dayBeans = new ArrayList<Year_month_dayBean>();
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public List<FamilyInfoBean> getFamilyInfoBeans() {
		return familyInfoBeans;
	}
	public void setFamilyInfoBeans(List<FamilyInfoBean> familyInfoBeans) {
		this.familyInfoBeans = familyInfoBeans;
	}
	public List<BabyInfoBean> getBabyInfoBeans() {
		return babyInfoBeans;
	}
	public void setBabyInfoBeans(List<BabyInfoBean> babyInfoBeans) {
		this.babyInfoBeans = babyInfoBeans;
	}
	public List<Year_month_dayBean> getYear_month_dayBeans() {
		return year_month_dayBeans;
	}
	public void setYear_month_dayBeans(List<Year_month_dayBean> year_month_dayBeans) {
		this.year_month_dayBeans = year_month_dayBeans;
	}
}
