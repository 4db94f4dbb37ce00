/*
 * Holds one inertial position estimate: coordinates, height, a value named cep, a heading, a
 * motion type, and an exception flag with a reason code. Heading and motion type start at sentinel
 * values, -1000.0 and -1. hasValidHeading and hasValidMotionType test against those sentinels, so
 * a field counts as set only once it has been overwritten. Heading is stored in its own
 * convention; setInertHeadingFromGpsBearing and getBearing convert between it and a GPS bearing
 * through Utils. Instances are filled by constructors and setters and are passed into NativeStub's
 * location calls.
 */
package com.meituan.android.common.locate.megrez.library.model;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.utils.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InertialLocation {

    /**
     * Motion codes, with -1 marking unset. setMotionType accepts any int without checking it
     * against these.
     */
    public static final int MOTION_TYPE_Motionless = 0;
    public static final int MOTION_TYPE_Person = 1;
    public static final int MOTION_TYPE_Vehicle = 2;
    public static final int MOTION_TYPE_Default = 3;
    public static final int MOTION_TYPE_INVALID = -1;
    /**
     * Sentinel heading meaning no heading. It is compared by exact equality, so any other stored
     * value, even -999.9, counts as a valid heading.
     */
    private static final double DEFAULT_INVALID_HEADING_VALUE = -1000.0;

    /**
     * exceptionReason starts at ERROR_CODE_NONE (0) and isExceptionHappend starts at false, since
     * both are plain field defaults.
     */
    public static final int ERROR_CODE_NONE = 0;
    public static final int ERROR_CODE_CPP_FAILED_WHEN_SEND_NATIVE = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    private double latitude;
    private double longtitude;
    private double height;
    private double cep;
    private double heading;
    private int motionType;

    private boolean isExceptionHappend;
    private int exceptionReason;

    public InertialLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5790c9f9fed2f466181b7829a605b6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5790c9f9fed2f466181b7829a605b6d", new Class[0], Void.TYPE);
        } else {
            // Fields not set here keep Java defaults: coordinates, height and cep are all 0.
            // hasValidCoords therefore stays false until both coordinates are set.
            heading = DEFAULT_INVALID_HEADING_VALUE;
            motionType = MOTION_TYPE_INVALID;
        }
    }

    public InertialLocation(double latitude, double longtitude, double height, double cep, double heading) {
        if (PatchProxy.isSupport(new Object[]{new Double(latitude), new Double(longtitude), new Double(height), new Double(cep), new Double(heading)}, this, changeQuickRedirect, false, "57cb876835078757917aaba3eb9d8a62", 4611686018427387904L, new Class[]{Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(latitude), new Double(longtitude), new Double(height), new Double(cep), new Double(heading)}, this, changeQuickRedirect, false, "57cb876835078757917aaba3eb9d8a62", new Class[]{Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }

        // The sentinels are set first, and heading is then overwritten by the argument below.
        // Motion type stays invalid, and passing -1000.0 as the heading leaves the heading invalid
        // too.
        this.heading = DEFAULT_INVALID_HEADING_VALUE;
        this.motionType = MOTION_TYPE_INVALID;

        this.latitude = latitude;
        this.longtitude = longtitude;
        this.height = height;
        this.cep = cep;
        this.heading = heading;
    }

    public InertialLocation(Location location, double heading, double cep) {
        if (PatchProxy.isSupport(new Object[]{location, new Double(heading), new Double(cep)}, this, changeQuickRedirect, false, "84cc69b25ae4500d6a8368f903b1de42", 4611686018427387904L, new Class[]{Location.class, Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location, new Double(heading), new Double(cep)}, this, changeQuickRedirect, false, "84cc69b25ae4500d6a8368f903b1de42", new Class[]{Location.class, Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }

        this.heading = DEFAULT_INVALID_HEADING_VALUE;
        this.motionType = MOTION_TYPE_INVALID;

        // location must be non-null. Its latitude, longitude and altitude are copied, while its
        // bearing and speed are not read.
        this.latitude = location.getLatitude();
        this.longtitude = location.getLongitude();
        this.height = location.getAltitude();
        this.cep = cep;
        this.heading = heading;
    }

    public void setLatitude(double latitude) {
        if (PatchProxy.isSupport(new Object[]{new Double(latitude)}, this, changeQuickRedirect, false, "8970b1c97adc9b0fe1d8cb89ef21fe01", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(latitude)}, this, changeQuickRedirect, false, "8970b1c97adc9b0fe1d8cb89ef21fe01", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.latitude = latitude;
        }
    }

    public void setLongtitude(double longtitude) {
        if (PatchProxy.isSupport(new Object[]{new Double(longtitude)}, this, changeQuickRedirect, false, "dc441847002b23b2d801653eb45af46b", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(longtitude)}, this, changeQuickRedirect, false, "dc441847002b23b2d801653eb45af46b", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.longtitude = longtitude;
        }
    }

    public void setHeight(double height) {
        if (PatchProxy.isSupport(new Object[]{new Double(height)}, this, changeQuickRedirect, false, "e9ef78be1d5c2fc59170093917591df0", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(height)}, this, changeQuickRedirect, false, "e9ef78be1d5c2fc59170093917591df0", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.height = height;
        }
    }

    public void setCep(double cep) {
        if (PatchProxy.isSupport(new Object[]{new Double(cep)}, this, changeQuickRedirect, false, "f4a29b1e5aefee18448804c55fbe99cc", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(cep)}, this, changeQuickRedirect, false, "f4a29b1e5aefee18448804c55fbe99cc", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.cep = cep;
        }
    }


    /**
     * 由GPS方位角换算并设置航向
     */
    public void setInertHeadingFromGpsBearing(double bearing) {
        if (PatchProxy.isSupport(new Object[]{new Double(bearing)}, this, changeQuickRedirect, false, "60d2ff7f492a68d1134ad72ba343529d", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(bearing)}, this, changeQuickRedirect, false, "60d2ff7f492a68d1134ad72ba343529d", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            // The bearing is narrowed to float before the Utils conversion, and the converted
            // value replaces the stored heading, including the sentinel.
            heading = Utils.convertBearing2MegrezHeading((float) bearing);
        }
    }

    public boolean hasValidHeading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9c7b36f4a12c91c2c296ce26af8d02a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9c7b36f4a12c91c2c296ce26af8d02a", new Class[0], Boolean.TYPE);
        }

        // Exact double comparison against -1000.0.
        return heading != DEFAULT_INVALID_HEADING_VALUE;
    }

    public void setHeading(double heading) {
        if (PatchProxy.isSupport(new Object[]{new Double(heading)}, this, changeQuickRedirect, false, "a894a1df351289124c769d43905ec0e4", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(heading)}, this, changeQuickRedirect, false, "a894a1df351289124c769d43905ec0e4", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.heading = heading;
        }
    }

    /**
     * This method and the simple getters and setters from getMotionType on do not go through
     * PatchProxy.
     */
    public boolean hasValidMotionType() {
        return motionType != MOTION_TYPE_INVALID;
    }

    public boolean hasValidCoords() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1313a7ab0e996a6572234394996f4b1a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1313a7ab0e996a6572234394996f4b1a", new Class[0], Boolean.TYPE);
        }

        // A coordinate of exactly 0 in either axis counts as unset. Example: (0.0, 121.5) returns
        // false, while (31.2, 121.5) returns true.
        return latitude != 0 && longtitude != 0;
    }

    public float getBearing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4be507919266d119057b0e4565c1194a", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4be507919266d119057b0e4565c1194a", new Class[0], Float.TYPE);
        }

        // The stored heading is passed as a float to Utils.convertMegrezHeading2Bearing, the
        // counterpart of setInertHeadingFromGpsBearing. hasValidHeading is not consulted first, so
        // callers must check it themselves.
        return Utils.convertMegrezHeading2Bearing((float) heading);
    }

    public int getMotionType() {
        return motionType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public double getHeight() {
        return height;
    }

    public double getCep() {
        return cep;
    }

    public double getHeading() {
        return heading;
    }

    public boolean isExceptionHappend() {
        return isExceptionHappend;
    }

    public void setExceptionHappend(boolean exceptionHappend) {
        isExceptionHappend = exceptionHappend;
    }

    public int getExceptionReason() {
        return exceptionReason;
    }

    public void setExceptionReason(int exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    /**
     * Any int is stored, and only -1 is reported invalid by hasValidMotionType.
     */
    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }
}
