/*
 * Uses MegrezManager to supply bearing and altitude while GPS is lost, seeded by the last GPS fix
 * that had a bearing. onReceiveGpsLocation stores that fix and ends any running Megrez session.
 * onGpsLost starts a session from the stored fix, and while it runs, appendMegrezInfo overwrites
 * altitude and bearing on outgoing locations. A TimerJob on the FakeMainThread looper ends a
 * session after the working duration if no new GPS fix ends it first. Everything is gated by the
 * gears_has_additional_info config flag, read at construction and again in start(), and the two
 * synchronized helpers guard the hasStartMegrez flag they share with the timer.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.location.Location;

import com.meituan.android.common.locate.megrez.MegrezManager;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TimerJob;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GearsHeadingAutoAppend {

  /**
   * Mirrors the gears_has_additional_info preference; onReceiveGpsLocation, onGpsLost and
   * appendMegrezInfo do nothing while it is false.
   */
  private boolean isModuleEnbale;

  /**
   * True only between a successful MegrezManager.start in startMegrezAppending and the next
   * stopMegrezAppending; it stops a session from being started or stopped twice.
   */
  private boolean hasStartMegrez;

  /**
   * Last GPS fix that had a bearing, used as the start position and heading of the next Megrez
   * session; it stays null until such a fix arrives.
   */
  private Location gpsLocation;

  /**
   * Started by startMegrezAppending; its runnable ends the session and stops the job, so it fires
   * at most once per start.
   */
  public TimerJob mTimeout2StopJob;


  public static ChangeQuickRedirect changeQuickRedirect;
  private Context context;
  private static final long WORKING_DURAION_TIME = 15 * 60 * 1000;// 每次循环调用Gears 15分钟

  public GearsHeadingAutoAppend(Context context) {
    // When PatchProxy reports a dispatch target for this method, the call is forwarded to
    // PatchProxy.accessDispatch and the body below is skipped; every method here opens with the
    // same guard.
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
        "2c41a936ab60aee7c5c08daa505c7edf", 4611686018427387904L, new Class[]{Context.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
          "2c41a936ab60aee7c5c08daa505c7edf", new Class[]{Context.class}, void.class);
      return;
    }

    isModuleEnbale = false;
    this.context = context;
    // The job is built before the flag is read, so it exists even while the module is disabled,
    // and a later start() that enables the module needs no new instance.
    mTimeout2StopJob = new TimerJob(FakeMainThread
        .getInstance().getLooper()).setInterval(WORKING_DURAION_TIME)
        .setRunnable(new Runnable() {
          @Override
          public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "df00b3e476c799825573d964f9cfede5", 4611686018427387904L, new Class[0],
                void.class)) {
              PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                  "df00b3e476c799825573d964f9cfede5", new Class[0], void.class);
            } else {
              // The extra stop() matters when no session is running: stopMegrezAppending then
              // returns before stopping the job itself.
              stopMegrezAppending();
              mTimeout2StopJob.stop();
            }
          }
        });
    // Initialises MegrezManager up front; startMegrezAppending calls ensureInit again before each
    // session.
    MegrezManager.ensureInit(context);
    isModuleEnbale = ConfigCenter.getConfigSharePreference(context).getBoolean(
            "gears_has_additional_info", false);
  }


  public void onReceiveGpsLocation(Location gpsLocation) {
    if (PatchProxy.isSupport(new Object[]{gpsLocation}, this, changeQuickRedirect, false,
        "d3212001d996d91b0083c6a17bfd27db", 4611686018427387904L, new Class[]{Location.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{gpsLocation}, this, changeQuickRedirect, false,
          "d3212001d996d91b0083c6a17bfd27db", new Class[]{Location.class}, void.class);
      return;
    }
    if (!isModuleEnbale) {
      return;
    }
    // Fixes without a bearing are ignored because the bearing seeds the Megrez heading.
    if (gpsLocation == null || !gpsLocation.hasBearing()) {
      return;
    }
    this.gpsLocation = gpsLocation;
    // A fresh fix with a bearing means GPS is back, so any running session is ended.
    if (hasStartMegrez) {
      stopMegrezAppending();
    }
  }


  public void onGpsLost() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "8a6fd54b3a03ae6772390d8084e1d459", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "8a6fd54b3a03ae6772390d8084e1d459", new Class[0], void.class);
      return;
    }
    if (!isModuleEnbale) {
      return;
    }
    // Repeated calls while a session runs are ignored inside startMegrezAppending.
    startMegrezAppending();
  }

  public void start() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "dc6b1b1f38f3e9686f0aa1137990bb55", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
              "dc6b1b1f38f3e9686f0aa1137990bb55", new Class[0], void.class);
      return;
    }
    // Re-reading the flag lets a changed setting take effect on this instance; no session is
    // started here.
    isModuleEnbale = ConfigCenter.getConfigSharePreference(context).getBoolean(
            "gears_has_additional_info", false);
    if (!isModuleEnbale) {
      return ;
    }

  }



  /**
   * Leaves any running session and the timeout job untouched; sessions end through a new GPS fix
   * or the timer.
   */
  public void stop() {
    if (!isModuleEnbale) {
      return;
    }
  }


  /**
   * Synchronized with startMegrezAppending so the timer thread and callers agree on
   * hasStartMegrez; the job is stopped first so it cannot fire after the session ends.
   */
  private synchronized void stopMegrezAppending() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "433fc0956b7ef52387231865df8beffd", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "433fc0956b7ef52387231865df8beffd", new Class[0], void.class);
      return;
    }
    if (!hasStartMegrez) {
      return;
    }
    mTimeout2StopJob.stop();
    hasStartMegrez = false;
    MegrezManager.stop("GpsNotLost");
  }

  private synchronized void startMegrezAppending() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "ddf61cc97d5d04f1d6fafdef81d64514", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "ddf61cc97d5d04f1d6fafdef81d64514", new Class[0], void.class);
      return;
    }
    // hasStartMegrez is set only after MegrezManager.start returns, so with no stored fix, or when
    // start throws, the flag stays false and the next onGpsLost tries again.
    if (hasStartMegrez) {
      return;
    }
    mTimeout2StopJob.start();
    try {
      MegrezManager.ensureInit(context);
      if (gpsLocation == null || !gpsLocation.hasBearing()) {
        return;
      }
      // A stored bearing of 270 becomes a Megrez heading of -90.
      double megrezHeading = convertBearing2MegrezHeading(gpsLocation.getBearing());
      MegrezManager.start(gpsLocation, megrezHeading, 1);
      hasStartMegrez = true;
    } catch (Throwable e) {
      LogUtils.log(e);
    }
  }


  public void appendMegrezInfo(Location location) {
    if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false,
        "9a3eaefbc7cfb43f48511e1b775775e4", 4611686018427387904L, new Class[]{Location.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false,
          "9a3eaefbc7cfb43f48511e1b775775e4", new Class[]{Location.class}, void.class);
      return;
    }
    if (!isModuleEnbale) {
      return;
    }
    if (!hasStartMegrez) {
      return;
    }
    // Runs only while a session is active; altitude comes from MegrezManager and the bearing is
    // the current Megrez heading mapped back into the 0 to 360 range.
    location.setAltitude(MegrezManager.getAltitude());
    location.setBearing((float) convertMegrezHeading2Bearing(MegrezManager.getCurrentLocation().getHeading()));
    location.setAltitude(MegrezManager.getAltitude());
  }

  /**
   * 方向角转换为Gears的朝向角
   *
   * @return Gears的朝向角
   */
  private static double convertBearing2MegrezHeading(double bearing) {
    if (PatchProxy.isSupport(new Object[]{new Double(bearing)}, null, changeQuickRedirect, true,
        "b54183fe07b76167e62cd39138b948f2", 4611686018427387904L, new Class[]{double.class},
        double.class)) {
      return (Double) PatchProxy.accessDispatch(new Object[]{new Double(bearing)}, null,
          changeQuickRedirect, true, "b54183fe07b76167e62cd39138b948f2", new Class[]{double.class},
          double.class);
    }
    // Values below 180 pass through and values of 180 or more lose 360, so 90 stays 90, 270
    // becomes -90 and 180 becomes -180.
    return bearing < 180 ? bearing : -(360 - bearing);
  }


  /**
   * Inverse of convertBearing2MegrezHeading: negative headings gain 360, so -90 becomes 270 and
   * -180 becomes 180, while 0 up to 180 pass through unchanged.
   */
  private static double convertMegrezHeading2Bearing(double megrezHeading) {
    if (PatchProxy.isSupport(new Object[]{new Double(megrezHeading)}, null, changeQuickRedirect,
        true, "2cc35abe51a4b7c2fd99197f198c4290", 4611686018427387904L,
        new Class[]{double.class}, double.class)) {
      return (Double) PatchProxy
          .accessDispatch(new Object[]{new Double(megrezHeading)}, null, changeQuickRedirect, true,
              "2cc35abe51a4b7c2fd99197f198c4290", new Class[]{double.class}, double.class);
    }
    return megrezHeading < 0 ? 360 + megrezHeading : megrezHeading;

  }

}
