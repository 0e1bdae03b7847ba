/*
 * Sorts String arrays or Files by name in place with a pairwise exchange sort and returns the same
 * array. Each pair is compared by the number getPrefixNum extracts when both names yield one and
 * the numbers differ, and otherwise by a Collator for the locale. flag 0 sorts ascending and 1
 * descending; any other flag leaves the order as it is. sortType chooses whether only leading
 * digits or all digits count.
 */
package com.calvolia.framework.util;

import java.io.File;
import java.text.Collator;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * 按文件名（字符串）中的数字前缀或数字进行排序，
 * 无数字可比时按 locale 的字典序排序
 */
public class SortHelper {

	public static final int[] INT_ARRAY = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
	/**
	 * getPrefixNum uses these single-digit strings, through indexOfArray, to test whether a
	 * character is a digit.
	 */
	public static final String[] STR_ARRAY = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9" };

	// 数字前缀排序
	public static String SORT_TYPE_PREFIX = "prifixsort";
	
    //数字后缀排序
	public static String SORT_TYPE_POSTFIX = "postfixsort";
	
	
	/**
	 * 字符串排序
	 * 
	 * @param flag
	 *            是升序还是倒叙
	 * @param locale
	 *            本地化locale
	 * @return
	 */
	public static String[] sort(String[] strArray, int flag,
			Locale locale, String sortType) {
		// Null or empty input returns null rather than an empty array.
		if (strArray == null || strArray.length < 1) {
			return null;
		}
		
		String temp = strArray[0];

		Collator c = Collator.getInstance(locale);
		
		if (flag == 0) {// 升序排列
			// Exchange sort: each position i is compared with every later j and swapped when the
			// pair is out of order, giving n(n-1)/2 comparisons, for example 45 for ten names.
			for (int i = 0; i < strArray.length - 1; i++) {
				for (int j = i + 1; j < strArray.length; j++) {
					// Numbers decide only when both names have one and they differ. Under prefix
					// sorting, '2a' against '10b' compares 2 with 10 and keeps '2a' first, while
					// '7x' against '7y', or 'a' against '3', falls to the collator.
					if (getPrefixNum(strArray[i], sortType) > -1
							&& getPrefixNum(strArray[j], sortType) > -1
							&& getPrefixNum(strArray[i], sortType) != getPrefixNum(
									strArray[j], sortType)) {
						if (getPrefixNum(strArray[i], sortType) > getPrefixNum(
								strArray[j], sortType)) {
							temp = strArray[i];
							strArray[i] = strArray[j];
							strArray[j] = temp;
						}
					} else {
						if (c
								.compare(strArray[i], strArray[j]) > 0) {
							temp = strArray[i];
							strArray[i] = strArray[j];
							strArray[j] = temp;
						}
					}
				}
			}
			return strArray;
		} else if (flag == 1) {// 降序排列
			// Same loops with the comparisons reversed, so larger numbers and later collation
			// order come first.
			for (int i = 0; i < strArray.length - 1; i++) {
				for (int j = i + 1; j < strArray.length; j++) {
					if (getPrefixNum(strArray[i], sortType) > -1
							&& getPrefixNum(strArray[j], sortType) > -1
							&& getPrefixNum(strArray[i], sortType) != getPrefixNum(
									strArray[j], sortType)) {
						if (getPrefixNum(strArray[i], sortType) < getPrefixNum(
								strArray[j], sortType)) {
							temp = strArray[i];
							strArray[i] = strArray[j];
							strArray[j] = temp;
						}
					} else {
						if (c
								.compare(strArray[i], strArray[j]) < 0) {
							temp = strArray[i];
							strArray[i] = strArray[j];
							strArray[j] = temp;
						}
					}
				}
			}

			return strArray;
		}
		return strArray;
	}

	/**
	 * Same algorithm keyed on getName(); an empty array passes through the loops untouched.
	 */
	public static File[] sort(File files[], int flag, Locale locale,
			String sortType) {
		File temp = null;

		Collator c = Collator.getInstance(locale);
		if (flag == 0) {// 升序排列
			for (int i = 0; i < files.length - 1; i++) {
				for (int j = i + 1; j < files.length; j++) {
					if (getPrefixNum(files[i].getName(), sortType) > -1
							&& getPrefixNum(files[j].getName(), sortType) > -1
							&& getPrefixNum(files[i].getName(), sortType) != getPrefixNum(
									files[j].getName(), sortType)) {
						if (getPrefixNum(files[i].getName(), sortType) > getPrefixNum(
								files[j].getName(), sortType)) {
							temp = files[i];
							files[i] = files[j];
							files[j] = temp;
						}
					} else {
						if (c.compare(files[i].getName(), files[j].getName()) > 0) {
							temp = files[i];
							files[i] = files[j];
							files[j] = temp;
						}
					}

				}
			}
			return files;
		} else if (flag == 1) {// 降序排列
			for (int i = 0; i < files.length - 1; i++) {
				for (int j = i + 1; j < files.length; j++) {
					if (getPrefixNum(files[i].getName(), sortType) > -1
							&& getPrefixNum(files[j].getName(), sortType) > -1
							&& getPrefixNum(files[i].getName(), sortType) != getPrefixNum(
									files[j].getName(), sortType)) {
						if (getPrefixNum(files[i].getName(), sortType) < getPrefixNum(
								files[j].getName(), sortType)) {
							temp = files[i];
							files[i] = files[j];
							files[j] = temp;
						}
					} else {
						if (c.compare(files[i].getName(), files[j].getName()) < 0) {
							temp = files[i];
							files[i] = files[j];
							files[j] = temp;
						}
					}
				}
			}

			return files;
		}
		return files;
	}

	/**
	 * 截取数字命名的数字前缀（非前缀排序时取出全部数字）
	 * 
	 * @param str
	 * @param type
	 * @return 没有数字时返回 -1
	 */
	public static long getPrefixNum(String str, String type) {
		// Digits are appended while scanning. With SORT_TYPE_PREFIX the first non-digit stops the
		// scan; otherwise non-digits are skipped, so 'ch2-part10' gives -1 under prefix sorting
		// and 210 otherwise.
		String tmp = "";
		for (int i = 0; i < str.length(); i++) {
			// 逐个读取数字前缀到数组，如果顺序读取字符不是数字跳出
			if (indexOfArray(STR_ARRAY, str.substring(i, i + 1)) > -1) {
				tmp += str.substring(i, i + 1);
			} else {
				if (type.equals(SORT_TYPE_PREFIX)) {
					//如果采用数字前缀排序，那么一旦到了非数字结束。
					break;
				}
			}
		}
		if (!StringUtils.isEmpty(tmp)) {
			// Up to seven digits are parsed as int and longer runs as long, so '12345678' goes
			// through Long.parseLong; both paths return a long.
			if (tmp.length() > 7) {
				// long 类型比 integer 宽泛很多
				return Long.parseLong(tmp);
			} else {
				return Integer.parseInt(tmp);
			}
		} else {
			return -1;
		}
	}

	/**
	 * 计算数组条目的位置 方法
	 * 
	 * @param String[] obj
	 * @param String arg
	 * @return
	 */
	public static int indexOfArray(String[] obj, String arg) {
		// Linear search by equals. A null or empty array, or a null argument, gives -1, and a
		// duplicate entry returns its first index.
		if (obj == null || obj.length < 1 || arg == null) {
			return -1;
		}
		for (int i = 0; i < obj.length; i++) {
			if (obj[i].equals(arg)) {
				return i;
			}
		}
		return -1;
	}
}
