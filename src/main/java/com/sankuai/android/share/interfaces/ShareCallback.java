/*
 * Receives the result of a Tencent share through IUiListener and passes it on to the app. Each of
 * onComplete, onError and onCancel forwards a ShareStatus to the optional OnShareListener, then
 * sends a statistics event and a monitor report; only success and error show a toast. The context,
 * listener, share type and bean are fixed at construction and shared by all three handlers.
 * reportShareStatistics builds its event fields from the share type and bean, and calls
 * getContentType for the content label.
 */
package com.sankuai.android.share.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.base.share.SharePageInfo;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.R;
import com.sankuai.android.share.ShareToast;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.util.ShareTracker;
import com.sankuai.meituan.skyeye.library.core.SkyeyeMonitor;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

public class ShareCallback implements IUiListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All four fields are set once in the constructor and any of them may be null, so each handler
     * checks context and listener before using them.
     */
    private Context context;
    private OnShareListener shareListener;
    private IShareBase.ShareType shareType;
    private ShareBaseBean shareBean;

    public ShareCallback(OnShareListener shareListener, Context context, IShareBase.ShareType shareType, ShareBaseBean shareBean) {
        Object[] objArr = {shareListener, context, shareType, shareBean};
        ChangeQuickRedirect changeQuickRedirect = ShareCallback.changeQuickRedirect;
        // If PatchProxy reports a replacement for this method, the call is dispatched to it and
        // the rest of the body is skipped; every method here opens with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6b890cd2bbb3cb73ae38886049458a32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6b890cd2bbb3cb73ae38886049458a32");
            return;
        }
        this.shareListener = shareListener;
        this.context = context;
        this.shareType = shareType;
        this.shareBean = shareBean;
    }

    @Override
    public void onComplete(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = ShareCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0b9a965efdeeb5411e1891bd390eb776", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0b9a965efdeeb5411e1891bd390eb776");
            return;
        }
        Context context = this.context;
        // The success toast needs a context, but the listener and both reports still run when
        // context is null.
        if (context != null) {
            ShareToast.showToastRes(context, R.string.share_success);
        }
        if (this.shareListener != null) {
            this.shareListener.onShareStatus(this.shareType, OnShareListener.ShareStatus.COMPLETE);
        }
        // Complete and error both send sort "-999", so only the result field separates them;
        // cancel sends sort "2".
        reportShareStatistics("success", "-999");
        reportShareResult(this.shareType, true);
    }

    @Override
    public void onError(UiError uiError) {
        Object[] objArr = {uiError};
        ChangeQuickRedirect changeQuickRedirect = ShareCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6e86b6c4b429aeadb5b5415c76745891", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6e86b6c4b429aeadb5b5415c76745891");
            return;
        }
        // The toast text is the errorMessage carried by uiError, so it is shown only when both
        // uiError and context are present.
        if (uiError != null && this.context != null) {
            ShareToast.showToast(this.context, uiError.errorMessage);
        }
        if (this.shareListener != null) {
            this.shareListener.onShareStatus(this.shareType, OnShareListener.ShareStatus.FAILED);
        }
        reportShareStatistics("fail", "-999");
        reportShareResult(this.shareType, false);
    }

    @Override
    public void onCancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ShareCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "09dc49f5d9c3f717232f73f39ba88402", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "09dc49f5d9c3f717232f73f39ba88402");
            return;
        }
        // Cancel shows no toast, and both reports record it as a failure.
        if (this.shareListener != null) {
            this.shareListener.onShareStatus(this.shareType, OnShareListener.ShareStatus.CANCEL);
        }
        reportShareStatistics("fail", "2");
        reportShareResult(this.shareType, false);
    }

    private void reportShareResult(IShareBase.ShareType shareType, boolean z) {
        // The boolean is boxed as a Byte (1 or 0) only to fill the argument array passed to
        // PatchProxy.
        Object[] objArr = {shareType, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ShareCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7af89282888c8f6737373b0f79fce642", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7af89282888c8f6737373b0f79fce642");
            return;
        }
        Map map = new HashMap();
        // The page is read when the report is sent, not when the callback was built.
        map.put("belongPage", SharePageInfo.getCurrentPage());
        if (shareType == IShareBase.ShareType.QQ) {
            if (z) {
                SkyeyeMonitor.reportSuccess("biz_share", "qq_friend_share", "qq_friend_share_success", map);
                return;
            } else {
                SkyeyeMonitor.reportFailure("biz_share", "qq_friend_share", "qq_friend_share_fail", "QQ好友分享失败", map);
                return;
            }
        } else if (shareType != IShareBase.ShareType.QZONE) {
            // Share types other than QQ and QZONE send no monitor report, though they still get a
            // statistics event with empty titles.
            return;
        } else {
            if (z) {
                SkyeyeMonitor.reportSuccess("biz_share", "qq_qzone_share", "qq_qzone_share_success", map);
                return;
            } else {
                SkyeyeMonitor.reportFailure("biz_share", "qq_qzone_share", "qq_qzone_share_fail", "QQ空间分享失败", map);
                return;
            }
        }
    }

    private void reportShareStatistics(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = ShareCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d597a836c3d2de36ebd51e9771ff91ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d597a836c3d2de36ebd51e9771ff91ae");
        } else if (!TextUtils.isEmpty(str) && Statistics.isInitialized()) {
            Map<String, Object> hashMap = new HashMap<>();
            if (this.shareType == IShareBase.ShareType.QQ) {
                hashMap.put("title", "qq");
                hashMap.put("title_name", "QQ好友");
            } else if (this.shareType == IShareBase.ShareType.QZONE) {
                hashMap.put("title", "qqzone");
                hashMap.put("title_name", "QQ空间");
            } else {
                hashMap.put("title", "");
                hashMap.put("title_name", "");
            }
            hashMap.put("result", str);
            if (this.shareBean != null) {
                // Null or empty business names are sent as "", so these keys always carry a
                // string.
                hashMap.put("bg_name", TextUtils.isEmpty(this.shareBean.getBgName()) ? "" : this.shareBean.getBgName());
                hashMap.put("bu_name", TextUtils.isEmpty(this.shareBean.getBuName()) ? "" : this.shareBean.getBuName());
                hashMap.put("cid", this.shareBean.getCid());
                // getContentType reads shareBean without a null check, so it is called only here,
                // inside the shareBean != null branch.
                hashMap.put("type", getContentType());
            } else {
                hashMap.put("bg_name", "");
                hashMap.put("bu_name", "");
                hashMap.put("cid", "");
                hashMap.put("type", "");
            }
            hashMap.put("main_title", this.shareBean != null ? this.shareBean.getMainTitle() : "");
            hashMap.put("sub_title", this.shareBean != null ? this.shareBean.getSubTitle() : "");
            hashMap.put("image_url", this.shareBean != null ? this.shareBean.getImageUrl() : "");
            // The wxapp field is always sent empty from this callback.
            hashMap.put("wxapp", "");
            hashMap.put("pagenm", SharePageInfo.getCurrentPage());
            hashMap.put("sort", str2);
            hashMap.put("appshare", this.shareBean != null ? this.shareBean.getAppShare() : "");
            ShareTracker.trackEvent(this.context, "b_e7rrs", "c_sxr976a", hashMap);
        }
    }

    // "H5" for link shares, the image label for image-only shares, otherwise empty
    private String getContentType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ShareCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ff2f967cf6e176e085e489e3030c442e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ff2f967cf6e176e085e489e3030c442e");
        }
        // A non-empty URL or an H5 flag wins over an image, for example a bean with no URL but
        // isH5Share() true still yields "H5". A bean with no URL, no H5 flag and a non-empty image
        // URL falls through to the image label.
        if (!TextUtils.isEmpty(this.shareBean.getUrl()) || this.shareBean.isH5Share()) {
            return "H5";
        }
        if (!TextUtils.isEmpty(this.shareBean.getImageUrl())) {
            return "图片";
        }
        return "";
    }
}
