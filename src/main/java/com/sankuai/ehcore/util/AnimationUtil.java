/*
 * Builds horizontal slide animations and parses hex color strings that may carry their alpha last.
 * createSlideAnimation picks a translation by type code, gives it a fixed duration and easing
 * curve, and forwards start and end events to an optional AnimationCallback. parseColorOrDefault
 * reorders an rrggbbaa string into the aarrggbb order Color.parseColor expects, and falls back to
 * the caller's default when parsing fails. Each method except onAnimationRepeat first offers its
 * arguments to the PatchProxy redirect held in quickRedirect, and returns that result when the
 * redirect claims the call.
 */
package com.sankuai.ehcore.util;

import android.graphics.Color;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.tools.Logger2;

/**
 * <p>
 * 动画相关util
 * </p>
 */
public class AnimationUtil {

    /**
     * Shared by every PatchProxy check in this class, including the two in the anonymous listener
     * below.
     */
    public static ChangeQuickRedirect quickRedirect;

    public static Animation createSlideAnimation(int animType, final AnimationCallback callback) {
        // When the redirect claims this call, its result replaces the whole method, so none of the
        // animation setup below runs.
        if (PatchProxy.isSupport(new Object[]{new Integer(animType), callback}, null, quickRedirect, true, "", 4611686018427387904L)) {
            return (Animation) PatchProxy.accessDispatch(new Object[]{new Integer(animType), callback}, null, quickRedirect, true, "");
        }
        Animation animation = null;

        // Type 10 slides in from the right: the view starts one full parent width to the right (x
        // = 1.0 of the parent) and ends at its own place, with no vertical motion.
        if (animType == 10) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        } else if (animType == 11) {
            // Type 11 is the reverse, moving from the view's own place to one parent width to the
            // right.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        } else {
            // Any other type gets a zero-distance translation, so callers still receive a working
            // Animation with the same duration and listener events but no visible movement.
            animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
        }
        animation.setDuration(400);
        // Cubic Bezier easing with control points (0.15, 0) and (0.08, 1): a fast start that
        // settles slowly over the 400 ms.
        Interpolator interpolator = PathInterpolatorCompat.create(0.15f, 0.0f, 0.08f, 1.0f);
        animation.setInterpolator(interpolator);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, "");
                    return;
                }
                // The callback is optional; with a null one, no events are forwarded.
                if (callback != null) {
                    callback.onStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, "");
                    return;
                }
                if (callback != null) {
                    callback.onEnd(animation);
                }
            }

            // Repeat events are not forwarded because AnimationCallback has no method for them.
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    /**
     * Accepts six-digit rrggbb or eight-digit rrggbbaa hex without a leading '#'; null or empty
     * input returns defaultValue without parsing.
     */
    public static int parseColorOrDefault(String color, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{color, new Integer(defaultValue)}, null, quickRedirect, true, "", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{color, new Integer(defaultValue)}, null, quickRedirect, true, "");
        }
        try {
            if (!TextUtils.isEmpty(color)) {
                StringBuilder colorB = new StringBuilder("#");
                // rrggbb直接使用
                if (color.length() == 6) {
                    colorB.append(color);
                }
                // rrggbbaa替换成aarrggbb
                if (color.length() == 8) {
                    // Moves the last two characters to the front, for example "ff000080" becomes
                    // "#80ff0000", half-transparent red in Color's aarrggbb order.
                    colorB.append(color.substring(color.length() - 2)).append(color.substring(0, color.length() - 2));
                }
                // Other lengths leave only "#" in the builder, which Color.parseColor rejects;
                // that exception, like one for non-hex digits, is caught below and the default is
                // returned.
                if (colorB.length() > 0) {
                    return Color.parseColor(colorB.toString());
                }
            }
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }
        return defaultValue;
    }

    /**
     * Listener for createSlideAnimation; onStart and onEnd receive the Animation that the method
     * returned.
     */
    public interface AnimationCallback {
        void onStart(Animation animation);

        void onEnd(Animation animation);
    }

}
