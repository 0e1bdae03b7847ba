/*
 * Turns hex text into bytes, two characters per byte.
 */
package com.calvolia.framework.util;

/**
 * 类型转换工具类
 */
public class TypeUtils {

	/**
	 * 十六进制字符串转为字节数组，每两位一个字节，大小写均可
	 * @param hex 十六进制字符串
	 * @return 字节数组
	 */
	public static byte[] toBytes(String hex) {
		// An odd trailing character is dropped: "abc" gives one byte.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// The cast wraps values above 127, so "ff" becomes -1.
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
