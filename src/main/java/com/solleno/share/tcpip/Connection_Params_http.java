/*
 * Sends HTTP requests and turns each answer into a Jresp built from the status code and the body
 * text. get encodes a parameter map into a UTF-8 query string. post and postImage write a
 * multipart/form-data body of text fields, then files, then a final boundary. Both paths use open,
 * which sets the timeouts on the connection, and response, which reads the body and disconnects.
 * On an IOException the stack trace is printed and null is returned in place of a Jresp.
 */
package com.solleno.share.tcpip;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP 请求：GET 带编码后的参数，POST 以 multipart/form-data 提交字段与文件
 */
public class Connection_Params_http {

	private static final String CHARSET = "UTF-8";
	/**
	 * Milliseconds, used by open for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 20000;

	public static Jresp get(String url, Map<String, Object> params) {
		try {
			StringBuilder query = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, Object> e : params.entrySet()) {
					// Only the first pair gets no leading ampersand, and each key and value is
					// URL-encoded, so {a=1, b=x y} gives a=1&b=x+y. A null value becomes the text
					// null through String.valueOf, and the pair order follows the map's own
					// iteration order.
					query.append(query.length() == 0 ? "" : "&")
							.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
							.append(URLEncoder.encode(String.valueOf(e.getValue()), CHARSET));
				}
			}
			// With no parameters the URL is used as given, without a trailing question mark.
			HttpURLConnection conn = open(query.length() == 0 ? url : url + "?" + query);
			conn.setRequestMethod("GET");
			return response(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Jresp post(String fileUrl, String attachmentFile, String url, Map<String, String> params) {
		// A null path sends no file part, and attachmentFile becomes the form field name of the
		// file part.
		File[] files = fileUrl == null ? null : new File[] { new File(fileUrl) };
		return postImage(url, params, files, attachmentFile);
	}

	public static Jresp postImage(String url, Map<String, String> params, File[] files, String fieldName) {
		// A random UUID as the boundary makes it unlikely that the boundary text appears inside a
		// field value or file.
		String boundary = UUID.randomUUID().toString();
		try {
			HttpURLConnection conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Each text field is its own part, and its value is written in UTF-8 exactly
					// as given.
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
							+ e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(CHARSET));
				}
			}
			if (files != null) {
				for (File file : files) {
					// Every file part uses the same field name and is sent as
					// application/octet-stream under the file's own name.
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
							+ fieldName + "\"; filename=\"" + file.getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
					InputStream in = new FileInputStream(file);
					copy(in, out);
					in.close();
					// The CRLF after the file bytes ends the part before the next boundary line.
					out.write("\r\n".getBytes(CHARSET));
				}
			}
			// The closing boundary with two trailing dashes ends the body, and the stream is
			// closed before the response is read.
			out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
			out.close();
			return response(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setHostnameVerifier(new MyHostnameVerifier());
		}
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static Jresp response(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		// Codes of 400 and up carry their body on the error stream, and getInputStream would throw
		// for them. The error stream can be null, so the body is then left empty.
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			copy(in, body);
			in.close();
		}
		conn.disconnect();
		// The body is always decoded as UTF-8, whatever charset the server declared.
		return new Jresp(code, body.toString(CHARSET));
	}

	/**
	 * Copies in 4096-byte chunks until read returns -1. It closes neither stream, so callers close
	 * them.
	 */
	private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
