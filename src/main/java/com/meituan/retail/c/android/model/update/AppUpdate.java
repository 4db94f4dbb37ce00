/*
 * Models the result of an app update check as read through Gson. The JSON key "versioninfo" fills
 * a nested VersionInfo, which holds the download url, change log, version number and name,
 * force-update value, updated flag and md5. Both classes are Serializable with a fixed
 * serialVersionUID of 1. Each toString first lets PatchProxy take the call and returns that
 * result. Otherwise it builds a readable dump, and the outer dump embeds the inner one.
 */
package com.meituan.retail.c.android.model.update;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class AppUpdate implements Serializable {
    private static final long serialVersionUID = 1L;
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "versioninfo")
    public VersionInfo versioninfo;

    public static class VersionInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public static ChangeQuickRedirect changeQuickRedirect;

        public String appurl;
        public String changeLog;
        public int currentVersion;
        public int forceupdate;
        public boolean isUpdated;
        public String versionname;
        public String md5;


        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47785cbdb08d1230df9d3c8dcfcdf19e", 4611686018427387904L))
            {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,false,"47785cbdb08d1230df9d3c8dcfcdf19e");
            }
            StringBuilder sb = new StringBuilder();
            // Text fields are single-quoted while numbers and flags are not, and a null String
            // prints as the word null inside the quotes, e.g. md5='null'.
            sb.append("VersionInfo{appurl='").append(this.appurl).append('\'').append(", changeLog='").append(this.changeLog).append('\'').append(", currentVersion=").append(this.currentVersion).append(", forceupdate=").append(this.forceupdate).append(", isUpdated=").append(this.isUpdated).append(", versionname='").append(this.versionname).append('\'').append(", md5='").append(this.md5).append('\'').append('}');
            return sb.toString();
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "030130ffbf2c8e9df406816495e4de7f", 4611686018427387904L))
        {
            return (String) PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false,"030130ffbf2c8e9df406816495e4de7f");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("AppUpdate{versioninfo=").append(this.versioninfo).append('}');
        return sb.toString();
    }
}
