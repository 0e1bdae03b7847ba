package com.calvolia.framework.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class Base64Helper {
	
	public static String base64Encode(byte[] pBytes) {
		if (pBytes == null) {
			return "";
		}
		BASE64Encoder base64 = new BASE64Encoder();
		return base64.encode(pBytes);
	}
	
	public static String base64Encode(String pContent, Charset charset) throws UnsupportedEncodingException {
		if (pContent == null) {
			return "";
		}
		return base64Encode(pContent.getBytes(charset.displayName()));
	}
	
	public static byte[] base64Decode(String pContent) throws IOException{
		BASE64Decoder base64 = new BASE64Decoder();
		return base64.decodeBuffer(pContent);
	}
	
	public static String base64Decode(String pContent, Charset charset) throws IOException{
		return new String(base64Decode(pContent), charset.displayName());
	}
}
