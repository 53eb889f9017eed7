/*
 * Sends a text message by building a GET URL with GBK URL-encoded query values. It returns the
 * response body read by WebClient, which is also decoded as GBK.
 */
package com.solleno.share.interfaces;

import java.net.URLEncoder;

public class ClientSDK {

    private WebClient webclient = new WebClient();

    private String baseurl = "http://203.0.113.10:8080/sms/";  //接口地址

    public String sendSms(String username,String password,String phone,String content) throws Exception{
		String url = baseurl + "mt.jsp?cpName="+URLEncoder.encode(username, "gbk")+"&cpPwd="+URLEncoder.encode(password, "gbk")+"&phones="+URLEncoder.encode(phone, "gbk")+"&msg="+URLEncoder.encode(content, "gbk");
	    return webclient.doGet(url, "gbk");
    }

}
