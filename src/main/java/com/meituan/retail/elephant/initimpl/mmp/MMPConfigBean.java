/*
 * Data holder for one route entry, filled by Gson through the SerializedName keys. The Keep
 * annotation stops code shrinking from renaming or removing it, which would break those mappings.
 * MMPConfigManager matches a decoded H5 path against h5PathName. On a hit it copies the target
 * path, debug flag, fallback URL, app id, update-check URL, app name and share environment into an
 * "/mmp" URI.
 */
package com.meituan.retail.elephant.initimpl.mmp;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MMPConfigBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("remarks")
    private String remarks;

    /**
     * MMPConfigManager needs this value; an empty or missing one makes the whole match return null
     * even when h5PathName matched.
     */
    @SerializedName("mmpTargetPath")
    private String mmpTargetPath;

    /**
     * Compared by exact string equality with the decoded URL's path, for example "/shop/detail",
     * with no trimming or case folding.
     */
    @SerializedName("h5PathName")
    private String h5PathName;

    @SerializedName("mmpFallbackUrl")
    private String mmpFallbackUrl;

    @SerializedName("mmpAppId")
    private String mmpAppId;

    @SerializedName("mmpCheckUpdateUrl")
    private String mmpCheckUpdateUrl;

    @SerializedName("mmpAppName")
    private String mmpAppName;

    @SerializedName("type")
    private String type;

    /**
     * Defaults to false when the JSON omits the key; only true adds debug=true to the built URI.
     */
    @SerializedName("mmpDebug")
    private boolean mmpDebug;

    @SerializedName("mmpShareEnv")
    private String mmpShareEnv;

    @SerializedName("title")
    private String title;

    public String getMmpTargetPath() {
        return mmpTargetPath;
    }

    public void setMmpTargetPath(String mmpTargetPath) {
        this.mmpTargetPath = mmpTargetPath;
    }

    public boolean isMmpDebug() {
        return mmpDebug;
    }

    public void setMmpDebug(boolean mmpDebug) {
        this.mmpDebug = mmpDebug;
    }

    public String getH5PathName() {
        return h5PathName;
    }

    public void setH5PathName(String h5PathName) {
        this.h5PathName = h5PathName;
    }

    public String getMmpAppId() {
        return mmpAppId;
    }

    public void setMmpAppId(String mmpAppId) {
        this.mmpAppId = mmpAppId;
    }

    public String getMmpAppName() {
        return mmpAppName;
    }

    public void setMmpAppName(String mmpAppName) {
        this.mmpAppName = mmpAppName;
    }

    public String getMmpFallbackUrl() {
        return mmpFallbackUrl;
    }

    public void setMmpFallbackUrl(String mmpFallbackUrl) {
        this.mmpFallbackUrl = mmpFallbackUrl;
    }

    public String getMmpShareEnv() {
        return mmpShareEnv;
    }

    public void setMmpShareEnv(String mmpShareEnv) {
        this.mmpShareEnv = mmpShareEnv;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getMmpCheckUpdateUrl() {
        return mmpCheckUpdateUrl;
    }

    public void setMmpCheckUpdateUrl(String mmpCheckUpdateUrl) {
        this.mmpCheckUpdateUrl = mmpCheckUpdateUrl;
    }
}
