/*
 * Guides the user through opening a pay-code method: it shows page info taken from the launching
 * intent or fetched from the server, lists the open options, and on a tap runs a chain of requests
 * and sub-activities that ends in BarCodeActivity. Request results return through the
 * IRequestCallback methods, keyed by request code (2 page info, 14 pre-open result, 13 leads to
 * the jump). Sub-activity results return to onActivityResult under codes 16 and 17. pageInfo and
 * selectedOpenInfo are shared by the click handler, the callbacks and the activity results, so a
 * tap must set selectedOpenInfo before any later step reads its pay type.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.android.barcodecashier.barcode.adapter.PayTypeAdapter;
import com.meituan.android.barcodecashier.barcode.entity.BarcodeInfoRequestBean;
import com.meituan.android.barcodecashier.barcode.entity.BarcodePageInfo;
import com.meituan.android.barcodecashier.barcode.entity.Menu;
import com.meituan.android.barcodecashier.barcode.entity.OpenInfo;
import com.meituan.android.barcodecashier.barcode.entity.PreOpenResult;
import com.meituan.android.barcodecashier.base.BarCodeBaseActivity;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestService;
import com.meituan.android.barcodecashier.retrofit.RequestParams;
import com.meituan.android.barcodecashier.utils.BarCodeUtils;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.IRequestCallback;
import com.meituan.android.paybase.utils.MTPayNeedToPersist;
import com.meituan.android.paycommon.lib.retrofit.RetrofitWrapper;
import com.meituan.android.paycommon.lib.utils.ExceptionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 引导开通收银台界面
 */

public class BarCodeGuideOpenActivity extends BarCodeBaseActivity implements AdapterView.OnItemClickListener, IRequestCallback {
    /**
     * Read by the PatchProxy guards; when a replacement is registered for a method, that method's
     * body below the guard is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Taken from the launching intent, sent in the page-info request, and forwarded unchanged to
     * BarCodeActivity.
     */
    @MTPayNeedToPersist
    private String sellerId;
    @MTPayNeedToPersist
    private String extraInfo;

    /**
     * Looked up once in showMenuDialog and written by showPageInfo.
     */
    private TextView noticeView;
    private ListView payTypeList;
    /**
     * Only dismissed and released in onDestroy.
     */
    private Dialog progressDialog;

    /**
     * Null until page info comes from the intent or from request code 2; while it is null, taps
     * are ignored and getMenus falls back to the base menus.
     */
    @MTPayNeedToPersist
    private BarcodePageInfo pageInfo;

