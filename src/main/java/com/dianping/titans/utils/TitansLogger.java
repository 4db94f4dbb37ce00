/*
 * Static helpers that build log text and pass it to Logan.a at Log.DEBUG level, together with a
 * fixed tag array: the offline methods share offlineTags and logWebview uses webviewTags. Each
 * method first calls PatchProxy.isSupport with its own arguments and changeQuickRedirect; when
 * that returns true, the call goes to accessDispatch instead and the method body is skipped.
 * reportWarning takes a different path, sending a warning to SnifferEntry.a and catching any
 * Throwable. The only state is the static tag arrays and the redirect field, and the methods need
 * no call order.
 */
package com.dianping.titans.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class TitansLogger {

    /**
     * Read by every method's PatchProxy check; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * These arrays are shared references handed over on every call, so changing an element would
     * retag all later messages of that kind.
     */
    private static String[] offlineTags = {"offline_update"};
    private static String[] webviewTags = {"webview"};

	/**
	 * 设置日志级别
	 * @param context 上下文
	 * @param level 日志级别
	 */
	public static void setLogLevel(Context context, int level){
		if(PatchProxy.isSupport(new Object[]{context, level}, null, changeQuickRedirect, true, "4d6b742babdfba96510c9955caaea21d", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{context, level}, null, changeQuickRedirect, true, "4d6b742babdfba96510c9955caaea21d");
			return;
		}
		com.dianping.networklog.Logan.a(context, level);
	}

	public static void logOffline(String logContent){
		if(PatchProxy.isSupport(new Object[]{logContent}, null, changeQuickRedirect, true, "ae34e506989009d35bfc8111a166f74f", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{logContent}, null, changeQuickRedirect, true, "ae34e506989009d35bfc8111a166f74f");
			return;
		}
		com.dianping.networklog.Logan.a(logContent, Log.DEBUG, offlineTags);
	}

	public static void logOfflineWithValue(String key, String value){
		if(PatchProxy.isSupport(new Object[]{key, value}, null, changeQuickRedirect, true, "b5d91f3b03927d6683a18b5a045b3973", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{key, value}, null, changeQuickRedirect, true, "b5d91f3b03927d6683a18b5a045b3973");
			return;
		}
		// TextUtils.isEmpty treats null like empty, so logOfflineWithValue("zip", null) logs "zip:
		// " rather than "zip: null".
		com.dianping.networklog.Logan.a(key + ": " + (TextUtils.isEmpty(value) ? "" : value), Log.DEBUG, offlineTags);
	}

	public static void logOfflineParams(String logContent, Map info){
		if(PatchProxy.isSupport(new Object[]{logContent, info}, null, changeQuickRedirect, true, "4cbaa8fc27dd0d13383c830c5fe3f387", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{logContent, info}, null, changeQuickRedirect, true, "4cbaa8fc27dd0d13383c830c5fe3f387");
			return;
		}
		try{
			// No space separates the label from the JSON, so ("load", {a=1}) logs load with
			// params{"a":1}; if the conversion throws, the catch logs the exception message
			// instead.
			com.dianping.networklog.Logan.a(logContent + " with params" + new JSONObject(info), Log.DEBUG, offlineTags);
		}catch (Exception e){
			com.dianping.networklog.Logan.a(logContent + " parse params with Exceptions:" + e.getMessage(), Log.DEBUG, offlineTags);
		}
	}

	public static void logOfflineException(String logContent, Throwable e){
		if(PatchProxy.isSupport(new Object[]{logContent, e}, null, changeQuickRedirect, true, "a07dafd621a068f85d1914faf5e5481e", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{logContent, e}, null, changeQuickRedirect, true, "a07dafd621a068f85d1914faf5e5481e");
			return;
		}
		// Only the message text is logged, not the stack trace, and a throwable without a message
		// yields "... occur Exception : null".
		com.dianping.networklog.Logan.a(logContent + " occur Exception : " + e.getMessage(), Log.DEBUG, offlineTags);
	}

	public static void logWebview(String key, String value){
		if(PatchProxy.isSupport(new Object[]{key, value}, null, changeQuickRedirect, true, "bf8fc509979d7952bbc54d9505e41a68", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{key, value}, null, changeQuickRedirect, true, "bf8fc509979d7952bbc54d9505e41a68");
			return;
		}
		com.dianping.networklog.Logan.a(key + ": " + (TextUtils.isEmpty(value) ? "" : value), Log.DEBUG, webviewTags);
	}

	public static void reportWarning(String name, String msg){
		if(PatchProxy.isSupport(new Object[]{name, msg}, null, changeQuickRedirect, true, "f99e556c9a5f8b06abaef6b064bd3ee9", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{name, msg}, null, changeQuickRedirect, true, "f99e556c9a5f8b06abaef6b064bd3ee9");
			return;
		}
		try {
			// Catching Throwable keeps any reporting failure from reaching the caller; it is only
			// printed.
			com.meituan.android.common.sniffer.SnifferEntry.a("titans", "warning", msg, "11.30.9", name);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
}
