package com.sankuai.android.share.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * A share to Weibo through its SDK: the text with the link as a post with the web page, or a
 * local image alone.
 */
public class WeiboShareAction extends ShareAction {

    public WeiboShareAction(Context context) {
        super(context);
    }

    @Override
    public void share(ShareBaseBean shareBaseBean, final OnShareListener onShareListener) {
        if (shareBaseBean == null || !(context instanceof Activity)) {
            return;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        if (!TextUtils.isEmpty(shareBaseBean.getImageUrl()) && shareBaseBean.isLocalImage()) {
            message.imageObject = new ImageObject();
            message.imageObject.imagePath = shareBaseBean.getImageUrl();
        } else {
            message.textObject = new TextObject();
            message.textObject.text = TextUtils.isEmpty(shareBaseBean.getUrl()) ? shareBaseBean.getContent()
                    : shareBaseBean.getContent() + " " + shareBaseBean.getUrl();
            if (!TextUtils.isEmpty(shareBaseBean.getUrl())) {
                message.mediaObject = new WebpageObject();
                message.mediaObject.title = shareBaseBean.getShareTitle(ShareType.SINA_WEIBO);
                message.mediaObject.description = shareBaseBean.getContent();
                message.mediaObject.actionUrl = shareBaseBean.getUrl();
            }
        }
        WbShareHandler handler = new WbShareHandler((Activity) context);
        handler.registerApp();
        handler.shareMessage(message, new WbShareCallback() {
            @Override
            public void onWbShareSuccess() {
                notify(OnShareListener.ShareStatus.COMPLETE);
            }

            @Override
            public void onWbShareCancel() {
                notify(OnShareListener.ShareStatus.CANCEL);
            }

            @Override
            public void onWbShareFail() {
                notify(OnShareListener.ShareStatus.FAILED);
            }

            private void notify(OnShareListener.ShareStatus status) {
                if (onShareListener != null) {
                    onShareListener.onShareStatus(ShareType.SINA_WEIBO, status);
                }
            }
        });
    }
}
