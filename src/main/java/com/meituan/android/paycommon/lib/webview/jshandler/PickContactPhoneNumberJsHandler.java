/*
 * Lets a web page pick a phone contact and receive its number and name. exec fires an ACTION_PICK
 * on the phone-data URI with request code 0x190. onActivityResult later reads the chosen row's
 * number and display name and sends them back as a JSON object. The number is first filtered by
 * dealWithRawPhoneNumberData, which keeps only the characters isValidChar accepts.
 */
package com.meituan.android.paycommon.lib.webview.jshandler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.webview.jshandler.PayBaseJSHandler;
import com.meituan.android.paycommon.lib.utils.BrandUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PickContactPhoneNumberJsHandler extends PayBaseJSHandler {
    /**
     * Sent to the page when the picker returns RESULT_CANCELED, so the page can tell a cancel
     * apart from a failure.
     */
    private static final int ERROR_CODE_USER_CANCEL = 10901;// 用户取消
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3333ab80cd2351ab82d2cce33e27312c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3333ab80cd2351ab82d2cce33e27312c");
            return;
        }
        if (jsHost().getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            // On Xiaomi devices the pick is pinned to the com.android.contacts package, so only
            // that package can handle it.
            if (BrandUtils.isXiaomi()) { // 指定启动系统联系人
                intent.setPackage("com.android.contacts");
            }
            intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            try {
                // 0x190 must match the request code checked in onActivityResult; if one changes
                // without the other, the result is ignored.
                jsHost().getActivity().startActivityForResult(intent, 0x190);
            } catch (ActivityNotFoundException ex) {
                AnalyseUtils.logEvent("b_an74lgy8", new AnalyseUtils.MapBuilder()
                        .add("scene", "PickContactPhoneNumberJsHandler_exec")
                        .add("message", ex.getMessage()).build());
                jsCallbackErrorMsg("");
                AnalyseUtils.logError("i版调起通讯录失败", Build.DEVICE, null);
            }
        } else {
            jsCallbackPayError("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect, false, "667149bf30522b0747eac7b152cbeb0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect, false, "667149bf30522b0747eac7b152cbeb0a");
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0x190) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK without data leaves no contact URI to query, so the page gets a pay
                // error.
                if (intent == null) {
                    jsCallbackPayError();
                    return;
                }
                Uri contactData = intent.getData();
                Cursor c = null;
                try {
                    // The returned URI names one phone row, so the first row holds both the number
                    // and the display name.
                    c = jsHost().getContext().getContentResolver().query(contactData, null, null, null, null);
                    if (c != null) {
                        c.moveToFirst();
                        String rawPhoneNumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String phone = dealWithRawPhoneNumberData(rawPhoneNumber);
                        String name = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        JSONObject object = new JSONObject();
                        object.put("phoneNumber", phone);
                        object.put("name", name);
                        jsCallback(object);
                    } else {
                        jsCallbackPayError();
                    }
                } catch (Exception ex) {
                    AnalyseUtils.logEvent("b_an74lgy8", new AnalyseUtils.MapBuilder()
                            .add("scene", "PickContactPhoneNumberJsHandler_onActivityResult")
                            .add("message", ex.getMessage()).build());
                    jsCallbackErrorMsg(ex.toString());
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // cancel
                jsCallbackPayError(ERROR_CODE_USER_CANCEL);
            }
        }
    }

    private String dealWithRawPhoneNumberData(String rawPhoneNumber) {
        if (PatchProxy.isSupport(new Object[]{rawPhoneNumber}, this, changeQuickRedirect, false, "fcd87ea7319d21031faad248de1c05c0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{rawPhoneNumber}, this, changeQuickRedirect, false, "fcd87ea7319d21031faad248de1c05c0");
        }

        // Keeps only digits and '+': "+86 138-0000 0000" becomes "+8613800000000". Spaces, dashes
        // and brackets are dropped, and an empty input gives an empty string.
        char[] arrayCharPhone = rawPhoneNumber.toCharArray();
        StringBuilder finalPhoneNumber = new StringBuilder();
        for (char c : arrayCharPhone) {
            if (isValidChar(c)) {
                finalPhoneNumber.append(c);
            }
        }
        return finalPhoneNumber.toString();
    }

    private boolean isValidChar(char c) {
        if (PatchProxy.isSupport(new Object[]{new Character(c)}, this, changeQuickRedirect, false, "2a0a7a62800a3891c20724b991947903", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Character(c)}, this, changeQuickRedirect, false, "2a0a7a62800a3891c20724b991947903");
        }
        // Accepts only '0' through '9' and '+'; every other character, letters included, is
        // rejected.
        if (c >= '0' && c <= '9' || c == '+') {
            return true;
        }
        return false;
    }
}
