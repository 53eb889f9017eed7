package com.solleno.share.mvc.model;

import java.io.Serializable;
import java.util.List;

public class AllBabayInfoBean  implements Serializable{
private String famyilyid;
private List<BabyInfoBean> babyinfobeans;
public String getFamyilyid() {
	return famyilyid;
}
public void setFamyilyid(String famyilyid) {
	this.famyilyid = famyilyid;
}
public List<BabyInfoBean> getBabyinfobeans() {
	return babyinfobeans;
}
public void setBabyinfobeans(List<BabyInfoBean> babyinfobeans) {
	this.babyinfobeans = babyinfobeans;
}

}
