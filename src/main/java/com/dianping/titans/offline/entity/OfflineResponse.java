/*
 * Models an offline package response: version, package name, md5, a force-update flag and a list
 * of ResourceItem files, all marked @Expose for JSON. ResourceBundle and its inner FileInfo and
 * PackageInfo2 describe a second shape: tags plus packages that each list files with name, URL,
 * hash and size. These are non-static inner classes, so each instance is tied to an enclosing
 * instance. toString relies on a different JsonUtils import than the converter classes.
 */
package com.dianping.titans.offline.entity;

import android.support.annotation.NonNull;

import com.meituan.retail.common.android.utils.JsonUtils;
import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class OfflineResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Expose
    private String version;
    @Expose
    private String packageName;
    @Expose
    private String md5;
    /**
     * Set only from JSON; there is a getter but no setter.
     */
    @Expose
    private boolean forceUpdate;

    /**
     * Null when the JSON lacks a files array.
     */
    @Expose
    private List<ResourceItem> files;

    public class ResourceBundle {
        @Expose
        private List<String> tags;
        @Expose
        private List<PackageInfo2> packages;

        public class FileInfo {
            @Expose
            private String name;
            @Expose
            private String url;
            @Expose
            private String hash;
            /**
             * Held as a long, so sizes beyond the int range are kept intact.
             */
            @Expose
            private long size;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getHash() {
                return hash;
            }

            public long getSize() {
                return size;
            }
        }

        public class PackageInfo2 {
            @Expose
            private String name;
            @Expose
            private String version;
            @Expose
            private String path;
            @Expose
            private List<FileInfo> files;

            public String getName() {
                return name;
            }

            public String getVersion() {
                return version;
            }

            public String getPath() {
                return path;
            }

            public List<FileInfo> getFiles() {
                return files;
            }
        }

        public List<String> getTags() {
            return tags;
        }

        public List<PackageInfo2> getPackages() {
            return packages;
        }
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * packageName can be set but has no getter here, so it shows only in toString's JSON output.
     */
    public void setPackageName (String packageName) {
        this.packageName = packageName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    @Override
    @NonNull
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch is installed, it supplies the string in place of the JSON text.
        if (PatchProxy.isSupport(args, this, redirect, false, "3d1d79b780c7735d7de23e112b82c39d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "3d1d79b780c7735d7de23e112b82c39d");
        }
        return JsonUtils.toJson(this);
    }

    public List<ResourceItem> getFiles() {
        return files;
    }

    public void setFiles(List<ResourceItem> files) {
        this.files = files;
    }
}
