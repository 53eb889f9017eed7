/*
 * Extends Qry with queryMore, its only added method.
 */
package com.solleno.share.interfaces;

/**
 * 查询接口定义
 *
 */
public interface pagingQry extends Qry {

	void queryMore();	

}
