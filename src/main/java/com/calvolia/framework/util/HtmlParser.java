/*
 * Converts HTML markup to plain text, and isHTML gives a quick substring test for markup. html2txt
 * works on one string in stages. It drops Word's empty paragraphs, decodes a fixed set of named
 * entities and numeric references, and cuts off a head section. It then walks from each '<' to the
 * next, turning p, br and closing div, tr and pre tags into CRLF and discarding every other tag.
 * With hasImage set, IMG tags in two uppercase attribute layouts are rebuilt through imgTag as
 * thumbnails at most 160 pixels wide.
 */
package com.calvolia.framework.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

public class HtmlParser {
	
	/**
	 * Lower-cases the input and reports whether any of eight tag openings occurs anywhere in it;
	 * '<p' also matches '<pre' or '<param', and null gives false.
	 */
	public static boolean isHTML(String OrigHtml){
		
		if(OrigHtml==null){
			return false;
		}
		
		OrigHtml = OrigHtml.toLowerCase();

		return (OrigHtml.indexOf("<br") > -1 //
				|| OrigHtml.indexOf("<head") > -1 //
				|| OrigHtml.indexOf("<body") > -1//
				|| OrigHtml.indexOf("<html") > -1//
				|| OrigHtml.indexOf("<font") > -1//
				|| OrigHtml.indexOf("<p") > -1//
				|| OrigHtml.indexOf("<div") > -1//
				|| OrigHtml.indexOf("<strong") > -1);
	}
	
