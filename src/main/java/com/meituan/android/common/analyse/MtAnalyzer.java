/*
 * Wraps an Analyzer obtained from a factory as a process-wide singleton and forwards activity
 * lifecycle callbacks, events and reports to it. init must run before getInstance, which otherwise
 * throws. Lifecycle callbacks and events are handed to the shared AnalyseBus as Runnables, so the
 * Analyzer sees them later, while the two report methods call it directly on the caller's thread.
 * Events named MGE are also converted to a JSON record and sent through Statistics.JsToNative
 * before being queued. Most methods first ask PatchProxy whether a replacement is registered and,
 * if so, dispatch to it and skip their own body.
 */
package com.meituan.android.common.analyse;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.analyse.mtanalyse.Analyzer;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class MtAnalyzer {
	/**
	 * Static hook read by each PatchProxy.isSupport check in this class; the anonymous Runnables
	 * declare their own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set by init and read by getInstance; a later init replaces it with a new instance.
	 */
	private static MtAnalyzer sInstance;
	private Analyzer mAnalyzer;
	private AnalyseBus mAnalyseBus;

	/**
	 * Builds the wrapped Analyzer from the factory for the given context and takes the shared
	 * AnalyseBus, so every instance queues work on the same bus.
	 */
	public MtAnalyzer(Context context, Analyzer.AnalyzerFactory factory) {
		// When PatchProxy reports a replacement for this constructor, the call is dispatched to it
		// and both fields stay unset.
		if (PatchProxy.isSupport(new Object[]{context, factory}, this, changeQuickRedirect, false, "8b0264933a85c67440c9bdce99a1c7cc", 4611686018427387904L, new Class[]{Context.class, Analyzer.AnalyzerFactory.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, factory}, this, changeQuickRedirect, false, "8b0264933a85c67440c9bdce99a1c7cc", new Class[]{Context.class, Analyzer.AnalyzerFactory.class}, Void.TYPE);
			return;
		}
		mAnalyzer = factory.getAnalyzer(context);
		mAnalyseBus = AnalyseBus.getInstance();
	}

	/**
	 * Synchronized on the class so concurrent calls build instances one at a time; each call still
	 * creates a fresh instance and overwrites the previous one.
	 */
	public synchronized static void init(Context context, Analyzer.AnalyzerFactory factory) {
		if (PatchProxy.isSupport(new Object[]{context, factory}, null, changeQuickRedirect, true, "347d39cec4bbc8b350d9046208f36a23", 4611686018427387904L, new Class[]{Context.class, Analyzer.AnalyzerFactory.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, factory}, null, changeQuickRedirect, true, "347d39cec4bbc8b350d9046208f36a23", new Class[]{Context.class, Analyzer.AnalyzerFactory.class}, Void.TYPE);
			return;
		}
		sInstance = new MtAnalyzer(context, factory);
	}

	public static MtAnalyzer getInstance() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "aaf3ec1bfbd065ad0424512357f7f299", 4611686018427387904L, new Class[0], MtAnalyzer.class)) {
			return (MtAnalyzer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "aaf3ec1bfbd065ad0424512357f7f299", new Class[0], MtAnalyzer.class);
		}
		// Use before init gets an IllegalStateException here instead of a null return.
		if (sInstance == null) {
			throw new IllegalStateException("Must call init before getInstance");
		}
		return sInstance;
	}

	public Analyzer getAnalyzer() {
		return mAnalyzer;
	}

	public void onStart(final Activity activity) {
		if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "0bbd8a32b08622e0219b80cefb120719", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "0bbd8a32b08622e0219b80cefb120719", new Class[]{Activity.class}, Void.TYPE);
		} else {
			// Queued rather than called directly; the Activity reference is captured and kept
			// until the bus runs the task.
			mAnalyseBus.commit(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8f472474a883f0500a3115c4ce6498f", 4611686018427387904L, new Class[0], Void.TYPE)) {
						PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8f472474a883f0500a3115c4ce6498f", new Class[0], Void.TYPE);
					} else {
						mAnalyzer.onStart(activity);
					}
				}
			});
		}
	}

	public void onStop(final Activity activity) {
		if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "6fc030de6641b6df4fb2f70a796a9bac", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "6fc030de6641b6df4fb2f70a796a9bac", new Class[]{Activity.class}, Void.TYPE);
		} else {
			// Mirrors onStart, forwarding onStop through the bus instead of calling the Analyzer
			// on the current thread.
			mAnalyseBus.commit(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "907841f21720c867cccc787f982c0020", 4611686018427387904L, new Class[0], Void.TYPE)) {
						PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "907841f21720c867cccc787f982c0020", new Class[0], Void.TYPE);
					} else {
						mAnalyzer.onStop(activity);
					}
				}
			});
		}
	}

	public void logEvent(final String nm, final Map<String, Object> map) {
		if (PatchProxy.isSupport(new Object[]{nm, map}, this, changeQuickRedirect, false, "4a72e25692f4ec6a707ebbd28f1b317a", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{nm, map}, this, changeQuickRedirect, false, "4a72e25692f4ec6a707ebbd28f1b317a", new Class[]{String.class, Map.class}, Void.TYPE);
		} else {
			// Names equal to MPT in any letter case are dropped without reaching the Analyzer;
			// null or empty names pass this check and are queued.
			if (TextUtils.isEmpty(nm) || !nm.equalsIgnoreCase("MPT")) {
				try {
					Statistics.getChannel();
					// Only names equal to MGE in any case get the extra JSON record; other names
					// go straight to the queue below.
					if (!TextUtils.isEmpty(nm) && nm.equalsIgnoreCase("MGE")) {
						// Each key present in the map is copied with a val_ prefix; for example
						// bid b1 and val 5 give
						// {"nm":"mge","val_bid":"b1","val_val":{"custom":{"analyse_val":5}}}.
						JSONObject dataObj = new JSONObject();
						dataObj.put("nm", "mge");
						// A null map makes this get throw; the catch below absorbs it and the
						// event is still queued.
						if (map.get("bid") != null) {
							dataObj.put("val_bid", map.get("bid"));
						}
						if (map.get("cid") != null) {
							dataObj.put("val_cid", map.get("cid"));
						}
						if (map.get("val") != null) {
							// val is nested two levels deep under custom, unlike the other keys,
							// which are copied flat.
							JSONObject val = new JSONObject();
							JSONObject inner = new JSONObject();
							inner.put("analyse_val", map.get("val"));
							val.put("custom", inner);
							dataObj.put("val_val", val);
						}
						if (map.get("act") != null) {
							dataObj.put("val_act", map.get("act"));
						}
						if (map.get("lab") != null) {
							dataObj.put("val_lab", map.get("lab"));
						}
						Statistics.JsToNative(dataObj.toString());
					}
				} catch (Exception e) {
				}

				// Reached whether or not the JSON step succeeded, since any exception from it is
				// swallowed above; the Analyzer receives the original name and map unchanged.
				mAnalyseBus.commit(new Runnable() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void run() {
						if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff89479202aab6e39e2660be6b82f9ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
							PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff89479202aab6e39e2660be6b82f9ab", new Class[0], Void.TYPE);
						} else {
							mAnalyzer.logEvent(nm, map);
						}
					}
				});
			}
		}
	}

	public void launchReport(Map<String, Object> map) {
		if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "7adf714ace501195486903069a7ccfa2", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "7adf714ace501195486903069a7ccfa2", new Class[]{Map.class}, Void.TYPE);
		} else {
			// Runs synchronously on the caller's thread, unlike the bus-queued methods, and tags
			// the map as launch.
			mAnalyzer.reportInfo(map, "launch");
		}
	}

	public void settingReport(Map<String, Object> map) {
		if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "6344db8e14a163930e7085476b9ca182", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "6344db8e14a163930e7085476b9ca182", new Class[]{Map.class}, Void.TYPE);
		} else {
			// Same direct call as launchReport, with the map tagged chset instead.
			mAnalyzer.reportInfo(map, "chset");
		}
	}
}
