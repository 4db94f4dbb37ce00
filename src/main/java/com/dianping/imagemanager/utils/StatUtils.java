/*
 * Forwards image-load timing records to the statMonitor on the ImageManagerConfig singleton and
 * does nothing when no monitor is set. The three reportStat overloads share the leading url,
 * randomKey and three duration arguments and differ only in the extra value they pass on. Each
 * stamps the record with System.currentTimeMillis and the pending-task count from getPendingCount.
 * Every method first runs the PatchProxy redirect check.
 */
package com.dianping.imagemanager.utils;

import com.dianping.imagemanager.base.ImageManagerConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;

public class StatUtils {

	public static ChangeQuickRedirect quickRedirect;

	private static final Random random = new Random();
	
	/**
	 * The base form calls the onStat variant that takes no trailing extra arguments.
	 */
	public static void reportStat(String url, int randomKey, int localDuration, int netDuration, int sandboxDuration) {
		if (PatchProxy.isSupport(new Object[]{url, new Integer(randomKey), new Integer(localDuration), new Integer(netDuration), new Integer(sandboxDuration)}, null,quickRedirect, true, "", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{url, new Integer(randomKey), new Integer(localDuration), new Integer(netDuration), new Integer(sandboxDuration)}, null, quickRedirect, true, "");
			return;
		}
        // Without a monitor the record is dropped, and the pending count is not computed.
        if(ImageManagerConfig.getInstance().statMonitor != null){
            // Arguments in order: timestamp, url, pending count, a fixed 0, then randomKey and the
            // three durations as given.
            ImageManagerConfig.getInstance().statMonitor.onStat(System.currentTimeMillis(),url, getPendingCount(), 0, randomKey, localDuration, netDuration, sandboxDuration);
        }
    }
	
	/**
	 * Adds pendingDuration, which is passed last.
	 */
	public static void reportStat(String url, int randomKey, int localDuration, int netDuration, int sandboxDuration,
			int pendingDuration) {
		if (PatchProxy.isSupport(new Object[]{url, new Integer(randomKey), new Integer(localDuration), new Integer(netDuration), new Integer(sandboxDuration), new Integer(pendingDuration)}, null,quickRedirect, true, "", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{url, new Integer(randomKey), new Integer(localDuration), new Integer(netDuration), new Integer(sandboxDuration), new Integer(pendingDuration)}, null, quickRedirect, true, "");
			return;
		}
        if(ImageManagerConfig.getInstance().statMonitor != null){
            // A null goes in the ninth position, ahead of pendingDuration.
            ImageManagerConfig.getInstance().statMonitor.onStat(System.currentTimeMillis(),url, getPendingCount(), 0, randomKey, localDuration, netDuration,
				sandboxDuration, null, pendingDuration);
		}
	}

	/**
	 * Same shape as the pendingDuration form, but the last argument is a String fileNameType,
	 * which selects a different onStat overload.
	 */
	public static void reportStat(String url, int randomKey, int localDuration, int netDuration, int sandboxDuration,
			String fileNameType) {
		if (PatchProxy.isSupport(new Object[]{url, new Integer(randomKey), new Integer(localDuration), new Integer(netDuration), new Integer(sandboxDuration), fileNameType}, null,quickRedirect, true, "", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{url, new Integer(randomKey), new Integer(localDuration), new Integer(netDuration), new Integer(sandboxDuration), fileNameType}, null, quickRedirect, true, "");
			return;
		}
        if(ImageManagerConfig.getInstance().statMonitor != null){
            ImageManagerConfig.getInstance().statMonitor.onStat(System.currentTimeMillis(),url, getPendingCount(), 0, randomKey, localDuration, netDuration,
				sandboxDuration, null, fileNameType);
		}
	}
	
	/**
	 * Asks the task manager for its pending count, or reports 0 when none is configured; each
	 * report call evaluates it once per record.
	 */
	static public int getPendingCount() {
		if (PatchProxy.isSupport(new Object[]{}, null,quickRedirect, true, "", 4611686018427387904L)){
			return (int) PatchProxy.accessDispatch(new Object[]{}, null, quickRedirect, true, "");
		}
        int pendingcount = 0;
        if(ImageManagerConfig.getInstance().taskManager != null){
            pendingcount = ImageManagerConfig.getInstance().taskManager.getPendingCount();
        }
		return pendingcount;
	}

}
