/*
 * Static helpers that show a toast through ToastBuilder, given either a string resource or text.
 * The resource and plain-text variants all funnel into showToastText. It anchors the toast to the
 * view in anchorRef while that view still exists, otherwise to the resumed activity, and drops the
 * message when the text is empty or neither target is available. The activity variants skip that
 * lookup and build against the activity they are given. Each method first consults PatchProxy with
 * the static changeQuickRedirect and runs accessDispatch instead of its body when support is
 * reported.
 */
package com.meituan.retail.android.widget;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.app.ApplicationStatusHelper;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.sankuai.meituan.android.ui.widget.ToastBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public final class ToastUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak reference, so a stored anchor view can still be garbage-collected; once it is,
     * getAnchorView yields null and toasts fall back to the resumed activity.
     */
    private static WeakReference<View> anchorRef;

    public static void showToastResId(@StringRes int resId) {
        Object[] objArr = {new Integer(resId)};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5d7be7deb4c0f610c7c942210ff8af00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5d7be7deb4c0f610c7c942210ff8af00");
        } else {
            // Passes -1 as the duration, the same value showToastMessage and
            // showActivityToastMessage use; ToastBuilder decides what it means.
            showToastResIdDuration(resId, -1);
        }
    }

    public static void showToastResIdDuration(@StringRes int resId, int duration) {
        Object[] objArr = {new Integer(resId), new Integer(duration)};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "658fd6629ca547a78cb91f274335b4db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "658fd6629ca547a78cb91f274335b4db");
        } else {
            // Resolves the resource with the application context, so no activity is needed;
            // getText keeps any styling, and an unknown id throws Resources.NotFoundException.
            showToastText(AppDelegate.getAppContext().getText(resId), duration);
        }
    }

    public static void showToastText(CharSequence charSequence, int duration) {
        ToastBuilder toastBuilder;
        Object[] objArr = {charSequence, new Integer(duration)};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4fa0062611be2ac7bf83d8574ccd260d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4fa0062611be2ac7bf83d8574ccd260d");
        } else if (!TextUtils.isEmpty(charSequence)) {
            // Reached only for non-empty text; null or empty input returns without showing
            // anything.
            View anchorView = getAnchorView();
            if (anchorView != null) {
                toastBuilder = new ToastBuilder(anchorView, charSequence, duration);
            } else {
                // Fall back to the currently resumed activity when no anchor view is set
                toastBuilder = ApplicationStatusHelper.getInstance().getResumedActivity() != null ? new ToastBuilder(ApplicationStatusHelper.getInstance().getResumedActivity(), charSequence, duration) : null;
            }
            // The builder is null only when there is no live anchor and no resumed activity, in
            // which case the message is silently dropped.
            if (toastBuilder != null) {
                // The 10 dp margin is converted to pixels with the application context before
                // showing.
                toastBuilder.setMargin((float) ScreenUtils.dpToPx(AppDelegate.getAppContext(), 10.0f)).show();
            }
        }
    }

    /**
     * Null-safe read of the weak anchor: null when no reference is stored or its view has been
     * collected.
     */
    private static View getAnchorView() {
        Object[] objArr = new Object[0];
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "42a1d90a40768e50fa7e9c9205a81aae", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "42a1d90a40768e50fa7e9c9205a81aae") : anchorRef == null ? null : anchorRef.get();
    }

    public static void showToastMessage(String str) {
        Object[] objArr = {str};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a3cd05a0e95dc5119709af90c5d8a545", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a3cd05a0e95dc5119709af90c5d8a545");
        } else {
            // Plain-string form of showToastText with the -1 duration, so a null or empty string
            // shows nothing.
            showToastText(str, -1);
        }
    }

    public static void showActivityToastResId(Activity activity, @StringRes int resId) {
        Object[] objArr = {activity, new Integer(resId)};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "adb335d6c684c98e42a4ea355ef217a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "adb335d6c684c98e42a4ea355ef217a9");
        } else if (activity != null) {
            // A null activity is ignored; otherwise the resource is resolved against that activity
            // and passed on as a String.
            showActivityToastMessage(activity, activity.getString(resId));
        }
    }

    public static void showActivityToastMessage(Activity activity, @Nullable String str) {
        Object[] objArr = {activity, str};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "44e336a9f15945af4c37f1bdfd65adf2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "44e336a9f15945af4c37f1bdfd65adf2");
        } else if (activity != null && !FormatUtils.isBlank(str)) {
            // Builds directly on the given activity, bypassing the anchor view and the
            // resumed-activity lookup; a null activity or text rejected by FormatUtils.isBlank
            // shows nothing.
            new ToastBuilder(activity, str, -1).setMargin((float) ScreenUtils.dpToPx(activity, 10.0f)).show();
        }
    }
}
