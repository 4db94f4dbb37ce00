package com.meituan.retail.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.retail.common.android.utils.Logger2;

import java.util.Set;

/**
 * Tool for status bar style.
 */
public final class ImmersiveUtils {
  /**
   * Applies the status bar style of a page. In normal style the status bar gets the given color;
   * in special style the content is laid out behind a transparent status bar and the given views
   * are moved down by the status bar height.
   *
   * <em>Note: below Android 6.0, or when {@link #needsStatusBarWorkaround()} is true, nothing will be done.</em>
   *
   * @param activity           Is used to get {@link Window}.
   * @param immersive          If false, nothing will be done.
   * @param lightStatusIcon    True for light status bar icons, false for dark ones.
   * @param statusBarColorRes  Controls the background color of status bar in normal style.
   * @param immersiveViewIds   Only in "special style", these views get the status bar height added to their
   *                           paddingTop and, if fixed, to their height.
   *                           If no any view needs auto paddingTop, then pass EMPTY to it, which selects normal style.
   */
  public static void applyImmersive(@Nullable final Activity activity,
                                    final boolean immersive, final boolean lightStatusIcon,
                                    @ColorRes final int statusBarColorRes,
                                    @NonNull Set<Integer> immersiveViewIds) {
    if (!immersive) {
      return;
    }

    // getColor(int, Theme) needs API 23, so this M check must come before the color lookup below.
    if (needsStatusBarWorkaround() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null) {
      return;
    }

    setLightStatusBarIcons(activity, lightStatusIcon);

    // An empty set selects normal style. The fullscreen flags are cleared here in case a previous
    // call set them.
    if (immersiveViewIds.isEmpty()) {                  // in normal style
      Logger2.debugFormat("ImmersiveUtils", "normal style", new Object[0]);
      clearFullscreen(activity);
      setStatusBarColor(activity, activity.getResources().getColor(statusBarColorRes, null));
    } else {                                              // in special style
      Logger2.debugFormat("ImmersiveUtils", "special style", new Object[0]);

      setFullscreen(activity);
      setStatusBarColor(activity, Color.TRANSPARENT);

      int statusHeight = getStatusBarHeight(activity);
      // Ids with no view in this activity are skipped.
      for (Integer imMersiveViewId : immersiveViewIds) {
        View view = activity.findViewById(imMersiveViewId);
        if (view == null) {
          continue;
        }
        // the tag marks views that were already moved down
        Object tag = view.getTag(ControlsResources.ControlsIds.maicai_controls_immersive_view);
        // Without this tag, calling this method again would add the status bar height a second
        // time.
        if (tag instanceof Boolean && (boolean) tag) {
          continue;
        }
        view.setTag(ControlsResources.ControlsIds.maicai_controls_immersive_view, true);

        Logger2.debugFormat("ImmersiveUtils", "set view padding", new Object[0]);
        view.setPadding(view.getPaddingLeft(),
            view.getPaddingTop() + statusHeight,
            view.getPaddingRight(), view.getPaddingBottom());

        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originHeight = lp.height;
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so adding to them would produce a
        // wrong fixed size. These views only get the padding.
        if (originHeight == ViewGroup.LayoutParams.MATCH_PARENT || originHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
          continue;
        }
        Logger2.debugFormat("ImmersiveUtils", "set view height", new Object[0]);

        // For example, a 48px toolbar with a 24px status bar becomes 72px tall, and its padding
        // pushes the content below the bar.
        lp.height = originHeight + statusHeight;
        view.setLayoutParams(lp);
      }
    }
  }

  /**
   * Sets light or dark status bar icons.
   *
   * @param activity Is used to get {@link Window}
   * @param light    True for light icons, false for dark icons.
   */
  public static void setLightStatusBarIcons(final Activity activity, final boolean light) {
    if (needsStatusBarWorkaround() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || activity == null || activity.getWindow() == null) {
      return;
    }
    View decorView = activity.getWindow().getDecorView();
    int visibility = decorView.getSystemUiVisibility();
    // Light icons mean the LIGHT_STATUS_BAR flag is cleared; that flag gives dark icons. Other
    // visibility bits are kept.
    visibility = light ? visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    decorView.setSystemUiVisibility(visibility);
  }

  /**
   * Sets StatusBarColor to a desired color.
   *
   * @param activity Is used to get {@link android.view.Window}.
   * @param color    The status bar background color.
   */
  public static void setStatusBarColor(@Nullable final Activity activity, @ColorInt final int color) {
    if (needsStatusBarWorkaround() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || activity == null || activity.getWindow() == null) {
      return;
    }
    Window window = activity.getWindow();
    // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, and with FLAG_TRANSLUCENT_STATUS still set,
    // setStatusBarColor has no visible effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.setStatusBarColor(color);
  }

  /**
   * Lets the content be laid out behind the status bar, with a stable layout.
   *
   * @param activity Is used to get {@link Window}.
   */
  public static void setFullscreen(@Nullable final Activity activity) {
    if (needsStatusBarWorkaround() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || activity == null || activity.getWindow() == null) {
      return;
    }

    View decorView = activity.getWindow().getDecorView();
    int visibility = decorView.getSystemUiVisibility();
    // OR-ing the flags keeps any visibility flags that are already set. LAYOUT_STABLE keeps the
    // content insets from changing when the system bars are shown or hidden.
    int uiOptions = visibility | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    decorView.setSystemUiVisibility(uiOptions);
  }

  /**
   * Clears the flags set by {@link #setFullscreen(Activity)}.
   *
   * @param activity Is used to get {@link Window}.
   */
  public static void clearFullscreen(final Activity activity) {
    if (needsStatusBarWorkaround() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || activity == null || activity.getWindow() == null) {
      return;
    }

    View decorView = activity.getWindow().getDecorView();
    int visibility = decorView.getSystemUiVisibility();
    int uiOptions = visibility & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    decorView.setSystemUiVisibility(uiOptions);
  }

  /**
   * Indicates whether the device is an Android 6.0 Xiaomi or Meizu, on which the status bar is left unchanged.
   */
  public static boolean needsStatusBarWorkaround() {
    // An exact match on API 23 only; these brands on other versions are handled normally. The
    // brand match is case-sensitive.
    return Build.VERSION.SDK_INT == Build.VERSION_CODES.M
        && (Build.BRAND.equals("Xiaomi") || Build.BRAND.equals("Meizu"));
  }

  /**
   * get status bar height, 0 if it is not found
   */
  public static int getStatusBarHeight(@NonNull final Context context) {
    int result = 0;
    Resources resources = context.getResources();
    // Reads the platform dimen by name. getIdentifier returns 0 when it is missing, and then the
    // height stays 0.
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = resources.getDimensionPixelSize(resourceId);
    }
    return result;
  }
}
