/*
 * Shows the bank card list, or acts as an invisible launcher for binding a new card, depending on
 * the deep-link URI it was started with. If the URI contains the binding path, onCreate requests a
 * bind URL and hides the window. onSuccess opens that URL for a result, and onActivityResult reads
 * pay_result to pick a callback page, a relaunch of the list, or a plain finish. Otherwise onStart
 * either fetches campaign info first or shows the list fragment at once. The scene, rawScene,
 * isBindingCard and campaignInfo fields carry state between these callbacks.
 */
package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.pay.utils.PayUtils;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.ExceptionReporter;
import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.DebugUtils;

import java.util.Map;

/**
 * Receives both network requests through one RetrofitCallback, so every callback branches on
 * requestCode: CAMPAIGN_REQUEST_CODE (1) or BIND_CARD_REQUEST_CODE (212).
 */
public class BankCardListActivity extends PayBaseActivity implements RetrofitCallback {
    /**
     * Static field consulted by every PatchProxy.isSupport check below; when a dispatch is
     * supported, accessDispatch runs instead and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 查询活动请求码
     */
    private static final int CAMPAIGN_REQUEST_CODE = 1;
    /**
     * 打开绑卡链接的请求码
     */
    public static final int PAY_REQUEST_CODE = 333;
    /**
     * 获取绑卡地址请求码
     */
    private static final int BIND_CARD_REQUEST_CODE = 212;
    /**
     * Bundle key under which onSaveInstanceState writes campaignInfo.
     */
    public static final String CAMPAIGN_INFO_KEY = "campaign_info";
    /**
     * Matched as a substring of the whole URI string, so it triggers binding wherever it appears
     * in the path or query.
     */
    private static final String BIND_CARD_PATH = "bankcardbinding";
    /**
     * Boolean extra set by returnToBankCardList; when true, onStart requests campaign info before
     * showing the list.
     */
    private static final String NEED_CAMPAIGN_INFO_KEY = "need_campaign_info";
    /**
     * Set only from a successful campaign response, so it stays null when the list is shown
     * without a campaign or the request fails.
     */
    private CampaignInfo campaignInfo;
    /**
     * True once onCreate sees the binding path; it stops onStart from building the list, and
     * onActivityResult resets it on a pay_result of 1.
     */
    private boolean isBindingCard;
    private String scene;//可能为外部跳转过来的scene
    /**
     * Null when the URI has no scene; it is passed to the fragment exactly as received.
     */
    private String rawScene;//未补默认值的原始scene
    /**
     * Used both as the constructor's initial value and as the fallback when the URI's scene is
     * empty.
     */
    private static final String DEFAULT_SCENE = "104";
    /**
     * When scene equals this value, the activity finishes right after launching the bind URL
     * instead of staying behind it.
     */
    private static final String SCENE_AFTER_BIND = "107";
    private static final String SCENE_KEY = "scene";
    private static final String EXT_DIM_STAT_KEY = "ext_dim_stat";
    private static final String NO_CREDIT_KEY = "no_credit";
    private static final String SUPPORT_TYPE_KEY = "support_type";
    /**
     * These query keys are forwarded unchanged to getBindCardUrl; any that are absent are passed
     * as null by getQueryParameter.
     */
    private static final String MERCHANT_NO_KEY = "iph_pay_merchant_no";

