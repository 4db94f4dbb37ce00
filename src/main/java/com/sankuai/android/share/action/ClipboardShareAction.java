/*
 * Copies a share item's title, body text and link to the system clipboard as one plain-text
 * string, and reports the outcome with a toast. share starts the text from the title, then calls
 * appendBody and appendUrl in that order. Each of these adds its part behind a single space, and
 * only when text is already there. Every method first asks PatchProxy whether a redirect is
 * registered for it; if so, the call is dispatched there and the local body is skipped.
 */
package com.sankuai.android.share.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.R;
import com.sankuai.android.share.ShareToast;
import com.sankuai.android.share.model.ShareContent;
import com.sankuai.android.share.interfaces.OnShareListener;

/**
 * 剪切板分享
 */
public class ClipboardShareAction extends BaseShareAction {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClipboardShareAction(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = ClipboardShareAction.changeQuickRedirect;
        // If isSupport reports a redirect, only the rest of the constructor is skipped;
        // super(context) has already run, so context is set either way.
        if (PatchProxy.isSupport(args, this, redirect, false, "32fec3e6669f0ed6d1d2e178dc31c57d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "32fec3e6669f0ed6d1d2e178dc31c57d");
            return;
        }
    }

    @Override
    public void share(ShareContent shareBaseBean, OnShareListener onShareListener) {
        Object[] args = {shareBaseBean, onShareListener};
        ChangeQuickRedirect redirect = ClipboardShareAction.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "001c23eab5857c95db5e482d7730efa1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "001c23eab5857c95db5e482d7730efa1");
            return;
        }
        // A null item cannot produce any text, so the user gets the empty-content toast and the
        // clipboard is left untouched.
        if (shareBaseBean == null) {
            ShareToast.show(context, R.string.share_cannot_empty);
            return;
        }
        // The order title, body, link fixes the copied layout; for example, title "A", empty
        // content and url "u" give "A u".
        StringBuilder builder = new StringBuilder(shareBaseBean.title);
        appendBody(builder, shareBaseBean);
        appendUrl(builder, shareBaseBean);
        // The builder stays empty only when title, content and url are all empty, which shows the
        // empty toast instead of copying.
        if (TextUtils.isEmpty(builder)) {
            ShareToast.show(context, R.string.share_cannot_empty);
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip carries the fixed label "Label" and is set as the clipboard's primary clip.
            ClipData clipData = ClipData.newPlainText("Label", builder.toString());
            clipboardManager.setPrimaryClip(clipData);
            ShareToast.show(context, R.string.share_copy_success);
        }
    }

    private void appendBody(StringBuilder builder, ShareContent shareBaseBean) {
        Object[] args = {builder, shareBaseBean};
        ChangeQuickRedirect redirect = ClipboardShareAction.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "989b1d3d2ba446effea0ea9c36e42939", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "989b1d3d2ba446effea0ea9c36e42939");
            return;
        }
        if (TextUtils.isEmpty(shareBaseBean.content)) {
            return;
        }
        // A space is inserted only after earlier text, so an empty title yields the content with
        // no leading space.
        if (TextUtils.isEmpty(builder)) {

            builder.append(shareBaseBean.content);

        } else {

            builder.append(' ');
            builder.append(shareBaseBean.content);
        }
    }

    private void appendUrl(StringBuilder builder, ShareContent shareBaseBean) {
        Object[] args = {builder, shareBaseBean};
        ChangeQuickRedirect redirect = ClipboardShareAction.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4a8dcaa8127689c9386390101e38cb6d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4a8dcaa8127689c9386390101e38cb6d");
            return;
        }
        if (TextUtils.isEmpty(shareBaseBean.url)) {
            return;
        }
        // This follows the same spacing rule as appendBody: with title "" and content "B", url "u"
        // makes the text "B u".
        if (TextUtils.isEmpty(builder)) {

            builder.append(shareBaseBean.url);

        } else {

            builder.append(' ');
            builder.append(shareBaseBean.url);
        }
    }
}
