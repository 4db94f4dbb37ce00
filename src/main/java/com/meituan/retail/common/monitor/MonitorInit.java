/*
 * Starts monitoring from a single environment type. It passes the type and the application to
 * Logan and hands a new ImageLoadMonitor to Picasso. It then registers an anonymous provider with
 * codelog. That provider returns the type as a string, the device UUID, and a JSON object with
 * user id, device model, push token and app version.
 */
package com.meituan.retail.common.monitor;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushTokenHelper;
import com.meituan.passport.UserCenter;
import com.meituan.retail.common.DeviceIdManager;
import com.meituan.retail.common.lifecycle.AppContext;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类是监控功能的入口，初始化监控Sdk，注册所需监控服务
 */
public class MonitorInit {

    /**
     * 初始化
     */
    public static void initialize(final int type) {
        com.dianping.networklog.Logan.a(AppContext.getApplication(), type);
        final Application app = AppContext.getApplication();
        Picasso.a(new ImageLoadMonitor(type));

        com.dianping.codelog.b.a(app, new com.dianping.codelog.a() {
            private String pushToken;
            private String versionName;
            private int versionCode;

            @Override
            public String a() {
                return String.valueOf(type);
            }

            @Override
            public String b() {
                return DeviceIdManager.obtainUuid();
            }

            @Override
            public JSONObject c() {
                final JSONObject attribute = new JSONObject();
                try {
                    attribute.put("uid", UserCenter.a(app).e());
                    attribute.put("model", Build.MODEL);
                    // The push token is cached in the field once a lookup returns non-empty, and
                    // an empty result is looked up again on the next call.
                    if (TextUtils.isEmpty(pushToken)) {
                        pushToken = PushTokenHelper.e(app);
                    }
                    attribute.put("push_token", pushToken);
                    try {
                        // The version is read once and cached. If the package lookup fails,
                        // versionName stays empty so the next call retries, and versionCode
                        // remains 0 until then.
                        if (TextUtils.isEmpty(versionName)) {
                            PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                            versionName = packageInfo.versionName;
                            versionCode = packageInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    attribute.put("versionName", this.versionName);
                    attribute.put("versionCode", this.versionCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return attribute;
            }
        });
    }
}
