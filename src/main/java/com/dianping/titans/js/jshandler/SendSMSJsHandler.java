/*
 * Bridge handler that opens the SMS composer, prefilled with the "content" argument and addressed
 * to the "recipients" argument. Nothing happens when the host is null or content is empty. No path
 * here calls jsCallback, so the page gets no reply. When no activity accepts the intent, the user
 * sees a toast instead.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.JsHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.R;
import com.sankuai.meituan.android.knb.util.ToastUtils;

public class SendSMSJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SendSMSJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3edf9b165136de8158a567f7063d0768", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3edf9b165136de8158a567f7063d0768", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53a8549fc93f3295b62d262e1a257383", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53a8549fc93f3295b62d262e1a257383", new Class[0], Void.TYPE);
            return;
        }
        String phoneNumber = jsBean().argsJson.optString("recipients");
        String content = jsBean().argsJson.optString("content");
        JsHost host = jsHost();
        // An empty content skips the intent entirely, even when recipients are given.
        if (host != null && !TextUtils.isEmpty(content)) {
            // With no recipients the URI is just the smsto: scheme, so no number is filled in.
            Intent sendIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + (TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber)));
            sendIntent.putExtra("sms_body", content);
            try {
                host.startActivity(sendIntent);
            } catch (Exception e) {
                // Any exception from startActivity, such as no app handling SENDTO, shows the
                // knb_not_install_message string as a toast.
                ToastUtils.show(host.getActivity(), host.getContext().getString(R.string.knb_not_install_message));
            }
        }
    }
}
