/*
 * Computes an exact MeasureSpec for a view side set to WRAP_CONTENT or 0, using the other side's
 * spec and a width-to-height ratio. The result is written back into the MeasureSpecPair that was
 * passed in.
 */
package com.meituan.retail.android.image.utils;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 「长宽比」辅助类
 */
@SuppressWarnings("WeakerAccess")
public class ViewSizeUtils {

    /**
     * 宽、高的 MeasureSpec
     */
    public static class MeasureSpecPair {
        public int widthSpec;
        public int heightSpec;
    }

    /**
     * 根据长宽比，在 layoutParams 的高（或宽）为 WRAP_CONTENT 或 0 时，由另一边计算出它的 MeasureSpec
     * 结果为 EXACTLY，且不超过原 MeasureSpec 的限制
     *
     * 优先计算「高」，高不需要计算时才计算「宽」
     *
     * @param sizePair 入参，同时也是出参
     * @param ratio 长宽比
     * @param layoutParams 布局参数，用于查看用户的设置
     * @param extraWidth 额外的宽度，不参与比例计算
     * @param extraHeight 额外的高度，不参与比例计算
     */
    public static void resolveMeasureSpecs(MeasureSpecPair sizePair, float ratio,
                @Nullable ViewGroup.LayoutParams layoutParams, int extraWidth, int extraHeight) {
        // A non-positive ratio, or a missing pair or layout params, leaves both specs unchanged.
        if (ratio <= 0 || layoutParams == null || sizePair == null) {
            return;
        }

        // 先按一边是 WRAP_CONTENT 的计算方式，提供处理较为简单
        if (isWrapOrAutoSize(layoutParams.height)) {
            float vSpace = (float) (View.MeasureSpec.getSize(sizePair.widthSpec) - extraWidth);
            // The ratio is width over height: width spec 300, extraWidth 20, ratio 2 and
            // extraHeight 10 give 280 / 2 + 10 = 150.
            int measureHeight = (int) (vSpace / ratio + extraHeight);

            // resolveSize caps the computed size by the incoming spec, so an AT_MOST 100 height
            // spec gives EXACTLY 100, while UNSPECIFIED keeps 150.
            sizePair.heightSpec = View.MeasureSpec.makeMeasureSpec(View.resolveSize(measureHeight, sizePair.heightSpec), View.MeasureSpec.EXACTLY);
        } else if (isWrapOrAutoSize(layoutParams.width)) {
            float hSpace = (float) (View.MeasureSpec.getSize(sizePair.heightSpec) - extraHeight);
            int measureWidth = (int) (hSpace * ratio + extraWidth);

            sizePair.widthSpec = View.MeasureSpec.makeMeasureSpec(View.resolveSize(measureWidth, sizePair.widthSpec), View.MeasureSpec.EXACTLY);
        }
    }

    private static boolean isWrapOrAutoSize(int size) {
        return size == ViewGroup.LayoutParams.WRAP_CONTENT || size == 0;
    }
}
