/*
 * Reads device build constants and hidden system properties and returns each as a string. The
 * property getters all go through readSystemProperty, which calls android.os.SystemProperties.get
 * by reflection and turns failures or empty values into "unknown". Most Build-field getters pass
 * the value through EncodeUtil.encode first. Every method except getDevice and the static
 * getDeviceInfo first asks PatchProxy.isSupport whether to hand the call to
 * PatchProxy.accessDispatch, and if so returns that result instead of running its own body.
 * getDeviceInfo builds a fresh collector and copies nine of its readings into a DeviceInfo bean.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.meituan.android.common.dfingerprint.collection.utils.EncodeUtil;
import com.meituan.android.common.dfingerprint.utils.PermissionUtils;
import com.meituan.android.common.dfingerprint.utils.log.CrashLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 系统属性收集
 *
 */
public class DeviceInfoCollector {

    /**
     * Static, so one value is shared by all instances; it is passed into every isSupport and
     * accessDispatch pair in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only by getSerial, which hands it to the permission check on API 26 and above. It stays
     * null when the constructor receives null or when construction is dispatched away.
     */
    private Context context;

    public DeviceInfoCollector(Context context) {
        // When dispatch is supported, construction is handed to accessDispatch and the assignment
        // below never runs, leaving the field null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2a4c389002a5e173442a8c12514fab24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2a4c389002a5e173442a8c12514fab24");
            return;
        }
        // A null argument just skips the assignment, so the field keeps its default null rather
        // than failing here.
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Returns the raw property value, or "unknown" when the lookup fails or yields an empty
     * string. Unlike the Build getters, its result is not passed through EncodeUtil.encode.
     */
    private String readSystemProperty(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "898c70b40fac38a75911a42acf734762", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "898c70b40fac38a75911a42acf734762");
        }
        try {
            // SystemProperties is outside the public SDK, so it is looked up by name. Any failure,
            // from a missing class to a rejected reflective call, is caught below as a Throwable.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // get is static, so invoke ignores the Class object passed as its receiver. The
            // parameter variable is reused to hold the returned value.
            str = (String) cls.getDeclaredMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{str});
        } catch (Throwable th) {
            // A logged failure returns the same "unknown" marker as an empty value, so callers
            // cannot tell a failed lookup from an unset property.
            CrashLogger.logError(th);
            return "unknown";
        }
        // An unset key such as "gsm.sim.state.2" on a device that never writes it comes back as ""
        // and is reported as "unknown".
        return str.equals("") ? "unknown" : str;
    }

    public String getRoSecure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "596f15691d3f6202f0e1e378db482f3c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "596f15691d3f6202f0e1e378db482f3c");
        }
        return readSystemProperty("ro.secure");
    }

    public String getRoDebuggable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72bfb491b7204590a06cd5c7ff8414f6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72bfb491b7204590a06cd5c7ff8414f6");
        }
        return readSystemProperty("ro.debuggable");
    }

    public String getUsbConfigPersist() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "806152dcb2f2a40b94d5f1172952b9d4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "806152dcb2f2a40b94d5f1172952b9d4");
        }
        // This persisted USB setting differs from the live sys.usb.config read by getUsbConfig.
        // Both share the same "unknown" fallback.
        return readSystemProperty("persist.sys.usb.config");
    }

    public String getUsbConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b57821445f681eeb3741f40c7289236a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b57821445f681eeb3741f40c7289236a");
        }
        return readSystemProperty("sys.usb.config");
    }

    public String getUsbState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d664fe076968ae297119c68a1b019c64", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d664fe076968ae297119c68a1b019c64");
        }
        return readSystemProperty("sys.usb.state");
    }

    public String getSimState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e927df6251ba61e9b7f44787741335e4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e927df6251ba61e9b7f44787741335e4");
        }
        return readSystemProperty("gsm.sim.state");
    }

    public String getSimState2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66d8692f2a72044be258fba9d16763c5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66d8692f2a72044be258fba9d16763c5");
        }
        // Second-slot counterpart of getSimState. When the key is unset, the fallback gives
        // "unknown".
        return readSystemProperty("gsm.sim.state.2");
    }

    public String getBasebandVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eeb5d24cf8bac3364b7a1717f1243208", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eeb5d24cf8bac3364b7a1717f1243208");
        }
        return readSystemProperty("gsm.version.baseband");
    }

    public String getRilImplVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f5a7186f285887cd164e5a478498a81", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f5a7186f285887cd164e5a478498a81");
        }
        return readSystemProperty("gsm.version.ril-impl");
    }

    public String getBootloader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45391b6c11c0d9dd21bfb4578b4eedc9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45391b6c11c0d9dd21bfb4578b4eedc9");
        }
        // Build values are encoded before return, unlike the readSystemProperty results above.
        return EncodeUtil.encode(Build.BOOTLOADER);
    }

    public String getDevice() {
        // Unlike its neighbours, this getter has no dispatch check and no encoding; it returns
        // Build.DEVICE as is, and getDeviceInfo stores it that way.
        return Build.DEVICE;
    }

    public String getModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43fb88a720494abd922cf84627c12366", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43fb88a720494abd922cf84627c12366");
        }
        return EncodeUtil.encode(Build.MODEL);
    }

    public String getRadio() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3931e9f09668bc873bef59ba644f478", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3931e9f09668bc873bef59ba644f478");
        }
        return EncodeUtil.encode(Build.RADIO);
    }

    public String getOsVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06b90670c8e715f8455cd7de25a92e43", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06b90670c8e715f8455cd7de25a92e43");
        }
        // Removes every '=' and '&' instead of encoding: "8.1=&0" becomes "8.10", and an ordinary
        // release such as "13" is unchanged.
        return Build.VERSION.RELEASE.replace("=", "").replace("&", "");
    }

    public String getBoard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccc411b8f99204c7d4ef20c2337d1481", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccc411b8f99204c7d4ef20c2337d1481");
        }
        return EncodeUtil.encode(Build.BOARD);
    }

    public String getBrand() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94fb743a665e2fca00ebf2b38ab3ef7e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94fb743a665e2fca00ebf2b38ab3ef7e");
        }
        return EncodeUtil.encode(Build.BRAND);
    }

    public String getAbis() {
        // Declared before the dispatch check and used only as the loop index below.
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1717020357292d131da3bd9e5f15616", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1717020357292d131da3bd9e5f15616");
        }
        StringBuilder stringBuilder = new StringBuilder();
        // API 21 brought the SUPPORTED_ABIS list. Earlier releases expose just the two fields read
        // in the else branch.
        if (Build.VERSION.SDK_INT >= 21) {
            String[] strArr = Build.SUPPORTED_ABIS;
            int length = strArr.length;
            while (i < length) {
                String str = strArr[i];
                stringBuilder.append(str);
                stringBuilder.append(",");
                i++;
            }
        } else {
            String str2 = Build.CPU_ABI;
            String str3 = Build.CPU_ABI2;
            stringBuilder.append(str2);
            stringBuilder.append(",");
            stringBuilder.append(str3);
            stringBuilder.append(",");
        }
        String stringBuilder2 = stringBuilder.toString();
        // Each entry was followed by a comma, so only the last one is cut.
        // {"arm64-v8a","armeabi-v7a"} gives "arm64-v8a,armeabi-v7a," and then
        // "arm64-v8a,armeabi-v7a". Before API 21, an empty CPU_ABI2 gives "armeabi-v7a,,", which
        // trims to "armeabi-v7a,". An empty list gives "", which is encoded as is.
        if (stringBuilder2.endsWith(",")) {
            stringBuilder2 = stringBuilder2.substring(0, stringBuilder2.lastIndexOf(","));
        }
        return EncodeUtil.encode(stringBuilder2);
    }

    public String getDisplay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1228f5d46d33e5725238b8a47c5d154e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1228f5d46d33e5725238b8a47c5d154e");
        }
        return EncodeUtil.encode(Build.DISPLAY);
    }

    public String getFingerprint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f0e8695bb32a40b2a275bf44f99a567", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f0e8695bb32a40b2a275bf44f99a567");
        }
        return EncodeUtil.encode(Build.FINGERPRINT);
    }

    public String getHardware() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7ae77999a4eed187990731461d2f40f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7ae77999a4eed187990731461d2f40f");
        }
        return EncodeUtil.encode(Build.HARDWARE);
    }

    public String getHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90937703042cd054d3200b08d47b2399", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90937703042cd054d3200b08d47b2399");
        }
        return EncodeUtil.encode(Build.HOST);
    }

    public String getId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d9dd9e0cbcb014e60bd2d780f1502a4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d9dd9e0cbcb014e60bd2d780f1502a4");
        }
        return EncodeUtil.encode(Build.ID);
    }

    public String getManufacturer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b91e6ee7ceb2f1fa6ffa8a2338036941", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b91e6ee7ceb2f1fa6ffa8a2338036941");
        }
        return EncodeUtil.encode(Build.MANUFACTURER);
    }

    public String getProduct() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5decc0a49ae9f1c738337dcfc351cb2a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5decc0a49ae9f1c738337dcfc351cb2a");
        }
        return EncodeUtil.encode(Build.PRODUCT);
    }

    /**
     * The permission is checked through PermissionUtils rather than a direct platform check, which
     * lint does not recognise, so the MissingPermission warning on Build.getSerial is suppressed.
     */
    @SuppressLint({"MissingPermission"})
    public String getSerial() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "614f38fb2a194629e0d07e9ebe1ab8b4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "614f38fb2a194629e0d07e9ebe1ab8b4");
        }
        // Below API 26 the serial is read from the Build.SERIAL field without any permission
        // check.
        if (Build.VERSION.SDK_INT < 26) {
            return EncodeUtil.encode(Build.SERIAL);
        }
        // From API 26 the serial comes from Build.getSerial, which is only tried when
        // READ_PHONE_STATE is reported as granted for the stored context.
        if (PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE", context)) {
            try {
                return EncodeUtil.encode(Build.getSerial());
            } catch (SecurityException e) {
                // Even with the permission check passed, the call can still throw. The exception
                // is logged and control falls through to the "unknown" return.
                CrashLogger.logError(e);
            }
        }
        // Reached when the permission is missing or Build.getSerial threw.
        return "unknown";
    }

    public String getTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b90602bafbbb4a0f94bec650bd293ef5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b90602bafbbb4a0f94bec650bd293ef5");
        }
        return EncodeUtil.encode(Build.TAGS);
    }

    public String getType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8dbc97eccb4462e4bb3ce97157e4811", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8dbc97eccb4462e4bb3ce97157e4811");
        }
        return EncodeUtil.encode(Build.TYPE);
    }

    public String getUser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8310a3b77ac84c72a66cde9c5c1c3b7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8310a3b77ac84c72a66cde9c5c1c3b7");
        }
        return EncodeUtil.encode(Build.USER);
    }

    /**
     * The collector's build readings gathered in one bean, as SystemInfoWorker reports them.
     */
    public static com.meituan.android.common.dfingerprint.collection.models.DeviceInfo getDeviceInfo(Context context) {
        // A new collector is built on each call, and each getter below still runs its own dispatch
        // check.
        DeviceInfoCollector collector = new DeviceInfoCollector(context);
        com.meituan.android.common.dfingerprint.collection.models.DeviceInfo info = new com.meituan.android.common.dfingerprint.collection.models.DeviceInfo();
        // Only nine readings go into the bean. The ABI list, serial, tags, type, user and every
        // system-property reading are left out.
        info.brand = collector.getBrand();
        info.model = collector.getModel();
        info.manufacturer = collector.getManufacturer();
        info.device = collector.getDevice();
        info.product = collector.getProduct();
        info.board = collector.getBoard();
        info.hardware = collector.getHardware();
        info.fingerprint = collector.getFingerprint();
        // The OS version is stored with '=' and '&' stripped but not encoded, and the device value
        // above is stored raw. Every other field here holds an encoded value.
        info.osVersion = collector.getOsVersion();
        return info;
    }
}
