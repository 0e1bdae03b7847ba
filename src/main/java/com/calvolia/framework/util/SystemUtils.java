/*
 * Queries and controls the host by running external commands and scripts through Runtime.exec and
 * parsing the first lines of their standard output. Most methods branch on the OS name, either by
 * the first letter ("L" or "W") of the upper-cased NetUtils.getOsName value or through
 * isWindowsSystem. Non-Windows paths run shell pipelines over /proc/cpuinfo, uname, lsb_release or
 * mysql, while Windows paths run cscript .vbs files, .bat files or ipconfig. The methods share no
 * state; each one that runs a command starts its own process and reads only what it needs. Most
 * failures are swallowed and come back as false, 0, 2, null, "" or an empty list.
 */
package com.calvolia.framework.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

/**
* @ClassName: SystemUtils 
* @Description: 获取服务器系统基本信息工具类 支持Linux、Windows
*/
public class SystemUtils {
    
    /**
     * Only the first letter of the upper-cased OS name picks the command, and true only means exec
     * did not throw. A name starting with neither letter runs nothing and still returns true.
     */
    public static boolean shutDownForLinux(){
        String sysname = NetUtils.getOsName();
    	if(StringUtils.isNotBlank(sysname)){
    		sysname = sysname.toUpperCase();
    		try {
    			if(sysname.startsWith("L")){
                    Runtime.getRuntime().exec("sudo /sbin/poweroff");
    			}
    			else if(sysname.startsWith("W")){
    			    Runtime.getRuntime().exec("poweroff.bat");
    			}
    			return true;
    		} catch (IOException e) {
    		}
    	}
    	return false;
    }
    
