/*
 * Both sizes come from a StatFs of the data directory, computed as block count times block size.
 */
package com.telnenor.analytics.error;

import android.os.Environment;
import android.os.StatFs;

/** Sizes of the internal storage, in bytes. */
public class MemoryInfoCollection {

	public static long getTotalInternalMemorySize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	public static long getAvailableInternalMemorySize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// For example, 1000 available blocks of 4096 bytes give 4,096,000 bytes.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}
}
