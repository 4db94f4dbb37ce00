package com.dianping.titans.js.jshandler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.webview.RetailWebActivity;
import com.meituan.retail.client.android.poi.base.ErrorResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.RetailServer;

/**
 * Web container: what the app saves for pages in the bridge's storage (the cart's count) is what
 * a page's retrieve reads. In a sandbox of its own: the app's cart manager is one per process, and
 * the sign-ins of the other web tests would reach it (and their pages hear its cart events).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.dianping.titans.js.jshandler.webcartstoragetest.sandbox"})
public class WebCartStorageTest {

    @Test
    public void retrieveGivesThePageTheCartCountOfTheUserWhoSignsIn() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailServer server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.2, 121.4);
        server.addGoods(9, 901, "Pears", "Fruit", 600);
        server.addToCart("42", 901, 3);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        PoiManager.getInstance().setPoiById(9, "FROM_TEST", new PoiManager.PoiCallback() {
            @Override
            public void onSuccess(@NonNull PoiEntity entity) {
            }

            @Override
            public void onError(@NonNull ErrorResponse error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        RetailWebActivity screen = Robolectric.buildActivity(RetailWebActivity.class, new Intent(app, RetailWebActivity.class)
                .putExtra(RetailWebActivity.EXTRA_URL, server.url() + "retailc/activity").putExtra(RetailWebActivity.EXTRA_JS_HANDLER_FLAG, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = webViewIn(screen.findViewById(R.id.fragment_stub));

        // a guest adds goods from the page, then signs in: the app merges the account's cart and saves
        // its count for pages
        prompt(page, "{\"method\":\"zhangyu.addGoodsToShoppingCart\",\"args\":{\"skuId\":901},\"callbackId\":\"1\"}");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        User user = new User();
        user.id = 42;
        user.token = "token-42";
        UserCenter.getInstance(app).loginSuccess(user, 1);
        String got = null;
        for (int i = 0; i < 100 && (got == null || !got.contains("\"value\":\"3\"")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            prompt(page, "{\"method\":\"retrieve\",\"args\":{\"key\":\"shoppingCartGoodsCount\"},\"callbackId\":\"2\"}");
            got = shadowOf(page).getLastEvaluatedJavascript();
        }
        assertTrue(got, got.contains("\"value\":\"3\""));
    }

    /** The page calls a method as its script does: prompt() with a JSON call. */
    private static void prompt(WebView page, String call) throws Exception {
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object onDone = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        JsPromptResult result = (JsPromptResult) JsPromptResult.class.getConstructor(receiver).newInstance(onDone);
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), call, "", result);
    }

    private static WebView webViewIn(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
