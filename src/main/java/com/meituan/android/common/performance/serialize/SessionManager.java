/*
 * Lazily created singleton that collects query strings from registered ISession objects and
 * uploads them as one JSON payload. Collection runs on the Handler's thread, either every 30
 * minutes from cached sessions or on demand from the database via reportSession(). Building and
 * sending the payload then runs on a single-thread scheduled pool. realease() stops that pool and
 * clears the singleton, so the next getInstance() builds a fresh one with a new schedule.
 */
package com.meituan.android.common.performance.serialize;

import android.os.Handler;
import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * volatile makes the double-checked locking in getInstance() publish a fully constructed
	 * object to other threads.
	 */
	private volatile static SessionManager mInstance;

	/**
	 * Chooses the source read in startReportSession: FROM_DB calls getSessionFromDB(), FROM_CACHE
	 * calls getSession().
	 */
	private static final int FROM_DB = 1, FROM_CACHE = 2;

	private SessionManager() {
		// 每30分钟上报一次
		mSingleThreadScheduledPool.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1846)) {
					PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1846);
					return;
				}
				// The first run comes 30 minutes after construction, not immediately, and the
				// schedule uses cached session data only.
				startReportSession(FROM_CACHE);

			}
		}, 30, 30, TimeUnit.MINUTES);

		LogUtil.d("PerformanceManager", "启动session定时上报");
	}

	public static SessionManager getInstance() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1790)) {
			return (SessionManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1790);
		}
		// The unsynchronized first check keeps later calls lock-free. The second check inside the
		// lock stops two racing threads from each building an instance and scheduling two timers.
		if (mInstance == null) {
			synchronized (SessionManager.class) {
				if (mInstance == null) {
					mInstance = new SessionManager();
				}
			}
		}
		return mInstance;
	}

	// 单线程的定时任务线程池
	private ScheduledExecutorService mSingleThreadScheduledPool = Executors.newSingleThreadScheduledExecutor();

	private ConcurrentHashMap<String, ISession> mSessionMap = new ConcurrentHashMap<String, ISession>();

	public void reportSession() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1791)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1791);
			return;
		}
		startReportSession(FROM_DB);
	}

	private void startReportSession(final int from) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { new Integer(from) }, this, changeQuickRedirect, false, 1792)) {
			PatchProxy.accessDispatchVoid(new Object[] { new Integer(from) }, this, changeQuickRedirect, false, 1792);
			return;
		}
		// Collection runs on the Handler's thread, and only the finished lists are passed to the
		// pool for JSON building and upload.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1813)) {
					PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1813);
					return;
				}
				List<String> logList = new ArrayList<String>();
				List<String> tsdList = new ArrayList<String>();
				String query = "";
				for (String key : mSessionMap.keySet()) {
					ISession iSession = mSessionMap.get(key);
					query = "";
					if (from == FROM_CACHE) {
						query = iSession.getSession();
					} else if (from == FROM_DB) {
						query = iSession.getSessionFromDB();
					}
					// Sessions with an empty query are skipped. A non-empty query whose type is
					// neither "logs" nor "tsd" is also dropped.
					if (!TextUtils.isEmpty(query)) {
						if (TextUtils.equals(iSession.getType(), "logs")) {
							logList.add(query);
						} else if (TextUtils.equals(iSession.getType(), "tsd")) {
							tsdList.add(query);
						}
					}
				}
				// If every session yields nothing, no upload task is queued at all.
				if (logList.size() != 0 || tsdList.size() != 0) {
					report(logList, tsdList);
				}
			}
		});
	}

	private void report(final List<String> logs, final List<String> tsds) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { logs, tsds }, this, changeQuickRedirect, false, 1793)) {
			PatchProxy.accessDispatchVoid(new Object[] { logs, tsds }, this, changeQuickRedirect, false, 1793);
			return;
		}
		// Copied to a local so the null check and submit use the same reference, even if
		// realease() clears the field between them.
		ScheduledExecutorService pool = mSingleThreadScheduledPool;
		if (pool == null || pool.isShutdown()) {
			return;
		}
		pool.submit(new Runnable() {
			@Override
			public void run() {
				if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1845)) {
					PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1845);
					return;
				}
				
				JSONObject object = new JSONObject();

				JSONObject env = PerformanceManager.getEnvironment().getEnvironment();
				try {
					object.put("env", env);
				} catch (JSONException e) {
				}
				// The "logs" and "tsd" keys are added only when their lists are non-empty, while
				// "env" is always present. For example, 2 log queries and 0 tsd queries send env
				// plus a two-element logs array.
				if (logs.size() > 0) {
					JSONArray array = new JSONArray();
					addArrayData(logs, array);
					try {
						object.put("logs", array);
					} catch (JSONException e) {
					}
				}
				if (tsds.size() > 0) {
					JSONArray array = new JSONArray();
					addArrayData(tsds, array);
					try {
						object.put("tsd", array);
					} catch (JSONException e) {
					}
				}
				NetReport.report("http://perf.example/api/collect", object.toString());
				
			}
		});
	}

	/**
	 * Appends each string that parses as a JSON object and skips the rest, so a key can hold an
	 * empty array when no string parses.
	 */
	private void addArrayData(List<String> crashData, JSONArray array) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { crashData, array }, this, changeQuickRedirect, false, 1794)) {
			PatchProxy.accessDispatchVoid(new Object[] { crashData, array }, this, changeQuickRedirect, false, 1794);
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

	public void registerSession(ISession iSession) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { iSession }, this, changeQuickRedirect, false, 1795)) {
			PatchProxy.accessDispatchVoid(new Object[] { iSession }, this, changeQuickRedirect, false, 1795);
			return;
		}
		// The first session registered for a key is kept. Registering another with the same
		// getKey() is ignored, not replaced.
		mSessionMap.putIfAbsent(iSession.getKey(), iSession);
	}

	/**
	 * Created when the singleton is constructed, so posted collection runs on that creating
	 * thread's Looper.
	 */
	private Handler handler = new Handler();

	public void realease() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1796)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1796);
			return;
		}
		// shutdown() stops the 30-minute timer and refuses new uploads. Clearing mInstance lets
		// getInstance() create a new manager with its own pool and schedule.
		if (mSingleThreadScheduledPool != null) {
			mSingleThreadScheduledPool.shutdown();
			mSingleThreadScheduledPool = null;
		}
		mInstance = null;
	}

}
