/*
 * Builds one fingerprint string for a directory tree from the MD5 values of its files, keeping the
 * shape of the tree. The execute methods reset the static list FileUtils.filesMd5, walk the tree
 * through executeFilter and iteratorFilter, and then join the list. Each directory level that has
 * files adds one entry made of "||" plus each file's MD5, placed after the entries of its
 * subdirectories. The list is shared static state, so one walk must finish before the next execute
 * resets it.
 */
package com.calvolia.framework.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FileController {

	/**
	 * 根据类型过滤后的MD5值
	 * @param path 路径
	 * @param filterType 类型
	 * @return
	 * @throws IOException 
	 */
	public static String execute(String path,String filterType) throws IOException {
		// An empty or null path returns null before any walk begins.
		if(StringUtils.isEmpty(path)){
			return null;
		}	
		return execute(new File(path),filterType);
	}
	
	/**
	 * 获取所有文件MD5值
	 * 注：有组织结构，而不是简单相加
	 * @param file
	 * @return
	 * @throws IOException 
	 */
	public static String execute(File file) throws IOException {
		if(file==null){
			return null;
		}
		return execute(file,null);
	}
	
	/**
	 * 获取所有文件MD5值
	 * 注：有组织结构，而不是简单相加
	 * @param file
	 * @param fileType 过滤类型，空不过滤
	 * @return
	 * @throws IOException 
	 */
	public static String execute(File file,String fileType) throws IOException {
		if(file==null){
			return null;
		}
		// Resets the shared list so that entries from an earlier call are not included.
		FileUtils.filesMd5 = new ArrayList<String>();
		executeFilter(file,fileType);
		StringBuffer filesMd5 = new StringBuffer();
		for (String fileMd5 : FileUtils.filesMd5) {
			filesMd5.append(fileMd5);
		}
		// Every entry starts with "||", so the first two characters are cut off, and a length
		// under three means no file was hashed. Example: the entries "||A" and "||B||C" join to
		// "||A||B||C", and the method returns "A||B||C".
		if(filesMd5.toString().length()<3){
			return null;
		}
		return filesMd5.toString().substring(2);
	}
	
	/**
	 * 执行单个文件MD5获取
	 * 
	 * <p>
	 * 
	 * @param file
	 *            待处理文件
	 * 
	 * @throws IOException	IO异常
	 */
	public static void executeFile(File file) throws IOException {
		if(file!=null){
			StringBuffer md5Names = new StringBuffer();
			// Puts the separator before the value, matching the entries built for a whole level.
			md5Names.append("||");
			md5Names.append(MD5Helper.getFileMD52(file));
			FileUtils.filesMd5.add(md5Names.toString());
		}
	}
	
	/**
	 * 执行同级文件MD5获取操作，文件不能同时为夹，否则文件夹内部文件将按一个首字母排列
	 * <p>
	 * @param files
	 * @throws IOException 	
	 */
	public static void executeFile(File[] files) throws IOException {
		if (files == null) {
			return;
		} else{
			// All files of one level go into a single entry, so the order set by the caller's sort
			// changes the fingerprint.
			StringBuffer md5Values = new StringBuffer();
			for (File file : files) {
				if(file!=null){
					md5Values.append("||");
					md5Values.append(MD5Helper.getFileMD52(file));
				}
			}
			FileUtils.filesMd5.add(md5Values.toString());
		}
	}
	
	public static void main(String[] args) {
		System.out.println(FileUtils.getPluginId("D:/tomcat/webapps/ROOT/", FileUtils.ORDER_ASC, FileUtils.ORDER_DESC, "plugin.xml"));
	}
	
	/**
	 * 递归获取所有文件夹内容的MD5值
	 * 
	 * @param files
	 *            文件夹内部文件列表
	 * 
	 * @throws IOException 
	 */
	public static void iteratorFilter(File[] files) throws IOException {
		List<File> tempFiles = new ArrayList<File>();
		if (files == null) {
			return;
		}
		// Walks directories first, in the order that sortFile returns with ORDER_DESC, so their
		// entries come before this level's own files.
		for (File file : files) {// 向文件列表中循环填充文件数据

			if (file.isDirectory()) { // 文件为目录则递归该文件夹

				if (file != null) {
					File[] innterFiles = FileUtils.sortFile(file.listFiles(),FileUtils.ORDER_DESC);
					iteratorFilter(innterFiles);
				}
			} else {
				tempFiles.add(file);
			}
		}
		if(tempFiles.size()>0){
			File[] fileArray = new File[tempFiles.size()];
			for(int i=0;i<tempFiles.size();i++){
				fileArray[i]= tempFiles.get(i);
			}
			executeFile(FileUtils.sortFile(fileArray,FileUtils.ORDER_ASC));
		}
	}
	
	/**
	 * 递归获取所有文件夹内容的MD5值，跳过名为test的文件夹
	 * @param files 文件夹内部文件列表
	 * @param fileType 过滤条件，文件后缀，空则不过滤
	 * @throws IOException
	 */
	public static void iteratorFilter(File[] files,String fileType) throws IOException {
		List<File> tempFiles = new ArrayList<File>();
		if (files == null) {
			return;
		}
		for (File file : files) {// 向文件列表中循环填充文件数据

			if (file.isDirectory()) { // 文件为目录则递归该文件夹

				// Skips directories named test, along with everything below them.
				if (file != null && !file.getName().equals("test")) {
					File[] innterFiles = FileUtils.sortFile(file.listFiles(),FileUtils.ORDER_DESC);
					iteratorFilter(innterFiles, fileType);
				}
			} else {
				// The suffix match ignores case, so a filter of .XML also keeps plugin.xml. An
				// empty filter keeps every file.
				if (!StringUtils.isEmpty(fileType)) {
					if (file.getName().toLowerCase().endsWith(fileType.toLowerCase())) {
						tempFiles.add(file);
					}
				} else {
					tempFiles.add(file);
				}
			}
		}
		// A level with no matching files adds no entry.
		if(tempFiles.size()>0){
			File[] fileArray = new File[tempFiles.size()];
			for(int i=0;i<tempFiles.size();i++){
				fileArray[i]= tempFiles.get(i);
			}
			executeFile(FileUtils.sortFile(fileArray,FileUtils.ORDER_ASC));
		}
	}
	
	/**
	 * 存在过滤功能
	 * 
	 * @param file
	 *            指定文件夹
	 * @param fileType
	 *            过滤类型，空不过滤
	 * @throws IOException
	 */
	private static void executeFilter(File file,String fileType) throws IOException {
		if(file!=null){
			File[] innterFiles = FileUtils.sortFile(file.listFiles(),FileUtils.ORDER_DESC);
			iteratorFilter(innterFiles,fileType);
		}
	}
	
	/**
	 * 不过滤
	 * 
	 * @param path
	 *            指定文件夹的绝对路径名称
	 * @throws IOException 
	 */
	public static void executeFilter(String path) throws IOException {

		// Unlike execute, this method does not reset FileUtils.filesMd5 and returns nothing. Its
		// entries are appended to whatever the list already holds.
		if (path != null && path.length() > 0) {
			File file = new File(path);
			File[] innterFiles = FileUtils.sortFile(file.listFiles(),FileUtils.ORDER_DESC);
			iteratorFilter(innterFiles);
		}
	}
	
}
