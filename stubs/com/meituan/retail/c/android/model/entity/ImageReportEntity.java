// Stands in for the retail app's greenDAO entity of a scan image waiting to be reported (its
// generated entity package is not in the tree): the image file's name, the store, the uploaded
// image's link, the scan result, the error message and the result code.
package com.meituan.retail.c.android.model.entity;

public class ImageReportEntity {
    private String fileName;
    private Long poiId;
    private String imageUrl;
    private String scanResult;
    private String errorMsg;
    private Integer code;

    public ImageReportEntity() {
    }

    public ImageReportEntity(String fileName, Long poiId, String imageUrl, String scanResult, String errorMsg, Integer code) {
        this.fileName = fileName;
        this.poiId = poiId;
        this.imageUrl = imageUrl;
        this.scanResult = scanResult;
        this.errorMsg = errorMsg;
        this.code = code;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getPoiId() {
        return poiId;
    }

    public void setPoiId(Long poiId) {
        this.poiId = poiId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getScanResult() {
        return scanResult;
    }

    public void setScanResult(String scanResult) {
        this.scanResult = scanResult;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
