/*
 * Fetches a file from an FTP server through the FtpClientFactory of commons-vfs, either as text or
 * as a zip file saved under /opt/. Each call opens its own connection, switches to passive mode
 * and disconnects in a finally block.
 */
package com.calvolia.framework.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipFile;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.vfs.provider.ftp.FtpClientFactory;

public class FTPUtils {

	/**
	 * 
	 * @param hostname FTP服务器地址
	 * @param port FTP服务器端口
	 * @param username FTP服务器用户名
	 * @param password FTP服务器用户密码
	 * @param directory FTP服务器文件目录 
	 * @param filename FTP服务器指定文件名
	 * @return
	 * @throws IOException 
	 */
	public static String getFileContent(String hostname, int port, String username, String password, String directory, String filename) throws IOException {
		FTPClient client = FtpClientFactory.createConnection(hostname, port, username.toCharArray(), password.toCharArray(),
				directory, null);
		try {
			client.enterLocalPassiveMode();
			// Prints the number of entries in the working directory to standard output before the
			// download starts.
			System.out.println(client.listFiles().length);
			InputStream is = client.retrieveFileStream(filename);
			// retrieveFileStream returns null when the server refuses the transfer, and that case
			// is reported as FileNotFoundException.
			if (is == null) {
				throw new FileNotFoundException();
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			// readLine drops line terminators, so every line in the result, the last one included,
			// ends with a single newline. The bytes are decoded with the platform charset.
			for (String s = in.readLine(); s != null; s = in.readLine()) {
				sb.append(s);
				sb.append('\n');
			}
			in.close();
			return sb.toString();
		} finally {
			client.disconnect();
		}
	}
	
	public static ZipFile getZipFileFromFTP(String hostname, int port, String username, String password, String directory, String filename) throws IOException {
		FTPClient client = FtpClientFactory.createConnection(hostname, port, username.toCharArray(), password.toCharArray(),
				directory, null);
		try {
			client.enterLocalPassiveMode();
			InputStream is = client.retrieveFileStream(filename);
			if (is == null) {
				throw new FileNotFoundException();
			}
			// Copies the download to /opt/ under the same file name, then opens the ZipFile from
			// that local copy, so the file remains after the connection is closed.
			saveFileFromInputStream(is, filename);
			is.close();
			return new ZipFile("/opt/"+filename);
		} finally {
			client.disconnect();
		}
	}

	private static void saveFileFromInputStream(InputStream is, String filename) throws FileNotFoundException, IOException {
		FileOutputStream fos = new FileOutputStream("/opt/"+filename);
		// Copies one byte at a time until read returns -1.
		while (true) {
			int i = is.read();
			if (i == -1) {
				break;
			}
			fos.write(i);
		}
		fos.close();
	}
	
	public static void main(String[] args) throws IOException {
		FileInputStream fis = new FileInputStream("/root/Desktop/export.sql.zip");
		saveFileFromInputStream(fis, "123.zip");
	}
}
