/*
 * Reports free space on the data partition and on primary external storage in whole mebibytes. It
 * reads StatFs, using the long getters on API 18 and later and the int getters before that.
 */
package com.meituan.android.common.holmes.db;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DBUtil {
    public static long getInternalAvailableStorageSize() {
    	File root = Environment.getDataDirectory();
    	// Integer division truncates: 20,971,519 free bytes gives 19, which is below the
    	// DBContext.MAX_SIZE of 20.
    	return getAvailableSize(root)/(1024*1024);
    }
    public static long getExternalAvailableStorageSize() {
    	File root = Environment.getExternalStorageDirectory();
    	return getAvailableSize(root)/(1024*1024);
    }
    
	@SuppressLint("UsableSpace")
	@SuppressWarnings("deprecation")
	@TargetApi(18)
    private static long getAvailableSize(File root) {
    	long result = 0;
    	StatFs fs = new StatFs(root.getPath());
    	// Below API 18 only the int-returning getters exist; assigning them to long variables
    	// first keeps the product from overflowing int.
    	if (Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2) {
    		long blockSize = fs.getBlockSize();
    		long availableBlocks = fs.getAvailableBlocks();
    		result = blockSize*availableBlocks;
    	} else {
    		long blockSize = fs.getBlockSizeLong();
    		long availableBlocks = fs.getAvailableBlocksLong();
    		result = blockSize*availableBlocks;
    	}
    	return result;
    }

}
