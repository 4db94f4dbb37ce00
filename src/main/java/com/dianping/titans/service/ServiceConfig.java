/*
 * Decides whether a URL is covered by a rule and whether a cached entry is still usable. match
 * first removes the query when noQuery is set, then accepts on a case-insensitive file-name match,
 * and otherwise on a regex find with the lazily compiled urlRegular. isValid requires maxAge above
 * zero and a CacheInfo stamp no older than maxAge seconds, and when hash is set the hashes must
 * also be equal. Instances come either from JSON through the annotated fields or from
 * ServiceConfigBuilder.
 */
package com.dianping.titans.service;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@Keep
public final class ServiceConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("file")
    @Expose
    public String file;
    @SerializedName("hash")
    @Expose
    public String hash;
    @SerializedName("url")
    @Expose
    public String urlRegular;
    /**
     * Compiled once from urlRegular by getPattern and then reused, so assigning urlRegular after
     * the first match does not change which pattern is used.
     */
    private Pattern mPattern;

    @SerializedName("mime")
    @Expose
    public String mime;

    @SerializedName("headers")
    @Expose
    public Map<String, String> headers;

    /**
     * In seconds: isValid multiplies it by 1000 to compare with millisecond timestamps; the
     * constructor's default of 2592000 is 30 days.
     */
    @SerializedName("maxAge")
    @Expose
    public int maxAge;

    @SerializedName("exclude")
    @Expose
    public boolean exclude;

    @SerializedName("noQuery")
    @Expose
    public boolean noQuery;

    @Expose
    public String scope;

    /**
     * A no-arg constructor lets Gson run these defaults, so a JSON rule without headers or maxAge
     * gets an empty map and 2592000.
     */
    public ServiceConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c1c371337cacdeccf84843ad6b4d54b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c1c371337cacdeccf84843ad6b4d54b", new Class[0], Void.TYPE);
            return;
        }
        this.headers = new HashMap<>();
        this.maxAge = 2592000;
    }

    public String getUrlRegular() {
        return this.urlRegular;
    }

    public String getMime() {
        return this.mime;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public int getMaxAge() {
        return this.maxAge;
    }

    public boolean isExclude() {
        return this.exclude;
    }

    public boolean isNoQuery() {
        return this.noQuery;
    }

    /**
     * Returns null when urlRegular is null or empty, and match then skips the regex step; an
     * invalid expression throws here and is caught in match.
     */
    private Pattern getPattern() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41ad6106f52e541c1fecb89817e9c461", 4611686018427387904L, new Class[0], Pattern.class)) {
            return (Pattern) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41ad6106f52e541c1fecb89817e9c461", new Class[0], Pattern.class);
        }
        if (this.mPattern == null && !TextUtils.isEmpty(this.urlRegular)) {
            this.mPattern = Pattern.compile(this.urlRegular);
        }
        return this.mPattern;
    }

    /**
     * A file hit returns at once; otherwise find() accepts a match anywhere in the string.
     * Example: urlRegular "\.css$" and "a/b.css?x=1" with noQuery gives "a/b.css", which matches.
     */
    public boolean match(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "7d133fb6d31bf7059f154d58236282e8", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "7d133fb6d31bf7059f154d58236282e8", new Class[]{String.class}, Boolean.TYPE);
        }
        boolean z = false;
        try {
            if (this.noQuery) {
                str = UrlUtil.removeQuery(str);
            }
            if (!TextUtils.isEmpty(this.file)) {
                if (this.file.equalsIgnoreCase(UrlUtil.getFileName(str))) {
                    return true;
                }
            }
            Pattern pattern = getPattern();
            if (pattern != null) {
                z = pattern.matcher(str).find();
            }
        } catch (Throwable th) {
            // Any failure, such as an invalid regex, leaves z false, so a bad rule never matches
            // rather than throwing to the caller.
            if (DebugFlags.enabled) {
                Log.e("knb_sw", null, th);
            }
        }
        return z;
    }

    /**
     * cacheInfo must not be null, since its stamp is read before any check.
     */
    public boolean isValid(CacheInfo cacheInfo) {
        if (PatchProxy.isSupport(new Object[]{cacheInfo}, this, changeQuickRedirect, false, "1ae82464737f37f62931c48f70a1908d", 4611686018427387904L, new Class[]{CacheInfo.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{cacheInfo}, this, changeQuickRedirect, false, "1ae82464737f37f62931c48f70a1908d", new Class[]{CacheInfo.class}, Boolean.TYPE);
        }
        long j = cacheInfo.stamp;
        // A zero or negative maxAge makes every entry invalid, whatever its stamp or hash.
        if (this.maxAge <= 0) {
            if (DebugFlags.enabled) {
                Log.d("knb_sw", "cache valid: age invalid\ninfo: " + cacheInfo.toString() + "\nrule: " + toString());
            }
            return false;
        }
        boolean z = true;
        long currentTimeMillis = System.currentTimeMillis();
        // fresh while the stamp lies within maxAge seconds before now
        boolean z2 = currentTimeMillis > j && currentTimeMillis < j + (((long) this.maxAge) * 1000);
        // A stale entry fails regardless of hash, and a fresh entry passes when this rule has no
        // hash; only a fresh entry with a rule hash reaches the hash comparison.
        if (!z2 || TextUtils.isEmpty(this.hash)) {
            z = z2;
            if (DebugFlags.enabled) {
                Log.d("knb_sw", "cache valid: stamp check " + z + "\ninfo: " + cacheInfo.toString() + "\nrule: " + toString());
            }
        } else {
            if (DebugFlags.enabled) {
                Log.d("knb_sw", "cache valid: hash check " + this.hash.equalsIgnoreCase(cacheInfo.hash) + "\ninfo: " + cacheInfo.toString() + "\nrule: " + toString());
            }
            // Compared without regard to case; a null cacheInfo.hash gives false.
            z = this.hash.equalsIgnoreCase(cacheInfo.hash);
        }
        return z;
    }

    @Override
    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c80e2ffecf8124043bb6c4cec7dea81", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c80e2ffecf8124043bb6c4cec7dea81", new Class[0], String.class) : JsonUtils.toJson(this);
    }

    /**
     * Every setter writes into a single ServiceConfig, and build returns that same instance, so
     * setters called after build still change the returned object.
     */
    public static final class ServiceConfigBuilder {

        public static ChangeQuickRedirect quickRedirect;
        private ServiceConfig config;

        /**
         * config is created only on the non-redirected path.
         */
        public ServiceConfigBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "bdf518aa3f60b34284ee5e38e45a92e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "bdf518aa3f60b34284ee5e38e45a92e1", new Class[0], Void.TYPE);
            } else {
                this.config = new ServiceConfig();
            }
        }

        public ServiceConfigBuilder setUrlRegular(String str) {
            this.config.urlRegular = str;
            return this;
        }

        public ServiceConfigBuilder setMime(String str) {
            this.config.mime = str;
            return this;
        }

        /**
         * Merges into the existing map, so a key given again replaces the earlier value; a null
         * map is ignored.
         */
        public ServiceConfigBuilder putHeaders(Map<String, String> map) {
            if (PatchProxy.isSupport(new Object[]{map}, this, quickRedirect, false, "64b5067a97f0b4da72ec485edab9c8f0", 4611686018427387904L, new Class[]{Map.class}, ServiceConfigBuilder.class)) {
                return (ServiceConfigBuilder) PatchProxy.accessDispatch(new Object[]{map}, this, quickRedirect, false, "64b5067a97f0b4da72ec485edab9c8f0", new Class[]{Map.class}, ServiceConfigBuilder.class);
            }
            if (map != null) {
                this.config.headers.putAll(map);
            }
            return this;
        }

        public ServiceConfigBuilder setMaxAge(int i) {
            this.config.maxAge = i;
            return this;
        }

        public ServiceConfigBuilder setExclude(boolean z) {
            this.config.exclude = z;
            return this;
        }

        public ServiceConfigBuilder setNoQuery(boolean z) {
            this.config.noQuery = z;
            return this;
        }

        public ServiceConfigBuilder setHash(String str) {
            this.config.hash = str;
            return this;
        }

        public ServiceConfigBuilder setFile(String str) {
            this.config.file = str;
            return this;
        }

        public ServiceConfig build() {
            return this.config;
        }
    }
}
