/*
 * Checks SystemUtils against the running Linux host and compares its core and CPU counts with what
 * /proc/cpuinfo lists. getOSVersion and getMysqlVersion are only called, so they pass as long as
 * they do not throw.
 */
package com.calvolia.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * 服务器系统信息：getcpuload.sh 由构建放到测试 JVM 的 PATH 上
 */
public class SystemUtilsTest {

	@Test
	public void readsSystemInformation() throws IOException {
		// 一个忙线程让负载大于0：脚本没有运行时 getCpuLoad 返回0
		Thread busy = new Thread() {
			public void run() {
				while (!isInterrupted()) {
				}
			}
		};
		busy.start();
		float load;
		try {
			load = SystemUtils.getCpuLoad();
		} finally {
			// Interrupting in finally stops the spinning thread even when getCpuLoad throws.
			busy.interrupt();
		}
		assertTrue(load > 0 && load <= 100);
		assertTrue(SystemUtils.getMemTotalSize() > 0);
		assertTrue(SystemUtils.getOSName().length() > 0);
		// x86 才有 physical id 行，address sizes 行不算
		Set<String> physical = new HashSet<String>();
		int cores = 0;
		for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
			if (line.startsWith("physical id")) {
				physical.add(line);
				// Counts every physical id line, which cpuinfo prints once per processor entry,
				// while the set keeps only the distinct values.
				cores++;
			}
		}
		assertEquals(cores, SystemUtils.getCPUCoreCount());
		// The number of distinct physical ids is expected here, and max with 1 covers hosts whose
		// cpuinfo lists none.
		assertEquals(Math.max(physical.size(), 1), SystemUtils.getCPUCount1());
		assertTrue(SystemUtils.getCPUMaxFrequency() >= 0);
		assertTrue(SystemUtils.getCPUCount() >= 1);
		SystemUtils.getOSVersion();
		SystemUtils.getMysqlVersion();
	}
}
