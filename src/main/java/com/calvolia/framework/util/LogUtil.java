/*
 * Static log4j helpers. logDebug joins a description and debug text with CRLF into one debug
 * message that carries the throwable, then logs each map entry as its own 'Parameter: key = value'
 * debug line.
 */
package com.calvolia.framework.util;

import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class LogUtil {
		
	/**
	 * 追踪日志，当前不输出任何内容
	 */
	public static void logTracer(Logger log,String pageInfo,String MethodName,Map<String,String> parameterMap,boolean returnValue,Throwable ex){
	}
	
	public static void logDebug(Logger log,String descInfo,String debugInfo,Map<String,String> parameterMap,Throwable ex){
		String msg = "descInfo: " + descInfo + "\r\n" + " DebugInfo: " + debugInfo;
		log.debug(msg,ex);
					
		// A null map logs only the first message.
		if(parameterMap != null){
			for (Iterator iter = parameterMap.entrySet().iterator(); iter.hasNext();) {
				  Map.Entry entry = (Map.Entry) iter.next();
				  Object key = entry.getKey();
				  Object val = entry.getValue();
				  
				  msg = "Parameter" + ": " + key + " = " + val;
				  log.debug(msg);
			}
		}
	}
}
