/*
 * Handles the JS bridge call keyed MRN.toast. It checks the params object, then maps its showType
 * and data fields onto one of the ToastUtil display calls for the current activity, and then
 * reports success to the JS caller. Each failed check sends an error message back and returns
 * before any toast is shown.
 */
package com.meituan.android.mrn.module.jshandler;

import android.view.Gravity;

import com.meituan.android.mrn.module.utils.ToastUtil;

import org.json.JSONObject;

public class MRNToastJsHandler extends MRNBaseJsHandler {

    public static final String KEY = "MRN.toast";

    /**
     * These are the accepted showType codes. Any other non-negative value falls through to the
     * plain toast in the switch default.
     */
    private static final int DEFAULT = 0;
    private static final int TOP = 1;
    private static final int TOP_WITH_GRAVITY = 2;
    private static final int WITH_GRAVITY = 3;
    private static final int TOP_WITH_GRAVITY_AND_MARGIN = 4;
    private static final int WITH_GRAVITY_AND_MARGIN = 5;

    public static final String GRAVITY_TOP = "TOP";
    public static final String GRAVITY_CENTER = "CENTER";
    public static final String GRAVITY_BOTTOM = "BOTTOM";

    @Override
    public void exec() {
        JSONObject data = getParamJSONObject();

        if (data == null) {
            jsCallbackErrorMsg("MRNToastJsHandler: params should not null");
            return;
        }

        // A missing or non-numeric showType yields -1, so it is rejected below, while 0 selects
        // the plain toast.
        int showType = data.optInt("showType", -1);
        JSONObject jsonData = data.optJSONObject("data");

        if (showType < 0) {
            jsCallbackErrorMsg("toast showType should not empty");
            return;
        }

        if (jsonData != null) {
            parseJsParams(jsonData, showType);
            // The success callback runs only after the toast call has been made.
            jsCallback();
        } else {
            jsCallbackErrorMsg("data should not null");
        }
    }

    private void parseJsParams(JSONObject jsonData, int showType) {
        String message = jsonData.optString("message");
        String gravity = jsonData.optString("gravity");
        // An unrecognised or absent gravity string keeps full centering. For example, "top" in
        // lower case is not matched, because equals is case-sensitive.
        int mGravity = Gravity.CENTER;
        if (GRAVITY_TOP.equals(gravity)) {
            mGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (GRAVITY_BOTTOM.equals(gravity)) {
            mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (GRAVITY_CENTER.equals(gravity)) {
            mGravity = Gravity.CENTER;
        }
        // Missing margin, viewId or duration fields default to 0 through optInt. Margins are used
        // only by showType 4 and 5, and viewId only by 1, 2 and 4.
        int left = jsonData.optInt("left");
        int top = jsonData.optInt("top");
        int right = jsonData.optInt("right");
        int bottom = jsonData.optInt("bottom");
        int viewId = jsonData.optInt("viewId");
        int duration = jsonData.optInt("duration");
        switch (showType) {
            case TOP:
                ToastUtil.showToastInView(getCurrentActivity(), message, duration, viewId);
                break;
            case TOP_WITH_GRAVITY:
                ToastUtil.showToastInView(getCurrentActivity(), message, duration, mGravity, viewId);
                break;
            case WITH_GRAVITY:
                ToastUtil.showToastWithGravity(getCurrentActivity(), message, duration, mGravity);
                break;
            case TOP_WITH_GRAVITY_AND_MARGIN:
                ToastUtil.showToastInView(getCurrentActivity(), message, duration, mGravity, left, top, right, bottom, viewId);
                break;
            case WITH_GRAVITY_AND_MARGIN:
                ToastUtil.showToastWithGravityAndMargin(getCurrentActivity(), message, duration, mGravity, left, top, right, bottom);
                break;
            case DEFAULT:
            default:
                ToastUtil.showToast(getCurrentActivity(), message, duration);
                break;
        }
    }

    @Override
    public String getSignature() {
        return "kRvYsScUa9KR4PCjFNq3NyyrqHz/pW5fwNK5JOVh4bsy/+l7mPDr++XBGf05qzy+JHK133bnWkl2DlbCFcjDQQ==";
    }
}
