/*
 * Records Android activity lifecycle events in a small shared log and tracks which activity is
 * visible, so recent page history and foreground state can be read later. The singleton registers
 * itself with the Application from ReporterConfig when it is first built. Each callback formats a
 * line through logLifecycle into the static recentLogs buffer, and getRecentLogs joins that buffer
 * into one string. onActivityStarted and onActivityStopped maintain currentActivity and tell the
 * listeners added through addListener when the app moves to the foreground or background. Every
 * method first asks PatchProxy whether a replacement is installed and, if so, dispatches to it and
 * skips its own body.
 */
package com.meituan.crashreporter.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.crashreporter.ReporterConfig;
import com.meituan.crashreporter.util.CrashUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
  public static ChangeQuickRedirect changeQuickRedirect;
  // 当前页
  public static String currentPage = "";
  private static ActivityLifecycleTracker instance;
  /**
   * Shared by all instances and guarded by the class monitor in addLog and getRecentLogs; the
   * oldest entry sits at the head and the newest at the tail.
   */
  private static LinkedList<String> recentLogs = new LinkedList<>();

  /**
   * Weak, so a tracked activity can still be garbage collected. It is set on each start and set to
   * null when the tracked activity stops, and that null is what marks the app as being in the
   * background.
   */
  private WeakReference<Activity> currentActivity;
  /**
   * Copy-on-write, so the notify loops iterate over a snapshot while another thread adds a
   * listener.
   */
  private List<LifecycleListener> listeners;

  public ActivityLifecycleTracker() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bd21b83ccdabb1c21c1bad6e2860c65", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bd21b83ccdabb1c21c1bad6e2860c65");
      return;
    }
    // Starts as a non-null reference to nothing, so the first onActivityStarted after construction
    // does not see null and sends no foreground notice.
    currentActivity = new WeakReference<Activity>(null);
    listeners = new CopyOnWriteArrayList<>();
    Context context = ReporterConfig.getInstance().getContext();
    // Any context that is not an Application, including null, throws. Because getInstance assigns
    // the field only after construction returns, a later getInstance call tries again.
    if (context instanceof Application) {
      ((Application) context).registerActivityLifecycleCallbacks(this);
    } else {
      throw new IllegalArgumentException("context参数必须是Application类型");
    }
  }

  public static ActivityLifecycleTracker getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2f099a20e5cbfdf2cb0e1ade1beda773", 4611686018427387904L)) {
      return (ActivityLifecycleTracker)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2f099a20e5cbfdf2cb0e1ade1beda773");
    }
    // The unsynchronized test skips the lock once the singleton exists; the second test inside the
    // lock stops two racing threads from each building one.
    if (instance == null) {
      synchronized (ActivityLifecycleTracker.class) {
        if (instance == null) {
          instance = new ActivityLifecycleTracker();
        }
      }
    }
    return instance;
  }

  public void addListener(LifecycleListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "bea1cee5d959d4a1cf7fd1390982a633", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "bea1cee5d959d4a1cf7fd1390982a633");
      return;
    }
    // A null listener is ignored, but duplicates are not checked, so a listener added twice is
    // notified twice.
    if (listener == null) {
      return;
    }
    listeners.add(listener);
  }

  public Activity getCurrentActivity() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f393e272ad1dc47c222f1f9e6e19b74", 4611686018427387904L)) {
      return (Activity)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f393e272ad1dc47c222f1f9e6e19b74");
    }
    // Returns null both after the tracked activity has stopped and after it has been collected.
    return currentActivity == null ? null : currentActivity.get();
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "7595d02b8be3a3cda88fe75794442499", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "7595d02b8be3a3cda88fe75794442499");
      return;
    }
    // For data X, one extra id=5 and flags 16, this builds create{data=X(extras=id:5,),
    // flags=0x10}. Without data it gives create(extras=id:5,), because the braces and flags appear
    // only when data is non-empty.
    final StringBuilder sb = new StringBuilder();
    sb.append("create");
    Intent intent = activity.getIntent();
    String data = "";
    // A null intent or null data throws here and is swallowed, which leaves data empty.
    try {
      data = intent.getData().toString();
    } catch (Throwable ignored) {
    }
    if (!TextUtils.isEmpty(data)) {
      sb.append("{");
      sb.append("data=");
      sb.append(data);
    }
    StringBuilder extraBuilder = new StringBuilder();
    try {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        // Each entry ends with a comma, the last one included. A failure while reading extras
        // keeps whatever was appended before it.
        for (String key : extras.keySet()) {
          extraBuilder.append(key)
              .append(":")
              .append(extras.get(key))
              .append(",");
        }
      }
    } catch (Throwable ignored) {
    }
    String extra = extraBuilder.toString();
    if (!TextUtils.isEmpty(extra)) {
      sb.append("(");
      sb.append("extras=");
      sb.append(extra);
      sb.append(")");
    }
    if (!TextUtils.isEmpty(data)) {
      sb.append(", flags=0x");
      // Only reached with non-empty data, which means the intent was non-null.
      sb.append(Integer.toHexString(intent.getFlags()));
      sb.append("}");
    }
    logLifecycle(activity, sb.toString());
  }

  @Override
  public void onActivityStarted(Activity activity) {
    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "c2088bfddb700a6532527c52a1457b78", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "c2088bfddb700a6532527c52a1457b78");
      return;
    }
    logLifecycle(activity, "start");
    // When A launches B, B starts before A stops, so by then this field already holds B and A's
    // stop reports nothing. When B stops with nothing started after it, the field is cleared, and
    // the next start finds null and reports foreground.
    if (currentActivity == null) {
      notifyForeground();
    }
    currentActivity = new WeakReference<>(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "0cc0a40fd5863d34388b1e798696f25b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "0cc0a40fd5863d34388b1e798696f25b");
      return;
    }
    logLifecycle(activity, "resume");
    // Written only here in this class and never cleared, so after pause or stop it still holds the
    // name of the last resumed activity.
    currentPage = CrashUtils.getActivityName(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "7d56142c7c5574255511b2682554f2e1", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "7d56142c7c5574255511b2682554f2e1");
      return;
    }
    logLifecycle(activity, "pause");
  }

  @Override
  public void onActivityStopped(Activity activity) {
    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "60be9ac2ac7d1e121a0aef46e2c69b21", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "60be9ac2ac7d1e121a0aef46e2c69b21");
      return;
    }
    logLifecycle(activity, "stop");
    // Matching on the tracked instance keeps the stop of an activity that has already been
    // replaced from reporting background.
    if (currentActivity != null && currentActivity.get() == activity) {
      notifyBackground();
      currentActivity = null;
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "0c767b9d53cfd21ffbade2b86eb95e95", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "0c767b9d53cfd21ffbade2b86eb95e95");
      return;
    }
    logLifecycle(activity, "destroy");
  }

  private void notifyForeground() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6cdb558c42c7232adbad19fb94801eea", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6cdb558c42c7232adbad19fb94801eea");
      return;
    }
    // Listeners run in the order they were added, on the thread that delivers the lifecycle
    // callback. An exception from one propagates out and skips the listeners after it.
    for (LifecycleListener listener : listeners) {
      listener.onForeground();
    }
  }

  private void notifyBackground() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e98326849ec413480edbc6df67299eda", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e98326849ec413480edbc6df67299eda");
      return;
    }
    for (LifecycleListener listener : listeners) {
      listener.onBackground();
    }
  }

  private static void logLifecycle(Activity activity, String state) {
    if (PatchProxy.isSupport(new Object[]{activity, state}, null, changeQuickRedirect, true, "0f57369671617e78c312ac2bb21c4966", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{activity, state}, null, changeQuickRedirect, true, "0f57369671617e78c312ac2bb21c4966");
      return;
    }
    // A null activity adds nothing to the log.
    if (activity == null) {
      return;
    }
    // Gives a line such as DATE p.MainActivity@123456_resume, where DATE comes from
    // CrashUtils.formatDate and the number is the activity's hashCode in decimal, which tells two
    // instances of one class apart.
    final String message = CrashUtils.formatDate(new Date()) + " " + activity.getClass().getName() + "@" + activity.hashCode() + "_" + state;
    addLog(message);
  }

  // Keeps only the 20 most recent entries.
  public static void addLog(String message) {
    if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, "046b3b12f006e4763f0c2cf9de45d43e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, "046b3b12f006e4763f0c2cf9de45d43e");
      return;
    }
    synchronized (ActivityLifecycleTracker.class) {
      // With 20 entries already stored, one is polled from the head before the new one goes on the
      // tail, so the 21st message evicts the 1st.
      while (recentLogs.size() >= 20) {
        recentLogs.poll();
      }
      recentLogs.offer(message);
    }
  }

  public static String getRecentLogs() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e195cb3802eb2778b9c7c8c04d84d946", 4611686018427387904L)) {
      return (String)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e195cb3802eb2778b9c7c8c04d84d946");
    }
    // Entries come out oldest first, each followed by a semicolon, so two entries give a;b; and an
    // empty buffer gives an empty string.
    StringBuilder sb = new StringBuilder("");
    try {
      synchronized (ActivityLifecycleTracker.class) {
        for (String log : recentLogs) {
          sb.append(log).append(";");
        }
      }
    } catch (Throwable e) {
      return "";
    }
    return sb.toString();
  }
}
