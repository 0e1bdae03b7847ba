/*
 * Makes a string safe to carry as a URL parameter value. &, ?, =, + and the escapes %26, %3f and
 * %3d (either case) become underscore markers before URLEncoder runs. URLDecode reverses both
 * steps.
 */
package com.calvolia.framework.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/** 
 * <p>Title: URLEscape</p> 
 * <p>Description: URL编码。</p> 
*/
public class URLEscape {
	
	public static String URLEncode(String url){
		return URLEncode(url, "utf-8");
	}
	
	public static String URLEncode(String url, String charset){
		// replaceAll takes regexes, hence the escaped ? and +. Literal characters are replaced
		// before escapes: "a=1&b" becomes "a_d_1__a__b", and URLEncoder leaves the underscores
		// unchanged.
		url = url.replaceAll("&", "__a__");
		url = url.replaceAll("\\?", "_w_");
		url = url.replaceAll("=", "_d_");
		url = url.replaceAll("\\+", "_j_");
		url = url.replaceAll("%26", "_aaa_");
		url = url.replaceAll("%3f", "_www_");
		url = url.replaceAll("%3d", "_ddd_");
		url = url.replaceAll("%3F", "_www_");
		url = url.replaceAll("%3D", "_ddd_");
		try {
			url = URLEncoder.encode(url, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}
	
	public static String URLDecode(String url){
		return URLDecode(url, "utf-8");
	}
	
	public static String URLDecode(String url, String charset){
		try {
			url = URLDecoder.decode(url, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Markers are restored only after URLDecoder runs. Upper-case %3F and %3D come back
		// lower-case.
		url = url.replaceAll("__a__", "&");
		url = url.replaceAll("_w_", "?");
		url = url.replaceAll("_d_", "=");
		url = url.replaceAll("_j_", "+");
		url = url.replaceAll("_aaa_", "%26");
		url = url.replaceAll("_www_", "%3f");
		url = url.replaceAll("_ddd_", "%3d");
		return url;
	}

}
