/*
 * Shows the wallet home screen. onCreate reads backURL and scene from the launching URI. A
 * downgrade-config value picks the new or default index fragment, and the new one also gets the
 * scene and two flags as "1"/"0" strings. The same choice sets the analytics page name. Back first
 * opens the stored backURL if it passes a link check. The launch-time mark made at creation is
 * cleared on destroy.
 */
package com.meituan.android.wallet.index;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.resources.ResourceIds;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.downgrading.DowngradeManager;
import com.meituan.android.paybase.metrics.LaunchTimeRecorder;
import com.meituan.android.paybase.utils.PayFlagUtils;
import com.meituan.android.paybase.utils.PayUtils;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.sankuai.meituan.android.knb.DebugUtils;

import java.net.URLDecoder;

public class WalletActivity extends PayBaseActivity {
    public static final String WALLET_LAUNCH_TIME_KEY = "Wallet_launch_time";
    private static final String DYNAMIC_LAYOUT_KEY = "dynamic_layout_wallet_index";
    private String backUrl;
    private boolean isNewWallet = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The mark is taken before super.onCreate, so it comes before the base class setup.
        LaunchTimeRecorder.mark(WALLET_LAUNCH_TIME_KEY, this.getClass().getName() + " onCreate");
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.wallet__index_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // This runs before shouldUseNewLayout reads values from the same manager.
        DowngradeManager.getInstance().init(this);

        backUrl = getBackUrl(getIntent().getData());
        String scene = getScene(getIntent().getData());

        String payFlag = PayFlagUtils.isOn(this) ? "1" : "0";
        String otherFlag = PayUtils.isFlagOn() ? "1" : "0";

        isNewWallet = shouldUseNewLayout();
        if (isNewWallet) {
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.id.content, NewIndexFragmentFactory.newInstance(otherFlag, payFlag, scene)).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.id.content, DefaultIndexFragmentFactory.newInstance()).commit();
        }
    }

    /**
     * Only the value "a" selects the old layout. Null, empty or any other value keeps the new one.
     * The performance-test value is logged on every call, whatever the result.
     */
    private static boolean shouldUseNewLayout() {
        String value1 = DowngradeManager.getInstance().getValue("horn_performance_test");
        AnalyseUtils.logEvent("b_7ofc8cxy", new AnalyseUtils.MapBuilder().add("horn_performance_test", value1).build());

        //新老页面切换horn
        String value = DowngradeManager.getInstance().getValue(DYNAMIC_LAYOUT_KEY);
        if (TextUtils.equals("a", value)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When ErrorHandler says this intent should end the screen, the activity finishes.
        if (ErrorHandler.shouldFinish(intent)){
            finish();
        }
    }


    @Override
    public String getPageName() {
        // isNewWallet starts true, so until onCreate decides the layout the name carries the
        // suffix.
        return isNewWallet ? super.getPageName() + "_new_wallet" : super.getPageName();
    }

    /**
     * Returns null when there is no URI or no backURL parameter. getQueryParameter already decodes
     * once, so this is a second decode.
     */
    private String getBackUrl(Uri uri) {
        String backUrl = null;
        if (uri == null) {
            return null;
        }
        backUrl = uri.getQueryParameter("backURL");
        if (!TextUtils.isEmpty(backUrl)) {
            try {
                backUrl = URLDecoder.decode(backUrl);
            } catch (IllegalArgumentException e) {
                // 已解码的值中含有非法%序列时保留原值
            }
        }
        return backUrl;
    }

    @Override
    public void onBackPressed() {
        openBackUrl();
        // The link is opened before the default back handling runs.
        super.onBackPressed();
    }

    /**
     * 打开外部传入的backURL链接：只打开应用自己的页面，或应用自己域名下的网页
     */
    public void openBackUrl() {
        // Links that DebugUtils.isInternalUrl accepts must also pass isTrustedUrl. Any other link
        // opens only if a VIEW intent limited to this app's package resolves to an activity here.
        if (!TextUtils.isEmpty(backUrl) && (DebugUtils.isInternalUrl(backUrl) ? DebugUtils.isTrustedUrl(backUrl)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(backUrl)).setPackage(getPackageName()).resolveActivity(getPackageManager()) != null)) {
            UrlNavigator.open(this, backUrl);
        }
    }

    public String getScene(Uri uri) {
        String scene = null;
        if (uri == null) {
            return null;
        }
        // Null when missing. Otherwise it is decoded again after getQueryParameter's own decoding.
        scene = uri.getQueryParameter("scene");
        if (!TextUtils.isEmpty(scene)) {
            scene = URLDecoder.decode(scene);
        }
        return scene;
    }

    @Override
    public void onDestroy() {
        // Clears the mark set in onCreate under the same key.
        LaunchTimeRecorder.clear(WALLET_LAUNCH_TIME_KEY);
        super.onDestroy();
    }
}
