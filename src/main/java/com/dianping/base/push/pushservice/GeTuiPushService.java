/*
 * Runs an Android Service whose lifecycle callbacks delegate to the object returned by a_2.a().
 * Creation, start commands, binding, destruction and low-memory events are each passed on, after
 * the super call wherever one is made. onStartCommand returns the delegate's value, so the start
 * mode comes from it rather than from the Service default. As in the intent service, every
 * callback first offers itself to changeQuickRedirect.
 */
package com.dianping.base.push.pushservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.a_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GeTuiPushService extends Service {

	// hot-patch redirect; when set and supported, calls are dispatched to the patch
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onCreate() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10346)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10346);
			return;
		}

		super.onCreate();
		// Handed over after super.onCreate(), so the Service is already initialized.
		a_2.a().a(this);
		return;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{intent,flags,startId}, this, changeQuickRedirect, false, 10347)) {
			return ((Integer)PatchProxy.accessDispatch(new Object[]{intent,flags,startId}, this, changeQuickRedirect, false, 10347)).intValue();
		}

		// The super result is discarded; only the delegated value is returned.
		super.onStartCommand(intent, flags, startId);
		return a_2.a().a(this, intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 10348)) {
			return (IBinder)PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 10348);
		}

		return a_2.a().a(intent);
	}

	@Override
	public void onDestroy() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10349)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10349);
			return;
		}

		super.onDestroy();
		a_2.a().c();
		return;
	}

	@Override
	public void onLowMemory() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10350)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10350);
			return;
		}

		super.onLowMemory();
		a_2.a().b();
		return;
	}

}