    /**
     * The option the user tapped; its pay type is reused by handlePreOpenResult and by both
     * onActivityResult branches.
     */
    @MTPayNeedToPersist
    private OpenInfo selectedOpenInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false,
                "c0f6420b333e6815c3400c737ce08490", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false,
                    "c0f6420b333e6815c3400c737ce08490");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.barcode__activity_guide_open);
        // Must run before showPageInfo, which dereferences the two views looked up here.
        showMenuDialog();
        // On recreation the intent is not read again and nothing is requested; the page is redrawn
        // only if pageInfo already holds a value here.
        if (savedInstanceState != null) {
            if (pageInfo != null) {
                showPageInfo(pageInfo);
            }
        } else if (getIntent() != null) {
            extraInfo = getIntent().getStringExtra("extraInfo");
            sellerId = getIntent().getStringExtra("sellerId");
            // Page info supplied by the caller avoids the network call; without it,
            // requestBarcodeInfo fetches it and the page fills in later from onRequestSucc.
            pageInfo = (BarcodePageInfo) getIntent().getSerializableExtra("barcodePageInfo");
            if (pageInfo != null) {
                showPageInfo(pageInfo);
            } else {
                requestBarcodeInfo();
            }
        } else {
            // finish does not stop this method, so the event below is still logged.
            finish();
        }
        AnalyseUtils.logEvent("b_pay_avzfb0hs_mc", (Map) null);
    }

    private void showMenuDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false,
                "cb6e73079bea965ed3422b3707c55bc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false,
                    "cb6e73079bea965ed3422b3707c55bc7");
            return;
        }
        noticeView = (TextView) findViewById(ResourceIds.id.tv_bottom_notice);
        payTypeList = (ListView) findViewById(ResourceIds.id.pay_type_list);
    }

    /**
     * 显示收银台信息
     *
     * @param barcodePageInfo
     */
    private void showPageInfo(BarcodePageInfo barcodePageInfo) {
        if (PatchProxy.isSupport(new Object[]{barcodePageInfo}, this, quickRedirect, false,
                "ce16ca9dc5d7d5ebcd7c924c11fb4bac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{barcodePageInfo}, this, quickRedirect, false,
                    "ce16ca9dc5d7d5ebcd7c924c11fb4bac");
            return;
        }
        noticeView.setText(barcodePageInfo.getGuide());
        setTitleText(barcodePageInfo.getTitle());
        // With no open-info list, the list gets no adapter and no click listener, so taps cannot
        // reach onItemClick.
        if (barcodePageInfo.getOpenInfo() != null) {
            PayTypeAdapter adapter = new PayTypeAdapter(this, barcodePageInfo.getOpenInfo());
            payTypeList.setAdapter(adapter);
            payTypeList.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (PatchProxy.isSupport(new Object[]{parent, view, position, new Long(id)}, this, quickRedirect, false,
                "fbb2e115e336d995d92a4ca86343db0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, position, new Long(id)}, this, quickRedirect, false,
                    "fbb2e115e336d995d92a4ca86343db0a");
            return;
        }
        // Taps before page info has loaded are dropped.
        if (dismissMenuDialog()) {
            return;
        }
        // position indexes the same list given to PayTypeAdapter, so row 0 maps to the first
        // OpenInfo.
        selectedOpenInfo = pageInfo.getOpenInfo().get(position);
        OpenInfo openInfo = selectedOpenInfo;
        // Status "1" only shows the status message as a toast, "0" starts the pay-code request
        // with this activity as callback, and any other status does nothing.
        if ("1".equalsIgnoreCase(openInfo.getStatus())) {
            ToastUtils.showToast((Context) this, (Object) openInfo.getStatusInfo());
        } else if ("0".equalsIgnoreCase(openInfo.getStatus())) {
            requestPaycodeWithScene(openInfo.getPaytype(), this);
            AnalyseUtils.logEvent("b_pay_ws20ts9u_mc", (Map) null);
            HashMap<String, Object> map = new HashMap<>();
            map.put("pay_type", openInfo.getPaytype());
            AnalyseUtils.logEvent("b_pay_n2o831zq_mc", map);
        }
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false,
                "93964280a99e0d20595a2d4549b01dec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false,
                    "93964280a99e0d20595a2d4549b01dec");
            return;
        }
        super.onDestroy();
        // Dismissing a still-showing dialog before dropping the reference keeps it from outliving
        // the activity window.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }

    }


    /**
     * 页面信息尚未加载时返回 true
     *
     * @return
     */
    private boolean dismissMenuDialog() {
        if (pageInfo == null) {
            return true;
        }
        return false;
    }

    private void handlePreOpenResult(PreOpenResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false,
                "930af4ef9925a9c342c084e315612ca6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false,
                    "930af4ef9925a9c342c084e315612ca6");
            return;
        }

        // Three actions are handled: open the pay code at once, bind a card first (result code
        // 16), or verify the payment password first (result code 17); 16 and 17 are the cases
        // onActivityResult handles.
        if (TextUtils.equals("cashier_open_pay_code", result.getAction())) {
            requestPaycode(selectedOpenInfo.getPaytype(), this);
            AnalyseUtils.logEvent("b_pay_oxf82xwe_mc", (Map) null);
        } else if (TextUtils.equals("cashier_need_bind_card", result.getAction())) {
            showBankBindDialog(getString(ResourceIds.string.barcode__no_bind_card_notice), result.getVerifyUrl(), 16);
            AnalyseUtils.logEvent("b_pay_ux46ldoc_mc", (Map) null);
        } else if (TextUtils.equals("cashier_need_verify_paypass", result.getAction())) {
            showMessage(result.getVerifyUrl(), 17);
            AnalyseUtils.logEvent("b_pay_80ux56zp_mc", (Map) null);
        }
        // Logged for every action, including ones matching none of the branches above.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", result.getAction());
        AnalyseUtils.logEvent("b_pay_urafan2v_mc", map);
    }

    private void jumpToBarCodeActivity() {

        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false,
                "d334b1b779b7214461461e42e515b192", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false,
                    "d334b1b779b7214461461e42e515b192");
            return;
        }
        Intent intent = new Intent(this, BarCodeActivity.class);
        intent.putExtra("sellerId", sellerId);
        intent.putExtra("extraInfo", extraInfo);
        // Finishing removes the guide page from the back stack, so Back from BarCodeActivity does
        // not return here.
        startActivity(intent);
        finish();
    }

    /**
     * 查询被扫支付码信息
     */
    private void requestBarcodeInfo() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false,
                "31fc624a28d8c63558e1eb2702c878fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false,
                    "31fc624a28d8c63558e1eb2702c878fa");
            return;
        }
        HashMap<String, String> map = RequestParams.buildBarcodeInfoParams(buildRequestBean());
        // Request code 2 routes the response to the page-info branch of onRequestSucc and brackets
        // it with onRequestStart and onRequestFinal.
        RetrofitWrapper.getInstance().getService(BarcodeRequestService.class, this, 2).getBarcodeInfo(map);
    }

    private BarcodeInfoRequestBean buildRequestBean() {

        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false,
                "5eb447b922a18756bc49b07893493f54", 4611686018427387904L)) {
            return (BarcodeInfoRequestBean) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false,
                    "5eb447b922a18756bc49b07893493f54");
        }
        // Bundles the intent values with the installed-app flags as the page-info request body.
        BarcodeInfoRequestBean bean = new BarcodeInfoRequestBean();
        bean.setSellerId(sellerId);
        bean.setExtraInfo(extraInfo);
        //查用户已安装app
        int supportPlatform = BarCodeUtils.getSupportFlags(this);
        bean.setInstalledApps(supportPlatform);
        return bean;
    }


    @Override
    public void onRequestSucc(int requestCode, Object object) {

        if (PatchProxy.isSupport(new Object[]{requestCode, object}, this, quickRedirect, false,
                "d32721e7b87cee2a0229f444d5261a97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, object}, this, quickRedirect, false,
                    "d32721e7b87cee2a0229f444d5261a97");
            return;
        }
        // 14 carries a PreOpenResult; 13 needs no payload and only moves on to the barcode page.
        if (14 == requestCode) {
            handlePreOpenResult((PreOpenResult) object);
        } else if (13 == requestCode) {
            jumpToBarCodeActivity();
            AnalyseUtils.logEvent("b_pay_7qpnp9kv_mc", (Map) null);
        }
        // Stores the response first so later taps and getMenus see it, then draws it.
        if (2 == requestCode) { //被扫信息
            pageInfo = (BarcodePageInfo) object;
            showPageInfo(pageInfo);
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{requestCode, e}, this, quickRedirect, false,
                "e732fb550252d80c52095b007278debf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, e}, this, quickRedirect, false,
                    "e732fb550252d80c52095b007278debf");
            return;
        }
        // Only codes 13 and 14 get their own failure events; every code, including 2, then goes to
        // ExceptionUtils.
        if (13 == requestCode) {
            AnalyseUtils.logEvent("b_pay_5fogf27x_mc", exceptionToMap(e));
        } else if (14 == requestCode) {
            AnalyseUtils.logEvent("b_pay_dmtob0to_mc", exceptionToMap(e));
        }
        ExceptionUtils.handleException(this, e, null);
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, quickRedirect, false,
                "c5483f6da715d5a8a16aae4e86470c87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, quickRedirect, false,
                    "c5483f6da715d5a8a16aae4e86470c87");
            return;
        }
        // Paired with onRequestStart, so the progress indicator is hidden whether the request
        // succeeded or failed.
        hideProgress();
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, quickRedirect, false,
                "43528c9521f8e346a1aebb686a7d7d43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, quickRedirect, false,
                    "43528c9521f8e346a1aebb686a7d7d43");
            return;
        }
        // Shown for every request code routed to this callback.
        showProgress();
    }

    @Override
    public ArrayList<Menu> getMenus() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false,
                "fffc361140ceaab41693ed2d1210b233", 4611686018427387904L)) {
            return (ArrayList<Menu>) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false,
                    "fffc361140ceaab41693ed2d1210b233");
        }
        // Once page info is loaded, the server-supplied menu replaces the base class default.
        if (pageInfo != null) {
            return pageInfo.getMenu();
        }

        return super.getMenus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, quickRedirect, false,
                "b4db5636e73d79a7e1dbb23db1ed1107", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, quickRedirect, false,
                    "b4db5636e73d79a7e1dbb23db1ed1107");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16:
                // A card bind counts as done only with RESULT_OK, a non-null intent and pay_result
                // equal to 1; then the pay code is requested for the selected option.
                if (resultCode == RESULT_OK && data != null && data.getIntExtra("pay_result", -1) == 1) {
                    requestPaycode(selectedOpenInfo.getPaytype(), this);
                    AnalyseUtils.logEvent("b_pay_oxf82xwe_mc", (Map) null);
                    AnalyseUtils.logEvent("b_pay_yvbbc8fd_mc", (Map) null);
                } else if (resultCode == RESULT_CANCELED) {
                    AnalyseUtils.logEvent("b_pay_k5yutdl9_mc", (Map) null);
                } else {
                    AnalyseUtils.logEvent("b_pay_xrp9mofn_mc", (Map) null);
                }
                break;
            case 17:
                // 10 is the success result from the password check; its resultData extra carries a
                // JSON string holding payToken.
                if (resultCode == 10 && data != null) {
                    String resultStr = data.getStringExtra("resultData");
                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        // getString throws JSONException when payToken is missing, so a malformed
                        // or token-less result skips the request and is only reported.
                        String payToken = jsonObject.getString("payToken");
                        requestPaycodeWithToken(selectedOpenInfo.getPaytype(), payToken, this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AnalyseUtils.reportException(e);
                    }
                    // Logged whenever result code 10 arrives, even when parsing failed.
                    AnalyseUtils.logEvent("b_pay_vl2puqpx_mc", (Map) null);
                } else if (resultCode == RESULT_CANCELED) {
                    AnalyseUtils.logEvent("b_pay_zzpgnnp5_mc", (Map) null);
                } else {
                    AnalyseUtils.logEvent("b_pay_n8xt4d2v_mc", (Map) null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageCid() {
        // Fixed page identifier returned for this screen.
        return "c_pay_6bj9dvqd";
    }
}
