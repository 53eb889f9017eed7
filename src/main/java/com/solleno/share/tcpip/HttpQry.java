/*
 * Holds the settings for one request, which is passed to an async task; id later selects the
 * parsing branch in JsonParse. Each constructor fills only some fields and leaves the rest null or
 * zero. The GET/POST task reads method, url, params, fileUrl, attachmentFile and paramstr, while
 * the image task reads method, url, paramsImage and files.
 */
package com.solleno.share.tcpip;

import java.io.File;
import java.util.Map;

public class HttpQry {

    public String method;
    public int		id;
    public String	url;
    public String username;
    public String password;
    public String content;
    public String phone;
    public String fileUrl;
    public String attachmentFile;
    public Map<String, Object> params;


    public Map<String, String> paramstr;
    public Map<String, String> paramsImage;
    public File[] files;


    public HttpQry(String method, int id, String url,  Map<String, Object> params) {
        this.method = method;
        this.id = id;
        this.url = url;
        this.params = params;
    }

    /**
     * Leaves method and url null, and both tasks call method.equals, so method and url must be set
     * before such a query is executed.
     */
    public HttpQry(int id,String username,String password,String phone,String content){
        this.id=id;
        this.username=username;
        this.password=password;
        this.phone=phone;
        this.content=content;
    }

    public HttpQry(String method, int id, String url, Map<String, String> paramsImage, File[] files) {
        this.method = method;
        this.id = id;
        this.url = url;
        this.paramsImage = paramsImage;
        this.files=files;
    }

    /**
     * Sets only url; method stays null and id stays 0.
     */
    public HttpQry(String url){
        this.url=url;
    }

    public HttpQry(String method, int id, String url, String fileUrl, String attachmentFile, Map<String, String> paramstr) {
        this.method = method;
        this.id = id;
        this.url = url;
        this.paramstr = paramstr;
        this.fileUrl=fileUrl;
        this.attachmentFile=attachmentFile;
    }
}
