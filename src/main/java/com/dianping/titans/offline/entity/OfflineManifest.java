/*
 * Describes a downloadable set of offline files as three nested Gson models. A FileGroup carries a
 * count and a list of FileEntry items. Each FileEntry names one file by URL, md5, local folder,
 * file name and hash, and may carry a FileMeta key/value pair with a timestamp. Only @Expose
 * fields take part in JSON, and each class's toString renders the object as JSON through
 * JsonUtils, so logging one prints its nested contents.
 */
package com.dianping.titans.offline.entity;

import com.dianping.titans.service.JsonUtils;
import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class OfflineManifest {

    public static class FileGroup {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * count is taken from JSON as sent; nothing here checks it against the size of files.
         */
        @Expose
        private int count;             // 文件数量

        /**
         * Stays null when the JSON has no files key, so callers of getFiles must handle null as
         * well as an empty list.
         */
        @Expose
        private List<FileEntry> files; // 文件列表

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // With a patch installed, the patched toString runs instead of JSON serialization.
            if (PatchProxy.isSupport(args, this, redirect, false, "984db20f7a9eab2efb569d71a27f8e80", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, false, "984db20f7a9eab2efb569d71a27f8e80");
            }
            return JsonUtils.toJson(this);
        }

        public int getCount() {
            return count;
        }

        public List<FileEntry> getFiles() {
            return files;
        }
    }

    /**
     * url, fileName, index, hash and meta can be replaced after parsing through setters; md5 and
     * localPath keep their parsed values.
     */
    public static class FileEntry {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Expose
        private int index;

        @Expose
        private String url;               // 请求地址

        @Expose
        private String md5;               // md5值

        @Expose
        private String localPath;         // 文件夹名称

        @Expose
        private String fileName;          // 下载后的文件名

        @Expose
        private String hash;              // 文件摘要

        /**
         * Optional nested metadata; null when the entry's JSON has no meta object, so check
         * getMeta() before reading from it.
         */
        @Expose
        private FileMeta meta;

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "6cd829f367f5609be2ddfd9e56673d8e", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, false, "6cd829f367f5609be2ddfd9e56673d8e");
            }
            return JsonUtils.toJson(this);
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public FileMeta getMeta() {
            return meta;
        }

        public void setMeta(FileMeta meta) {
            this.meta = meta;
        }
    }

    /**
     * A key/value pair with a long timestamp, attached to a FileEntry through its meta field.
     */
    public static class FileMeta {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Expose
        private String key;

        @Expose
        private String value;

        /**
         * Left at 0 when the JSON carries no timestamp.
         */
        @Expose
        private long timestamp;

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "942e45bf4e46e77b7304a6d0de43989c", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, false, "942e45bf4e46e77b7304a6d0de43989c");
            }
            return JsonUtils.toJson(this);
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            // The long argument is boxed as a Long so it fits the Object array handed to the patch
            // dispatcher; without a patch the field is just assigned.
            Object[] args = {new Long(timestamp)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "75a1069cd4d4e79e284ba76c64575413", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "75a1069cd4d4e79e284ba76c64575413");
                return;
            }
            this.timestamp = timestamp;
        }
    }
}
