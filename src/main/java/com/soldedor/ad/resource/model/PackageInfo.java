package com.soldedor.ad.resource.model;

import java.io.Serializable;
import java.util.List;

/**
 * The ad resource package the resource service offers: its version, where to download it, its
 * MD5, and the view and Picasso cell files it holds.
 */
public class PackageInfo implements Serializable {
    private String version;
    private String downloadUrl;
    private String md5;
    private String zipFileName;
    private List<FileEntry> views;
    private List<PicassoFileEntry> cells;

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getZipFileName() {
        return zipFileName;
    }

    public List<FileEntry> getViews() {
        return views;
    }

    public List<PicassoFileEntry> getCells() {
        return cells;
    }

    public static class FileEntry implements Serializable {
        private String viewKind;
        private String filePath;

        public String getViewKind() {
            return viewKind;
        }

        public String getFilePath() {
            return filePath;
        }
    }

    public static class PicassoFileEntry implements Serializable {
        private String cellName;
        private String filePath;

        public String getCellName() {
            return cellName;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
