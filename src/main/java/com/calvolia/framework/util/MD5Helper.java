/*
 * Hashes a whole file's contents with MD5 and returns hex text.
 */
package com.calvolia.framework.util;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具类
 */
public class MD5Helper {

	/**
	 * 取文件内容的MD5值
	 * @param file 文件
	 * @return 32位小写十六进制的MD5值
	 * @throws IOException
	 */
	public static String getFileMD52(File file) throws IOException {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
			// Signum 1 keeps the number non-negative, and %032x restores leading zero digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5.
			throw new IllegalStateException(e);
		}
	}
}
