/*
 * Starts an in-memory FTP server for each test, with a text file and a one-entry zip under /data,
 * and downloads both through FTPUtils. Port 0 lets the system pick a free control port, which is
 * read back after start. After two downloads and one failed download, the test counts the
 * established connections to that port through /proc, so every FTPUtils call must have closed its
 * connection.
 */
package com.calvolia.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * FTP 下载：本机 MockFtpServer，端口由系统分配
 */
public class FtpTest {

	private static final String ZIP_NAME = "calvolia-ftp-test.zip";

	private FakeFtpServer server;

	@Before
	public void startServer() throws Exception {
		UnixFakeFileSystem fileSystem = new UnixFakeFileSystem();
		fileSystem.add(new DirectoryEntry("/data"));
		fileSystem.add(new FileEntry("/data/readme.txt", "line1\nline2"));
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream zipos = new ZipOutputStream(zip);
		zipos.putNextEntry(new ZipEntry("export.sql"));
		zipos.write("select 1;".getBytes("UTF-8"));
		// Closing writes the zip's central directory; without it the bytes taken next would not
		// form a readable zip.
		zipos.close();
		FileEntry zipEntry = new FileEntry("/data/" + ZIP_NAME);
		zipEntry.setContents(zip.toByteArray());
		fileSystem.add(zipEntry);
		server = new FakeFtpServer();
		server.setServerControlPort(0);
		server.setSystemName("UNIX");
		server.setFileSystem(fileSystem);
		// The account's home is /data, the directory that the downloads name.
		server.addUserAccount(new UserAccount("user", "secret", "/data"));
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
		// Removes the local copy of the zip under /opt; File.delete simply returns false when no
		// file is there.
		new File("/opt/" + ZIP_NAME).delete();
	}

	@Test
	public void downloadsFiles() throws Exception {
		int port = server.getServerControlPort();
		// The expected text ends in a newline that the stored file lacks, so each line read is
		// expected to be followed by \n.
		assertEquals("line1\nline2\n", FTPUtils.getFileContent("localhost", port, "user", "secret", "/data", "readme.txt"));
		ZipFile zip = FTPUtils.getZipFileFromFTP("localhost", port, "user", "secret", "/data", ZIP_NAME);
		// "select 1;" is 9 bytes long.
		assertEquals(9, zip.getEntry("export.sql").getSize());
		zip.close();
		try {
			FTPUtils.getFileContent("localhost", port, "user", "secret", "/data", "missing.txt");
			fail();
		} catch (FileNotFoundException e) {
		}
		assertEquals(0, established(port));
	}

	/**
	 * 本机连到该端口、仍处于 ESTABLISHED 的 TCP 连接数（每次调用后应已断开）
	 */
	private static int established(int port) throws IOException {
		int count = 0;
		// Both tables are read because localhost may connect over IPv4 or IPv6; where neither
		// table exists the count stays 0.
		for (String table : new String[] { "/proc/net/tcp", "/proc/net/tcp6" }) {
			if (Files.exists(Paths.get(table))) {
				for (String line : Files.readAllLines(Paths.get(table))) {
					String[] cols = line.trim().split("\\s+");
					// Column 1 is the local address, with the port as four uppercase hex digits,
					// and column 3 is the state, where 01 means ESTABLISHED; for example, port
					// 2121 matches ":0849". The header row never matches.
					if (cols[1].endsWith(String.format(":%04X", port)) && cols[3].equals("01")) {
						count++;
					}
				}
			}
		}
		return count;
	}
}
