/*
 * Adds to commons-lang StringUtils a scan for an empty string in an array.
 */
package com.calvolia.framework.util;

import org.apache.commons.lang.StringUtils;

/**
 * 自定义 String类工具
 *
 */
public class CustomStringUtils extends StringUtils {
	
	/**
	 * 参数数组中遇到空字符串则返回true，遇到null则返回false
	 * @param args
	 * @return
	 */
	public static boolean isEmptyWhenAnyOneInArray(Object[] args) {
		// Scans in order and stops at the first null or empty entry: {"", null} gives true, {"a",
		// null, ""} gives false, and non-String entries are skipped.
		for (Object temp : args) {
			if (temp == null) {
				return false;
			}
			else if (temp instanceof String) {
				if (StringUtils.isEmpty((String)temp)) {
					return true;
				}
			}
		}
		return false;
	}
}
