/*
 * Front object that owns one NetSerializeManager and one CrashSerializeManager and forwards calls
 * to them. Performance upload and crash upload go to the network manager, and crash-time
 * serialization goes to the crash manager. release() stops the network worker and closes the
 * CacheDBHelper singleton.
 */
package com.meituan.android.common.performance.serialize;

import com.meituan.android.common.performance.report.PerfData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Map;

/**
 * delegator!
 */
public class SerializeManager {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String LOG_TAG = "SerializeManager";

	/**
	 * Both delegates are created in the constructor and never reassigned, so they are non-null for
	 * the object's whole life.
	 */
	private NetSerializeManager mNetSerializeManager;
	private CrashSerializeManager mCrashSerializeManager;

	public SerializeManager() {
		mNetSerializeManager = new NetSerializeManager();
		mCrashSerializeManager = new CrashSerializeManager();
	}

	/**
	 * perfdata序列化上报
	 */
	public void startSerialize(final Map<String, ArrayList<PerfData>> data) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { data }, this, changeQuickRedirect, false, 1831)) {
			PatchProxy.accessDispatchVoid(new Object[] { data }, this, changeQuickRedirect, false, 1831);
			return;
		}
		mNetSerializeManager.startSerialize(data);
	}

	/**
	 * crash序列化
	 */
	public void startCrashSerialize(PerfData perfData, ArrayList<PerfData> mPerfDatas, boolean isReport) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { perfData, mPerfDatas, new Boolean(isReport) }, this, changeQuickRedirect, false, 1832)) {
			PatchProxy.accessDispatchVoid(new Object[] { perfData, mPerfDatas, new Boolean(isReport) }, this, changeQuickRedirect, false, 1832);
			return;
		}
		// isReport and both data arguments are passed through unchanged. What they control is
		// decided inside CrashSerializeManager.
		mCrashSerializeManager.startSerialize(perfData, mPerfDatas, isReport);
	}

	/**
	 * 上报crash数据
	 */
	public void startCrashReport() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1833)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1833);
			return;
		}
		mNetSerializeManager.startCrashReport();
	}

	public void release() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1834)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1834);
			return;
		}
		// Order matters: stopping the worker comes before closing the cache DB. Jobs already
		// queued still run after shutdown, and only new submissions are refused.
		// CrashSerializeManager gets no release call here.
		mNetSerializeManager.release();
		CacheDBHelper.getInstance().close();
		CacheDBHelper.release();
	}
}
