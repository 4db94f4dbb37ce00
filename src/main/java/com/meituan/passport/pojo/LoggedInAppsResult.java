/*
 * Response listing apps, each AppInfo carrying an app name, an icon address read from the JSON key
 * icon, an index, a mobile number, a nickname and a ticket.
 */
package com.meituan.passport.pojo;

import android.support.annotation.RestrictTo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class LoggedInAppsResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<AppInfo> data;

    public class AppInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String appName;
        @SerializedName("icon")
        public String iconUrl;
        public int index = 0;
        public String mobile;
        public String nickName;
        public String ticket;
    }
}
