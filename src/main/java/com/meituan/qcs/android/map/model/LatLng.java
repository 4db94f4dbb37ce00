package com.meituan.qcs.android.map.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表示经纬度坐标。
 * <tt>LatLng</tt> 表示经度和纬度的地理位置。{@link #latitude} 表示`纬度`,{@link #longitude}表示`经度`。
 * 纬度是表示某个位置与赤道形成的角度，从 -90 度（南）到 90 度（北）。
 * 经度是表示某个位置与本初子午线形成的角度，从 -180 度（西）到 180 度（东）。
 */
public class LatLng implements Parcelable {
    /**
     * 构造函数
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public LatLng(double latitude, double longitude) {
        // The constructor stores values without range checks; call isValid before use.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    @Override
    public String toString() {
        return "LatLng{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Only exact LatLng instances compare equal; subclasses never match.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        LatLng latLng = (LatLng) obj;
        float[] result = new float[1];
        // Uses the platform geodesic distance in meters between the two points.
        Location.distanceBetween(latLng.latitude, latLng.longitude, latitude, longitude, result);

        // 距离小于1米视为同一位置
        return result[0] < 1.0;
    }

    /**
     * Hash is constant because equals allows 1 m tolerance, so any coordinate-based hash could
     * give different hashes to equal values and break hash-based sets and maps.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is latitude then longitude; createFromParcel must read in the same order.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel source) {
            double latitude = source.readDouble();
            double longitude = source.readDouble();
            return new LatLng(latitude, longitude);
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    };

    /**
     * 判断该类的值是否在有效范围内。<br>
     * - {@link #latitude}的有效范围是[-90, 90]<br>
     * - {@link #longitude}的有效范围是[-180, 180]<br>
     *
     * @return 有效则为真
     */
    public boolean isValid() {
        // NaN fails every range comparison, so explicit NaN and infinity checks are required.
        if (longitude < -180 || longitude > 180
                || Double.isNaN(longitude) || Double.isInfinite(longitude)) {
            return false;
        }
        return !(latitude < -90 || latitude > 90
                || Double.isNaN(latitude) || Double.isInfinite(latitude));
    }

}
