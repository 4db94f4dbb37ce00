/*
 * Builds the images, size and spin animation for a pull-to-refresh indicator from a React props
 * map. fromMap starts from defaults of a 40 dp square with no images and then fills four drawable
 * slots through loadDrawables. loadDrawables turns an array of resource names into a single
 * drawable or a frame animation, and loadDrawable resolves each name through
 * ResourceDrawableIdHelper. fromMap also converts optional width and height from dp to pixels and,
 * when isRefreshingRotate is true, creates an endless rotation. Callers read the results through
 * the getters, and isCompletedAnimation tells them whether the completed image is animated.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RefreshDrawableConfig {
    /**
     * 40 dp converted to pixels once, when the class loads, using PixelUtil's display density; it
     * sets both width and height unless the map overrides them.
     */
    public static final int defaultSize = (int) PixelUtil.toPixelFromDIP(40);
    public static ChangeQuickRedirect quickRedirect;
    private Drawable down1Drawable;
    private Drawable down2Drawable;
    private Drawable refreshingDrawable;
    private Drawable completedDrawable;
    private RotateAnimation rotateAnimation;
    private int drawableWidth;
    private int drawableHeight;

    public RefreshDrawableConfig() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c5ae4d88accc10a08867a363e89adc5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c5ae4d88accc10a08867a363e89adc5d");
            return;
        }
        this.drawableWidth = defaultSize;
        this.drawableHeight = defaultSize;
    }

    public static RefreshDrawableConfig fromMap(Context context, ReadableMap readableMap) {
        if (PatchProxy.isSupport(new Object[]{context, readableMap}, null, quickRedirect, true, "bb2362866a53dd937916d9471c4b4fe2", 4611686018427387904L)) {
            return (RefreshDrawableConfig) PatchProxy.accessDispatch(new Object[]{context, readableMap}, null, quickRedirect, true, "bb2362866a53dd937916d9471c4b4fe2");
        }
        RefreshDrawableConfig config = new RefreshDrawableConfig();
        // A null map yields the defaults: no drawables, no rotation and a 40 dp square.
        if (readableMap == null) {
            return config;
        }
        config.down1Drawable = loadDrawables(context, readableMap, "down1Drawables", false);
        config.down2Drawable = loadDrawables(context, readableMap, "down2Drawables", false);
        // Only the refreshing frames loop; the other three play once when they have several
        // frames.
        config.refreshingDrawable = loadDrawables(context, readableMap, "refreshingDrawables", true);
        config.completedDrawable = loadDrawables(context, readableMap, "completedDrawables", false);

        if (readableMap.hasKey("drawableWidth")) {
            // Values are read as integer dp and converted to pixels; for example, 30 becomes 90 px
            // at density 3, with any fraction dropped by the cast.
            config.drawableWidth = (int) PixelUtil.toPixelFromDIP(readableMap.getInt("drawableWidth"));
        }
        if (readableMap.hasKey("drawableHeight")) {
            config.drawableHeight = (int) PixelUtil.toPixelFromDIP(readableMap.getInt("drawableHeight"));
        }

        //刷新时图片是否需要旋转
        boolean isRefreshingRotate = readableMap.hasKey("isRefreshingRotate") ? readableMap.getBoolean("isRefreshingRotate") : false;
        if (isRefreshingRotate) {
            // The pivot is the centre of the view it is applied to, turning once every 800 ms at
            // constant speed and repeating with no end.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(800);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            config.rotateAnimation = rotateAnimation;
        }
        return config;
    }

    private static Drawable loadDrawables(Context context, ReadableMap readableMap, String key, boolean repeat) {
        if (PatchProxy.isSupport(new Object[]{context, readableMap, key, new Byte(repeat ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "0a6b46aafa6b83dcbd4847fc6b0de765", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context, readableMap, key, new Byte(repeat ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "0a6b46aafa6b83dcbd4847fc6b0de765");
        }
        // Returns null when the key is missing, its array is null or the array is empty, so every
        // slot may be null.
        if (!readableMap.hasKey(key)) {
            return null;
        }
        ReadableArray array = readableMap.getArray(key);
        if (array == null) {
            return null;
        }
        List list = array.toArrayList();
        // Each element must be a string, since toArray into a String array throws
        // ArrayStoreException for anything else.
        String[] drawablesArr = (String[]) list.toArray(new String[0]);
        if (drawablesArr == null || drawablesArr.length <= 0) {
            return null;
        }
        // A single name is returned as a plain drawable, not wrapped in an animation, so
        // isCompletedAnimation is false for it.
        if (drawablesArr.length == 1) {
            return loadDrawable(context, drawablesArr[0]);
        }
        AnimationDrawable animationDrawable = new AnimationDrawable();
        //一次性播放完毕则oneShot = true，反之为false
        animationDrawable.setOneShot(!repeat);
        // Names that fail to load are skipped: three names with one missing give a two-frame
        // animation at 100 ms per frame. If all of them fail, an animation with no frames is still
        // returned.
        for (String drawableName : drawablesArr) {
            Drawable drawable = loadDrawable(context, drawableName);
            if (drawable != null) {
                animationDrawable.addFrame(drawable, 100);
            }
        }
        return animationDrawable;
    }

    private static Drawable loadDrawable(Context context, String drawableName) {
        if (PatchProxy.isSupport(new Object[]{context, drawableName}, null, quickRedirect, true, "6aaeaf7b98b1a7e44afebcbec015c78b", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context, drawableName}, null, quickRedirect, true, "6aaeaf7b98b1a7e44afebcbec015c78b");
        }
        // ResourceDrawableIdHelper maps the name to a resource id; getDrawable throws
        // NotFoundException for an id that does not exist, and that is printed and turned into
        // null.
        int resId = com.facebook.react.views.imagehelper.ResourceDrawableIdHelper.getInstance().getResourceDrawableId(context, drawableName);
        Drawable drawable = null;
        try {
            drawable = context.getResources().getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public Drawable getDown1Drawable() {
        return down1Drawable;
    }

    public Drawable getDown2Drawable() {
        return down2Drawable;
    }

    public Drawable getRefreshingDrawable() {
        return refreshingDrawable;
    }

    public Drawable getCompletedDrawable() {
        return completedDrawable;
    }

    public RotateAnimation getRotateAnimation() {
        return rotateAnimation;
    }

    public int getDrawableWidth() {
        return drawableWidth;
    }

    public int getDrawableHeight() {
        return drawableHeight;
    }

    /**
     * True only when the completed array held two or more names, since loadDrawables wraps only
     * those in an AnimationDrawable.
     */
    public boolean isCompletedAnimation() {
        return this.completedDrawable instanceof AnimationDrawable;
    }
}
