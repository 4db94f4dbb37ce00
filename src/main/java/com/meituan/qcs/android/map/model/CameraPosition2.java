/*
 * Mutable camera state (target, zoom, tilt, bearing) with value equality, a hash code and a
 * validity check.
 */
package com.meituan.qcs.android.map.model;

public final class CameraPosition2 {

    public LatLng target;

    public float zoom;

    public float tilt;

    public float bearing;

    public CameraPosition2(LatLng target, float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.target = target;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CameraPosition2 that = (CameraPosition2) o;

        // Float.compare treats NaN as equal to NaN but 0.0f as unequal to -0.0f, so a bearing of
        // 0.0 and one of -0.0 make the positions unequal, which matches floatToIntBits in
        // hashCode.
        if (Float.compare(that.zoom, zoom) != 0) return false;
        if (Float.compare(that.tilt, tilt) != 0) return false;
        if (Float.compare(that.bearing, bearing) != 0) return false;
        // Targets match when both are null or when LatLng.equals finds them under 1 m apart, so
        // equality is approximate only in position.
        return !(target != null ? !target.equals(that.target) : that.target != null);
    }

    @Override
    public int hashCode() {
        // Target is left out because its equality is approximate and cannot be hashed consistently.
        int result = Float.floatToIntBits(zoom);
        result = 31 * result + Float.floatToIntBits(tilt);
        result = 31 * result + Float.floatToIntBits(bearing);
        return result;
    }

    @Override
    public String toString() {
        return "CameraPosition{" +
                "La:" + target.latitude +
                ",Lng:" + target.longitude +
                ",zoom:" + zoom +
                ",tilt:" + tilt +
                ",bearing:" + bearing +
                '}';
    }

    /**
     * Valid only when the target is non-null and in range and zoom, tilt and bearing are all
     * finite, so a zoom of NaN or Infinity makes it false.
     */
    public boolean isValid() {
        if (target == null || !target.isValid()) {
            return false;
        }
        if (Float.isNaN(zoom) || Float.isInfinite(zoom)) {
            return false;
        }
        if (Float.isNaN(tilt) || Float.isInfinite(tilt)) {
            return false;
        }
        return !(Float.isNaN(bearing) || Float.isInfinite(bearing));
    }
}
