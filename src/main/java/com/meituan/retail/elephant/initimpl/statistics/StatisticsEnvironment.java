/*
 * Supplies the device, user and location values that the statistics library requests through
 * IEnvironment. Each call reads fresh values from app, account and location singletons, while mno,
 * subcid, pushId and ps always return null. The location getters use the cached retail location
 * and return null, or "-1" for the city, when nothing is cached.
 */
package com.meituan.retail.elephant.initimpl.statistics;

import android.location.Location;

import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.common.android.utils.TelephonyUtils;

public class StatisticsEnvironment implements IEnvironment {
    @Override
    public String getAppName() {
        // Group app builds report the fixed name "group"; all others report the application name
        // from AppUtil.
        if (AppDelegate.isGroupApp()) {
            return "group";
        }
        return AppUtil.getApplicationName(AppDelegate.getAppContext());
    }

    @Override
    public String getLch() {
        return getAppName();
    }

    @Override
    public String getMno() {
        return null;
    }

    @Override
    public String getSubcid() {
        return null;
    }

    @Override
    public String getPushId() {
        return null;
    }

    @Override
    public String getPs() {
        return null;
    }

    @Override
    public String getCh() {
        return AppInfoUtils.getChannel();
    }

    @Override
    public String getLat() {
        // The cached RetailLocation is assignable to Location, and its double latitude is rendered
        // with Double.toString, so 31.23 gives "31.23".
        Location location = LocationCache.getInstance().getRetailLocation();
        if (location == null) {
            return null;
        }
        return Double.toString(location.getLatitude());
    }

    @Override
    public String getLng() {
        Location retailLocation = LocationCache.getInstance().getRetailLocation();
        if (retailLocation == null) {
            return null;
        }
        return Double.toString(retailLocation.getLongitude());
    }

    @Override
    public String getImsi() {
        return TelephonyUtils.getImsi(AppDelegate.getAppContext());
    }

    @Override
    public String getUid() {
        //兼容未登录统计场景,当统计的时候采用"-1"来标识未登录的用户
        if (RetailAccountManager.getInstance().isLogin()) {
            return RetailAccountManager.getInstance().getUserIdAsString();
        } else {
            return "-1";
        }
    }

    @Override
    public String getLoginType() {
        // The integer login type is returned as text, so 2 becomes "2".
        return Integer.toString(RetailAccountManager.getInstance().getLoginType());
    }

    @Override
    public String getCityId() {
        RetailLocation retailLocation = LocationCache.getInstance().getRetailLocation();
        // Without a cached location the city is reported as "-1", the same placeholder getUid uses
        // for a user who is not logged in.
        if (retailLocation == null) {
            return "-1";
        }
        return String.valueOf(retailLocation.getCityId());
    }
}
