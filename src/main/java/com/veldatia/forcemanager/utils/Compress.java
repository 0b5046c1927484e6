/*
 * Writes the given files into one zip archive at the zipFile path, storing each under the part of
 * its path after the last '/'. zip returns true once the archive is closed, and false if any step
 * throws. In that case, whatever was already written stays at zipFile.
 */
package com.veldatia.forcemanager.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Compress {
	private static final int BUFFER = 80000;

	private String[] files;
	private String zipFile;

	public Compress(String[] files, String zipFile) {
		this.files = files;
		this.zipFile = zipFile;
	}

	public boolean zip() {
		BufferedInputStream origin = null;
		ZipOutputStream out = null;
		try {
			FileOutputStream dest = new FileOutputStream(zipFile);
			out = new ZipOutputStream(new BufferedOutputStream(dest));
			byte data[] = new byte[BUFFER];

			for (int i = 0; i < files.length; i++) {

				FileInputStream fi = new FileInputStream(files[i]);
				origin = new BufferedInputStream(fi, BUFFER);
				// Example: "/data/logs/app.txt" becomes the entry "app.txt". Two inputs with the
				// same base name give a duplicate entry, which ZipOutputStream rejects, so zip
				// returns false.
				ZipEntry entry = new ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1));
				out.putNextEntry(entry);
				int count;

				// Copies in chunks of up to BUFFER bytes until read returns -1 at end of file.
				while ((count = origin.read(data, 0, BUFFER)) != -1) {
					out.write(data, 0, count);
				}
				origin.close();
			}

			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closes the streams when an exception skipped the close calls above. Errors from
			// closing are printed only and do not change the result.
			try {
				if (origin != null) {
					origin.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
