/*
 * Serializable data model of ad resource metadata: one active version string plus a list of
 * version entries. Each entry carries its version, zip file name, view types, view files, cell
 * files and a deleted flag. The classes only hold values, and nothing here checks that
 * activeVersion names an entry in the list.
 */
package com.soldedor.ad.resource.model;

import java.io.Serializable;
import java.util.List;

public class MidasMetaInfo implements Serializable {
  private String                 activeVersion;
  /**
   * The list is stored and returned as the same reference, not a copy, so changes the caller makes
   * show in this object; the same holds for every list field below, and each is null until set.
   */
  private List<VersionInfo>      versions;

  public String getActiveVersion() {
    return activeVersion;
  }

  public void setActiveVersion(String activeVersion) {
    this.activeVersion = activeVersion;
  }

  public List<VersionInfo> getVersions() {
    return versions;
  }

  public void setVersions(List<VersionInfo> versions) {
    this.versions = versions;
  }

  /**
   * The nested classes are static and Serializable, so a graph of them serializes as long as the
   * List implementations used are serializable too.
   */
  public static class VersionInfo implements Serializable {
    private String           version;
    private String           zipFileName;
    private List<Integer>    viewTypes;
    private List<ViewInfo>   views;
    private List<PicassoInfo>   cells;
    /**
     * It starts false, so an entry built without setDeleted counts as not deleted.
     */
    private boolean          deleted = false;

    public String getZipFileName() {
      return zipFileName;
    }

    public void setZipFileName(String zipFileName) {
      this.zipFileName = zipFileName;
    }

    public String getVersion() {
      return version;
    }

    public void setVersion(String version) {
      this.version = version;
    }

    public List<Integer> getViewTypes() {
      return viewTypes;
    }

    public void setViewTypes(List<Integer> viewTypes) {
      this.viewTypes = viewTypes;
    }

    public boolean isDeleted() {
      return deleted;
    }

    public void setDeleted(boolean deleted) {
      this.deleted = deleted;
    }

    public List<ViewInfo> getViews() {
      return views;
    }

    public void setViews(List<ViewInfo> views) {
      this.views = views;
    }

    public List<PicassoInfo> getCells() {
      return cells;
    }

    public void setCells(List<PicassoInfo> cells) {
      this.cells = cells;
    }

    public static class ViewInfo implements Serializable {
      /**
       * Pairs a view kind with a file path; both are plain strings that are stored without any
       * format check.
       */
      private String           viewKind;
      private String           filePath;

      public String getViewKind() {
        return viewKind;
      }

      public void setViewKind(String viewKind) {
        this.viewKind = viewKind;
      }

      public String getFilePath() {
        return filePath;
      }

      public void setFilePath(String filePath) {
        this.filePath = filePath;
      }
    }

    public static class PicassoInfo implements Serializable {
      /**
       * Pairs a cell name with a file path, stored as given in the same way as ViewInfo.
       */
      private String           cellName;
      private String           filePath;

      public String getCellName() {
        return cellName;
      }

      public void setCellName(String cellName) {
        this.cellName = cellName;
      }

      public String getFilePath() {
        return filePath;
      }

      public void setFilePath(String filePath) {
        this.filePath = filePath;
      }
    }
  }
}
