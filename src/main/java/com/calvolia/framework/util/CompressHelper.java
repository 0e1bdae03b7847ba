/*
 * Compresses and expands byte arrays in memory, either as a GZIP stream or as a ZIP archive
 * holding one entry named data.
 */
package com.calvolia.framework.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class CompressHelper {
	
	public static byte[] doGZip(byte[] pOri) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gzipos = new GZIPOutputStream(bos);
		gzipos.write(pOri);
		// Closing the GZIP stream writes its trailer. Calling toByteArray before this point would
		// return an incomplete stream.
		gzipos.close();
		bos.close();
		return bos.toByteArray();
	}
	
	public static byte[] dounGZip(byte[] pOri) throws IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(pOri);
		GZIPInputStream gzipis = new GZIPInputStream(bis);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
		int ch;
		// Reads one byte at a time until end of stream and collects the whole expanded content in
		// memory.
		while ((ch = gzipis.read()) != -1) {
			bos.write(ch);
		}
		return bos.toByteArray();
	}
	
	public static byte[] doLHZip(byte[] pOri) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zipos = new ZipOutputStream(bos);
		zipos.putNextEntry(new ZipEntry("data"));
		zipos.write(pOri);
		zipos.close();
		bos.close();
		return bos.toByteArray();
	}
	
	public static byte[] dounLHZip(byte[] pOri) throws IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(pOri);
		ZipInputStream zipis = new ZipInputStream(bis);
		// Positions the stream at the first entry and ignores any later entries, which matches the
		// single entry that doLHZip writes.
		zipis.getNextEntry();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
		int ch;
		while ((ch = zipis.read()) != -1) {
			bos.write(ch);
		}
		return bos.toByteArray();
	}
	
	
}
