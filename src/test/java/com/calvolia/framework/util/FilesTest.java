/*
 * Tests plugin descriptor parsing, plugin lookup across directories, MD5 directory fingerprints
 * and natural sorting, all on files written under a JUnit temporary folder. Expected fingerprints
 * are the digest constants joined with ||, so the assertions fix both which files are included and
 * the order they are listed in. FileUtils.filesMd5 is a static list that executeFilter appends to,
 * so the test resets it before that call.
 */
package com.calvolia.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvolia.framework.plugin.config.MipApsConfig;
import com.calvolia.framework.plugin.config.MipCategory;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 插件描述、目录指纹和自然排序
 */
public class FilesTest {

	/**
	 * Expected digests; the assertions depend only on which of them appear and in what order.
	 */
	private static final String MD5_A = "0cc175b9c0f1b6a831c399e269772661";
	private static final String MD5_B = "92eb5ffee6ae2fec3ad71c777531578f";
	private static final String MD5_C = "4a8a08f09d37b73795649038408b5f33";
	private static final String MD5_D = "8277e0910d750195b448797616e091ad";
	private static final String MD5_X = "9dd4e461268c8034f5c8564e155c67a6";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Paths are relative to the temporary root; parent directories are created so that nested
	 * names such as sub/a.txt work.
	 */
	private void write(String path, String content) throws IOException {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
	}

	@Test
	public void readsPluginDescriptor() throws IOException {
		XStream xstream = new XStream();
		xstream.processAnnotations(MipCategory.class);
		// Without this, XStream's type permissions would reject the plugin config classes while
		// reading.
		xstream.allowTypesByWildcard(new String[] { "com.calvolia.framework.plugin.config.*" });
		// Annotations map the elements: aps-config to getApsConfig, ip-push to getIpPush, dep to a
		// list of categories, vos and permissions to arrays, and servletsmapping to a String
		// array.
		MipCategory category = (MipCategory) xstream.fromXML("<category><id>sms</id><categoryname>SMS</categoryname>"
				+ "<ui><enable>true</enable><logohref>logo.png</logohref><url>/sms</url><adminurl>/sms/admin</adminurl></ui>"
				+ "<socketprefix/><dep><category><id>base</id></category></dep>"
				+ "<vos><vo/></vos><permissions><permission/></permissions>"
				+ "<servletsmapping><string>/sms/*</string></servletsmapping><iplugin>SmsPlugin</iplugin>"
				+ "<aps-config><onlinetype><client>1</client><wap>0</wap><web>1</web></onlinetype>"
				+ "<pushtype><ip-push>1</ip-push><sms-push>2</sms-push><mail-push>3</mail-push></pushtype></aps-config>"
				+ "</category>");
		assertEquals("sms", category.getId());
		assertEquals("SMS", category.getCategoryname());
		assertEquals(true, category.getUi().isEnable());
		assertEquals("/sms/admin", category.getUi().getAdminurl());
		assertEquals("base", category.getDep().get(0).getId());
		assertEquals(1, category.getVos().length);
		assertEquals(1, category.getPermissions().length);
		assertArrayEquals(new String[] { "/sms/*" }, category.getServletsmapping());
		assertEquals("SmsPlugin", category.getIplugin());
		MipApsConfig aps = category.getApsConfig();
		assertEquals(1, aps.getOnlinetype().getClient());
		assertEquals(1, aps.getOnlinetype().getWeb());
		assertEquals(1, aps.getPushtype().getIpPush());
		assertEquals(2, aps.getPushtype().getSmsPush());
		assertEquals(3, aps.getPushtype().getMailPush());
	}

	@Test
	public void getPluginIdFollowsOrders() throws IOException {
		write("1/plugin.xml", "<category><id>first</id></category>");
		write("2/plugin.xml", "<category><id>second</id></category>");
		String root = tmp.getRoot().getPath();
		// With these two orders, the descriptor in directory 2 is expected to win over the one in
		// directory 1; a file name found in no directory, or an empty root, gives null.
		assertEquals("second", FileUtils.getPluginId(root, FileUtils.ORDER_ASC, FileUtils.ORDER_DESC, "plugin.xml"));
		assertNull(FileUtils.getPluginId(root, FileUtils.ORDER_ASC, FileUtils.ORDER_DESC, "none.xml"));
		assertNull(FileUtils.getPluginId("", FileUtils.ORDER_ASC, FileUtils.ORDER_DESC, "plugin.xml"));
	}

	@Test
	public void fingerprintsDirectory() throws IOException {
		write("10.txt", "c");
		write("2.txt", "b");
		write("note.log", "d");
		write("sub/a.txt", "a");
		write("test/x.txt", "x");
		new File(tmp.getRoot(), "empty").mkdir();
		// The digest named X is absent, so the test directory is expected to be skipped, and the
		// empty directory adds nothing.
		assertEquals(MD5_A + "||" + MD5_B + "||" + MD5_C + "||" + MD5_D, FileController.execute(tmp.getRoot()));
		// The filter .TXT differs in case from the files' .txt yet still matches them; the single
		// digest dropped belongs to the one non-.txt file.
		assertEquals(MD5_A + "||" + MD5_B + "||" + MD5_C, FileController.execute(tmp.getRoot().getPath(), ".TXT"));
		// An empty path with no filter gives null, not an empty string.
		assertNull(FileController.execute("", null));

		// A fresh list keeps entries from other calls out of the comparison.
		FileUtils.filesMd5 = new ArrayList<String>();
		FileController.executeFilter(tmp.getRoot().getPath());
		// executeFilter adds three entries, each starting with ||, that hold one, one and three
		// digests; unlike execute, it includes the X digest.
		assertEquals("[||" + MD5_X + ", ||" + MD5_A + ", ||" + MD5_B + "||" + MD5_C + "||" + MD5_D + "]",
				FileUtils.filesMd5.toString());
	}

	@Test
	public void sortsNaturally() {
		String prefix = SortHelper.SORT_TYPE_PREFIX;
		// Leading numbers compare by value (1 < 2 < 10), whereas plain text order would put 10a
		// before 1c.
		assertArrayEquals(new String[] { "1c", "2b", "10a" },
				SortHelper.sort(new String[] { "10a", "2b", "1c" }, 0, Locale.ENGLISH, prefix));
		// Mode 1 reverses the order.
		assertArrayEquals(new String[] { "10a", "2b", "1c" },
				SortHelper.sort(new String[] { "1c", "10a", "2b" }, 1, Locale.ENGLISH, prefix));
		// With the postfix type the trailing numbers decide the order: 1, 2, 10.
		assertArrayEquals(new String[] { "item1", "file2", "file10" },
				SortHelper.sort(new String[] { "file10", "file2", "item1" }, 0, Locale.ENGLISH, SortHelper.SORT_TYPE_POSTFIX));
		// The locale's ordering does not put Banana first, as raw character codes would, since B
		// comes before a there.
		assertArrayEquals(new String[] { "apple", "Banana", "pear" },
				SortHelper.sort(new String[] { "pear", "apple", "Banana" }, 0, Locale.ENGLISH, prefix));
		// An empty String array gives null, but an empty File array gives an empty array.
		assertNull(SortHelper.sort(new String[0], 0, Locale.ENGLISH, prefix));
		assertEquals(0, SortHelper.sort(new File[0], 0, Locale.ENGLISH, prefix).length);
	}
}
