/*
 * Holds a parsed status-and-list response and converts single resource records into matching rules
 * and cache entries. OffBundleResult carries a status and a list of OffBundle entries; each entry
 * has a url, size, hash, scope, group and an optional nested OffBundleDiff. OffBundleResInfo
 * describes one resource and turns itself into a ServiceConfig through asServiceConfig or a
 * CacheInfo through asCacheInfo. Every toString returns the JsonUtils.toJson form of the object.
 * Each constructor and method first asks PatchProxy whether its class's static redirect field
 * routes the call elsewhere, and when it does, the normal body is skipped.
 */
package com.dianping.titans.service;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NetResult {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * One element of OffBundleResult.result, with fields left at Java defaults when the JSON omits
     * them.
     */
    static class OffBundle {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Expose
        public int status;

        @Expose
        public String url;

        /**
         * Stays null when the entry carries no diff, because the constructor never creates one.
         */
        @Expose
        public OffBundleDiff diff;

        @Expose
        public String scope;

        @Expose
        public String group;

        @Expose
        public long size;

        @Expose
        public String hash;

        /**
         * Without a redirect the body is empty, so all fields keep their defaults until a
         * deserializer or caller fills them.
         */
        public OffBundle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e701471b2c422b2b372cd1d9d68c0892",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "e701471b2c422b2b372cd1d9d68c0892", new Class[0], Void.TYPE);
            }
        }

        /**
         * The nested diff is serialized inline, since JsonUtils.toJson is given the whole object.
         */
        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f30660e407ba3f8ca3cc840655aa71bb", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f30660e407ba3f8ca3cc840655aa71bb", new Class[0], String.class) : JsonUtils.toJson(this);
        }
    }

    /**
     * Describes a second artifact for an OffBundle by url, hash and size, held in OffBundle.diff.
     */
    static class OffBundleDiff {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Expose
        public String url;

        @Expose
        public String hash;

        @Expose
        public long size;

        public OffBundleDiff() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2756121f9bda8f3c15371782b8b2cdc",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "f2756121f9bda8f3c15371782b8b2cdc", new Class[0], Void.TYPE);
            }
        }

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "215b96962cf65c263c6d2fcff4157cb4", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "215b96962cf65c263c6d2fcff4157cb4", new Class[0], String.class) : JsonUtils.toJson(this);
        }
    }

    /**
     * Top-level wrapper: a status code plus the list of entries.
     */
    static class OffBundleResult {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Expose
        public int status;

        /**
         * Null rather than empty when the JSON has no result array, so callers that iterate it
         * must check for null.
         */
        @Expose
        public List<OffBundle> result;

        public OffBundleResult() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "deb057c5d8566620914e83f7ea4279eb",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "deb057c5d8566620914e83f7ea4279eb", new Class[0], Void.TYPE);
            }
        }

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db847ca5a5cd58c7b6f461157195fec9", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db847ca5a5cd58c7b6f461157195fec9", new Class[0], String.class) : JsonUtils.toJson(this);
        }
    }

    /**
     * Describes one resource and converts it into either a matching rule or a cache entry, which
     * receive the same url, noQuery and headers.
     */
    static class OffBundleResInfo {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Expose
        public Map<String, String> headers;

        @Expose
        public String url;

        /**
         * Passed to both conversions; ServiceConfig.match strips the query from a URL before
         * comparing when this is true.
         */
        @Expose
        public boolean noQuery;

        @Expose
        public String scope;

        @Expose
        public String group;

        /**
         * Handed unchanged to CacheInfo; ServiceConfig.isValid later compares CacheInfo.stamp with
         * System.currentTimeMillis().
         */
        @Expose
        public long stamp;

        /**
         * headers gets an empty HashMap only on the non-redirected path; when the constructor is
         * redirected it stays null unless the patch sets it, and ServiceConfigBuilder.putHeaders
         * then skips it.
         */
        public OffBundleResInfo() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb89639107615d6ceb50dbe9b544d54a",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "cb89639107615d6ceb50dbe9b544d54a", new Class[0], Void.TYPE);
            } else {
                this.headers = new HashMap<>();
            }
        }

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb0e02c5b97314282b290c1837cd99dd", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb0e02c5b97314282b290c1837cd99dd", new Class[0], String.class) : JsonUtils.toJson(this);
        }

        /**
         * The rule matches by file name only: file is taken from url and no pattern or hash is
         * set, so match compares file names case-insensitively, and isValid checks only the stamp
         * against the default maxAge of 2592000 seconds.
         */
        public ServiceConfig asServiceConfig() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52a92dce96b0178ef71b2dd23a549d1a", 4611686018427387904L, new Class[0], ServiceConfig.class)) {
                return (ServiceConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52a92dce96b0178ef71b2dd23a549d1a", new Class[0], ServiceConfig.class);
            }
            return new ServiceConfig.ServiceConfigBuilder().setFile(UrlUtil.getFileName(this.url)).setNoQuery(this.noQuery).putHeaders(this.headers).build();
        }

        /**
         * Copies url with its noQuery flag, scope, group, headers and stamp into a new CacheInfo
         * through its builder.
         */
        public CacheInfo asCacheInfo() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "995459a3c628398ba08f686e57d74a0b", 4611686018427387904L, new Class[0], CacheInfo.class) ? (CacheInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "995459a3c628398ba08f686e57d74a0b", new Class[0], CacheInfo.class) : new CacheInfo.CacheInfoBuilder().setUrl(this.url, this.noQuery).setScope(this.scope).setGroup(this.group).putHeaders(this.headers).setStamp(this.stamp).build();
        }
    }
}
