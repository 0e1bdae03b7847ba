/*
 * Reads the OS name and the machine's total physical memory from the running JVM.
 */
package com.calvolia.framework.util;

import java.lang.management.ManagementFactory;

/**
 * 本机信息工具类
 */
public class NetUtils {

	/**
	 * @return 操作系统名称（os.name）
	 */
	public static String getOsName() {
		return System.getProperty("os.name");
	}

	/**
	 * @return 本机物理内存总量，单位GB
	 */
	@SuppressWarnings("deprecation")
	public static String getLocalTotalMemory() {
		// The cast needs a JVM whose bean implements the com.sun.management interface.
		com.sun.management.OperatingSystemMXBean os = (com.sun.management.OperatingSystemMXBean) ManagementFactory
				.getOperatingSystemMXBean();
		// The byte count is divided as a double, so 8 GiB gives "8.0".
		return String.valueOf(os.getTotalPhysicalMemorySize() / (1024.0 * 1024.0 * 1024.0));
	}
}
