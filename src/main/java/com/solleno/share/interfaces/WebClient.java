/*
 * Performs HTTP GET requests with URLConnection and returns the response body as one string
 * decoded with the caller's charset.
 */
package com.solleno.share.interfaces;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;

public class  WebClient {

    //GET
    public String doGet(String src, String outputencode) throws Exception{
        // Delegates with no extra headers.
        return doGet(src, outputencode, null);
    }

    public String doGet(String src, String outputencode, HashMap<String, String> xHeaders) throws Exception{
        StringBuffer result = new StringBuffer();
        BufferedReader in = null;
        URL url = new URL(src);
        URLConnection connection = url.openConnection();
        try{
            if (xHeaders != null){
              Iterator<String> iterators=xHeaders.keySet().iterator();
              while (iterators.hasNext()){
                String key=iterators.next();
                connection.setRequestProperty(key,xHeaders.get(key));
              }
            }
            // Headers are set before connect because URLConnection rejects request properties once
            // connected.
            connection.connect();
            in = new BufferedReader(new InputStreamReader(connection.getInputStream(), outputencode));
            String line;
            while((line = in.readLine()) != null) {
                // Each line gets a leading newline and loses its own terminator, so a body a CRLF
                // b comes back as newline a newline b, and an empty body gives an empty string.
                result.append("\n"+line);
            }
        }catch(Exception e){
            throw e;
        }finally{
            if(in != null)
                in.close();
        }
        return result.toString();
    }


}
