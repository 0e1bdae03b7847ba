/*
 * Small checks on ArrayUtils, CustomStringUtils, RegexUtils, LogUtil and the UrlMapping
 * annotation, each pinning exact results, including null, duplicate and length-mismatch cases.
 */
package com.calvolia.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvolia.framework.core.interfaces.UrlMapping;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * 小工具：数组、字符串、正则、日志和 UrlMapping 注解
 */
public class HelpersTest {

	@UrlMapping(url = "/items", useParameterMethodNameResolver = true)
	static class ItemController {
	}

	static class SubController extends ItemController {
	}

	@Test
	public void comparesArrays() {
		String[] ab = { "a", "b" };
		assertTrue(ArrayUtils.equals(ab, new String[] { "a", "b" }, true));
		assertFalse(ArrayUtils.equals(ab, new String[] { "b", "a" }, true));
		// false ignores order, but the next lines show that the elements and the length must still
		// agree.
		assertTrue(ArrayUtils.equals(ab, new String[] { "b", "a" }, false));
		assertFalse(ArrayUtils.equals(ab, new String[] { "a", "c" }, false));
		assertFalse(ArrayUtils.equals(ab, new String[] { "a", "a" }, false));
		assertFalse(ArrayUtils.equals(ab, new String[] { "a" }, false));
		assertTrue(ArrayUtils.equals(null, null, false));
		assertFalse(ArrayUtils.equals(null, ab, false));
		assertFalse(ArrayUtils.equals(ab, null, false));
	}

	@Test
	public void findsEmptyStringBeforeNull() {
		// An empty string counts only when it comes before any null: the first array reaches ""
		// first, while the second meets null first.
		assertTrue(CustomStringUtils.isEmptyWhenAnyOneInArray(new Object[] { 1, "", null }));
		assertFalse(CustomStringUtils.isEmptyWhenAnyOneInArray(new Object[] { null, "" }));
		assertFalse(CustomStringUtils.isEmptyWhenAnyOneInArray(new Object[] { "a", 2 }));
	}

	@Test
	public void collectsRegexGroups() {
		// ID=22 also matches id=, so matching is expected to ignore case; group 1 of each match is
		// collected in order.
		assertEquals(Arrays.asList("1", "22"), RegexUtils.getContentByRegexForArrayList("id=1; ID=22", "id=(\\d+)", 1));
	}

	@Test
	public void logsDebugWithParameters() {
		Logger log = Logger.getLogger("calvolia.test.LogUtil");
		log.setLevel(Level.DEBUG);
		// Keeps events away from the root logger's appenders so that only this writer sees them;
		// the layout ends each event with |.
		log.setAdditivity(false);
		StringWriter out = new StringWriter();
		log.addAppender(new WriterAppender(new PatternLayout("%p %m|"), out));
		LogUtil.logDebug(log, "desc", "info", Collections.singletonMap("k", "v"), null);
		// Two DEBUG events are expected: first the description and debug info together, then the
		// map entry as key = value.
		assertEquals("DEBUG descInfo: desc\r\n DebugInfo: info|DEBUG Parameter: k = v|", out.toString());
	}

	@Test
	public void readsUrlMappingAtRunTime() {
		UrlMapping mapping = SubController.class.getAnnotation(UrlMapping.class);
		assertEquals("/items", mapping.url());
		assertTrue(mapping.useParameterMethodNameResolver());
	}
}
