/*
 * Serializable holder pairing a family ID with a list of BabyInfoBean. Java serialization of this
 * object also serializes each list element.
 */
package com.solleno.share.mvc.model;

import java.io.Serializable;
import java.util.List;

public class AllBabayInfoBean  implements Serializable{
private String familyId;
private List<BabyInfoBean> babyinfobeans;
public String getFamilyId() {
	return familyId;
}
public void setFamilyId(String familyId) {
	this.familyId = familyId;
}
public List<BabyInfoBean> getBabyinfobeans() {
	return babyinfobeans;
}
public void setBabyinfobeans(List<BabyInfoBean> babyinfobeans) {
	this.babyinfobeans = babyinfobeans;
}

}
