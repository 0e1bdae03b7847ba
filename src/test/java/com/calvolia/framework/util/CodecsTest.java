/*
 * Tests HtmlParser text extraction, Base64Helper, CompressHelper, RSAUtils and URLEscape. The
 * encoders are checked by decoding their own output, and HtmlParser is checked against exact
 * strings.
 */
package com.calvolia.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import org.junit.Test;

/**
 * HTML转文本、Base64、压缩、RSA和URL编码
 */
public class CodecsTest {

	@Test
	public void convertsHtmlToText() {
		assertTrue(HtmlParser.isHTML("<P>text</P>"));
		assertFalse(HtmlParser.isHTML("plain text"));
		assertFalse(HtmlParser.isHTML(null));
		String html = "<body><style>p{color:red}</style><p>Tom &amp; Jerry</p>one<br>two&nbsp;three<div>x</div>end</body>";
		// Style content is dropped and &amp; and &nbsp; are decoded; a CRLF appears for br and
		// after the div's text, while p adds none.
		assertEquals("Tom & Jerryone\r\ntwo threex\r\nend", HtmlParser.html2txt(html, false));
		String img = "see<IMG SRC=\"a.png\" NAME=\"pic\" ALIGN=\"left\" WIDTH=\"320\" HEIGHT=\"240\" BORDER=\"0\">";
		// With true the image stays as a lowercase self-closing tag that keeps only src, width and
		// height, with the size halved from 320x240 to 160x120; with false it is removed.
		assertEquals("see<img src=\"a.png\" width=\"160\" height=\"120\"/>", HtmlParser.html2txt(img, true));
		assertEquals("see", HtmlParser.html2txt(img, false));
		String quoted = "<IMG SRC=\"a.png\" onerror=\"x()\" NAME=\"p\" ALIGN=\"l\" WIDTH=\"9\" HEIGHT=\"9\" >";
		// The quotes around onerror come out as &quot;, so that text stays inside the src value
		// instead of becoming an attribute of its own.
		assertEquals("<img src=\"a.png&quot; onerror=&quot;x()\" width=\"9\" height=\"9\"/>", HtmlParser.html2txt(quoted, true));
		// A javascript: source removes the whole image.
		assertEquals("see", HtmlParser.html2txt(img.replace("a.png", "javascript:x()"), true));
		// Decimal character references are decoded; 20013 is U+4E2D.
		assertEquals("A'B$C\u4e2d", HtmlParser.html2txt("A&#39;B&#36;C&#20013;", false));
	}

	@Test
	public void encodesBase64() throws Exception {
		byte[] bytes = new byte[100];
		Arrays.fill(bytes, (byte) 7);
		String encoded = Base64Helper.base64Encode(bytes);
		// 100 bytes encode to 136 characters, which is long enough that the encoder is expected to
		// break lines with CRLF, and the decoder must skip them.
		assertTrue(encoded.contains("\r\n"));
		assertArrayEquals(bytes, Base64Helper.base64Decode(encoded));
		Charset utf8 = Charset.forName("UTF-8");
		assertEquals("中文 text", Base64Helper.base64Decode(Base64Helper.base64Encode("中文 text", utf8), utf8));
		assertEquals("", Base64Helper.base64Encode((byte[]) null));
	}

	@Test
	public void compressesBothWays() throws Exception {
		byte[] data = "calvolia calvolia calvolia".getBytes("UTF-8");
		assertArrayEquals(data, CompressHelper.dounGZip(CompressHelper.doGZip(data)));
		assertArrayEquals(data, CompressHelper.dounLHZip(CompressHelper.doLHZip(data)));
	}

	@Test
	public void encryptsWithRsaOverSeveralBlocks() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		byte[] encoded = pair.getPublic().getEncoded();
		// Hex of the X.509 public key encoding, zero-padded to two digits per byte because
		// BigInteger drops leading zeros; signum 1 keeps the value non-negative.
		String hex = String.format("%0" + encoded.length * 2 + "X", new BigInteger(1, encoded));
		byte[] plain = new byte[600];
		Arrays.fill(plain, (byte) 'r');
		byte[] cipher = RSAUtils.encryptRSA(plain, RSAUtils.init(hex));
		// A 2048-bit key gives 256-byte blocks, so the 600 plain bytes are expected to be split
		// into three chunks, giving 768 cipher bytes.
		assertEquals(3 * 256, cipher.length);
		assertArrayEquals(plain, RSAUtils.decryptRSA(cipher, pair.getPrivate()));
	}

	@Test
	public void escapesUrls() {
		String url = "http://host/p?a=1&b=2+3";
		String encoded = URLEscape.URLEncode(url);
		// None of the URL's reserved characters may survive encoding, yet decoding must give back
		// the exact string.
		assertFalse(encoded.matches(".*[&?=+].*"));
		assertEquals(url, URLEscape.URLDecode(encoded));
	}
}
