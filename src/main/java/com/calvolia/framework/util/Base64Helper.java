/*
 * Wraps the MIME coder of java.util.Base64 for bytes and strings. Null input encodes to an empty
 * string.
 */
package com.calvolia.framework.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Base64;

public class Base64Helper {
	
	public static String base64Encode(byte[] pBytes) {
		if (pBytes == null) {
			return "";
		}
		// The MIME encoder breaks its output into lines of at most 76 characters, separated by
		// CRLF.
		return Base64.getMimeEncoder().encodeToString(pBytes);
	}
	
	public static String base64Encode(String pContent, Charset charset) throws UnsupportedEncodingException {
		if (pContent == null) {
			return "";
		}
		return base64Encode(pContent.getBytes(charset.displayName()));
	}
	
	public static byte[] base64Decode(String pContent) throws IOException{
		// The MIME decoder skips characters outside the Base64 alphabet, such as those line
		// breaks.
		return Base64.getMimeDecoder().decode(pContent);
	}
	
	public static String base64Decode(String pContent, Charset charset) throws IOException{
		return new String(base64Decode(pContent), charset.displayName());
	}
}
