/*
 * Serializable bean for version data: bbh, the concatenated pcontent, the download address and the
 * update date.
 */
package com.solleno.share.mvc.model;

import java.io.Serializable;

/**
 * 版本信息
 */
public class Versions  implements Serializable{
	private String bbh ;// 版本号
	private String pcontent ;// 拼接
	public String getPcontent() {
		return pcontent;
	}
	public void setPcontent(String pcontent) {
		this.pcontent = pcontent;
	}
	public String getBbh() {
		return bbh;
	}
	public void setBbh(String bbh) {
		this.bbh = bbh;
	}
	private String xzdz ;// 下载地址
	private String bbgxrq ;// 版本更新日期
	public String getXzdz() {
		return xzdz;
	}
	public void setXzdz(String xzdz) {
		this.xzdz = xzdz;
	}
	public String getBbgxrq() {
		return bbgxrq;
	}
	public void setBbgxrq(String bbgxrq) {
		this.bbgxrq = bbgxrq;
	}
	@Override
	public String toString() {
		return "Versions [bbh=" + bbh + ", xzdz=" + xzdz + ", bbgxrq="
				+ bbgxrq + ", getBbh()=" + getBbh() + ", getXzdz()="
				+ getXzdz() + ", getBbgxrq()=" + getBbgxrq() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
}
