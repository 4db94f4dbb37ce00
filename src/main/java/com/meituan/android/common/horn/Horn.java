/*
 * Fetches configuration by type and reloads it when messages arrive. init stores the application
 * context, creates a HornFetcher, and creates the poll scheduler only in the main process; it then
 * queues the uuid lookup, push setup and init-time caching. register builds a per-type instance
 * that holds a callback, type and query map, then queues a load tagged with a horn_source value.
 * The constructor subscribes the instance to push and poll messages that trigger tagged reloads.
 * All background work runs on one single-thread executor in submission order, and nothing
 * registers until init has succeeded.
 */
package com.meituan.android.common.horn;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Every method, the constructor and each anonymous callback first ask PatchProxy.isSupport about
 * their own redirect; when it passes, accessDispatch runs and the body below is skipped.
 */
public final class Horn {
    /**
     * Private preferences file that persists the debug and mock switches under the keys horn_debug
     * and horn_mock.
     */
    private static final String SP_NAME = "HORN_DEBUG";
    /**
     * Holds the result of PushComp's init; a false result lets a later initLoaderPush call try
     * again.
     */
    private static boolean isStaticInit;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Context context;
    /**
     * Performs every actual load; assigned only in init, so the queued tasks that use it assume
     * init has run.
     */
    private static HornFetcher hornFetcher;
    /**
     * Set only when init runs in the main process and stays null elsewhere; instances then
     * subscribe to no poll messages.
     */
    private static HornScheduleService hornScheduleService;
    public static volatile boolean isDebug;
    /**
     * Gate for register and accessCache; init sets it last, after its background tasks have been
     * queued.
     */
    private static volatile boolean isInit;
    public static volatile boolean isMock;
    /**
     * Zero-length array used only as the monitor around the lazy creation and use of statistics.
     */
    private static byte[] lock;
    private static SharedPreferences statistics;
    /**
     * Single worker thread: the uuid lookup, init-time caching, flag reads and every fetch run
     * here one at a time, in the order they were submitted.
     */
    private static Executor sigleExecutor;
    /**
     * Filled in by the pushInit task; initLoaderPush does nothing while it is still empty.
     */
    public static volatile String uuid;
    private HornCallback mCallback;
    /**
     * Query parameters sent with every load of this instance; each load overwrites its horn_source
     * entry before it builds the request.
     */
    private Map<String, Object> mQueryMap;
    private String mType;

