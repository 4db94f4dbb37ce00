/*
 * Constant holder with no behavior: the keys TYPE and STEP, location source type codes 0 to 5, and
 * location process state codes 0 to 5.
 */
package com.meituan.android.common.locate.locator;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 封装定位类型及定位过程中的类型常量
 */
public class LocatorEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TYPE = "type";

    public static final String STEP = "step";

    // 定位类型常量
    public static final int TYPEGPS = 0;
    public static final int TYPEGEAR = 1;
    public static final int TYPEGOOGLE = 2;
    public static final int TYPEPASSIVEGPS = 3;
    public static final int TYPEINERTIAL = 4;
    public static final int TYPEASSIST = 5;

    // 定位状态常量
    public static final int LOCATIONSTARTING = 0;
    /**
     * State codes reuse the values 0 to 5 of the type codes above, so a bare number means
     * something only within its own group.
     */
    public static final int LOCATIONGETLOCATION = 1;
    public static final int LOCATIONGETGPSNMEA = 2;
    public static final int LOCATIONGETGPSSATELLITES = 3;
    public static final int LOCATIONSTOP = 4;
    public static final int LOCATIONINERTIAL = 5;

}
