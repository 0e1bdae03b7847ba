package com.calvolia.framework.util;

import java.util.StringTokenizer;

/**
 * 字符串工具类
 */
public class StringHelper {

	/**
	 * 替换字符串中所有的 from 为 to（按字面替换，不是正则表达式）
	 * @param src 源字符串
	 * @param from 被替换的字符串
	 * @param to 替换成的字符串
	 * @return 替换后的字符串
	 */
	public static String replace(String src, String from, String to) {
		return src.replace(from, to);
	}

	/**
	 * 按分隔符中的字符拆分字符串
	 * @param str 源字符串
	 * @param delim 分隔符
	 * @return 分隔符之间的各段
	 */
	public static String[] toke(String str, String delim) {
		StringTokenizer st = new StringTokenizer(str, delim);
		String[] tokens = new String[st.countTokens()];
		for (int i = 0; i < tokens.length; i++) {
			tokens[i] = st.nextToken();
		}
		return tokens;
	}
}
