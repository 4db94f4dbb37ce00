/*
 * Static helpers that read screen metrics from a Context. They give the current width in pixels
 * from the resources' DisplayMetrics, a dp-to-pixel conversion using the display density, and the
 * full physical height from the default display's real size. Each method needs a non-null Context.
 */
package com.meituan.retail.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenUtils {

    public static ChangeQuickRedirect patchRedirect;

    public static int getScreenWidth(Context context) {
        if (PatchProxy.isSupport(new Object[] {context}, null, patchRedirect, true, "e9cafe17793c1f507f585443083324a9", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[] {context}, null, patchRedirect, true, "e9cafe17793c1f507f585443083324a9");
        }
        // widthPixels follows the current orientation, so the value changes when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        if (PatchProxy.isSupport(new Object[] {context, dp}, null, patchRedirect, true, "4caf45fa1a3f24b22c24fd2b04e2cba3", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[] {context, dp}, null, patchRedirect, true, "4caf45fa1a3f24b22c24fd2b04e2cba3");
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px. Negative values truncate toward zero
        // instead, so -10dp gives -27.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取屏幕的真实高度
     * step1: 通过wm获取 display
     * step2: 拿到display获取真实的size
     *
     * @return 屏幕真实高度(单位px)
     */
    public static int getRealScreenHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "45410ec8b06b0f2fac35db7190ffc571", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "45410ec8b06b0f2fac35db7190ffc571");
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // getRealSize includes system decorations such as the status and navigation bars, so the
        // height can exceed the area available to the app.
        display.getRealSize(outPoint);
        return outPoint.y;
    }

}