    /**
     * Uses the same dispatch as shutDownForLinux with reboot commands; an IOException is printed
     * and gives false.
     */
    public static boolean rebootForLinux(){
        String sysname = NetUtils.getOsName();
    	if(StringUtils.isNotBlank(sysname)){
    	    sysname = sysname.toUpperCase();
    		try {
				if(sysname.startsWith("L")){
    		        Runtime.getRuntime().exec("sudo /sbin/reboot");
    			}
    			else if(sysname.startsWith("W")){
    			    Runtime.getRuntime().exec("reboot.bat");
				}
    			return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	return false;
    }
    
    /**
     * Runs without any OS check. readLine blocks until sntp prints a line or closes its output,
     * and the process is then destroyed. True is returned whenever exec and the read do not throw,
     * whatever the line says.
     */
    public static boolean sntpForLinux(String target){
    	try {
    		Process pp = Runtime.getRuntime().exec("sntp "+target);
    		InputStreamReader ir = new InputStreamReader(pp.getInputStream());
    		LineNumberReader input = new LineNumberReader(ir);
    		input.readLine();
    		input.close();
    		pp.destroy();
    		return true;
    	} catch (IOException e) {
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
	* @Title: getCpuLoad 
	* @Description: 取CPU负载
	* @return float 返回类型
	*/
	public static float getCpuLoad(){
        String sysname = NetUtils.getOsName();
        
    	if(StringUtils.isNotBlank(sysname)){
    	    sysname = sysname.toUpperCase();
    		// Stays 0 when the OS name starts with neither W nor L.
    		float result = 0;
            String str = "";
            try{
        		Process pp = null;
    			if(sysname.startsWith("W")){
    				pp = Runtime.getRuntime().exec("cscript getcpuload.vbs");
    	    		InputStreamReader ir = new InputStreamReader(pp.getInputStream());
    	    		LineNumberReader input = new LineNumberReader(ir);
    				// Reads up to six lines of script output and parses only the sixth. If the
    				// output ends earlier, the result stays 0.
    				for (int i = 1; i < 7; i ++) { 
    					str = input.readLine(); 
        			    if(str!=null&&i==6){ 
        			    	result = Float.parseFloat(str); 
       			    } 
    			} 
    				return result;
    			}
    			else if(sysname.startsWith("L")){
    				pp = Runtime.getRuntime().exec("getcpuload.sh");
        			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
        			LineNumberReader input = new LineNumberReader(ir);
        			str = input.readLine();
        			input.close();
        			pp.destroy();
        			// The first output line is subtracted from 100, so "85.5" gives 14.5. No
        			// output makes parseFloat(null) throw NullPointerException, which this catch
        			// does not handle.
        			result = 100-Float.parseFloat(str);
    				return result;
    			}
    			return result;
            }catch(IOException ex){
                return 0;
            }
    	}
        return 0;
	}
	
	/**
	* @Title: getCPUMaxFrequency 
	* @Description: 返回CPU的最大频率(以MHz为单位).
	* @return int 返回类型
	*/
	public static int getCPUMaxFrequency(){
		int frequency = 0;
		if (isWindowsSystem()) {
			try {
				Process pp = Runtime.getRuntime().exec("cscript cpuinfo.vbs");
	    		InputStreamReader ir = new InputStreamReader(pp.getInputStream());
	    		LineNumberReader input = new LineNumberReader(ir);
	    		String str = "";
				List<Integer> list = new ArrayList<Integer>();
				for (int i = 1; i < 10; i ++) { 
					str = input.readLine();
					if(!StringUtils.isBlank(str)){
						if(str.toUpperCase().startsWith("CPU")){
							// Adding 11 skips the 10-character label and one more character. For
							// "CPU Speed: 2400Mhz" this leaves "2400Mhz", and the next step turns
							// that into "2400".
							str = str.substring(str.indexOf("CPU Speed:")+11);
						    str = str.replace("Mhz", "");
							Integer speed = Integer.parseInt(str);
							if(!list.contains(speed)){
								list.add(speed);
							}
						}
					}
				}
				// Only the first nine output lines are scanned; the highest distinct speed found
				// is returned.
				if(list!=null&&!list.isEmpty()){
					return Collections.max(list);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Matching lines look like "cpu MHz : 2394.454". The part after the colon is
				// truncated to 2394, and the largest value over all listed processors is kept.
				String[] cmdline = { "/bin/sh", "-c", "cat /proc/cpuinfo | grep MHz" };
				Process pp = Runtime.getRuntime().exec(cmdline);
	    		InputStreamReader ir = new InputStreamReader(pp.getInputStream());
	    		LineNumberReader input = new LineNumberReader(ir);
	    		String line = input.readLine();
	    		// Stops at the first empty line or end of output. A line with nothing after the
	    		// colon returns the maximum found so far straight away.
	    		while(!StringUtils.isEmpty(line)) {
	                String[] splitStrs = StringHelper.toke(line,":");
					if(splitStrs==null||splitStrs.length<2||StringUtils.isEmpty(splitStrs[1]))
						return frequency;
	    			if(splitStrs[0].indexOf("cpu")>-1&&splitStrs[0].indexOf("MHz")>-1) {
	    				double tempFrequencyDouble = Double.parseDouble(splitStrs[1].trim());
	    				int tempFrequency = (int)tempFrequencyDouble;
	    				if(tempFrequency>frequency)
		    				frequency = tempFrequency;
	    			}
	                line = input.readLine();
	            }
	            input.close();
	            pp.destroy();
			} catch (IOException e) { }
		}
		return frequency;
	}
	
	/**
	* @Title: getCPUCount 
	* @Description: 返回Windows下CPU个数.
	* @return int 返回类型
	*/
	public static int getCPUCount(){
		// Counts the lines among the first nine of cpuinfo.vbs output that start with "CPU",
		// printing each to stdout. A non-Windows name, a blank name or an IOException gives 2.
		String sysname = NetUtils.getOsName();
		if(StringUtils.isNotBlank(sysname)){
			sysname = sysname.toUpperCase();
			Process pp = null;
			String str = null;
		    int cpucount = 0;
			if(sysname.startsWith("W")){
				try {
					pp = Runtime.getRuntime().exec("cscript cpuinfo.vbs");
		    		InputStreamReader ir = new InputStreamReader(pp.getInputStream());
		    		LineNumberReader input = new LineNumberReader(ir);
					for (int i = 1; i < 10; i ++) { 
						str = input.readLine(); 
	    			    if(!StringUtils.isBlank(str)){
	    			    	if(str.toUpperCase().startsWith("CPU")){
	    			    		System.out.println(str);
	    			    		cpucount++;
	    			    	}
	    			    }
				} 
					return cpucount;
				} catch (IOException e) {
					e.printStackTrace();
					return 2;
				}
			}else{
				return 2;
			}
		}else{
			return 2;
		}
	}
	
	/*
	 * 返回Linux下CPU的个数
	 */
	public static int getCPUCount1() {
		// On Windows the result is always 1. Elsewhere it counts distinct "physical id" values, so
		// ids 0,0,1,1 give 2.
		int count = 0;
		if(isWindowsSystem()) {
			count = 1;
		}
		else {
			HashMap<Integer,Integer> map = new HashMap<Integer,Integer>();
			try {
				String[] cmdline1 = { "/bin/sh", "-c", "cat /proc/cpuinfo | grep 'physical id'" };
				String[] cmdline2 = { "/bin/sh", "-c", "cat /proc/cpuinfo | grep 'core id'" };
				Process p1 = Runtime.getRuntime().exec(cmdline1);
				Process p2 = Runtime.getRuntime().exec(cmdline2);
				InputStreamReader ir1 = new InputStreamReader(p1.getInputStream());
				InputStreamReader ir2 = new InputStreamReader(p2.getInputStream());
	    		LineNumberReader input1 = new LineNumberReader(ir1);
	    		LineNumberReader input2 = new LineNumberReader(ir2);
	    		String line1 = input1.readLine();
	    		String line2 = input2.readLine();
	    		// Only when neither grep prints a first line does count start at 1. If only the
	    		// "core id" grep prints output, the count stays 0.
	    		if(StringUtils.isEmpty(line1)&&StringUtils.isEmpty(line2)) {
	    			count = 1;
	    		}
	    		while(!StringUtils.isEmpty(line1)) {
                    String[] splitStrs = StringHelper.toke(line1,":");
    				// Takes the text after the colon, so "physical id : 1" yields 1. A line
    				// without a number after it throws out of the method.
    				Integer i = Integer.parseInt(splitStrs[1].trim());
    				if(!map.containsKey(i)) {
    					map.put(i, 0);
    					count++;
    				}
                    line1 = input1.readLine();
    			}
	    		input1.close();
	    		input2.close();
	    		p1.destroy();
	    		p2.destroy();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return count;
	}
	
	/*
	 * 返回Linux下CPU的核数
	 */
	public static int getCPUCoreCount() {
		int count = 0;
		try{
			// wc -l counts every "physical id" line, one per processor entry in /proc/cpuinfo, not
			// distinct ids. Two sockets listing four entries each give 8. An IOException leaves 0.
			String[] cmdline = { "/bin/sh", "-c", "cat /proc/cpuinfo | grep 'physical id' | wc -l" };
			Process pp = Runtime.getRuntime().exec(cmdline);
    		InputStreamReader ir = new InputStreamReader(pp.getInputStream());
    		LineNumberReader input = new LineNumberReader(ir);
    		String line = input.readLine();
    		if(!StringUtils.isEmpty(line)) {
    			count = Integer.parseInt(line.trim());
    		}
    		input.close(); input = null;
            ir.close(); ir = null;
            pp.destroy(); pp = null;
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/*
	 * 返回服务器内存总容量(单位为MB)
	 */
	public static int getMemTotalSize() {
		int size = 0;
        String total= NetUtils.getLocalTotalMemory();
        if(StringUtils.isNotBlank(total)){
        	// The NetUtils value is scaled by 1024 and truncated, so "7.5" gives 7680.
        	size = (int)(Double.parseDouble(total)*1024.0);
        }
		return size;
	}
	
	/*
	 * 返回操作系统类型
	 */
	public static String getOSName() {
		// Windows reads the os.name property; elsewhere it uses the first line of "uname -o". Null
		// comes back when there is no output or an IOException occurs.
		String OsName = null;
		if (isWindowsSystem()) {
			OsName = System.getProperty("os.name");
		} else {
			try {
				String[] cmdline = { "uname", "-o"};
				Process pp = Runtime.getRuntime().exec(cmdline);
				InputStreamReader ir = new InputStreamReader(pp.getInputStream());
	    		LineNumberReader input = new LineNumberReader(ir);
	    		String line = input.readLine();
	    		if(!StringUtils.isEmpty(line)) {
	    			OsName = line;
	    		}
	    		input.close(); input = null;
	            ir.close(); ir = null;
	            pp.destroy(); pp = null;
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return OsName;
	}
	
	/*
	 * 返回操作系统版本号
	 */
	public static String getOSVersion() {
		String OsVersion = null;
		if (isWindowsSystem()) {
			OsVersion = System.getProperty("os.version");
		} else {
			try {
				// awk joins fields 2 and 3 without a space, so "Description: Foo 1.2 LTS" becomes
				// "Foo1.2".
				String[] cmdline = { "/bin/sh","-c","lsb_release -a | grep Description | awk '{print $2 $3}'"};
				Process pp = Runtime.getRuntime().exec(cmdline);
				InputStreamReader ir = new InputStreamReader(pp.getInputStream());
	    		LineNumberReader input = new LineNumberReader(ir);
	    		String line = input.readLine();
	    		if(!StringUtils.isEmpty(line)) {
	    			OsVersion = line;
	    		}
	    		input.close(); input = null;
	            ir.close(); ir = null;
	            pp.destroy(); pp = null;
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return OsVersion;
	}
	
	/*
	 * 返回Mysql数据库版本
	 */
	public static String getMysqlVersion() {
		String DbVersion = null;
		// Windows returns the fixed "5.0" without running anything. Elsewhere it returns the raw
		// first line of "mysql --version". An IOException gives "", while empty output gives null.
		if (isWindowsSystem()) {
			DbVersion = "5.0";
		} else {
			try {
				String[] cmdline = { "mysql","--version"};
				Process pp = Runtime.getRuntime().exec(cmdline);
				InputStreamReader ir = new InputStreamReader(pp.getInputStream());
	    		LineNumberReader input = new LineNumberReader(ir);
	    		String line = input.readLine();
	    		if(!StringUtils.isEmpty(line)) {
	    			DbVersion = line;
	    		}
	    		input.close();
	            pp.destroy();
			}
			catch (IOException e) {
				return "";
			}
		}
		return DbVersion;
	}

	/**
	 * Looks for "Windows" anywhere in os.name and is case-sensitive. If the property is missing,
	 * indexOf throws NullPointerException, which the Throwable handler reports as false.
	 */
	public static boolean isWindowsSystem() {
		try {
			String name = System.getProperty("os.name");
			int index = name.indexOf("Windows");
			if (index < 0)
				return false; 
			else
				return true;
		} catch(Throwable ex){ 
			return false; 
		}
	}
	
	public static void main(String[] args) throws UnknownHostException {
	}
	
	/**
     * 取本机物理地址MAC
     */
	public static List<String> getWinMacAdresses(){
		// Joins the non-blank lines of "ipconfig /all" output without separators. It reads at most
		// 199 lines and stops at the fifth consecutive blank line.
		List<String> list = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();
		Process p = null;
		InputStreamReader inputReader = null;
		LineNumberReader lineReader = null; 
		try {
			p = Runtime.getRuntime().exec("ipconfig /all");
			inputReader = new InputStreamReader(p.getInputStream());
			lineReader = new LineNumberReader(inputReader);
			int emptyLine = 0;
		    for (int i = 1; i < 200; i ++) { 
		        String str = lineReader.readLine(); 
		        if(StringUtils.isBlank(str)){
		        	emptyLine++;
		        	if(emptyLine>4)
		        	    break;
		        }
		        else{
		        	emptyLine = 0;
		        	sb.append(str);
		        }
			} 
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// closeQuietly tolerates null, so this cleanup also runs when exec itself failed.
			IOUtils.closeQuietly(lineReader);
			IOUtils.closeQuietly(inputReader);
			if(p!=null)
			    p.destroy();
		}
		// Group 1 is six pairs of uppercase letters or digits joined by hyphens, such as
		// "00-1A-2B-3C-4D-5E". A non-hyphen must come before and after it, so longer hyphenated
		// runs do not match at those positions.
		list = RegexUtils.getContentByRegexForArrayList(sb.toString(), "[^-]+(([A-Z0-9]{2}-){5}[A-Z0-9]{2})[^-]", 1);
		return list;
	}

}
