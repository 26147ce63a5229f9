/*
 * Checks the installed APK for changes by comparing CRC-derived strings against expected values
 * from SecureStrings.getString2. It checks each native library under the key for the device's
 * architecture, then the AndroidManifest.xml and classes.dex entries of the APK. verifyChecksum
 * runs the three checks in order, each setting its own flag, and if any flag is false it finishes
 * the splash activity passed in. That activity sits in the static mContext only for the length of
 * the call.
 */
package com.ixtetra.freebabynames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.velteria.security.SecureStrings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;

public class CheckSum {
	static Context mContext = null;

	// Derives the hex string stored for comparison from a CRC value.
	public static String createChecksum(long fileHash) throws Exception {
		// The first term is always 0, since fileHash / 1 equals fileHash; for fileHash 12 the
		// terms are 0, 6, 8, 9, a, a, giving "0689aa", and a CRC of 0 gives "000000".
		String CRC32 = "";
		for (int i = 1; i <= 6; i++) {
			CRC32 = CRC32
					+ Long.toHexString(fileHash - (fileHash / i));
		}

		return CRC32;
	}

	public static String getCRC32Checksum(String filename) throws Exception {
		InputStream inputStream = new FileInputStream(new File(filename));
		CRC32 crc32 = new CRC32();
		int cnt;
		// Reads in 64 KiB chunks and feeds only the cnt bytes actually read into the CRC.
		byte[] readBuffer = new byte[65536];
		while ((cnt = inputStream.read(readBuffer)) != -1) {
			crc32.update(readBuffer, 0, cnt);
		}
		long fileHash = crc32.getValue();

		inputStream.close();
		return createChecksum(fileHash);
	}

	@SuppressLint("NewApi")
	public static void verifyChecksum(SplashLoadingScreen splashLoadingScreen) {

		// Kept in a static field until the final step has cast it back to an Activity and finished
		// it.
		mContext = splashLoadingScreen;

		boolean so = true;
		String path = mContext.getApplicationInfo().sourceDir;

		String sCrc;

		String libpath;
		// nativeLibraryDir exists only from API 9; older installs keep libraries under
		// dataDir/lib.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			libpath = mContext.getApplicationInfo().nativeLibraryDir + "/";
		else
			libpath = mContext.getApplicationInfo().dataDir + "/lib/";

		File f = new File(libpath);

		String list[] = f.list();
		// A missing library folder has no libraries to check.
		if (list == null) {
			list = new String[0];
		}
		String arch = System.getProperty("os.arch");

		System.out.println("STDOUT OS.Arch : " + arch);
		for (int i = 0; i < list.length; i++) {

			try {
				sCrc = getCRC32Checksum(libpath + "/" + list[i]);

				String checksum = null;

				// armv7 and aarch64 are tested before plain arm so those devices use the
				// armeabi-v7a keys; an arch matching none leaves checksum null, which never equals
				// sCrc.
				if (arch.contains("armv7") || arch.contains("aarch64")) {

					checksum = SecureStrings
							.getString2("armeabi-v7a_" + list[i]);
				} else if (arch.contains("arm")) {

					checksum = SecureStrings.getString2("armeabi_"
							+ list[i]);
				} else if (arch.contains("mips")) {

					checksum = SecureStrings.getString2("mips_" + list[i]);
				} else if (arch.contains("x86") || arch.contains("i686")) {

					checksum = SecureStrings.getString2("x86_" + list[i]);
				}

				if (!sCrc.equals(checksum)) {

					// A mismatch on libStrings.so is ignored; any other mismatch stops the loop at
					// the first failing library.
					if (!list[i].equals("libStrings.so")) {

						System.out
								.println("STDERR Checksum Validation Failed.......... "
										+ list[i]
										+ " file : "
										+ sCrc
										+ " " + checksum);

						so = false;
						break;
					}
				}

			} catch (Exception ioe) {
				// A library that cannot be read is logged and skipped without clearing so.
				ioe.printStackTrace();
			}
		}

		if (so) {
			System.out
					.println("STDOUT Checksum Validation Success For All .so Files ");
		}

		boolean manifest = true;
		long crc = 0;
		try {
			try {
				JarFile jarFile = new JarFile(path);
				ZipEntry ze = null;
				try {

					ze = jarFile.getEntry("AndroidManifest.xml");

					// A missing manifest entry yields CRC 0, which is compared as "000000".
					crc = (null != ze ? ze.getCrc() : 0);
					jarFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			String CRC32 = createChecksum(crc);

			String mainfest = SecureStrings.getString2("AndroidManifest.xml");

			if (!mainfest.equals(CRC32)) {
				System.out
						.println("STDERR Checksum Validation Failed AndroidManifest.xml File....... "
								+ CRC32 + " " + mainfest);
				manifest = false;
			} else {
				System.out
						.println("STDOUT Checksum Validation Success For AndroidManifest.xml File ");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		boolean dexFile = true;
		long crc1 = 0;
		try {
			try {
				JarFile jarFile = new JarFile(path);
				ZipEntry ze = null;

				try {

					ze = jarFile.getEntry("classes.dex");
					// Same steps as the manifest check, reopening the APK for the classes.dex
					// entry.
					crc1 = (null != ze ? ze.getCrc() : 0);
					jarFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			String oCRC32 = createChecksum(crc1);

			String dex_string = SecureStrings.getString2("classes.dex");

			if (!dex_string.equals(oCRC32)) {
				System.out
						.println("STDERR  Checksum Validation Failed classes.dex File...... "
								+ oCRC32 + " " + dex_string);
				dexFile = false;
			} else {
				System.out
						.println("STDOUT Checksum Validation Success For classes.dex file ");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any one of the three failed checks finishes the splash activity.
		if ( !dexFile  || !so
				|| !manifest ) {
			System.out.println("STDERR  Checksum Validation Failed ");
			((Activity) mContext).finish();
		}
		// The splash activity is not kept past the check.
		mContext = null;
	}

}
