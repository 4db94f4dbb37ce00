package com.sankuai.android.share.action;

import android.content.Context;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.model.ShareContent;

/**
 * A share to one channel of the share SDK's data bean.
 */
public abstract class ShareAction extends BaseShareAction {

    public ShareAction(Context context) {
        super(context);
    }

    public abstract void share(ShareBaseBean shareBaseBean, OnShareListener onShareListener);

    @Override
    public void share(ShareContent shareContent, OnShareListener onShareListener) {
        if (shareContent == null) {
            share((ShareBaseBean) null, onShareListener);
            return;
        }
        ShareBaseBean bean = new ShareBaseBean(shareContent.title, shareContent.content);
        bean.setUrl(shareContent.url);
        bean.setImageUrl(shareContent.imageUrl);
        share(bean, onShareListener);
    }
}
