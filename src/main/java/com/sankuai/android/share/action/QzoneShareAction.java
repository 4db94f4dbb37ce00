/*
 * Sends a share item to Qzone by packing it into a Bundle and passing that to
 * QzoneShareHelper.shareToQzone, together with a ShareCallback that wraps the caller's listener.
 * share picks one of two request shapes. A local image sends only its path; a text share sends a
 * length-capped title and summary plus a target link. Both shapes then get a one-entry image list.
 */
package com.sankuai.android.share.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.interfaces.ShareCallback;

import java.util.ArrayList;

public class QzoneShareAction extends ShareAction {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    public QzoneShareAction(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3d99b71db1bfd4b0b55827dea6cbcde8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3d99b71db1bfd4b0b55827dea6cbcde8");
            return;
        }
    }

    @Override
    public void share(ShareBaseBean shareBaseBean, OnShareListener onShareListener) {
        Object[] args = {shareBaseBean, onShareListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "32622d2384457413729855aaad59b153", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "32622d2384457413729855aaad59b153");
            return;
        }
        // Launching the share needs an Activity, so a null item or a non-Activity context returns
        // silently without calling the listener.
        if (shareBaseBean == null || context == null || !(context instanceof Activity)) {
            return;
        }

        Bundle mParams = new Bundle();
        // A non-empty image path flagged as local takes precedence: req_type is set to 6, and no
        // title, summary or link is sent.
        if (!TextUtils.isEmpty(shareBaseBean.getImageUrl()) && shareBaseBean.isLocalImage()) {
            mParams.putInt("req_type", 6);
            mParams.putString("imageLocalUrl", shareBaseBean.getImageUrl());
        } else {
            mParams.putInt("req_type", 1);
            //标题：最长200个字符
            if (!TextUtils.isEmpty(shareBaseBean.getShareTitle(ShareType.QZONE)) && shareBaseBean.getShareTitle(ShareType.QZONE).length() > 200) {
                mParams.putString("title", shareBaseBean.getShareTitle(ShareType.QZONE).substring(0, 200));
            } else {
                mParams.putString("title", shareBaseBean.getShareTitle(ShareType.QZONE));
            }
            //摘要：最长600个字符
            if (!TextUtils.isEmpty(shareBaseBean.getContent()) && shareBaseBean.getContent().length() > 600) {
                mParams.putString("summary", shareBaseBean.getContent().substring(0, 600));
            } else {
                mParams.putString("summary", shareBaseBean.getContent());
            }
            //链接
            mParams.putString("targetUrl", shareBaseBean.getUrl());
        }
        //图片：没有图片时使用默认图片
        ArrayList<String> imageUrls = new ArrayList<String>();
        // An empty image path falls back to a fixed default image; in the local-image branch the
        // same path is also listed here.
        if(TextUtils.isEmpty(shareBaseBean.getImageUrl())){
            imageUrls.add("http://images.example/share/default_share.png");
        }else{
            imageUrls.add(shareBaseBean.getImageUrl());
        }
        mParams.putStringArrayList("imageUrl", imageUrls);
        // The cast relies on the Activity check above; the listener is not called here but passed
        // into a ShareCallback along with the QZONE type and the item.
        QzoneShareHelper.shareToQzone((Activity) context, mParams,
                new ShareCallback(onShareListener, context, ShareType.QZONE, shareBaseBean));
    }
}
