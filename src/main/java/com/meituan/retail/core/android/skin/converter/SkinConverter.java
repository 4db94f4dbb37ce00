package com.meituan.retail.core.android.skin.converter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

/**
 * <p>
 *     皮肤资源转换器类，用于转换出皮肤资源
 * </p>
 */
public interface SkinConverter {

    /**
     * 转换Drawable类型的资源id
     *
     * @param resId Drawable类型的资源id
     * @return 返回对应的Drawable
     */
    Drawable getDrawable(@DrawableRes int resId);

    /**
     * 转换color类型的资源id
     *
     * @param resId 对应color的资源id
     * @return 返回对应的ColorStateList
     */
    ColorStateList getColorStateList(@ColorRes int resId);

    /**
     * 将资源id转换为当前皮肤对应的资源id
     */
    int resolveResId(int resId);
}
