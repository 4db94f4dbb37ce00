package com.meituan.android.finance.dynamic.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.module.PicassoModuleRegistry;
import com.dianping.picassocontroller.vc.PicassoVCHost;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.android.finance.dynamic.activity.PayDynamicActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The pay Picasso bridges (payAlert, payAnalyse, payBoard, payCache, payPortal, payToast), called by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayPicassoModulesTest {

    private final List<String> results = new ArrayList<>();
    private final ErrorCallback callback = new ErrorCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            results.add("ok " + result);
        }

        @Override
        public void onError(JSONObject error) {
            results.add("error " + error);
        }
    };

    private Object call(PicassoViewController vc, String module, String method, String args) {
        return PicassoModuleRegistry.call(vc, module, method, args, callback);
    }

    private PayDynamicActivity dynamicPage(String pageName) {
        Intent intent = new Intent().putExtra(PayDynamicActivity.EXTRA_PAGE_NAME, pageName);
        return Robolectric.buildActivity(PayDynamicActivity.class, intent).setup().get();
    }

    @Test
    public void payAlertShowsTwoButtonsAndNeedsARightOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PicassoViewController vc = new PicassoViewController(activity);
        call(vc, "payAlert", "showAlertViewWithParam", "{\"title\":\"T\",\"leftBtnTitle\":\"No\"}");
        assertEquals("error null", results.get(0));

        call(vc, "payAlert", "showAlertViewWithParam", "{\"title\":\"T\",\"message\":\"M\",\"leftBtnTitle\":\"No\",\"rightBtnTitle\":\"Yes\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickButton(dialog, "No");
        assertEquals("ok {\"result\":0}", results.get(1));
    }

    private static void clickButton(Dialog dialog, String text) {
        ArrayList<android.view.View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, !found.isEmpty() && found.get(0) instanceof TextView);
        found.get(0).performClick();
    }

    @Test
    public void payBoardKeepsWhatAPageSetForAnother() {
        PicassoViewController vc = new PicassoViewController(Robolectric.buildActivity(Activity.class).get());
        call(vc, "payBoard", "set", "{\"key\":\"\",\"value\":\"x\"}");
        call(vc, "payBoard", "set", "{\"key\":\"card\",\"value\":\"6222\"}");
        call(vc, "payBoard", "get", "{\"keys\":[\"card\"]}");
        assertEquals("error {}", results.get(0));
        assertEquals("ok {\"card\":\"6222\"}", results.get(1));
    }

    @Test
    public void payCacheReloadsOnlyADynamicPageAndFailsAMissingScript() throws Exception {
        PayDynamicActivity page = dynamicPage("wallet");
        call(new PicassoViewController(page), "payCache", "reloadJSWithParam",
                "{\"intentData\":\"{\\\"jsPath\\\":\\\"a.js\\\",\\\"jsVersion\\\":\\\"2\\\",\\\"k\\\":\\\"v\\\"}\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("a.js", page.getDynamicData().getJsPath());
        assertEquals("v", page.getDynamicData().getJSONData().getString("k"));

        Activity plain = Robolectric.buildActivity(Activity.class).get();
        call(new PicassoViewController(plain), "payCache", "reloadJSWithParam", "{\"intentData\":\"{}\"}");
        call(new PicassoViewController(plain), "payCache", "fetchJSFiles", "{\"groupName\":\"pay\",\"jsPath\":\"none.js\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("error {\"code\":0,\"message\":\"data is null\"}", results.get(0));
        assertEquals("error {}", results.get(1));
    }

    @Test
    public void payPortalOpensTheSchemeAndHandsBackTheResult() {
        PayDynamicActivity page = dynamicPage("wallet");
        PicassoVCHost host = new PicassoVCHost(page);
        call(host, "payPortal", "openScheme", "{\"portalUrl\":\"meituanpayment://wallet/home\",\"requestCode\":7}");
        Intent started = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("meituanpayment://wallet/home", started.getDataString());

        host.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("card", "6222"));
        assertEquals("ok {\"requestCode\":7,\"resultCode\":-1,\"card\":\"6222\"}", results.get(0));

        call(new PicassoViewController(page), "payPortal", "openScheme", "{\"portalUrl\":\"meituanpayment://x\"}");
        assertEquals("error null", results.get(1));
    }

    @Test
    public void payAnalyseLogsTheDynamicPagesNameAndPayToastShows() {
        PayDynamicActivity page = dynamicPage("wallet_home");
        call(new PicassoViewController(page), "payAnalyse", "logMpt", "{\"mptType\":\"pv\",\"cid\":\"c_1\",\"lab\":\"{\\\"a\\\":\\\"b\\\"}\"}");
        List<String> records = AnalyseUtils.getRecords();
        assertEquals("pv|c_1|wallet_home {a=b}", records.get(records.size() - 1));

        call(new PicassoViewController(page), "payAnalyse", "logMge", "{\"eventType\":\"click\",\"bid\":\"b_1\",\"act\":\"tap\",\"index\":2}");
        call(new PicassoViewController(page), "payAnalyse", "logMge", "{\"bid\":\"b_2\",\"act\":\"swipe\"}");
        records = AnalyseUtils.getRecords();
        assertEquals("event|b_1|tap CLICK 2 null", records.get(records.size() - 2));
        assertEquals("event|b_2|swipe SLIDE 0 null", records.get(records.size() - 1));

        call(new PicassoViewController(page), "payToast", "toastWithMessage", "{\"message\":\"paid\"}");
        assertEquals("paid", ShadowToast.getTextOfLatestToast());
    }
}
