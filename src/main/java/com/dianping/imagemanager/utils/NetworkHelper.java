/*
 * Sorts the device's current connection into a small integer code. An instance holds a Context and
 * lazily fetches and caches ConnectivityManager and TelephonyManager from it. getNetworkType2 asks
 * the first for the active network and, on mobile, asks the second for the radio type. A failed
 * fetch of either service is logged through LogUtils2 and leaves its field null, so the next call
 * tries again. Every method starts with the PatchProxy redirect check.
 */
package com.dianping.imagemanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkHelper {

	public static ChangeQuickRedirect quickRedirect;

	public NetworkHelper(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, this,quickRedirect, false, "", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "");
			return;
		}
		// Kept for later getSystemService calls; no manager is fetched until one is first asked
		// for.
		this.context = context;
	}

	public ConnectivityManager getConnectivityManager() {
		if (PatchProxy.isSupport(new Object[]{}, this,quickRedirect, false, "", 4611686018427387904L)){
			return (ConnectivityManager)PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "");
		}
		// Fetched once and reused; if the fetch throws, the field stays null and a later call
		// retries.
		if (connectivityManager == null) {
			try {
				connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			} catch (Exception e) {
				LogUtils2.warn("network", "cannot get connectivity manager, maybe the permission is missing in "
						+ "AndroidManifest.xml?", e);
			}
		}
		return connectivityManager;
	}

	public TelephonyManager getTelephonyManager() {
		if (PatchProxy.isSupport(new Object[]{}, this,quickRedirect, false, "", 4611686018427387904L)){
			return (TelephonyManager)PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "");
		}
		// Uses the same lazy cache and retry-on-failure rule as the connectivity manager.
		if (telephonyManager == null) {
			try {
				telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			} catch (Exception e) {
				LogUtils2.warn("network", "cannot get telephony manager, maybe the permission is missing in "
						+ "AndroidManifest.xml?", e);
			}
		}
		return telephonyManager;
	}

	/** 获取当前网络类型：0 无网络或未知，1 WIFI，2 2G，3 3G，4 4G **/
	public int getNetworkType2() {
		if (PatchProxy.isSupport(new Object[]{}, this,quickRedirect, false, "", 4611686018427387904L)){
			return (int) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "");
		}
		ConnectivityManager connectivityManager = getConnectivityManager();
		// Without the connectivity service the type cannot be known, which is reported as 0.
		if (connectivityManager == null) {
			return 0;
		}

		try {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();

			if (info == null)
				return 0;

			switch (info.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				// If getTelephonyManager returned null, this call throws and the catch below turns
				// it into 0.
				switch (getTelephonyManager().getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					// GPRS, EDGE, CDMA, 1xRTT and iDEN are grouped as 2G.
					return 2;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case 12: // TelephonyManager.NETWORK_TYPE_EVDO_B
				case 14: // TelephonyManager.NETWORK_TYPE_EHRPD
				case 15: // TelephonyManager.NETWORK_TYPE_HSPAP
					return 3;
				case 13: // TelephonyManager.NETWORK_TYPE_LTE
					return 4;
				// Mobile subtypes not listed here, such as unknown, leave both switches and end at
				// 0.
				default:
					break;
				}
				break;
			case ConnectivityManager.TYPE_WIFI:
				return 1;
			// Connection types other than mobile and Wi-Fi also end at 0.
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Cached service handles, null until the first successful fetch.
	 */
	private ConnectivityManager connectivityManager;
	private TelephonyManager telephonyManager;
	private Context context;
}
