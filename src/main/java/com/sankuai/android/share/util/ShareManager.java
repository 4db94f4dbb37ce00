package com.sankuai.android.share.util;

import android.content.Context;
import android.content.Intent;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

/** Shares a bean's title, text and link to a platform through the system's share sheet. */
public class ShareManager {

    public static void share(Context context, IShareBase.ShareType platform, ShareBaseBean bean, OnShareListener listener) {
        if (context == null || bean == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, bean.getShareTitle())
                .putExtra(Intent.EXTRA_TEXT, bean.getContent() + (bean.getUrl() == null ? "" : " " + bean.getUrl()));
        Intent chooser = Intent.createChooser(send, bean.getShareTitle());
        chooser.putExtra("share_platform", platform == null ? "" : platform.name());
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
