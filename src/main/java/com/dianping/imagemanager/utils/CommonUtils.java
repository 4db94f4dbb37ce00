/*
 * Static helpers for image loading: copying a collection into a list, telling network URLs from
 * other paths by their prefix, and checking whether the active network is Wi-Fi. Each method first
 * asks PatchProxy whether a replacement is registered through quickRedirect and, if so, returns
 * the dispatched result instead of running its own body.
 */
package com.dianping.imagemanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommonUtils {
	/**
	 * Shared by every PatchProxy check in this class.
	 */
	public static ChangeQuickRedirect quickRedirect;

	/** 将Collection转成List **/
	public static <T> List<T> toList(Collection<T> c) {
		if (PatchProxy.isSupport(new Object[]{c}, null,quickRedirect, true, "", 4611686018427387904L)){
			return (List) PatchProxy.accessDispatch(new Object[]{c}, null, quickRedirect, true, "");
		}
		// Presizing to c.size() avoids regrowth, and the order follows the collection's iterator;
		// a null collection throws here.
		List<T> list = new ArrayList<T>(c.size());
		for (T t : c) {
			list.add(t);
		}
		return list;
	}

	/** 判断给定Url路径是否为指向网络路径 已http:// 或者https://开头的Url即为网络图片 **/
	public static boolean isHttpUrl(String path) {
		if (PatchProxy.isSupport(new Object[]{path}, null,quickRedirect, true, "", 4611686018427387904L)){
			return (boolean) PatchProxy.accessDispatch(new Object[]{path}, null, quickRedirect, true, "");
		}
		return (path != null) && (path.startsWith("http://") || path.startsWith("https://"));
	}
	
	public static boolean isWifiConnected(Context context){
        if(PatchProxy.isSupport(new Object[]{context}, null,quickRedirect, true, "", 4611686018427387904L)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "");
        }
        // Without a context no system service can be looked up, so this reports not connected.
        if(context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network gives false; otherwise only TYPE_WIFI counts, so mobile and other
        // types also give false.
        return ni == null?false:ni.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
