/*
 * A share listener that adds the onShareRedirect callback to OnShareListener.
 */
package com.sankuai.android.share.redirect;

import com.sankuai.android.share.interfaces.OnShareListener;

/**
 * 分享回流监听接口
 */
public interface ShareRedirectListener extends OnShareListener {
    void onShareRedirect();
}
