package com.sankuai.android.share.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.interfaces.ShareCallback;

/**
 * A share to a QQ friend, as QzoneShareAction shares to Qzone: a local image alone, else a link
 * with its title, text and image.
 */
public class QQShareAction extends ShareAction {

    public QQShareAction(Context context) {
        super(context);
    }

    @Override
    public void share(ShareBaseBean shareBaseBean, OnShareListener onShareListener) {
        if (shareBaseBean == null || !(context instanceof Activity)) {
            return;
        }
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(shareBaseBean.getImageUrl()) && shareBaseBean.isLocalImage()) {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", shareBaseBean.getImageUrl());
        } else {
            params.putInt("req_type", 1);
            params.putString("title", shareBaseBean.getShareTitle(ShareType.QQ));
            params.putString("summary", shareBaseBean.getContent());
            params.putString("targetUrl", shareBaseBean.getUrl());
            params.putString("imageUrl", shareBaseBean.getImageUrl());
        }
        QzoneShareHelper.shareToQQ((Activity) context, params,
                new ShareCallback(onShareListener, context, ShareType.QQ, shareBaseBean));
    }
}