	/**
	 * 出入Html代码取回文本( 替换换行并去掉所有的Html代码)
	 * 
	 * @param OrigHtml
	 * @param hasImage
	 * @return
	 */
	public static String html2txt(String OrigHtml,boolean hasImage) {
		// ---------------------------------------------------------------------

		String CurrChar = "";

		String NoHTML = "";

		String tmp = "";

		if (OrigHtml == null) {
			return "";
		}
		
		// ---- Word 文档的回车，直接替换掉
		OrigHtml = OrigHtml.replaceAll("<o:p>&nbsp;</o:p>", "");
		OrigHtml = OrigHtml.replaceAll("<o:p></o:p>", "");
		
		// ---------------------------------------------------------------------
		// 特殊符号转换
		try {
			
			OrigHtml = OrigHtml.replaceAll("&brvbar;", "|");
			
			OrigHtml = OrigHtml.replaceAll("&amp;", "&");
			OrigHtml = OrigHtml.replaceAll("&quot;", "\"");
			// '&lt;' and '&gt;' become the brackets 〈 and 〉 rather than < and >, so decoded text
			// is not read as a tag by the character scan below.
			OrigHtml = OrigHtml.replaceAll("&lt;", "〈");
			OrigHtml = OrigHtml.replaceAll("&gt;", "〉");
			OrigHtml = OrigHtml.replaceAll("&ldquo;", "“");
			OrigHtml = OrigHtml.replaceAll("&rdquo;", "”");
			OrigHtml = OrigHtml.replaceAll("&middot;","·");
			OrigHtml = OrigHtml.replaceAll("&times;", "×");
			OrigHtml = OrigHtml.replaceAll("&radic;","√");
		} catch (StringIndexOutOfBoundsException e) {
		}
		
		// Shrinks each run of three or more &nbsp; to two before they become spaces: five in a row
		// go 5 → 4 → 3 → 2 over three passes.
		while(OrigHtml.indexOf("&nbsp;&nbsp;&nbsp;")>=0){
			OrigHtml = OrigHtml.replaceAll("&nbsp;&nbsp;&nbsp;","&nbsp;&nbsp;");
		}
		
		try {
			OrigHtml = OrigHtml.replaceAll("&nbsp;", " ");
		} catch (StringIndexOutOfBoundsException e) {
		}

		// The head section is cut only when '<head' starts after the first character and '</head>'
		// also appears; the kept text starts at '</head>', which the scan then drops as an unknown
		// tag.
		if (OrigHtml.toLowerCase().indexOf("<head") > 0
				&& OrigHtml.toLowerCase().indexOf("</head>") > 0) {
			OrigHtml = OrigHtml.substring(OrigHtml.toLowerCase()
					.indexOf("</head>"));
		}

		// ----------------------------------------------------------------------
		/**
		 * 处理 &#n; 之类的数字字符引用
		 */
		String patternString = "(&#(\\d+);)";
		Pattern entityPattern = Pattern.compile(patternString,
				Pattern.CASE_INSENSITIVE + Pattern.DOTALL
						+ Pattern.MULTILINE + Pattern.UNICODE_CASE);
		Matcher entityMatcher = entityPattern.matcher(OrigHtml);
		// The matcher keeps scanning the string it was built on, while each hit is replaced
		// everywhere in the newer text, so '&#65;' becomes 'A' at every occurrence.
		while (entityMatcher.find()) {
			long charCode = Long.parseLong(entityMatcher.group(2));
			
			OrigHtml = OrigHtml.replace(entityMatcher.group(1),String.valueOf((char) charCode));
		}
		
		// ---------------------------------------------------------------------
		// 开始扫面整个html代码
		while (OrigHtml.length() > 0) {
			CurrChar = OrigHtml.substring(0, 1); //得读取第一个字符
			OrigHtml = OrigHtml.substring(1); //截取剩下的代码
			// Only a '<' starts tag handling; any other character flows through CurrChar into the
			// output.
			if (CurrChar.equals("<")) {
				// A '<' with no later '>', or with '>' right after it, is dropped, and the
				// following text is kept.
				CurrChar = "";
				
				if (OrigHtml.indexOf(">") > 0) {
					// The tag name ends at the first space when that space comes before the first
					// '>', so '<p class=x>' yields 'p' and '<br/>' yields 'br/'.
					if ((OrigHtml.indexOf(" ") > -1)
							&& (OrigHtml.indexOf(">") > -1)
							&& (OrigHtml.indexOf(" ") < OrigHtml.indexOf(">"))) {
						tmp = OrigHtml.substring(0, OrigHtml.indexOf(" "));
					} else {
						tmp = OrigHtml.substring(0, OrigHtml.indexOf(">"));
					}

					if (tmp.toLowerCase().equals("style")) {
						CurrChar = ""; //style 的内容需要去掉
						// Skips past the six characters of '/style'; the '>' left in front is
						// removed by the cut at the end of this branch, so '<style>a{}</style>x'
						// leaves 'x'.
						OrigHtml = OrigHtml
								.substring(OrigHtml.toLowerCase().indexOf(
										"/style") + 6); //截取 /style 之后剩下的代码
					} else if (tmp.toLowerCase().equals("p")) {
						CurrChar = "\r\n";
					} else if (tmp.toLowerCase().equals("/div")) {
						CurrChar = "\r\n";
					} else if (tmp.toLowerCase().equals("br/")
							|| tmp.toLowerCase().equals("br")) {
						CurrChar = "\r\n";
					} else if (tmp.toLowerCase().equals("/tr")) {
						CurrChar = "\r\n";
					} else if (tmp.toLowerCase().equals("/pre")) {
						CurrChar = "\r\n";
					} else if (tmp.toLowerCase().equals("/td")) {
						CurrChar = "";
					} else if(tmp.toLowerCase().equals("img")){
						if(hasImage){
							//<IMG SRC="..." NAME= "..." ALIGN="..." WIDTH="..." HEIGHT="..." BORDER="...">
							
							String temp = "<"+OrigHtml.substring(0,OrigHtml.indexOf(">")+1);
							
							// Matches only uppercase attribute names in this order, and needs
							// whitespace after the HEIGHT value, as a following BORDER supplies.
							Pattern pattern=Pattern.compile("SRC=(.*)\\s+NAME=(.*)\\s+ALIGN=(.*)\\s+WIDTH=(.*)\\s+HEIGHT=(.*)\\s");	
							Matcher matcher=pattern.matcher(temp);
							int imageWidth = 0;
							int imageHeight = 0;
							
							if(matcher.find()){
								
								try{
									imageWidth = Integer.parseInt(matcher.group(4).replace('"',' ').trim());
									imageHeight = Integer.parseInt(matcher.group(5).replace('"',' ').trim());
								}catch(Exception e){
									e.printStackTrace();
								}
								
								// Caps the width at 160 and scales the height with integer
								// division: 500×333 becomes 160×106.
								if(imageWidth>160){
									imageHeight = (160*imageHeight)/imageWidth;
									imageWidth = 160;
								}
								
								String strSRC = matcher.group(1);
								
								if(strSRC.startsWith("\"")){
									strSRC = strSRC.substring(1);
								}
								if(strSRC.endsWith("\"")){
									strSRC = strSRC.substring(0,strSRC.length()-1);
								}
								
								CurrChar = imgTag(strSRC, imageWidth, imageHeight);
							}else{
								pattern=Pattern.compile("SRC=(.*)\\s+ALIGN=(.*)\\s+HSPACE=(.*)>");
								matcher=pattern.matcher(temp);
								
								imageWidth = 0;
								imageHeight = 0;
								
								if(matcher.find()){
									CurrChar = "";
								}else{
									pattern=Pattern.compile("SRC=(.*)\\s+NAME=(.*)\\s+WIDTH=(.*)\\s+HEIGHT=(.*)\\s");	
									matcher=pattern.matcher(temp);
									imageWidth = 0;
									imageHeight = 0;
									
								    if(matcher.find()){
										
								    	try{
											imageWidth = Integer.parseInt(matcher.group(3).replace('"',' ').trim());
											imageHeight = Integer.parseInt(matcher.group(4).replace('"',' ').trim());
										}catch(Exception e){
											e.printStackTrace();
										}
										
										if(imageWidth>160){
											imageHeight = (160*imageHeight)/imageWidth;
											imageWidth = 160;
										}
										
										String strSRC = matcher.group(1);
										
										if(strSRC.startsWith("\"")){
											strSRC = strSRC.substring(1);
										}
										if(strSRC.endsWith("\"")){
											strSRC = strSRC.substring(0,strSRC.length()-1);
										}
										
										CurrChar = imgTag(strSRC, imageWidth, imageHeight);
								    }else{
								    	CurrChar = "";
								    }
								}
							}
						}else{
							CurrChar = "";
						}
					}else{
						CurrChar = "";
					}
					
					OrigHtml = OrigHtml.substring(OrigHtml.indexOf(">") + 1);
				}
			}
			NoHTML = NoHTML + CurrChar;

			// Copies the text before the next '<' in one step; once no '<' is left, the rest goes
			// one character per pass.
			if (OrigHtml.indexOf('<') > -1) {
				NoHTML = NoHTML
						+ OrigHtml.substring(0, OrigHtml.indexOf("<"));
				OrigHtml = OrigHtml.substring(OrigHtml.indexOf("<"));
			}
		}

		// Three CRLFs in a row are reduced to two until none remain, so at most one blank line
		// separates blocks.
		while(NoHTML.indexOf("\r\n\r\n\r\n")>=0){
			NoHTML = NoHTML.replaceAll("\r\n\r\n\r\n", "\r\n\r\n");
		}
		
		NoHTML = NoHTML.trim();
		return NoHTML;
	}

	/**
	 * 生成缩略图标签：src 经 HTML 转义，javascript: 和 vbscript: 地址返回空串
	 */
	private static String imgTag(String src, int width, int height) {
		// Whitespace and control characters are removed only for this scheme test, so 'java
		// script:' with a space or tab still returns empty; the emitted src keeps the original
		// text.
		if (src.replaceAll("[\\s\\p{Cntrl}]", "").matches("(?i)(java|vb)script:.*")) {
			return "";
		}
		// Escaping with commons-lang turns quotes and '<' in the address into entities, so they
		// cannot end the attribute.
		return "<img src=\"" + StringEscapeUtils.escapeHtml(src) + "\" width=\"" + width + "\" height=\"" + height + "\"/>";
	}
}
