/*
 * Registers "RETRefreshHeaderControl" with React Native, backed by one RetailPullDownHeader
 * created per React context. Its only property, loadingStyle, reacts to a single value:
 * "WhiteBall" calls resetAnimation on the header. Any other string, including null, leaves the
 * header as it is.
 */
package com.meituan.retail.c.android.mrn.views;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 前端下拉刷新动画控制
 */

public class RETPullRefreshViewManager extends SimpleViewManager<RetailPullDownHeader> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "RETRefreshHeaderControl";
    }

    @Override
    public RetailPullDownHeader createViewInstance(ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "aa58658573ad02d16ebe03558f00f08f", 4611686018427387904L)) {
            return (RetailPullDownHeader) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "aa58658573ad02d16ebe03558f00f08f");
        }
        return new RetailPullDownHeader(reactContext);
    }

    /**
     * Each time this setter runs with "WhiteBall" the animation is reset again; a null type simply
     * fails the constant-first comparison instead of throwing.
     */
    @ReactProp(name = "loadingStyle")
    public void setLoadingStyle(RetailPullDownHeader header, String type) {
        if (!PatchProxy.isSupport(new Object[]{header, type}, this, changeQuickRedirect, false, "fc04e7c45e340191df3e41dd56655fd2", 4611686018427387904L)) {
            if ("WhiteBall".equals(type)) {
                header.resetAnimation();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{header, type}, this, changeQuickRedirect, false, "fc04e7c45e340191df3e41dd56655fd2");
        }
    }
}
