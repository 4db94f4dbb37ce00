/*
 * Collects fence shapes, GPS update settings and an optional PendingIntent with an event mask into
 * one GeoFenceOption, then creates a GeoFenceLoader from it. The builder's fluent methods forward
 * to that option, whose list-editing methods are synchronized. build refuses to run until at least
 * one shape has been accepted. The built loader receives the option object itself, so the builder
 * and every loader it built share one fence list, and later edits through any of them are visible
 * to all.
 */
package com.meituan.android.common.locate.geofence;

import android.app.PendingIntent;
import android.content.Context;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.geofence.model.GeoShape;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 地理围栏Loader的构造者
 */
public class GeoFenceLoaderBuilder {
	public static ChangeQuickRedirect changeQuickRedirect;
	// 当前连续进入围栏事件兴趣
	public static final int FENCE_EVENT_IN = 1;
	// 当前连续离开围栏事件兴趣
	public static final int FENCE_EVENT_OUT = 1 << 1;
	/**
	 * addGeoFence throws only when the list already holds more than this many shapes; the size is
	 * checked before the new shape is added.
	 */
	private static final int GEOFENCE_COUNT_MAX_LIMIT = 10;
	public LocationLoaderFactory locationLoaderFactory;
	private Context context;
	/**
	 * Created once in the constructor and handed by reference to each loader that build returns.
	 */
	private GeoFenceOption mFenceOption;


	public GeoFenceLoaderBuilder(
			Context context,
			LocationLoaderFactory locationLoaderFactory)
			throws IllegalArgumentException {
		if (PatchProxy.isSupport(new Object[]{context, locationLoaderFactory}, this, changeQuickRedirect, false, "73047da65df70ac299eb991fc05e3ad8", 4611686018427387904L, new Class[]{Context.class, LocationLoaderFactory.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, locationLoaderFactory}, this, changeQuickRedirect, false, "73047da65df70ac299eb991fc05e3ad8", new Class[]{Context.class, LocationLoaderFactory.class}, Void.TYPE);
			return;
		}
		// Both arguments are required up front, so build's later null checks on them cannot fail
		// for a builder made here.
		if (context == null || locationLoaderFactory == null) {
			throw new IllegalArgumentException("null argument");
		}
		this.context = context;
		this.locationLoaderFactory = locationLoaderFactory;
		mFenceOption = new GeoFenceOption();
	}

	/**
	 * Holds the shared configuration. Its fields are public and read directly by GeoFenceLoader on
	 * each fix, with no copy taken.
	 */
	static class GeoFenceOption {
		public static ChangeQuickRedirect changeQuickRedirect;
		//围栏列表
		public ArrayList<GeoShape> fenceList;
		//Intent，当连续时间状态发生变化的时候，触发
		public PendingIntent pendingIntent;
		//位置改变的兴趣
		public int eventType;
		//监听(gps/wifi/network等)相关设置，可以为null
		public LoadConfig loadConfig;

