package com.sankuai.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.util.TextViewUtils;
import com.sankuai.meituan.skyeye.library.core.SkyeyeReporter;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.meituan.retail.android.app.RetailApplication;
import com.sankuai.waimai.router.core.e;
import com.sankuai.waimai.router.core.j;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** The share SDK's panel (ShareActivity with ShareGridAdapter) opened on its share URI: the QQ, Qzone and Weibo channels through their SDKs' stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class ShareChannelsTest {

    private Application app;
    private final List<ActivityController<ShareActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the app as it starts (its app ids for the share SDKs)
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        ((RetailApplication) app).getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        for (ActivityController<ShareActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The share URI as the web bridge and the screenshot share open it, with the share data. */
    private ShareActivity openPanel(ShareBaseBean bean) {
        Intent intent = TextViewUtils.buildIntent(Uri.parse("iapp://www.shop.example/shareActivity"));
        intent.setPackage(app.getPackageName());
        intent.putExtra("extra_share_data", bean);
        assertEquals(ShareActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static RecyclerView channels(ShareActivity activity) {
        ShareDialogFragment panel = (ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share_panel");
        assertNotNull(panel);
        RecyclerView grid = (RecyclerView) panel.getView().findViewById(R.id.share_recycle);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        return grid;
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.share_name)).getText().toString());
        }
        return names;
    }

    private static ShareBaseBean plums() {
        ShareBaseBean bean = new ShareBaseBean("Fresh plums", "Plums, 2 for 5");
        bean.setUrl("https://shop.example/goods/7");
        return bean;
    }

    @Test
    public void sharePanel_qqChannel_handsTheLinkToQQ() {
        install("com.tencent.mobileqq");
        int before = Tencent.getShares().size();
        ShareActivity activity = openPanel(plums());
        RecyclerView grid = channels(activity);
        // only the apps on the device, and the link copy
        assertEquals(java.util.Arrays.asList("QQ", "Qzone", "Copy link"), names(grid));

        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, Tencent.getShares().size());
        Tencent.Share share = Tencent.getShares().get(before);
        assertEquals("qq", share.target);
        assertEquals(1, share.params.getInt("req_type"));
        assertEquals("Fresh plums", share.params.getString("title"));
        assertEquals("Plums, 2 for 5", share.params.getString("summary"));
        assertEquals("https://shop.example/goods/7", share.params.getString("targetUrl"));
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharePanel_qzoneChannel_handsTheLinkWithTheDefaultImageToQzone() {
        install("com.tencent.mobileqq");
        int before = Tencent.getShares().size();
        RecyclerView grid = channels(openPanel(plums()));
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Tencent.Share share = Tencent.getShares().get(before);
        assertEquals("qzone", share.target);
        assertEquals("Fresh plums", share.params.getString("title"));
        assertEquals("https://shop.example/goods/7", share.params.getString("targetUrl"));
        assertEquals(1, share.params.getStringArrayList("imageUrl").size());
    }

    @Test
    public void sharePanel_weiboChannel_postsTheTextWithTheLinkedPage() {
        install("com.sina.weibo");
        int before = WbShareHandler.getPosts().size();
        RecyclerView grid = channels(openPanel(plums()));
        assertEquals(java.util.Arrays.asList("Weibo", "Copy link"), names(grid));
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WeiboMultiMessage post = WbShareHandler.getPosts().get(before);
        assertEquals("Plums, 2 for 5 https://shop.example/goods/7", post.textObject.text);
        assertEquals("Fresh plums", post.mediaObject.title);
        assertEquals("https://shop.example/goods/7", post.mediaObject.actionUrl);
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharePanel_aQQShareWithoutLink_isRefusedAndReportedFailed() {
        install("com.tencent.mobileqq");
        int before = Tencent.getShares().size();
        int reports = SkyeyeReporter.getReports().size();
        RecyclerView grid = channels(openPanel(new ShareBaseBean("Fresh plums", "Plums, 2 for 5")));
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, Tencent.getShares().size());
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
        SkyeyeReporter.Report report = SkyeyeReporter.getReports().get(reports);
        assertEquals("qq_friend_share_fail", report.event);
        assertEquals(false, report.success);
    }

    @Test
    public void sharePanel_cancel_closesTheScreenWithoutSharing() {
        install("com.tencent.mobileqq");
        int before = Tencent.getShares().size();
        ShareActivity activity = openPanel(plums());
        ShareDialogFragment panel = (ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share_panel");
        panel.getView().findViewById(R.id.share_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        assertEquals(before, Tencent.getShares().size());
    }

    @Test
    public void routerShare_opensThePanelWithEachChannelsOwnShare_andSendsItThroughWeChat() {
        install("com.tencent.mm");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String data = "{\"shareModels\":["
                + "{\"type\":\"WE_CHAT_FRIENDS\",\"content\":{\"type\":\"URL\",\"title\":\"Plums for a friend\",\"content\":\"2 for 5\",\"url\":\"https://shop.example/f\"}},"
                + "{\"type\":\"WE_CHAT_MOMENTS\",\"content\":{\"type\":\"URL\",\"title\":\"Plums for all\",\"content\":\"2 for 5\",\"url\":\"https://shop.example/m\"}}]}";
        final int[] code = {-1};
        com.sankuai.waimai.router.a.a(new j(from, "iretail://www.retail.com/share?data=" + Uri.encode(data)), new e() {
            @Override
            public void onSuccess(@NonNull j request) {
                code[0] = 200;
            }

            @Override
            public void onError(@NonNull j request, int resultCode) {
                code[0] = resultCode;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, code[0]);
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, opened).setup();
        opened(controller);
        RecyclerView grid = channels(controller.get());
        assertEquals(java.util.Arrays.asList(app.getString(R.string.share_channel_weixin_friend),
                app.getString(R.string.share_channel_weixin_circle)), names(grid));
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("Plums for all", sent.getStringExtra("_wxobject_title"));
        assertEquals("https://shop.example/m", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void routerShare_aContentWithoutType_endsTheCallWithoutAScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String data = "{\"shareModels\":[{\"type\":\"WE_CHAT_FRIENDS\",\"content\":{\"title\":\"Plums\",\"url\":\"https://shop.example/f\"}}]}";
        final int[] code = {-1};
        com.sankuai.waimai.router.a.a(new j(from, "iretail://www.retail.com/share?data=" + Uri.encode(data)), new e() {
            @Override
            public void onSuccess(@NonNull j request) {
                code[0] = 200;
            }

            @Override
            public void onError(@NonNull j request, int resultCode) {
                code[0] = resultCode;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, code[0]);
        assertEquals(null, shadowOf(from).getNextStartedActivity());
    }

    private void opened(ActivityController<ShareActivity> controller) {
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
