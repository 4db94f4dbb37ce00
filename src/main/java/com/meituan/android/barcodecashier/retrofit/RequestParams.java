/*
 * Converts request beans into the form-field maps that BarcodeRequestService posts. Each builder
 * returns a new HashMap, empty when the bean is null, and copies a string field only when it is
 * non-empty, so absent values are left out rather than sent as empty fields. Whenever its bean is
 * non-null, the barcode-info builder also writes last_action and installed_apps unconditionally.
 */
package com.meituan.android.barcodecashier.retrofit;

import android.text.TextUtils;

import com.meituan.android.barcodecashier.barcode.entity.BarcodeInfoRequestBean;
import com.meituan.android.barcodecashier.barcode.entity.VerifyPayRequestBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class RequestParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HashMap<String, String> buildBarcodeInfoParams(BarcodeInfoRequestBean bean) {
        Object[] objArr = {bean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support, its dispatched map is returned and none of the fields
        // below are built.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "94232db3085103b398c2e98a91472cd6", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "94232db3085103b398c2e98a91472cd6");
        }
        HashMap<String, String> stringHashMap = new HashMap<>();
        // A null bean yields an empty, mutable map rather than null, so callers can still pass the
        // result to the service.
        if (bean == null) {
            return stringHashMap;
        }
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out of the map.
        if (!TextUtils.isEmpty(bean.getQueryToken())) {
            stringHashMap.put("query_token", bean.getQueryToken());
        }
        if (!TextUtils.isEmpty(bean.getPayType())) {
            stringHashMap.put("pay_type", bean.getPayType());
        }
        if (!TextUtils.isEmpty(bean.getBankCard())) {
            stringHashMap.put("bankcard_id", bean.getBankCard());
        }
        if (!TextUtils.isEmpty(bean.getSellerId())) {
            stringHashMap.put("seller_id", bean.getSellerId());
        }
        if (!TextUtils.isEmpty(bean.getExtraInfo())) {
            stringHashMap.put("extra_info", bean.getExtraInfo());
        }
        if (!TextUtils.isEmpty(bean.getSubPayType())) {
            stringHashMap.put("sub_pay_type", bean.getSubPayType());
        }
        // last_action is put without a check, so the key exists even when getAction returns null,
        // and its value is then null.
        stringHashMap.put("last_action", bean.getAction());
        // Concatenating with "" turns whatever getInstalledApps returns into text; a null
        // reference would become the string "null".
        stringHashMap.put("installed_apps", bean.getInstalledApps() + "");
        return stringHashMap;
    }

    public static HashMap<String, String> buildVerifyPayParams(VerifyPayRequestBean bean) {
        Object[] objArr = {bean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "68582fcb589d6473336e390bdc8d1ee6", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "68582fcb589d6473336e390bdc8d1ee6");
        }
        HashMap<String, String> stringHashMap = new HashMap<>();
        if (bean == null) {
            return stringHashMap;
        }
        if (!TextUtils.isEmpty(bean.getTradeno())) {
            stringHashMap.put("tradeno", bean.getTradeno());
        }
        if (!TextUtils.isEmpty(bean.getCallbackUrl())) {
            stringHashMap.put("callback_url", bean.getCallbackUrl());
        }
        if (!TextUtils.isEmpty(bean.getPaycodeToken())) {
            stringHashMap.put("paycode_token", bean.getPaycodeToken());
        }
        if (!TextUtils.isEmpty(bean.getPaycodeQtoken())) {
            stringHashMap.put("paycode_qtoken", bean.getPaycodeQtoken());
        }
        if (!TextUtils.isEmpty(bean.getVerifyToken())) {
            stringHashMap.put("verify_token", bean.getVerifyToken());
        }
        if (!TextUtils.isEmpty(bean.getPayType())) {
            stringHashMap.put("pay_type", bean.getPayType());
        }
        // The bank card goes under the key bank_card here, while buildBarcodeInfoParams sends it
        // as bankcard_id.
        if (!TextUtils.isEmpty(bean.getBankCard())) {
            stringHashMap.put("bank_card", bean.getBankCard());
        }
        if (!TextUtils.isEmpty(bean.getPayToken())) {
            stringHashMap.put("pay_token", bean.getPayToken());
        }
        return stringHashMap;
    }
}
