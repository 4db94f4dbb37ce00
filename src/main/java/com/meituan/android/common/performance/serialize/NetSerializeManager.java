/*
 * Turns collected performance data and stored crash records into JSON and uploads them through
 * NetReport, doing every build and upload on one private worker thread. startSerialize groups
 * PerfData per map key into "tsd" and "logs" arrays with a shared environment object.
 * startCrashReport queues two jobs in order: stored crash events sent as a form-encoded body, then
 * performance content saved at crash time. release() shuts the worker down, and after that every
 * submit method returns without queuing anything.
 */
package com.meituan.android.common.performance.serialize;

import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.report.PerfData;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSerializeManager {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String LOG_TAG = "NetSerializeManager";

	// 单线程线程池
	private ExecutorService singlePool = Executors.newSingleThreadExecutor();
	private static final String WIFI = "WIFI";

	NetSerializeManager() {
	}

	/**
	 * perfdata序列化上报
	 */
	public void startSerialize(final Map<String, ArrayList<PerfData>> data) {
		// When a Robust patch is installed for this method index, the call is forwarded to
		// PatchProxy and the body below is skipped. The same guard opens every method and Runnable
		// here.
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { data }, this, changeQuickRedirect, false, 1839)) {
			PatchProxy.accessDispatchVoid(new Object[] { data }, this, changeQuickRedirect, false, 1839);
			return;
		}
		// A null pool means release() has run, so the data is silently dropped instead of throwing
		// RejectedExecutionException.
		if (singlePool == null || singlePool.isShutdown()) {
			return;
		}
		singlePool.submit(new Runnable() {
			@Override
			public void run() {
				if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1798)) {
					PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1798);
					return;
				}
				LogUtil.d("PerformanceManager", "启动统计数据上报");

				// Fetched once per run, so every key's payload carries the same env object.
				JSONObject env = PerformanceManager.getEnvironment().getEnvironment();

				// Each key produces its own payload and its own report call. For example, two
				// PerfData under one key, one non-log with 3 entries and one log with 2, give tsd
				// of length 3 and logs of length 2.
				for (String key : data.keySet()) {
					JSONObject object = new JSONObject();
					JSONArray array = new JSONArray();
					JSONArray arrayLog = new JSONArray();
					ArrayList<PerfData> perfDatas = data.get(key);
					for (PerfData perfData : perfDatas) {
						for (int i = 0; i < perfData.mData.length(); i++) {
							// An entry that getJSONObject cannot return as an object is dropped,
							// and the remaining entries are still collected.
							try {
								if (perfData.mIsLog) {
									arrayLog.put(perfData.mData.getJSONObject(i));
								} else {
									array.put(perfData.mData.getJSONObject(i));
								}
							} catch (JSONException e) {
							}
						}
					}

					try {
						// "tsd" and "logs" appear only when non-empty, while "env" is always
						// present.
						if (array.length() > 0) {
							object.put("tsd", array);
						}

						object.put("env", env);

						if (arrayLog.length() > 0) {
							object.put("logs", arrayLog);
						}
					} catch (JSONException e) {
					}
					// A key whose records were all empty or unreadable sends nothing, even though
					// its object already holds env.
					if (array.length() > 0 || arrayLog.length() > 0) {
						// The map key fills the first argument of NetReport.report, the same slot
						// that reportLocalData fills with a fixed endpoint.
						NetReport.report(key, object.toString());
					}
				}
			}
		});
	}

	/**
	 * Uploads crash events from CrashDao and clears the store only after the server answers 200,
	 * so a failed upload is retried on the next startCrashReport.
	 */
	private void reportCrash() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1840)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1840);
			return;
		}
		if (singlePool == null || singlePool.isShutdown()) {
			return;
		}
		singlePool.submit(new Runnable() {
			@Override
			public void run() {
				if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1836)) {
					PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1836);
					return;
				}
				LogUtil.d("PerformanceManager", "crash数据上报开始");
				List<String> crashData = CrashDao.getCrashData();

				if (crashData == null || crashData.size() == 0) {
					LogUtil.d("PerformanceManager", "crash数据不存在");
					return;
				}

				Environment env = PerformanceManager.getEnvironment();
				JSONObject object = new JSONObject();
				JSONArray array = new JSONArray();
				// If every stored string fails to parse, the array stays empty and nothing is
				// sent, so the stored crashes are kept.
				addCrashData(crashData, array);
				if (array.length() == 0) {
					return;
				}
				try {
					object.put("evs", array);
				} catch (JSONException e) {
				}

				// Environment is flattened into top-level fields rather than nested under "env". A
				// null uuid becomes "", and "dm" and "model" both take getDeviceType().
				try {
					object.put("ch", env.getCh());
					object.put("ct", "android");
					object.put("dm", env.getDeviceType());
					object.put("sc", env.getSc());
					object.put("cityid", env.getCityId());
					object.put("uuid", env.getUuid() == null ? "" : env.getUuid());
					object.put("app", env.getAppVersion());
					object.put("net", env.getNet());
					object.put("os", env.getOsVersion());
					object.put("appnm", env.getAppnm());
					object.put("brand", env.getDeviceProvider());
					object.put("model", env.getDeviceType());
					object.put("did", env.getDeviceId());
				} catch (JSONException e) {
				}

				// The body is form-style: "type=stat&content=" followed by the URL-encoded JSON
				// text.
				StringBuilder builder = new StringBuilder();
				builder.append("type=stat&content=");
				String encode = "";
				try {
					encode = URLEncoder.encode(object.toString(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// encode stays empty only if encoding threw; then nothing is sent and the crash
				// store is left untouched.
				if (!TextUtils.isEmpty(encode)) {
					builder.append(encode);

					LogUtil.d("PerformanceManager", "crash数据为:" + object.toString());

					NetReport.crashReport("http://stats.example/data/collect.json", builder.toString(), new NetCallback() {
						@Override
						public void onLoadFinish(int status) {
							if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { new Integer(status) }, this, changeQuickRedirect, false, 1829)) {
								PatchProxy.accessDispatchVoid(new Object[] { new Integer(status) }, this, changeQuickRedirect, false, 1829);
								return;
							}
							// Any status other than 200 keeps the crash rows for a later attempt.
							if (status == 200) {
								CrashDao.deleteCrashData();
							}
						}
					});
					LogUtil.d("PerformanceManager", "crash数据上报完毕");
				}
			}
		});
	}

	/**
	 * 数据缓存库数据上报
	 */
	private void reportLocalData() {
		// Uploads performance content saved at crash time as a "tsd" payload with env. Unlike
		// reportCrash, it never deletes what it read.
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1841)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1841);
			return;
		}
		if (singlePool == null || singlePool.isShutdown()) {
			return;
		}
		singlePool.submit(new Runnable() {
			@Override
			public void run() {
				if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1828)) {
					PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1828);
					return;
				}
				LogUtil.d("PerformanceManager", "crash时性能数据上报开始");
				// 从数据库读取crash内容
				List<String> crashData = CrashDataContentDao.getContent();

				if (crashData == null || crashData.size() == 0) {
					LogUtil.d("PerformanceManager", "crash时性能数据不存在");
					return;
				}

				JSONObject object = new JSONObject();
				JSONArray array = new JSONArray();
				addCrashData(crashData, array);
				if (array.length() == 0) {
					return;
				}
				try {
					object.put("tsd", array);
				} catch (JSONException e) {
				}
				JSONObject env = PerformanceManager.getEnvironment().getEnvironment();
				try {
					object.put("env", env);
				} catch (JSONException e) {
				}
				NetReport.report("http://perf.example/api/collect", object.toString());
				LogUtil.d("PerformanceManager", "crash时性能数据上报完毕");
			}
		});
	}

	/**
	 * Appends each string that parses as a JSON object to array. Unparsable strings are skipped,
	 * and null or empty input leaves array unchanged.
	 */
	private void addCrashData(List<String> crashData, JSONArray array) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { crashData, array }, this, changeQuickRedirect, false, 1842)) {
			PatchProxy.accessDispatchVoid(new Object[] { crashData, array }, this, changeQuickRedirect, false, 1842);
			return;
		}
		if (crashData == null || crashData.size() == 0 || array == null) {
			return;
		}
		for (String c : crashData) {
			JSONObject temp;
			try {
				temp = new JSONObject(c);
			} catch (JSONException e) {
				// 跳过无法解析的条目
				continue;
			}
			array.put(temp);
		}
	}

	public void startCrashReport() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1843)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1843);
			return;
		}
		// Both jobs go to the same single thread, so the crash-event job always starts before the
		// crash-time performance job.
		reportCrash();

		reportLocalData();
	}

	public void release() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1844)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1844);
			return;
		}
		// Nulling the field after shutdown makes the pool checks in the submit methods return
		// early from then on.
		if (singlePool != null) {
			singlePool.shutdown();
		}
		singlePool = null;
	}

}
