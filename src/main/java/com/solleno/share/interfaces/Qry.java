/*
 * Declares five callbacks that a querying component must provide.
 */
package com.solleno.share.interfaces;

/**
 * 查询接口定义
 *
 */
public interface Qry {

	void showResult(int result, Object sqldata);
	void isSucceed(boolean flag);
	void showSuggestMsg();
	void hideSuggestMsg();	
	void doQuery();

}
