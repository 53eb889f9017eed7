/*
 * Serializable bean describing one fault category, with five string fields.
 */
package com.solleno.share.mvc.model;

import java.io.Serializable;

/**
 * 查询服务类型可用故障类别Bean
 */
public class WarrantyFaultTypeList  implements Serializable{
    /** 故障类别ID*/
	private String ftid;
    /**故障名称*/
    private String ftname;
    /**故障描述*/
    private String fcontent;
    /**启用状态*/
    private String fstate;
    /**所在网点代码*/
    private String orginCode;
	public String getFtid() {
		return ftid;
	}
	public void setFtid(String ftid) {
		this.ftid = ftid;
	}
	public String getFtname() {
		return ftname;
	}
	public void setFtname(String ftname) {
		this.ftname = ftname;
	}
	public String getFcontent() {
		return fcontent;
	}
	public void setFcontent(String fcontent) {
		this.fcontent = fcontent;
	}
	public String getFstate() {
		return fstate;
	}
	public void setFstate(String fstate) {
		this.fstate = fstate;
	}
	public String getOrginCode() {
		return orginCode;
	}
	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}
	@Override
	public String toString() {
		return "WarrantyFaultTypeList [ftid=" + ftid + ", ftname=" + ftname
				+ ", fcontent=" + fcontent + ", fstate=" + fstate
				+ ", orginCode=" + orginCode + "]";
	}
    
}
