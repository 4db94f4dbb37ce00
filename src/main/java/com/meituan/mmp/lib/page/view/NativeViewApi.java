package com.meituan.mmp.lib.page.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.mmp.lib.AppHost;
import com.meituan.mmp.lib.api.ContextApi;
import com.meituan.mmp.lib.interfaces.EventPublisher;
import com.meituan.mmp.lib.utils.DisplayUtil;
import com.meituan.mmp.main.IApiCallback;

import org.json.JSONObject;

/**
 * An API that puts a native view on a page: the view, made by createView, sits in a
 * BorderedFrameLayout (its style) at the page's "position" (left, top, width, height in dp) in the
 * page's container that the host holds, found again by the page id and the view's id.
 */
public abstract class NativeViewApi extends ContextApi {

    protected final AppHost appHost;
    protected final EventPublisher eventPublisher;

    public NativeViewApi(Context context, AppHost appHost, EventPublisher eventPublisher) {
        super(context);
        this.appHost = appHost;
        this.eventPublisher = eventPublisher;
    }

    /** Makes the native view for the page's arguments. */
    public abstract View createView(JSONObject params);

    /** The id the page gave the view. */
    public abstract String getCameraId(JSONObject params);

    /** The permissions the named call needs. */
    public String[] getPermissions(String apiName, JSONObject params) {
        return null;
    }

    public boolean checkViewId(String viewId) {
        return !TextUtils.isEmpty(viewId);
    }

    /** The page the call is for: its "pageId", else the page on top. */
    public int getPageId(JSONObject params) {
        return params.has("pageId") ? params.optInt("pageId") : appHost.getTopPageId();
    }

    public BorderedFrameLayout findViewContainer(int pageId, String viewId) {
        ViewGroup page = appHost.getPageContainer(pageId);
        if (page == null) {
            return null;
        }
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof BorderedFrameLayout && viewId.equals(child.getTag())) {
                return (BorderedFrameLayout) child;
            }
        }
        return null;
    }

    /** Makes the view and puts it on the page; null when there is no such page. */
    public View insertView(int pageId, JSONObject params) {
        ViewGroup page = appHost.getPageContainer(pageId);
        if (page == null) {
            return null;
        }
        View view = createView(params);
        BorderedFrameLayout container = new BorderedFrameLayout(getContext(), view);
        container.setTag(getCameraId(params));
        page.addView(container, new FrameLayout.LayoutParams(0, 0));
        applyParams(container, params);
        return view;
    }

    /** Moves and restyles the view with the page's new arguments. */
    public void updateView(JSONObject params, String viewId) {
        BorderedFrameLayout container = findViewContainer(getPageId(params), viewId);
        if (container != null) {
            applyParams(container, params);
        }
    }

    protected void removeCamera(JSONObject params, IApiCallback callback) {
        BorderedFrameLayout container = findViewContainer(getPageId(params), getCameraId(params));
        if (container == null) {
            callback.onFail();
            return;
        }
        container.removeSelf();
        callback.onSuccess(null);
    }

    private void applyParams(BorderedFrameLayout container, JSONObject params) {
        JSONObject position = params.optJSONObject("position");
        if (position != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.leftMargin = DisplayUtil.dpToPx((float) position.optDouble("left", 0));
            layoutParams.topMargin = DisplayUtil.dpToPx((float) position.optDouble("top", 0));
            layoutParams.width = DisplayUtil.dpToPx((float) position.optDouble("width", 0));
            layoutParams.height = DisplayUtil.dpToPx((float) position.optDouble("height", 0));
            container.setLayoutParams(layoutParams);
        }
        container.applyStyle(params.optJSONObject("style"));
    }
}
