/*
 * Collects the given group from every match of a pattern compiled case-insensitive with DOTALL,
 * MULTILINE and Unicode case; no match gives an empty list.
 */
package com.calvolia.framework.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
	
	public static ArrayList<String> getContentByRegexForArrayList(String content,String pattern,int groupIndex){
		ArrayList<String> arr = new ArrayList<String>();
		
		Pattern p = Pattern.compile(pattern,Pattern.CASE_INSENSITIVE + Pattern.DOTALL + Pattern.MULTILINE + Pattern.UNICODE_CASE);
		
		Matcher matcher = p.matcher(content);

		while(matcher.find()){
			arr.add(matcher.group(groupIndex));
		}
		
		return arr;
	}
}
