package com.meituan.retail.c.android.goodsdetail.ui;

import android.app.Activity;
import android.content.Intent;

import com.meituan.retail.c.android.goodsdetail.model.goods.GoodsDetailInvitationShareBean;

/**
 * Shares the goods: hands its title and first picture to the system's share sheet, then tells the
 * callback so the page resumes its video.
 */
public class ShareHelper {

    public interface Callback {
        void onShare();
    }

    private Activity activity;
    private Callback callback;
    private GoodsDetailInvitationShareBean shareData;
    private boolean showing;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setShareData(GoodsDetailInvitationShareBean shareData) {
        this.shareData = shareData;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (activity == null || shareData == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (shareData.skuTitle != null && shareData.skuTitle.text != null) {
            text.append(shareData.skuTitle.text);
        }
        if (shareData.picUrls != null && !shareData.picUrls.isEmpty()) {
            text.append('\n').append(shareData.picUrls.get(0));
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString());
        showing = true;
        activity.startActivity(Intent.createChooser(send, null));
        showing = false;
        if (callback != null) {
            callback.onShare();
        }
    }

    public void release() {
        activity = null;
        callback = null;
    }
}
