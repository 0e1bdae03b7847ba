/*
 * Searches a directory tree for a file with a given name and reads it as XML with XStream to
 * return its category id. At each level the files are checked in one sort order and the
 * subdirectories are searched in another.
 */
package com.calvolia.framework.util;

import com.calvolia.framework.plugin.config.MipCategory;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * 文件工具类
 */
public class FileUtils {

	// 升序
	public static final int ORDER_ASC = 0;

	// 降序
	public static final int ORDER_DESC = 1;

	// FileController 每次执行时收集的文件MD5值
	public static List<String> filesMd5 = new ArrayList<String>();

	/**
	 * 按文件名的数字前缀排序
	 * @param files 文件列表，为null或少于两个时原样返回
	 * @param order ORDER_ASC 或 ORDER_DESC
	 * @return 排序后的文件列表
	 */
	public static File[] sortFile(File[] files, int order) {
		// Null passes through, and fewer than two entries need no sorting.
		if (files == null || files.length < 2) {
			return files;
		}
		return SortHelper.sort(files, order, Locale.getDefault(), SortHelper.SORT_TYPE_PREFIX);
	}

	/**
	 * 取得插件描述文件中 category 的 id
	 * @param path 查找的目录
	 * @param fileOrder 同级文件的查找顺序
	 * @param dirOrder 子目录的查找顺序
	 * @param fileName 插件描述文件名，如 plugin.xml
	 * @return 找到的第一个插件描述文件的 id，没有时返回null
	 */
	public static String getPluginId(String path, int fileOrder, int dirOrder, String fileName) {
		if (StringUtils.isEmpty(path)) {
			return null;
		}
		File file = findFile(new File(path), fileOrder, dirOrder, fileName);
		if (file == null) {
			return null;
		}
		XStream xstream = new XStream();
		xstream.processAnnotations(MipCategory.class);
		// Lets XStream build any class in the plugin config package from the XML.
		xstream.allowTypesByWildcard(new String[] { "com.calvolia.framework.plugin.config.*" });
		// A root element that maps to some other type fails this cast.
		return ((MipCategory) xstream.fromXML(file)).getId();
	}

	/**
	 * The files at this level are checked before any subdirectory, so a match here beats any
	 * deeper one. Among subdirectories, the first in dirOrder that holds a match wins.
	 */
	private static File findFile(File dir, int fileOrder, int dirOrder, String fileName) {
		File[] files = dir.listFiles();
		// listFiles returns null when the path is not a readable directory.
		if (files == null) {
			return null;
		}
		for (File file : sortFile(files, fileOrder)) {
			if (file.isFile() && file.getName().equals(fileName)) {
				return file;
			}
		}
		for (File file : sortFile(files, dirOrder)) {
			if (file.isDirectory()) {
				File found = findFile(file, fileOrder, dirOrder, fileName);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