    public BankCardListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f6358eb693395b6b2507ed8d8e4d8d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f6358eb693395b6b2507ed8d8e4d8d7", new Class[0], Void.TYPE);
            return;
        }
        isBindingCard = false;
        // Starting with the default means onStart has a scene even when the intent carries no URI.
        scene = DEFAULT_SCENE;
    }

    /**
     * A null context is ignored. The intent carries no NEED_CAMPAIGN_INFO_KEY extra, so onStart
     * shows the list without a campaign.
     */
    public static void start(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "2581390b1e6eb4b29f6621f00c0590c2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "2581390b1e6eb4b29f6621f00c0590c2", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (context != null) {
            Intent intent = new Intent(context, BankCardListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "647fa387740a258c5e7cc628839befec", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "647fa387740a258c5e7cc628839befec", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.payaccount_bankcard_list_title);
        setContentView(R.layout.paycommon__activity_base_fragment);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    //保存外面传来的场景值
                    scene = data.getQueryParameter(SCENE_KEY);
                    rawScene = data.getQueryParameter(SCENE_KEY);
                    if (TextUtils.isEmpty(scene)) {
                        scene = String.valueOf(DEFAULT_SCENE);
                    }
                    //链接中包含绑卡路径时直接获取绑卡地址
                    if (data.toString().contains(BIND_CARD_PATH)) {
                        isBindingCard = true;
                        // Only a fresh creation sends the request and hides the UI. After
                        // recreation isBindingCard is still true, so onStart adds no list.
                        if (savedInstanceState == null) {
                            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, BIND_CARD_REQUEST_CODE)
                                    .getBindCardUrl(scene, data.getQueryParameter(EXT_DIM_STAT_KEY), data.getQueryParameter(NO_CREDIT_KEY), data.getQueryParameter(SUPPORT_TYPE_KEY), data.getQueryParameter(MERCHANT_NO_KEY));
                            // The bar is hidden and the window made transparent so the activity is
                            // not seen while the bind page opens; showCardListFragment restores
                            // both.
                            getSupportActionBar().hide();
                            getWindow().setBackgroundDrawableResource(R.color.paybase__transparent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure while reading the URI or sending the request is reported and swallowed,
            // leaving the activity created with its base layout.
            ExceptionReporter.report(this, "BankCardListActivity_onCreate", e, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "30656b56f1bc44d15384c6a8f7b34df1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "30656b56f1bc44d15384c6a8f7b34df1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // campaignInfo may be null here, which is the case whenever no campaign response has
        // arrived.
        outState.putSerializable(CAMPAIGN_INFO_KEY, campaignInfo);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "ac149b24665cc1cd275a23eede4836bd", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "ac149b24665cc1cd275a23eede4836bd", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // Otherwise the new intent replaces the old one, so later getIntent calls in onStart and
        // onActivityResult see its extras and URI.
        if (ErrorHandler.shouldFinish(intent)) {
            finish();
        } else {
            setIntent(intent);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "ed82e1a9d598cc4c8a685ea5878e2083", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "ed82e1a9d598cc4c8a685ea5878e2083", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // The result is cast to the response type that matches the request code. The codes differ,
        // so at most one of the two branches runs.
        if (requestCode == CAMPAIGN_REQUEST_CODE) {
            campaignInfo = ((BankCompaignResponse) result).getCampaignInfo();
            showCardListFragment(campaignInfo);
        }
        if (requestCode == BIND_CARD_REQUEST_CODE) {
            //打开获取到的绑卡地址
            startPayForUrl(((GenUrlResponse) result).getUrl());
            // For scene "107" the activity closes as soon as the bind URL has been handed to
            // PayUtils.
            if(TextUtils.equals(SCENE_AFTER_BIND,scene)){
                finish();
            }
        }
    }


    @Override
    public void onFailure(int requestCode, Exception error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), error}, this, changeQuickRedirect, false, "17d3947c48c9392b9446cb3a4a450ea4", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), error}, this, changeQuickRedirect, false, "17d3947c48c9392b9446cb3a4a450ea4", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // A failed campaign request still shows the list, with no campaign and the raw scene. This
        // path adds the transaction to the back stack.
        if (requestCode == CAMPAIGN_REQUEST_CODE) {
            BankCardListFragment pageFragment = BankCardListFragment.newInstance(null,rawScene);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, pageFragment).addToBackStack((String) null).commit();
        }
        // In binding mode the window is transparent and has no content, so a failed bind-URL
        // request closes the activity.
        if (requestCode == BIND_CARD_REQUEST_CODE && isBindingCard) {
            finish();
        }
        // Runs for every failure, including after finish() above.
        ErrorHandler.handleError(this, error, BankCardListActivity.class);
    }

    /**
     * Intentionally left empty; progress is handled only when a request finishes.
     */
    @Override
    public void onRequestStarted(int requestCode) {

    }

    @Override
    public void onRequestFinished(int requestCode) {
        // hideProgress runs after each request, whether it succeeded or failed.
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "0769a4f4a42ec4ae73225074af56da92", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "0769a4f4a42ec4ae73225074af56da92", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        hideProgress();
    }

    @Override
    public void onBackPressed() {
        // Back always finishes the activity, regardless of any fragment back stack.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4183a5886b450b5bb864d4cde0562c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4183a5886b450b5bb864d4cde0562c3", new Class[0], Void.TYPE);
            return;
        }
        finish();
    }

    /**
     * Opens the bind page so that its outcome returns to onActivityResult under PAY_REQUEST_CODE;
     * a null or empty URL opens nothing.
     */
    private void startPayForUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "f0fc145014c0f62d7dc448af7a85725f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "f0fc145014c0f62d7dc448af7a85725f", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            PayUtils.openUrlForResult(this, url, PAY_REQUEST_CODE);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29b48fd8908a791535df7e2f215622fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29b48fd8908a791535df7e2f215622fb", new Class[0], Void.TYPE);
            return;
        }
        // Runs on every start, including a return from another screen, so outside binding mode the
        // list or campaign request is redone each time.
        super.onStart();
        if (!isBindingCard) {
            try {
                Intent intent = getIntent();
                // The extra defaults to false, so a plain start shows the list with a null
                // campaign.
                if (intent != null && intent.getBooleanExtra(NEED_CAMPAIGN_INFO_KEY, false)) {
                    RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, CAMPAIGN_REQUEST_CODE).getBindCardCampaign(scene);
                } else {
                    showCardListFragment((CampaignInfo) null);
                }
            } catch (Exception e) {
                ExceptionReporter.report(this, "BankCardListActivity_onStart", e, false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "2f030ecf02575d80589d08c7742ba6ae", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "2f030ecf02575d80589d08c7742ba6ae", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        boolean needFinish = false;
        // Only results from the bind page are inspected; for every other request code, only the
        // empty-fragment check below applies.
        if (requestCode == PAY_REQUEST_CODE) {
            // A cancelled result or missing data counts as not successful.
            if (resultCode != RESULT_OK || data == null) {
                //未成功返回时上报埋点
                AnalyseUtils.track("b_rojjh4jw", (Map) null);
            } else {
                try {
                    // A missing extra reads as -1, and only 1 counts as success; any other value
                    // leaves needFinish false.
                    int result = data.getIntExtra("pay_result", -1);
                    if (result == 1) {
                        isBindingCard = false;
                        needFinish = true;
                        boolean needReturnToBankCardList = true;
                        String callbackUrl = "";

                        Intent originalIntent = getIntent();
                        if (originalIntent != null) {
                            Uri uri = originalIntent.getData();
                            if (uri != null) {
                                // Defaults to true when the parameter is absent. For example,
                                // "needReturnToBankList=false" or "=0" gives false.
                                needReturnToBankCardList = uri.getBooleanQueryParameter("needReturnToBankList", true);
                                callbackUrl = uri.getQueryParameter("callback_url");
                            }
                        }

                        // Precedence: a non-empty callback_url wins, then returning to the list,
                        // and otherwise the activity finishes with RESULT_OK.
                        if (!TextUtils.isEmpty(callbackUrl)) {
                            openCallbackUrl(this, callbackUrl);
                            finish();
                            AnalyseUtils.track("b_s8bekhnu", new AnalyseUtils.ParamsBuilder().add("message", "回到结果页").build());
                        } else if (needReturnToBankCardList) {
                            // This branch does not call finish(); the relaunched list replaces
                            // this screen through FLAG_ACTIVITY_CLEAR_TOP.
                            returnToBankCardList();
                            AnalyseUtils.track("b_s8bekhnu", new AnalyseUtils.ParamsBuilder().add("message", "回到卡列表页").build());
                        } else {
                            setResult(RESULT_OK);
                            finish();
                            AnalyseUtils.track("b_s8bekhnu", new AnalyseUtils.ParamsBuilder().add("message", "关闭当前页").build());
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.report(this, "BankCardListActivity_onActivityResult", e, false);
                }
            }
        }

        // After any non-successful path, the activity finishes if no fragment was ever added. For
        // example, cancelling the bind page in binding mode leaves no fragments, so it closes.
        if (!needFinish) {
            if (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().size() == 0) {
                finish();
            }
        }
    }

    private void openCallbackUrl(Context context, String callbackUrl) {
        if (PatchProxy.isSupport(new Object[]{context, callbackUrl}, this, changeQuickRedirect, false, "23055330310499df355e114de51bfca8", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, callbackUrl}, this, changeQuickRedirect, false, "23055330310499df355e114de51bfca8", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        // A null context or empty URL does nothing.
        if (context == null || TextUtils.isEmpty(callbackUrl)) {
            return;
        }
        try {
            //回调地址只打开应用自己域名下的网页或应用自己的页面
            if (callbackUrl.startsWith("http://") || callbackUrl.startsWith("https://")) {
                // An http(s) URL opens in WebViewActivity only if isTrustedUrl returns true;
                // otherwise nothing is opened and no error is raised.
                if (DebugUtils.isTrustedUrl(callbackUrl)) {
                    WebViewActivity.open(context, callbackUrl);
                }
            } else {
                // Any other scheme is sent as a VIEW intent limited by setPackage to this app's
                // own package.
                Uri uri = Uri.parse(callbackUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(getPackageName());
                startActivity(intent);
            }
        } catch (Exception e) {
            // The URL itself is used as the report tag, so the failing link appears in the report.
            ExceptionReporter.report(this, callbackUrl, e, true);
        }
    }

    private void returnToBankCardList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec83ec6dc452d016ca2f05064caa6759", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec83ec6dc452d016ca2f05064caa6759", new Class[0], Void.TYPE);
            return;
        }
        // The extra makes the relaunched list request campaign info in onStart. CLEAR_TOP removes
        // any activities stacked above an existing instance.
        Intent intent = new Intent(this, BankCardListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(NEED_CAMPAIGN_INFO_KEY, true);
        startActivity(intent);
    }

    /**
     * 展示银行卡列表页面，campaignInfo 可为空
     */
    private void showCardListFragment(CampaignInfo campaignInfo) {
        if (PatchProxy.isSupport(new Object[]{campaignInfo}, this, changeQuickRedirect, false, "e8d3793512c9d2d5453f96dca0f368af", 4611686018427387904L, new Class[]{CampaignInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{campaignInfo}, this, changeQuickRedirect, false, "e8d3793512c9d2d5453f96dca0f368af", new Class[]{CampaignInfo.class}, Void.TYPE);
            return;
        }
        // Undoes the hidden bar and transparent window that onCreate sets in binding mode.
        getSupportActionBar().show();
        getWindow().setBackgroundDrawableResource(R.color.paybase__background_color);
        BankCardListFragment pageFragment = BankCardListFragment.newInstance(campaignInfo, rawScene);
        // Replaces whatever sits in R.id.content without adding to the back stack, so repeated
        // onStart calls do not pile up entries.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, pageFragment).commit();
    }
}
