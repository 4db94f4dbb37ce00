/*
 * Runs submitted tasks one at a time on a single background thread. A shared instance is made in
 * the static initializer. Its constructor starts a HandlerThread named "analyse" at background
 * priority, and the Handler that posts to that thread is created on first use. Tasks run in the
 * order commit is called, never on the caller's thread.
 */
package com.meituan.android.common.analyse;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnalyseBus {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static AnalyseBus INSTANCE;

	private Handler mHandler;
	private HandlerThread mThread;

	static {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ab4636c0f8c1fccca5a132d91efdcea7", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ab4636c0f8c1fccca5a132d91efdcea7", new Class[0], Void.TYPE);
		} else {
			INSTANCE = new AnalyseBus();
		}
	}

	public static AnalyseBus getInstance() {
		return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4c415ca34a153a57969005444bcdb0a1", 4611686018427387904L, new Class[0], AnalyseBus.class) ? (AnalyseBus) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4c415ca34a153a57969005444bcdb0a1", new Class[0], AnalyseBus.class) : INSTANCE;
	}

	/**
	 * Because the constructor is public, each new instance starts its own worker thread, and no
	 * method in this class quits it.
	 */
	public AnalyseBus() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5504ed38e0034be0c03eef4fae70ce3", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5504ed38e0034be0c03eef4fae70ce3", new Class[0], Void.TYPE);
			return;
		}
		mThread = new HandlerThread("analyse", Process.THREAD_PRIORITY_BACKGROUND);
		mThread.start();
	}

	private synchronized Handler getHandler() {
		if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b879f2bc821cf92c634ab0940b95fea6", 4611686018427387904L, new Class[0], Handler.class)) {
			// Created lazily under the instance lock, so only one Handler exists per instance.
			// getLooper waits until the thread's looper is ready, which the start call in the
			// constructor makes sure will happen.
			if (mHandler == null) {
				mHandler = new Handler(mThread.getLooper());
			}
			return mHandler;
		}
		return (Handler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b879f2bc821cf92c634ab0940b95fea6", new Class[0], Handler.class);
	}

	public synchronized void commit(Runnable task) {
		if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "9113a6fa7a405a20a3ee92691503bafd", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "9113a6fa7a405a20a3ee92691503bafd", new Class[]{Runnable.class}, Void.TYPE);
		} else {
			// post returns at once; the task runs later on the analyse thread, after any tasks
			// posted before it.
			getHandler().post(task);
		}
	}
}
