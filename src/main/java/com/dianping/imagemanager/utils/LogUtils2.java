/*
 * Thin wrappers over android.util.Log that write only while ImageManagerConfig.debug is true; with
 * the flag off, every level method is silent. Each level method runs the PatchProxy redirect check
 * first and returns early when a replacement handled the call. ReportUtils and NetworkHelper send
 * their fallback output through here.
 */
package com.dianping.imagemanager.utils;

import android.util.Log;

import com.dianping.imagemanager.base.ImageManagerConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUtils2 {

	public static ChangeQuickRedirect quickRedirect;

	private static String logTag = "imagemanager";

	/**
	 * Reads the same flag that the level methods check, with no PatchProxy check.
	 */
	public static boolean isLogEnabled() {
		return ImageManagerConfig.debug;
	}

	public static void debug(String tag, String message) {
		if (PatchProxy.isSupport(new Object[]{tag,message}, null,quickRedirect, true, "", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{tag,message}, null, quickRedirect, true, "");
			return;
		}
		// The flag is read on every call, so changing it takes effect on the next log call.
		if (ImageManagerConfig.debug) {
			Log.d(tag, message);
		}
	}

	public static void info(String tag, String message) {
		if (PatchProxy.isSupport(new Object[]{tag,message}, null,quickRedirect, true, "", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{tag,message}, null, quickRedirect, true, "");
			return;
		}
		if (ImageManagerConfig.debug) {
			Log.i(tag, message);
		}
	}
	
	public static void warn(String tag, String message, Throwable t) {
		if (PatchProxy.isSupport(new Object[]{tag,message,t}, null,quickRedirect, true, "", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{tag,message,t}, null, quickRedirect, true, "");
			return;
		}
		// The throwable goes to Log.w, so its stack trace is written along with the message.
		if (ImageManagerConfig.debug) {
			Log.w(tag, message, t);
		}
	}
	
	public static void error(String tag, String message) {
		if (PatchProxy.isSupport(new Object[]{tag,message}, null,quickRedirect, true, "", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{tag,message}, null, quickRedirect, true, "");
			return;
		}
		// Errors are gated by the same debug flag as every other level.
		if (ImageManagerConfig.debug) {
			Log.e(tag, message);
		}
	}
}