		/**
		 * Starts with an empty list, no interest bits and a non-null LoadConfigImpl, so the
		 * builder's GPS setters can write into loadConfig directly.
		 */
		public GeoFenceOption() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4283011ee2d4f3a12cb7414848d86f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4283011ee2d4f3a12cb7414848d86f5", new Class[0], Void.TYPE);
				return;
			}
			fenceList = new ArrayList<>();
			loadConfig = new LoadConfigImpl();
			eventType = 0;
		}

		/**
		 * Only checks that at least one shape is present; a missing pendingIntent or a zero
		 * eventType still passes.
		 */
		public boolean checkValid() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3daa0590475d204b262b1255222f90e3", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
				return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3daa0590475d204b262b1255222f90e3", new Class[0], Boolean.TYPE)).booleanValue();
			} else if (fenceList.size() > 0) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * A null shape throws, and so does a list already above GEOFENCE_COUNT_MAX_LIMIT. A shape
		 * equal to one already listed is ignored. A shape whose isValid returns false is dropped
		 * without notice, so the caller cannot tell from this call whether anything was added.
		 */
		public synchronized void addGeoFence(GeoShape geoShape) throws IllegalArgumentException {
			if (PatchProxy.isSupport(new Object[]{geoShape}, this, changeQuickRedirect, false, "69656117f301d07a8c33122522d0b478", 4611686018427387904L, new Class[]{GeoShape.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{geoShape}, this, changeQuickRedirect, false, "69656117f301d07a8c33122522d0b478", new Class[]{GeoShape.class}, Void.TYPE);
				return;
			}
			if (geoShape == null) {
				throw new IllegalArgumentException("null argument");
			} else if (fenceList.size() > GEOFENCE_COUNT_MAX_LIMIT) {
				throw new IllegalArgumentException("too much fence in the list");
			} else {
				for (GeoShape gs : fenceList) {
					if (gs.equals(geoShape)) {
						return;
					}
				}
				if (geoShape.isValid()) {
					fenceList.add(geoShape);
				}
			}
		}

		public synchronized void clearAllGeoFence() {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d48fa6c1a9286ea41db329e23572383", 4611686018427387904L, new Class[0], Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d48fa6c1a9286ea41db329e23572383", new Class[0], Void.TYPE);
			} else {
				fenceList.clear();
			}
		}

		/**
		 * A null argument does nothing. A listed shape matches by identity or equals, and the loop
		 * returns after removing the first match.
		 */
		public synchronized void removeGeoFence(GeoShape geoShape) {
			if (PatchProxy.isSupport(new Object[]{geoShape}, this, changeQuickRedirect, false, "86af2c66da044689d01f18c4e2b96c7d", 4611686018427387904L, new Class[]{GeoShape.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{geoShape}, this, changeQuickRedirect, false, "86af2c66da044689d01f18c4e2b96c7d", new Class[]{GeoShape.class}, Void.TYPE);
			} else if (geoShape != null) {
				Iterator<GeoShape> iterator = fenceList.iterator();
				if (iterator != null) {
					while (iterator.hasNext()) {
						GeoShape gs = iterator.next();
						//使用全等或者equals
						if (gs == geoShape || gs.equals(geoShape)) {
							iterator.remove();
							return;
						}
					}
				}
			}
		}

	}

	/**
	 * 添加地理围栏
	 * 相同围栏不会添加
	 *
	 * @param geoShape 地理围栏
	 */
	public GeoFenceLoaderBuilder addGeoFence(GeoShape geoShape) throws IllegalArgumentException {
		if (PatchProxy.isSupport(new Object[]{geoShape}, this, changeQuickRedirect, false, "9076b254207886d4adf722c838072b90", 4611686018427387904L, new Class[]{GeoShape.class}, GeoFenceLoaderBuilder.class)) {
			return (GeoFenceLoaderBuilder) PatchProxy.accessDispatch(new Object[]{geoShape}, this, changeQuickRedirect, false, "9076b254207886d4adf722c838072b90", new Class[]{GeoShape.class}, GeoFenceLoaderBuilder.class);
		}
		// Returns this for chaining; an IllegalArgumentException from the option reaches the
		// caller and ends the chain.
		mFenceOption.addGeoFence(geoShape);
		return this;
	}

	/**
	 * 移除围栏中的某一个地理围栏
	 *
	 * @param geoShape 要移除的地理围栏
	 */
	public GeoFenceLoaderBuilder removeGeoFence(GeoShape geoShape) {
		if (PatchProxy.isSupport(new Object[]{geoShape}, this, changeQuickRedirect, false, "8226c074e626d462a1e74ccf00035eb5", 4611686018427387904L, new Class[]{GeoShape.class}, GeoFenceLoaderBuilder.class)) {
			return (GeoFenceLoaderBuilder) PatchProxy.accessDispatch(new Object[]{geoShape}, this, changeQuickRedirect, false, "8226c074e626d462a1e74ccf00035eb5", new Class[]{GeoShape.class}, GeoFenceLoaderBuilder.class);
		}
		// Removing the last shape makes build throw until another shape is accepted.
		mFenceOption.removeGeoFence(geoShape);
		return this;
	}

	/**
	 * 删除所有地理围栏
	 */
	public GeoFenceLoaderBuilder clearAllGeoFence() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8b68bc6a3b91e94ce1ffec93658a450", 4611686018427387904L, new Class[0], GeoFenceLoaderBuilder.class)) {
			return (GeoFenceLoaderBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8b68bc6a3b91e94ce1ffec93658a450", new Class[0], GeoFenceLoaderBuilder.class);
		}
		// After clearing, build throws until a shape is added. A loader already built sees the
		// empty list and reports STAY_OUT for each fix.
		mFenceOption.clearAllGeoFence();
		return this;
	}

	/**
	 * 设置更新时间
	 *
	 * @param intervalTime 时间间隔，必须大于0
	 */
	public GeoFenceLoaderBuilder setGpsIntervalTime(long intervalTime) throws IllegalArgumentException {
		if (PatchProxy.isSupport(new Object[]{new Long(intervalTime)}, this, changeQuickRedirect, false, "9060e5af69788d2791b6d5ae77123c21", 4611686018427387904L, new Class[]{Long.TYPE}, GeoFenceLoaderBuilder.class)) {
			return (GeoFenceLoaderBuilder) PatchProxy.accessDispatch(new Object[]{new Long(intervalTime)}, this, changeQuickRedirect, false, "9060e5af69788d2791b6d5ae77123c21", new Class[]{Long.TYPE}, GeoFenceLoaderBuilder.class);
		}
		// Zero and negative values throw. The value is stored as a decimal string under the key
		// gpsMinTime, so 5000 becomes "5000".
		if (intervalTime <= 0) {
			throw new IllegalArgumentException("illegal gps argument");
		}
		mFenceOption.loadConfig.set("gpsMinTime", String.valueOf(intervalTime));
		return this;
	}

	/**
	 * 设置更新距离
	 *
	 * @param distance 距离，必须大于0
	 */
	public GeoFenceLoaderBuilder setGpsMinDistantce(long distance) throws IllegalArgumentException {
		if (PatchProxy.isSupport(new Object[]{new Long(distance)}, this, changeQuickRedirect, false, "17c8043c64209a1279efdfbc5be8b858", 4611686018427387904L, new Class[]{Long.TYPE}, GeoFenceLoaderBuilder.class)) {
			return (GeoFenceLoaderBuilder) PatchProxy.accessDispatch(new Object[]{new Long(distance)}, this, changeQuickRedirect, false, "17c8043c64209a1279efdfbc5be8b858", new Class[]{Long.TYPE}, GeoFenceLoaderBuilder.class);
		}
		if (distance <= 0) {
			throw new IllegalArgumentException("illegal gps argument");
		}
		// Same rule and storage as the interval: must be positive, written as a string under
		// gpsMinDistance.
		mFenceOption.loadConfig.set("gpsMinDistance", String.valueOf(distance));
		return this;
	}

	/**
	 * 设定兴趣Intent，基于用户进入或走出地理围栏内(具体见常量 {@link GeoFenceLoaderBuilder#FENCE_EVENT_IN} {@link #FENCE_EVENT_OUT})
	 */
	public GeoFenceLoaderBuilder setInterestPendingIntent(PendingIntent pendingIntent, int onEventTypes)
			throws IllegalArgumentException {
		if (PatchProxy.isSupport(new Object[]{pendingIntent, new Integer(onEventTypes)}, this, changeQuickRedirect, false, "e68119ae59e2fc07d0f0cd34ba43f788", 4611686018427387904L, new Class[]{PendingIntent.class, Integer.TYPE}, GeoFenceLoaderBuilder.class)) {
			return (GeoFenceLoaderBuilder) PatchProxy.accessDispatch(new Object[]{pendingIntent, new Integer(onEventTypes)}, this, changeQuickRedirect, false, "e68119ae59e2fc07d0f0cd34ba43f788", new Class[]{PendingIntent.class, Integer.TYPE}, GeoFenceLoaderBuilder.class);
		}
		// Accepted masks are 1 (FENCE_EVENT_IN), 2 (FENCE_EVENT_OUT) and 3 (both); 0 or 4 throw. A
		// later call replaces both the intent and the mask.
		if (pendingIntent == null
				|| onEventTypes < FENCE_EVENT_IN || onEventTypes > FENCE_EVENT_OUT + FENCE_EVENT_IN) {
			throw new IllegalArgumentException("illegal argument");
		}
		mFenceOption.eventType = onEventTypes;
		mFenceOption.pendingIntent = pendingIntent;
		return this;
	}

	public GeoFenceLoader build() throws IllegalArgumentException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f70fa5382ad6686eaa2312b4c50156e", 4611686018427387904L, new Class[0], GeoFenceLoader.class)) {
			return (GeoFenceLoader) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f70fa5382ad6686eaa2312b4c50156e", new Class[0], GeoFenceLoader.class);
		}
		// Fails when no shape has been accepted, for example when every added shape failed
		// isValid.
		if (!mFenceOption.checkValid() || context == null || locationLoaderFactory == null || mFenceOption == null) {
			throw new IllegalArgumentException("illegal argument build");
		} else {
			// The loader receives this builder's option object rather than a copy, so building
			// twice yields loaders that share one fence list.
			return new GeoFenceLoader(
					context, locationLoaderFactory, mFenceOption);
		}
	}

}
