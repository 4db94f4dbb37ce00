/*
 * Shows the bank card list screen, or first fetches a bind-card URL and opens it for a result when
 * launched through a URI containing bankcardbinding. State lives in the launch Intent (the from
 * and campaignInfo extras) and in the scene and awaitingBindResult fields. Network replies arrive
 * through the RequestCallback methods, keyed by request code. A successful bind result relaunches
 * this screen with a campaign request, and back navigation goes to the from URI or to
 * WalletActivity.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.pay.utils.UrlOpener;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paycommon.lib.abtest.AbTestManager;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.retrofit.PayRetrofit;
import com.meituan.android.paycommon.lib.utils.ExceptionUtils;
import com.meituan.android.res.R;
import com.meituan.android.wallet.bankcard.append.bean.CampaignInfo;
import com.meituan.android.wallet.bankcard.append.bean.GenUrlResponse;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.android.wallet.retrofit.WalletRequestService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BankCardListActivity extends PayBaseActivity implements RequestCallback{

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Request codes that tell the callbacks apart: 1 and 212 tag network requests, and 333 tags
     * the activity result of the opened URL. They must stay distinct because the callbacks test
     * them with independent ifs.
     */
    private static final int REQUEST_CODE_CAMPAIGN = 1;
    private static final int REQUEST_CODE_BINDCARD = 212;
    private static final int REQUEST_CODE_BINDCARD_PAY = 333;
    /**
     * Set in onCreate when a bind URL is requested and cleared after a successful bind result.
     * While true, onStart shows nothing, and a failed bind-URL request finishes the activity.
     */
    private boolean awaitingBindResult = false;

    /**
     * Scene code sent with both the bind-URL and campaign requests. It defaults to 104 and is
     * replaced by the launch URI's scene query parameter when that is non-empty; a missing
     * parameter also falls back to 104.
     */
    private String scene = "104";

    /**
     * 卡列表的入口
     */
    public static void start(Context context) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 468)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, patchRedirect, true, 468);
            return;
        }
        if (context != null) {
            Intent starter = new Intent(context, BankCardListActivity.class);
            starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(starter);
        }
    }

    public static void startWithFrom(Context context, String from) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, from}, null, patchRedirect, true, 469)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, from}, null, patchRedirect, true, 469);
            return;
        }
        if (context != null) {
            Intent starter = new Intent(context, BankCardListActivity.class);
            starter.putExtra("from", from);
            starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(starter);
        }
    }

    public static void startWithCampaign(Context context, boolean hasCampaign, String from) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, new Boolean(hasCampaign), from}, null, patchRedirect, true, 471)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, new Boolean(hasCampaign), from}, null, patchRedirect, true, 471);
            return;
        }
        if (context != null) {
            Intent starter = new Intent(context, BankCardListActivity.class);
            starter.putExtra("from", from);
            starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Stored as a boolean; onStart reads it with default false, so start and startWithFrom
            // never fetch a campaign.
            starter.putExtra("campaignInfo", hasCampaign);
            context.startActivity(starter);
        }
    }

    /**
     * Last campaign received; null until then, and written to the saved state in
     * onSaveInstanceState.
     */
    private CampaignInfo campaignInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 472)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 472);
            return;
        }
        super.onCreate(savedInstanceState);
        g().a(R.string.wallet__bankcard_list_title);
        setContentView(R.layout.paycommon__activity_base_fragment);
        Intent intent = getIntent();
        if (intent.getData() != null) {
            Uri uri = Uri.parse(intent.getData().toString());
            if (uri != null) {
                scene = uri.getQueryParameter("scene");
                if (TextUtils.isEmpty(scene)) {
                    scene = String.valueOf("104");
                }
                // Example: a URI containing bankcardbinding with scene=107 requests the bind URL
                // with scene 107. onRequestSucc later opens that URL and, because the scene is
                // 107, finishes right away.
                if (uri.toString().contains("bankcardbinding")) {
                    PayRetrofit.getInstance().create(WalletRequestService.class, this, REQUEST_CODE_BINDCARD)
                            .getBindCardUrl(scene);
                    AbTestManager.getInstance().refresh();
                    // Set in onCreate, before onStart runs, so the list is not shown behind the
                    // translucent window while the URL is fetched.
                    awaitingBindResult = true;
                    g().c();
                    getWindow().setBackgroundDrawableResource(R.color.paycommon__translucent);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, 473)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, patchRedirect, false, 473);
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putSerializable("campaignInfo", campaignInfo);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 474)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, patchRedirect, false, 474);
            return;
        }
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls in onStart, onBackPressed and
        // restartWithCampaign see the new extras instead of those from the first launch.
        setIntent(intent);
    }

    @Override
    public void onRequestSucc(int requestCode, Object data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), data}, this, patchRedirect, false, 475)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), data}, this, patchRedirect, false, 475);
            return;
        }
        if (requestCode == REQUEST_CODE_CAMPAIGN) {
            // The cast assumes the campaign reply is a BankCompaignResponse. Its info is kept for
            // onSaveInstanceState and passed to a new list fragment.
            campaignInfo = ((BankCompaignResponse) data).getCampaignInfo();
            showFragment(campaignInfo);
        }

        if (requestCode == REQUEST_CODE_BINDCARD) {
            openUrl(((GenUrlResponse) data).getUrl());
            // For scene 107 the activity closes right after launching the URL instead of waiting
            // for its result.
            if (TextUtils.equals("107", scene)) {
                finish();
            }
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), exception}, this, patchRedirect, false, 476)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), exception}, this, patchRedirect, false, 476);
            return;
        }
        if (requestCode == REQUEST_CODE_CAMPAIGN) {
            BankCardListFragment fragment = BankCardListFragment.newInstance((CampaignInfo) null);
            e().a().b(R.id.content, fragment).a((String) null).d();
        }
        if (requestCode == REQUEST_CODE_BINDCARD) {
            // While a bind is pending, a failed bind-URL fetch closes the translucent screen.
            // Either way, the exception is then passed to ExceptionUtils for every request code.
            if (awaitingBindResult) {
                finish();
            }
        }
        ExceptionUtils.handleException(this, exception, WalletActivity.class);
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, patchRedirect, false, 477)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, patchRedirect, false, 477);
            return;
        }
        dismissProgressDialog();
    }

    @Override
    public void onRequestStart(int requestCode) {
    }

    @Override
    public void onBackPressed() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 478)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 478);
            return;
        }
        // The default back target is WalletActivity. A non-empty from extra replaces it with an
        // ACTION_VIEW intent for that URI, limited to this app's package and carrying the same
        // from extra.
        Intent intent = new Intent(this, WalletActivity.class);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            Uri intentUri = Uri.parse(getIntent().getStringExtra("from")).buildUpon().build();
            intent = new Intent(Intent.ACTION_VIEW, intentUri);
            intent.putExtra("from", getIntent().getStringExtra("from"));
            intent.setPackage(getPackageName());
        }
        // CLEAR_TOP with SINGLE_TOP brings an existing target instance forward and delivers the
        // intent to it instead of stacking a new one; this screen then finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void openUrl(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 479)) {
            PatchProxy.accessDispatchVoid(new Object[]{url}, this, patchRedirect, false, 479);
            return;
        }
        // A null or empty URL opens nothing. Otherwise the result comes back to onActivityResult
        // under request code 333.
        if (!TextUtils.isEmpty(url)) {
            UrlOpener.openForResult(this, url, REQUEST_CODE_BINDCARD_PAY);
        }
    }

    @Override
    protected void onStart() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 480)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 480);
            return;
        }
        super.onStart();
        // onStart runs on each return to the foreground, so unless a bind is pending the list is
        // rebuilt every time. It is built after a campaign fetch when the campaignInfo extra is
        // true, or directly with no campaign otherwise.
        if (!awaitingBindResult) {
            if (getIntent() != null && getIntent().getBooleanExtra("campaignInfo", false)) {
                PayRetrofit.getInstance().create(WalletRequestService.class, this, REQUEST_CODE_CAMPAIGN)
                        .getBindCardCampaign(scene);
            } else {
                showFragment((CampaignInfo) null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 481)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 481);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BINDCARD_PAY && data != null) {
            // Only RESULT_OK with pay_result equal to 1 counts as success; a missing pay_result
            // reads as -1 and is ignored.
            if (resultCode == Activity.RESULT_OK && data.getIntExtra("pay_result", -1) == 1) {
                awaitingBindResult = false;
                restartWithCampaign();
            }
        }

        // Checked for every result code: the activity finishes when e().e() returns null or an
        // empty collection.
        if (e().e() == null || e().e().size() == 0) {
            finish();
        }
    }

    private void restartWithCampaign() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 482)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 482);
            return;
        }
        // Relaunches this screen with the campaign flag set and the current from extra, so the
        // list comes back after a campaign fetch.
        startWithCampaign(this, true, getIntent().getStringExtra("from"));
    }

    private void showFragment(CampaignInfo campaignInfo) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{campaignInfo}, this, patchRedirect, false, 483)) {
            PatchProxy.accessDispatchVoid(new Object[]{campaignInfo}, this, patchRedirect, false, 483);
            return;
        }
        // Used both for campaign replies and for the no-campaign path, so campaignInfo may be
        // null. The window background is switched back from the translucent one set for binding.
        g().b();
        getWindow().setBackgroundDrawableResource(R.color.paycommon_background_color);
        BankCardListFragment fragment = BankCardListFragment.newInstance(campaignInfo);
        e().a().b(R.id.content, fragment).a((String) null).d();
    }
}
