/*
 * Writes a bitmap to a JPEG file in the app's private files directory, and crops a bitmap to a
 * square centred on a given rectangle. Both are static helpers that share no state apart from the
 * patch hook.
 */
package com.sankuai.facepay.open.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtils {

    /**
     * Checked at the top of each method. When PatchProxy reports support for the call, the patched
     * result is returned and the body below never runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static String savePhoto(Context context, Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{context, bitmap}, null, patchRedirect, true, "3ccea8941801ed27f6e267cf209f7929", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, bitmap}, null, patchRedirect, true, "3ccea8941801ed27f6e267cf209f7929");
        }
        FileOutputStream fileOutputStream = null;
        try {
            // MODE_PRIVATE replaces any earlier file of the same name, so each call overwrites the
            // previous photo rather than keeping several.
            fileOutputStream = context.openFileOutput("facepay_photo.jpg", Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // The finally block still closes the stream before this path reaches the caller. Any
            // exception while opening or writing falls through to the null return instead.
            return context.getFileStreamPath("facepay_photo.jpg").getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }



    /**
     * 裁剪图片：以给定矩形的中心为中心，按到图片边缘的最短距离裁出正方形
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{bitmap, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, patchRedirect, true, "d4eadda199daa303eba291d513fb2bdc", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, patchRedirect, true, "d4eadda199daa303eba291d513fb2bdc");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: a 400x300 bitmap with left 100, top 50, right 200, bottom 150 gives sumX 300
        // and sumY 200, so the centre is (150, 100). Neither sum exceeds its dimension, so radiusX
        // is 150, radiusY is 100 and radius is 100, giving the 200x200 square that starts at (50,
        // 0).
        int sumX = left + right;
        int radiusX = sumX > width ? width - sumX / 2 : sumX / 2;
        int sumY = top + bottom;
        int radiusY = sumY > height ? height - sumY / 2 : sumY / 2;
        // The smaller half-extent is used so the square is no wider than the shorter side of the
        // rectangle.
        int radius = radiusX <= radiusY ? radiusX : radiusY;
        int size = radius * 2;
        return Bitmap.createBitmap(bitmap, sumX / 2 - radius, sumY / 2 - radius, size, size);
    }
}
