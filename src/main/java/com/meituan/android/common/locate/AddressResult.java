package com.meituan.android.common.locate;

/**
 * The address of a fix: city, district, detail and city id; errorCode 0 when found (1 failed,
 * 2 transport error, 3 bad answer, 4 city not served).
 */
public class AddressResult {
    private int errorCode;
    private String city;
    private String district;
    private String detail;
    private int cityId;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
