/*
 * Owns one background HandlerThread and posts SafeTask work to it, once or repeatedly. Setup must
 * follow a fixed order: startThread launches the thread, and the handler is created only by a
 * later getInstance call, which runs initHandler once threadStarted is true. Until handlerReady is
 * set, postTask and scheduleRepeating drop their tasks silently. Both flags are volatile because
 * they are read from whatever thread calls getInstance or posts work.
 */
package com.meituan.crashreporter.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThreadManager {

  public static ChangeQuickRedirect changeQuickRedirect;
  private static volatile ThreadManager instance;

  private HandlerThread handlerThread;
  private Handler handler;
  private volatile boolean threadStarted;
  private volatile boolean handlerReady;

  public ThreadManager() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "591a18c8abf806b7d18a293bf06d6c82", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "591a18c8abf806b7d18a293bf06d6c82");
      return;
    }
    handlerReady = false;
  }

  public void startThread() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc7cd2962172e74673437983bf5e346d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc7cd2962172e74673437983bf5e346d");
      return;
    }
    handlerThread = new HandlerThread("ThreadManager");
    handlerThread.start();
    threadStarted = true;
  }

  public void initHandler() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b07ed60dc49483fc116085f08341076", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b07ed60dc49483fc116085f08341076");
      return;
    }
    // getLooper waits until the started thread has prepared its looper, so this call must come
    // after startThread. Without a started thread, handlerThread would still be null.
    handler = new Handler(handlerThread.getLooper());
    handlerReady = true;
  }

  public static ThreadManager getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "caade55fe61992f4f28e07f56d288e36", 4611686018427387904L)) {
      return (ThreadManager)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "caade55fe61992f4f28e07f56d288e36");
    }
    if (instance == null) {
      synchronized (ThreadManager.class) {
        if (instance == null) {
          instance = new ThreadManager();
        }
      }
    }
    // getInstance().startThread() followed by getInstance().postTask(t) works, because the second
    // getInstance builds the handler. Calling postTask on the reference saved from the first call
    // drops t.
    if (instance.threadStarted && !instance.handlerReady) {
      instance.initHandler();
    }
    return instance;
  }

  public void postTask(SafeTask task) {
    if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "edd8de08de694ce24670feeace2f2d62", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "edd8de08de694ce24670feeace2f2d62");
      return;
    }
    // Tasks given before the handler exists are discarded without notice.
    if (handlerReady && handler != null) {
      handler.post(task);
    }
  }

  public void scheduleRepeating(final SafeTask thread, final long initialDelayMs, final long repeatIntervalMs) {
    if (PatchProxy.isSupport(new Object[]{thread, new Long(initialDelayMs), new Long(repeatIntervalMs)}, this, changeQuickRedirect, false, "225bb950a90d124a52a251133f3c4faa", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{thread, new Long(initialDelayMs), new Long(repeatIntervalMs)}, this, changeQuickRedirect, false, "225bb950a90d124a52a251133f3c4faa");
      return;
    }
    if (handlerReady && handler != null) {
      // The first run comes after initialDelayMs, and each later run is posted repeatIntervalMs
      // after the previous one ends. With a delay of 1000, an interval of 5000 and runs taking 200
      // ms, the task starts at about 1000, 6200 and 11400 ms. The runnable is not returned, so
      // this class offers no handle to stop the repetition.
      handler.postDelayed(new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
          if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24a29810ebac83ee3dd6fa592c8fee95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24a29810ebac83ee3dd6fa592c8fee95");
            return;
          }
          // SafeTask.run catches everything thrown by execute, so the next line still reschedules
          // after a failing run.
          thread.run();
          getHandler().postDelayed(this, repeatIntervalMs);
        }
      }, initialDelayMs);
    }
  }

  private Handler getHandler() {
    return handler;
  }
}