    /**
     * Initializes once and passes null as the call factory to HornFetcher. A null context, or an
     * earlier successful init, makes the call a no-op.
     */
    public static void init(Context context2) {
        if (PatchProxy.isSupport(new Object[]{context2}, null, changeQuickRedirect, true, "f496568750c60d4c6848ed77a829f32f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context2}, null, changeQuickRedirect, true, "f496568750c60d4c6848ed77a829f32f", new Class[]{Context.class}, Void.TYPE);
        } else if (!isInit && context2 != null) {
            // Prefer the application-wide context, so the static field does not hold the caller's
            // Activity or Service; fall back to the given context when there is none.
            Context applicationContext = context2.getApplicationContext();
            if (applicationContext != null) {
                context2 = applicationContext;
            }
            // Only the first stored context is kept; every later request builder and preference
            // read uses it.
            if (context == null) {
                context = context2;
            }
            hornFetcher = HornFetcher.getInstance(context, null);
            // Poll scheduling exists only in the main process; other processes can still fetch but
            // never receive poll triggers.
            if (HornUtils.isMainProcess(context)) {
                hornScheduleService = HornScheduleService.getInstance(context);
            }
            // Both calls only queue work. The uuid lookup and push setup run before the init time
            // is cached, and isInit turns true before either task may have run.
            pushInit();
            cacheInitTime();
            isInit = true;
        }
    }

    /**
     * Same as init(Context), except that the fetcher uses the configuration's call factory. A null
     * configuration leaves the library uninitialized, so register and accessCache stay no-ops.
     */
    public static void init(Context context2, HornConfiguration hornConfiguration) {
        if (PatchProxy.isSupport(new Object[]{context2, hornConfiguration}, null, changeQuickRedirect, true, "a962529b1ebacb2e00b79eedd1e703cf", 4611686018427387904L, new Class[]{Context.class, HornConfiguration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context2, hornConfiguration}, null, changeQuickRedirect, true, "a962529b1ebacb2e00b79eedd1e703cf", new Class[]{Context.class, HornConfiguration.class}, Void.TYPE);
        } else if (!isInit && context2 != null && hornConfiguration != null) {
            Context applicationContext = context2.getApplicationContext();
            if (applicationContext != null) {
                context2 = applicationContext;
            }
            if (context == null) {
                context = context2;
            }
            hornFetcher = HornFetcher.getInstance(context, hornConfiguration.callFactory());
            if (HornUtils.isMainProcess(context)) {
                hornScheduleService = HornScheduleService.getInstance(context);
            }
            pushInit();
            cacheInitTime();
            isInit = true;
        }
    }

    private static void pushInit() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d95c2a54eea123eb4b09617eeea8d84b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d95c2a54eea123eb4b09617eeea8d84b", new Class[0], Void.TYPE);
            return;
        }
        try {
            // The uuid is read off the caller's thread, and initLoaderPush runs in the same task
            // so it sees the new value. Failures inside the task are printed and swallowed, and a
            // rejected submission is caught by the outer handler.
            sigleExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab6492ea0687ff2eb23f8ab376410d03", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab6492ea0687ff2eb23f8ab376410d03", new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        Horn.uuid = com.meituan.uuid.GetUUID.getInstance().getUUID(Horn.context);
                        Horn.initLoaderPush();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Builds an instance for the type through HornFactory, gives it the callback and an empty
     * query map, and queues a load tagged normal. Does nothing before init.
     */
    public static void register(String str, HornCallback hornCallback) {
        if (PatchProxy.isSupport(new Object[]{str, hornCallback}, null, changeQuickRedirect, true, "9c7274a51e59f15d5b73c65e456d4c8d", 4611686018427387904L, new Class[]{String.class, HornCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, hornCallback}, null, changeQuickRedirect, true, "9c7274a51e59f15d5b73c65e456d4c8d", new Class[]{String.class, HornCallback.class}, Void.TYPE);
        } else if (isInit) {
            Horn horn = HornFactory.newInstance(str);
            horn.mCallback = hornCallback;
            horn.mType = str;
            horn.mQueryMap = new HashMap();
            if (horn != null) {
                horn.loadConfig();
            }
        }
    }

    /**
     * Queues a one-off load tagged horn_source=cache without creating an instance, so no push or
     * poll subscription is made. Does nothing before init, and swallows any failure while building
     * or submitting the request.
     */
    public static void accessCache(String str, HornCallback hornCallback) {
        if (PatchProxy.isSupport(new Object[]{str, hornCallback}, null, changeQuickRedirect, true, "723c637f0c75845c68d64c28f8ba5f85", 4611686018427387904L, new Class[]{String.class, HornCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, hornCallback}, null, changeQuickRedirect, true, "723c637f0c75845c68d64c28f8ba5f85", new Class[]{String.class, HornCallback.class}, Void.TYPE);
        } else if (isInit) {
            try {
                HornRequest.Builder builder = new HornRequest.Builder(context);
                HashMap hashMap = new HashMap();
                hashMap.put("horn_source", "cache");
                HornRequest build = builder.hornQueryMap(hashMap).callback(hornCallback).type(str).build();
                sigleExecutor.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7267d36a51e6aecbc6781ead3772d5d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7267d36a51e6aecbc6781ead3772d5d2", new Class[0], Void.TYPE);
                        } else {
                            Horn.hornFetcher.loadConfig(build);
                        }
                    }
                });
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Like the two-argument register, but with caller-supplied query parameters; null becomes an
     * empty map. The given map is kept as it is, and every load writes a horn_source entry into
     * it.
     */
    public static void register(String str, HornCallback hornCallback, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{str, hornCallback, map}, null, changeQuickRedirect, true, "addfda1906f013b1aa607c72d22d8a0e", 4611686018427387904L, new Class[]{String.class, HornCallback.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, hornCallback, map}, null, changeQuickRedirect, true, "addfda1906f013b1aa607c72d22d8a0e", new Class[]{String.class, HornCallback.class, Map.class}, Void.TYPE);
        } else if (isInit) {
            if (map == null) {
                map = new HashMap();
            }
            Horn horn = HornFactory.newInstance(str);
            horn.mCallback = hornCallback;
            horn.mType = str;
            horn.mQueryMap = map;
            if (horn != null) {
                horn.loadConfig();
            }
        }
    }

    /**
     * Subscribes this instance to three reload triggers for its type, and each one tags its load
     * differently. PushComp messages (main process only) load as sharkpush, HornPushService
     * messages load as push, and scheduler ticks load as poll. The constructor then queues a
     * refresh of the debug and mock flags and another push-setup attempt.
     */
    public Horn(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "e8e64d857bd73aad32527f60baf00534", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "e8e64d857bd73aad32527f60baf00534", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (HornUtils.isMainProcess(context)) {
            PushComp.obtainInstance().optPushCallback(str, new MsgCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void MsgArrives(int i, String str, Map<String, Object> map) {
                    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), str, map}, this, changeQuickRedirect, false, "0926ba769eb6673f0f605728a2d17445", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Map.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), str, map}, this, changeQuickRedirect, false, "0926ba769eb6673f0f605728a2d17445", new Class[]{Integer.TYPE, String.class, Map.class}, Void.TYPE);
                        return;
                    }
                    // Only the message map is used, as the request's push log; the int and string
                    // arguments are ignored.
                    Horn.this.loadWithSharkPush(map);
                }
            });
        }
        HornPushService.optPushCallback(str, new MsgCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void MsgArrives(int i, String str, Map<String, Object> map) {
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), str, map}, this, changeQuickRedirect, false, "5b51d4055dfcc274f58cd38b9c8dc868", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Map.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), str, map}, this, changeQuickRedirect, false, "5b51d4055dfcc274f58cd38b9c8dc868", new Class[]{Integer.TYPE, String.class, Map.class}, Void.TYPE);
                    return;
                }
                // As above, the map becomes the push log and the other arguments are ignored.
                Horn.this.loadConfigPush(map);
            }
        });
        // Null when init did not run in the main process, and then no poll subscription is made.
        if (hornScheduleService != null) {
            hornScheduleService.optPollCallback(str, new MsgCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void MsgArrives(int i, String str, Map<String, Object> map) {
                    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), str, map}, this, changeQuickRedirect, false, "38a02358d4f70192d27a1f4f0eb4402f", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Map.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), str, map}, this, changeQuickRedirect, false, "38a02358d4f70192d27a1f4f0eb4402f", new Class[]{Integer.TYPE, String.class, Map.class}, Void.TYPE);
                        return;
                    }
                    // A poll tick passes nothing into the request; its map is ignored.
                    Horn.this.loadConfigPoll();
                }
            });
        }
        try {
            sigleExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89ca44fdbe555c9d47fafcbdfb83c754", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89ca44fdbe555c9d47fafcbdfb83c754", new Class[0], Void.TYPE);
                        return;
                    }
                    // Re-reads the persisted debug and mock switches, then retries push setup in
                    // case the uuid arrived after the earlier attempt.
                    Horn.obtainBooleanValue(Horn.context);
                    Horn.initLoaderPush();
                }
            });
        } catch (Throwable unused) {
        }
    }

    private static void cacheInitTime() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e060c6acff1896ac6e6ffb154c5d1587", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e060c6acff1896ac6e6ffb154c5d1587", new Class[0], Void.TYPE);
            return;
        }
        try {
            // Queued on the same single thread after pushInit's task, so the fetcher records the
            // init time only after the uuid lookup and push setup have finished. A failed
            // submission is ignored.
            sigleExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26f3ffb36ff2c1b44082b7a541de63d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26f3ffb36ff2c1b44082b7a541de63d1", new Class[0], Void.TYPE);
                    } else {
                        Horn.hornFetcher.cacheInitTime();
                    }
                }
            });
        } catch (Exception unused) {
        }
    }

    /**
     * Single hand-off for every instance load. The fetch runs on the shared executor, so it never
     * blocks the caller, and loads are handled one at a time in submission order. A rejected
     * submission is dropped silently, and an exception from the fetch itself is not caught here.
     */
    private void loadConfigLocal(HornRequest hornRequest) {
        if (PatchProxy.isSupport(new Object[]{hornRequest}, this, changeQuickRedirect, false, "fe7db793d79950a23a12ebfefcca0204", 4611686018427387904L, new Class[]{HornRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hornRequest}, this, changeQuickRedirect, false, "fe7db793d79950a23a12ebfefcca0204", new Class[]{HornRequest.class}, Void.TYPE);
            return;
        }
        try {
            sigleExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b04bed34dc49275237ad9fc70e127d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b04bed34dc49275237ad9fc70e127d1", new Class[0], Void.TYPE);
                    } else {
                        Horn.hornFetcher.loadConfig(hornRequest);
                    }
                }
            });
        } catch (Exception unused) {
        }
    }

    /**
     * Push-triggered reload: tags the query map push and attaches the message map as the push log.
     */
    private void loadConfigPush(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "6778a51c2f9f69dc429dfd496f1f451b", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "6778a51c2f9f69dc429dfd496f1f451b", new Class[]{Map.class}, Void.TYPE);
            return;
        }
        HornRequest.Builder builder = new HornRequest.Builder(context);
        this.mQueryMap.put("horn_source", "push");
        loadConfigLocal(builder.hornQueryMap(this.mQueryMap).callback(this.mCallback).type(this.mType).pushLog(map).build());
    }

    /**
     * Poll-triggered reload: tagged poll and sent without a push log.
     */
    private void loadConfigPoll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9982e0f642e6099e16b1f187308d7c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9982e0f642e6099e16b1f187308d7c2", new Class[0], Void.TYPE);
            return;
        }
        HornRequest.Builder builder = new HornRequest.Builder(context);
        this.mQueryMap.put("horn_source", "poll");
        loadConfigLocal(builder.hornQueryMap(this.mQueryMap).callback(this.mCallback).type(this.mType).build());
    }

    /**
     * First load, queued by register and tagged normal.
     */
    private void loadConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e23758926aae36fd91da13befbe10fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e23758926aae36fd91da13befbe10fa", new Class[0], Void.TYPE);
            return;
        }
        HornRequest.Builder builder = new HornRequest.Builder(context);
        this.mQueryMap.put("horn_source", "normal");
        loadConfigLocal(builder.hornQueryMap(this.mQueryMap).callback(this.mCallback).type(this.mType).build());
    }

    /**
     * PushComp-triggered reload: tagged sharkpush, with the message map as the push log.
     */
    private void loadWithSharkPush(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "98d410b9d8579e5e02d32e57620a6c86", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "98d410b9d8579e5e02d32e57620a6c86", new Class[]{Map.class}, Void.TYPE);
            return;
        }
        HornRequest.Builder builder = new HornRequest.Builder(context);
        this.mQueryMap.put("horn_source", "sharkpush");
        loadConfigLocal(builder.hornQueryMap(this.mQueryMap).pushLog(map).type(this.mType).callback(this.mCallback).build());
    }

    /**
     * Starts PushComp until one start succeeds. It needs a non-empty uuid, no earlier success and
     * the main process. Both callers run inside tasks on the single executor, so the check and the
     * assignment of isStaticInit never interleave.
     */
    private static void initLoaderPush() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "95b3feada3e46e8ff892a731d2275a1b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "95b3feada3e46e8ff892a731d2275a1b", new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(uuid) && !isStaticInit && HornUtils.isMainProcess(context)) {
            isStaticInit = PushComp.obtainInstance().init();
        }
    }

    /**
     * Persists one switch while holding the lock; apply writes the file in the background. A null
     * context throws when statistics is still null, and that failure is swallowed.
     */
    public static void configBooleanValue(Context context2, String str, boolean z) {
        if (PatchProxy.isSupport(new Object[]{context2, str, Byte.valueOf(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "e96669ac3280e135d88310644fc8b3bb", 4611686018427387904L, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context2, str, Byte.valueOf(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "e96669ac3280e135d88310644fc8b3bb", new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            synchronized (lock) {
                // Created lazily by whichever of this method and obtainBooleanValue runs first;
                // the lock keeps it from being created twice.
                if (statistics == null) {
                    statistics = context2.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                }
                statistics.edit().putBoolean(str, z).apply();
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Copies both switches from preferences into the volatile fields, and a key that was never
     * written reads as false. Any failure leaves the fields unchanged.
     */
    public static void obtainBooleanValue(Context context2) {
        if (PatchProxy.isSupport(new Object[]{context2}, null, changeQuickRedirect, true, "c25fcdabf347cb67b7c44e31299be3a0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context2}, null, changeQuickRedirect, true, "c25fcdabf347cb67b7c44e31299be3a0", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        try {
            synchronized (lock) {
                if (statistics == null) {
                    statistics = context2.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                }
                isDebug = statistics.getBoolean("horn_debug", false);
                isMock = statistics.getBoolean("horn_mock", false);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Sets the flag for this process at once, then persists it, so a later obtainBooleanValue
     * reads the same value. A null context changes nothing.
     */
    public static void debug(Context context2, boolean z) {
        if (PatchProxy.isSupport(new Object[]{context2, Byte.valueOf(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "eac29452d8c0e87f061bea68b6818835", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context2, Byte.valueOf(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "eac29452d8c0e87f061bea68b6818835", new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
        } else if (context2 != null) {
            isDebug = z;
            configBooleanValue(context2, "horn_debug", z);
        }
    }

    /**
     * Same as debug, for the mock switch stored under horn_mock.
     */
    public static void mock(Context context2, boolean z) {
        if (PatchProxy.isSupport(new Object[]{context2, Byte.valueOf(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "eb1b0393c42bbb1dd11dbc29609c2b2f", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context2, Byte.valueOf(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "eb1b0393c42bbb1dd11dbc29609c2b2f", new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
        } else if (context2 != null) {
            isMock = z;
            configBooleanValue(context2, "horn_mock", z);
        }
    }

    static {
        // Runs once when the class loads, before any init. It creates the lock monitor and the
        // single-thread executor that every background task depends on, and it clears all flags.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8a42c61b7ab6d81d607d34a0dfe157b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8a42c61b7ab6d81d607d34a0dfe157b5", new Class[0], Void.TYPE);
        } else {
            isStaticInit = false;
            isDebug = false;
            isMock = false;
            isInit = false;
            lock = new byte[0];
            sigleExecutor = Executors.newSingleThreadExecutor();
        }
    }
}
