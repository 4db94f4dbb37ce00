/*
 * Drives an assist location provider class that is loaded by name through reflection, and feeds
 * its results into the locator pipeline. initOption picks one of three provider classes by the
 * option's locate type and creates an instance. It then configures that instance with the context,
 * the option and this object as listener, and keeps the class and the instance in two fields.
 * startLocate and stopLocate, reached through onStart and onStop, call the provider by method name
 * and do nothing until those fields are set. Locations the provider reports come back through
 * onAssistLocationChanged, which tags them and forwards them with notifyLocatorMsg.
 */
package com.meituan.android.common.locate.locator;

import android.content.Context;
import android.os.Bundle;

import com.meituan.android.common.locate.MarsAssistOption;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.OnAssistLocationListener;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AssistLocator extends AbstractLocator implements OnAssistLocationListener {

    private static final String TAG = "AssistLocator ";

    private static final String ENTRY_BAIDU_CLASS_NAME =
            "com.meituan.locate.assist.mars_baidu.MarsBaiduLocator";
    private static final String ENTRY_AMAP_CLASS_NAME =
            "com.meituan.locate.assist.mars_amap.MarsAmapLocator";
    private static final String ENTRY_TENCENT_CLASS_NAME =
            "com.meituan.locate.assist.mars_tencent.MarsTencentLocator";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor. initOption refuses to run while it is null, which includes the
     * case where the constructor call was redirected.
     */
    private Context mContext;
    /**
     * Provider class chosen by initOption. It stays null until a locate type matches, and a later
     * call that matches no type leaves its old value.
     */
    private Class<?> holderClass;
    /**
     * Provider instance created from holderClass. startLocate and stopLocate need both this field
     * and holderClass to be non-null.
     */
    private Object clazzInstance;

    public AssistLocator(Context context) {

        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "331bc659326132ce7d4d36e7c4deb793", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "331bc659326132ce7d4d36e7c4deb793");
            return;
        }
        this.mContext = context;

    }

    /*
     *
     * 创建辅助定位的SDK实例
     *
     **/
    public boolean initOption(MarsAssistOption option) {

        Object[] args = {option};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bc5f8b8d6f0727841c37a87d6d048c24", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "bc5f8b8d6f0727841c37a87d6d048c24")).booleanValue();
        }

        if (mContext == null) {
            LogUtils.d(TAG + "assist locator context is null!");
            return false;
        }

        try {
            // An unmatched type leaves holderClass as it was; if it is still null, newInstance
            // throws a NullPointerException and the catch returns false. A null option fails the
            // same way, because this call sits inside the try.
            switch (option.getLocateType()) {
                case "assist_type_amap":
                    holderClass = Class.forName(ENTRY_AMAP_CLASS_NAME);
                    break;
                case "assist_type_baidu":
                    holderClass = Class.forName(ENTRY_BAIDU_CLASS_NAME);
                    break;
                case "assist_type_tencent":
                    holderClass = Class.forName(ENTRY_TENCENT_CLASS_NAME);
                    break;
                default:
                    break;
            }

            // The instance is stored before the three setup calls, so it stays set even if one of
            // them throws. The calls run in order: init with the context, then setOption, then
            // registering this object so provider results arrive at onAssistLocationChanged.
            clazzInstance = holderClass.newInstance();
            holderClass.getMethod("init", Context.class).invoke(clazzInstance, mContext);
            holderClass.getMethod("setOption", MarsAssistOption.class)
                    .invoke(clazzInstance, option);
            holderClass.getMethod("setOnAssistLocationListener", OnAssistLocationListener.class)
                    .invoke(clazzInstance, this);
        } catch (Exception e) {
            LogUtils.d(TAG + "assist locator init failed! " + e.getMessage());
            return false;
        }

        LogUtils.d(TAG
                + "assist locator init success "
                + option.getLocateType()
                + " "
                + option.getLocationMode()
                + " "
                + option.getInterval());
        return true;
    }

    /*
     *
     * 辅助定位开始方法
     *
     **/
    public void startLocate() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "012942efdb34781c0be43603f06513a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "012942efdb34781c0be43603f06513a8");
            return;
        }

        // Guards calls made before a successful initOption; such a call is only logged.
        if (holderClass == null || clazzInstance == null) {
            LogUtils.d(TAG + " holderClass or clazzInstance is null");
            return;
        }

        try {
            // The method is looked up by name on every call. A lookup or invocation failure is
            // logged and swallowed, so callers get no signal.
            holderClass.getMethod("startLocate").invoke(clazzInstance);
            LogUtils.d(TAG + "assist locator start locate");
        } catch (Exception e) {
            LogUtils.d(TAG + e.getMessage());
        }
    }

    /**
     * 辅助定位停止方法
     */
    public void stopLocate() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7a991d559dbcdc21034d7ad87e0ba0f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7a991d559dbcdc21034d7ad87e0ba0f6");
            return;
        }
        if (holderClass == null || clazzInstance == null) {
            LogUtils.d(TAG + " holderClass or clazzInstance is null");
            return;
        }

        try {
            holderClass.getMethod("stopLocate").invoke(clazzInstance);
            LogUtils.d(TAG + "assist locator stop locate");
        } catch (Exception e) {
            LogUtils.d(TAG + e.getMessage());
        }
    }

    @Override
    public int onStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e03330029254adf77874e4112de4a8a4", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "e03330029254adf77874e4112de4a8a4")).intValue();
        }
        startLocate();
        // Returns 5 after starting, the same value onAssistLocationChanged writes under type.
        return 5;
    }

    @Override
    public void onStop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3d0f2052ec3bb5035e3d0c262b242165", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3d0f2052ec3bb5035e3d0c262b242165");
            return;
        }
        stopLocate();
    }

    @Override
    public void onAssistLocationChanged(MtLocation location) {
        Object[] args = {location};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5373d8570327542284ca2c9bf40edfe1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5373d8570327542284ca2c9bf40edfe1");
            return;
        }
        Bundle extra = location.getExtras();
        // The step and type entries go into the location's own extras bundle before forwarding, so
        // they travel with the location into notifyLocatorMsg.
        extra.putInt("step", 1);
        extra.putInt("type", 5);
        notifyLocatorMsg(location);
    }

}
