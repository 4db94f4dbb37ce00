/*
 * Turns a stream of instant location fixes into fence status codes, which are delivered as
 * Loader<Integer> results. The constructor gets an instant-strategy location loader from the
 * factory and registers a listener on it. That listener reposts each fix onto FakeMainThread and
 * hands it to onLocationGot. onLocationGot tests the fix against the shapes in the shared
 * GeoFenceOption and compares the answer with the remembered inside flag. It then posts one or two
 * status codes through the main-thread Handler and may send the option's PendingIntent.
 * onStartLoading resets that state before starting the inner loader, and onStopLoading stops the
 * inner loader.
 */
package com.meituan.android.common.locate.geofence;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.WorkerThread;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.geofence.model.GeoShape;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GeoFenceLoader extends Loader<Integer> {

	/**
	 * Result codes passed to deliverResult. ENTER (1) and LEAVE (2) are also tested as bits
	 * against the option's eventType in isEventInterest, where they line up numerically with the
	 * builder's FENCE_EVENT_IN and FENCE_EVENT_OUT.
	 */
	public static final int STATUS_FIRST_LOCATE = 0;
	public static final int STATUS_ENTER_FENCE = 1;
	public static final int STATUS_LEAVE_FENCE = 2;
	public static final int STATUS_STAY_IN = 3;
	public static final int STATUS_STAY_OUT = 4;
	public static ChangeQuickRedirect changeQuickRedirect;

	private Context context;
	/**
	 * Bound to the main looper so that posted deliverResult calls run on the one thread where
	 * deliverResult actually forwards a result.
	 */
	private Handler mainThreadHandler;

	private Loader<Location> instantLocationLoader;//即时定位的loader
	private GeoFenceLoaderBuilder.GeoFenceOption mOption;

	//用来保存fence的运行状态
	private boolean state_isFirstLocate;//标记initState之后是否是第一个定位点
	private boolean state_isInFence;//之前的点是否在围栏里

	public GeoFenceLoader(Context context, LocationLoaderFactory locationLoaderFactory,
						  GeoFenceLoaderBuilder.GeoFenceOption fenceOption) {
		super(context);
		// When PatchProxy.isSupport reports a redirect, accessDispatch runs in place of the body
		// and the call returns early; most methods below open with the same guard.
		if (PatchProxy.isSupport(new Object[]{context, locationLoaderFactory, fenceOption}, this, changeQuickRedirect, false, "6b56c1f83a43b1ef027d2a7a50ac5786", 4611686018427387904L, new Class[]{Context.class, LocationLoaderFactory.class, GeoFenceLoaderBuilder.GeoFenceOption.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, locationLoaderFactory, fenceOption}, this, changeQuickRedirect, false, "6b56c1f83a43b1ef027d2a7a50ac5786", new Class[]{Context.class, LocationLoaderFactory.class, GeoFenceLoaderBuilder.GeoFenceOption.class}, Void.TYPE);
			return;
		}
		mainThreadHandler = new Handler(Looper.getMainLooper());
		state_isFirstLocate = false;
		state_isInFence = false;
		this.context = context;
		this.mOption = fenceOption;
		// A null loadConfig selects the factory overload without a config. Otherwise the option's
		// settings, such as the gpsMinTime and gpsMinDistance values written by the builder, go to
		// the inner loader.
		if (mOption.loadConfig == null) {
			instantLocationLoader = locationLoaderFactory.createLocationLoader(context,
					LocationLoaderFactory.LoadStrategy.instant);
		} else {
			instantLocationLoader = locationLoaderFactory.createLocationLoader(context,
					LocationLoaderFactory.LoadStrategy.instant, mOption.loadConfig);
		}

		//监听定位数据请求到之后的回调
		instantLocationLoader.registerListener(0, new OnLoadCompleteListener<Location>() {
			                                 public static ChangeQuickRedirect changeQuickRedirect;

			                                 @Override
			                                 public void onLoadComplete(Loader<Location> loader, final Location location) {
				                                 if (PatchProxy.isSupport(new Object[]{loader, location}, this, changeQuickRedirect, false, "279100d74d97778a96be89be2073fb6e", 4611686018427387904L, new Class[]{Loader.class, Location.class}, Void.TYPE)) {
					                                 PatchProxy.accessDispatch(new Object[]{loader, location}, this, changeQuickRedirect, false, "279100d74d97778a96be89be2073fb6e", new Class[]{Loader.class, Location.class}, Void.TYPE);
					                                 return;
				                                 }
				                                 // The fix is processed on FakeMainThread rather than
				                                 // on the thread that invoked the listener; location
				                                 // is final so the Runnable can capture it.
				                                 FakeMainThread.getInstance().post(new Runnable() {
					                                 public static ChangeQuickRedirect changeQuickRedirect;

					                                 @Override
					                                 public void run() {
						                                 if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aab1944ce3ff12272f5bf2e96ef39662", 4611686018427387904L, new Class[0], Void.TYPE)) {
							                                 PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aab1944ce3ff12272f5bf2e96ef39662", new Class[0], Void.TYPE);
						                                 } else {
							                                 onLocationGot(location);
						                                 }
					                                 }
				                                 });

			                                 }
		                                 }

		);


	}

	/**
	 * Classifies one fix; null or invalid fixes return before any state changes. Example with
	 * eventType 3: the previous fix was outside and the new fix is inside. ENTER_FENCE is posted,
	 * the PendingIntent is sent, and state_isInFence becomes true, so the next inside fix yields
	 * STAY_IN.
	 */
	@WorkerThread
	private void onLocationGot(Location location) {
		if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "bc514cbfb69445a9517de63559b0e686", 4611686018427387904L, new Class[]{Location.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "bc514cbfb69445a9517de63559b0e686", new Class[]{Location.class}, Void.TYPE);
			return;
		}
		if (location == null || !LocationUtils.isValidLocation(location)) {
			return;
		}
		// For provider "gps" the latitude and longitude are replaced in place with the result of
		// LocationUtils.gps2Mars before the fence test, so the Location object itself is altered.
		if (location.getProvider().equalsIgnoreCase("gps")) {
			double latAndLng[] = LocationUtils.gps2Mars(new double[]{location.getLatitude(), location.getLongitude()});
			location.setLatitude(latAndLng[0]);
			location.setLongitude(latAndLng[1]);
		}

		//在围栏列表中
		boolean isInList = isPointInFenceList(location, false);

		if (!state_isFirstLocate) {
			if (isInList && !state_isInFence) {
				deliverResultWrapper(STATUS_ENTER_FENCE);
			} else if (!isInList && state_isInFence) {
				deliverResultWrapper(STATUS_LEAVE_FENCE);
			} else if (isInList && state_isInFence) {
				deliverResultWrapper(STATUS_STAY_IN);
			} else if (!isInList && !state_isInFence) {
				deliverResultWrapper(STATUS_STAY_OUT);
			}
		} else {//第一次定位的时候总是刷新
			// After initState, the first fix posts FIRST_LOCATE and then STAY_IN or STAY_OUT. The
			// main Handler runs them in the order posted, so listeners see two results for that
			// fix.
			deliverResultWrapper(STATUS_FIRST_LOCATE);
			if (isInList) {
				deliverResultWrapper(STATUS_STAY_IN);
			} else if (!isInList) {
				deliverResultWrapper(STATUS_STAY_OUT);
			}
		}
		//state的变化会触发相对应的intent（如果有设置）
		if (mOption.pendingIntent != null) {
			// The intent is sent only on a transition whose bit is set in eventType. initState
			// leaves state_isInFence false, so a first fix that falls inside counts as an entry
			// here even though STAY_IN was the status delivered.
			if ((isInList && !state_isInFence && isEventInterest(STATUS_ENTER_FENCE))
					|| (!isInList && state_isInFence && isEventInterest(STATUS_LEAVE_FENCE))) {
				// A send failure, such as a cancelled PendingIntent, is logged and does not skip
				// the state update below.
				try {
					mOption.pendingIntent.send();
				} catch (Throwable e) {
					LogUtils.log(getClass(), e);
				}
			}
		}
		// The state is committed last, so every comparison above uses the previous fix's flag.
		state_isInFence = isInList;
		state_isFirstLocate = false;
	}

	/**
	 * Bit test on the option mask. For example, eventType 3 & 2 == 2 is true and eventType 1 & 2
	 * == 0 is false.
	 */
	private final boolean isEventInterest(int eventType) {
		return (mOption.eventType & eventType) == eventType;
	}

	/**
	 * Defers deliverResult to the main looper, so its main-thread check passes whichever thread
	 * onLocationGot ran on.
	 */
	private void deliverResultWrapper(final int StatusType) {
		if (PatchProxy.isSupport(new Object[]{new Integer(StatusType)}, this, changeQuickRedirect, false, "495ea75b445c1c897d75f0deaf1dc41b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(StatusType)}, this, changeQuickRedirect, false, "495ea75b445c1c897d75f0deaf1dc41b", new Class[]{Integer.TYPE}, Void.TYPE);
		} else {
			mainThreadHandler.post(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c58da6fe5c95d4ead20d73d3250c35ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
						PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c58da6fe5c95d4ead20d73d3250c35ee", new Class[0], Void.TYPE);
					} else {
						deliverResult(StatusType);
					}

				}
			});
		}

	}


	/**
	 * Called from onStartLoading before the inner loader starts, so the first fix of each loading
	 * session takes the FIRST_LOCATE path.
	 */
	private void initState() {
		state_isFirstLocate = true;
		state_isInFence = false;
	}

	/**
	 * 点在不在围栏列表之中
	 *
	 * @param strictMode 严格模式
	 */
	private boolean isPointInFenceList(Location location, boolean strictMode) {
		if (PatchProxy.isSupport(new Object[]{location, new Byte(strictMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "37ca4cbf976269644aa6fff0e128eb9a", 4611686018427387904L, new Class[]{Location.class, Boolean.TYPE}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{location, new Byte(strictMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "37ca4cbf976269644aa6fff0e128eb9a", new Class[]{Location.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
		}
		// Returns true at the first shape that contains the point. An empty list yields false,
		// which the caller reports as STAY_OUT. strictMode is passed unchanged to each
		// GeoShape.isInFence.
		for (GeoShape gs : mOption.fenceList) {
			if (gs.isInFence(location, strictMode)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Edits the same GeoFenceOption the builder holds, so changes made here or through the builder
	 * are seen by both, and the next fix is tested against the updated list.
	 */
	public void addGeoFence(GeoShape geoShape)
			throws IllegalArgumentException {
		if (PatchProxy.isSupport(new Object[]{geoShape}, this, changeQuickRedirect, false, "083956872fae7744b5612cc2b1ceaf7b", 4611686018427387904L, new Class[]{GeoShape.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{geoShape}, this, changeQuickRedirect, false, "083956872fae7744b5612cc2b1ceaf7b", new Class[]{GeoShape.class}, Void.TYPE);
		} else {
			mOption.addGeoFence(geoShape);
		}
	}

	/**
	 * Drops the first matching shape. The stored inside flag stays as it was until the next fix
	 * recomputes it against the shorter list.
	 */
	public void removeGeoFence(GeoShape geoShape) {
		if (PatchProxy.isSupport(new Object[]{geoShape}, this, changeQuickRedirect, false, "6d9bcb78345b6ffb17a6672b1eb7c9cf", 4611686018427387904L, new Class[]{GeoShape.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{geoShape}, this, changeQuickRedirect, false, "6d9bcb78345b6ffb17a6672b1eb7c9cf", new Class[]{GeoShape.class}, Void.TYPE);
		} else {
			mOption.removeGeoFence(geoShape);
		}
	}

	//只能由Looper.getMainLooper() == Looper.myLooper()来调用
	@Override
	public void deliverResult(Integer result) {
		if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "d86d4a4574b3ffb9b810d36e8d5a0b1a", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "d86d4a4574b3ffb9b810d36e8d5a0b1a", new Class[]{Integer.class}, Void.TYPE);
		} else if (Thread.currentThread() == Looper.getMainLooper()
				.getThread()) {
			// Calls made from any other thread fall through without delivering. On the main
			// thread, any Throwable from super.deliverResult is logged instead of propagating to
			// the posted Runnable.
			try {
				super.deliverResult(result);
			} catch (Throwable e) {
				LogUtils.log(getClass(), e);
			}
		}
	}

	@Override
	public void onStartLoading() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d1f4000d83d665401711545be441c5d", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d1f4000d83d665401711545be441c5d", new Class[0], Void.TYPE);
		} else {
			super.onStartLoading();
			// The reset must come before startLoading so that no fix from the new session is
			// compared against the flag left by an earlier session.
			initState();
			instantLocationLoader.startLoading();

		}
	}

	@Override
	public void onStopLoading() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac424ed8aa1cd0ef2861936526d32bad", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac424ed8aa1cd0ef2861936526d32bad", new Class[0], Void.TYPE);
		} else {
			super.onStopLoading();
			// Only the inner loader is stopped; the fence state is kept until the next
			// onStartLoading resets it.
			instantLocationLoader.stopLoading();
		}
	}

}
