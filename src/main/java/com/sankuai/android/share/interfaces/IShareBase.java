/*
 * Contract for one share channel: share() takes the content and a listener that receives the
 * outcome, and ShareType names the channels.
 */
package com.sankuai.android.share.interfaces;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.android.share.model.ShareContent;

public interface IShareBase {

    public enum ShareType {
        WEIXIN_FRIEDN, WEIXIN_CIRCLE, QQ, RENREN, SINA_WEIBO, TENCENT_WEIBO, EMAIL, SMS, QZONE, MORE_SHARE;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public void share(ShareContent shareContent, OnShareListener onShareListener);

}
