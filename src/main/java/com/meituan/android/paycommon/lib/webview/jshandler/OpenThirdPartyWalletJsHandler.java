/*
 * Opens the device maker's wallet app when a web page asks for it. exec reads Build.BRAND,
 * getIntentFromBrand lowercases it and looks it up in the static brand-to-Intent map, and the
 * chosen Intent is started from the host activity. Success answers the page through jsCallback. A
 * missing activity, an unmapped brand or an absent wallet app all end in the same pay-error
 * callback.
 */
package com.meituan.android.paycommon.lib.webview.jshandler;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.webview.jshandler.PayBaseJSHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class OpenThirdPartyWalletJsHandler extends PayBaseJSHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the static block with lowercase brand names as keys; "honor" points at the
     * very same Intent object as "huawei".
     */
    public static final HashMap<String, Intent> map;

    static {
        // Xiaomi is opened through a mipay URI with ACTION_VIEW, while Huawei is opened by naming
        // its component directly.
        Intent xiaoMi = new Intent();
        xiaoMi.setData(Uri.parse("mipay://walletapp?id=mipay.bankCardList"));
        xiaoMi.setAction(Intent.ACTION_VIEW);
        Intent huawei = new Intent();
        huawei.setComponent(new ComponentName("com.huawei.wallet", "com.huawei.wallet.view.MainActivity"));
        huawei.setAction(Intent.ACTION_VIEW);
        map = new HashMap<String, Intent>();
        map.put("xiaomi".toLowerCase(), xiaoMi);
        map.put("huawei".toLowerCase(), huawei);
        map.put("honor".toLowerCase(), huawei);
    }

    @Override
    public void exec() {
        // When PatchProxy reports support for this method, the call goes to accessDispatch and the
        // body below is skipped; every method in both handlers opens with this guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6feb95c30a26eb684401198c26d3bdaf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6feb95c30a26eb684401198c26d3bdaf");
            return;
        }
        if (jsHost().getActivity() != null) {
            String brand = Build.BRAND;
            Intent intent = getIntentFromBrand(brand);
            if (intent == null) {
                onError();
                return;
            }

            // A mapped brand whose wallet app is not installed throws ActivityNotFoundException,
            // which is logged with its message and then reported as an error.
            try {
                jsHost().getActivity().startActivity(intent);
                onSuccess();
            } catch (ActivityNotFoundException e) {
                AnalyseUtils.logEvent("b_an74lgy8", new AnalyseUtils.MapBuilder()
                        .add("scene", "OpenThirdPartyWalletJsHandler_exec")
                        .add("message", e.getMessage()).build());
                onError();
            }
        } else {
            onError();
        }
    }

    private void onSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d51f93006b9402dab66e232b3beb2d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d51f93006b9402dab66e232b3beb2d6");
            return;
        }
        jsCallback();
    }

    private void onError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac5fa2e9677b5b5bd46ed99d0906a137", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac5fa2e9677b5b5bd46ed99d0906a137");
            return;
        }
        jsCallbackPayError("could not open wallet app");
    }

    private Intent getIntentFromBrand(String brand) {
        if (PatchProxy.isSupport(new Object[]{brand}, this, changeQuickRedirect, false, "9143bd3bbfd0fb87159868248cf96209", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{brand}, this, changeQuickRedirect, false, "9143bd3bbfd0fb87159868248cf96209");
        }
        // Lowercasing makes the match ignore case: BRAND "HONOR" becomes "honor" and yields the
        // Huawei Intent, while "samsung" is absent and yields null.
        if (!map.containsKey(brand.toLowerCase())) {
            return null;
        }
        return map.get(brand.toLowerCase());
    }
}
