package com.meituan.retail.c.android.ui.shareDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.R;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The share panel: ShareDialog started by its Intent with the share data, as the goods and order pages start it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class ShareDialogTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // the app as it starts (the store and statistics the panel reports with)
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        ((RetailApplication) app).getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent shareIntent() {
        ShareBaseBean bean = new ShareBaseBean("Fresh fruit", "Fresh fruit, delivered");
        bean.setUrl("https://shop.example/goods?topicId=12");
        Intent intent = new Intent().setClassName(app, ShareDialog.class.getName());
        intent.putExtra("extra_share_data", bean);
        intent.putExtra("extra_show_channel", 384);
        intent.putExtra("sku_id", 71L);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void shareDialog_withoutWeChat_saysSoAndCloses() {
        Activity dialog = Robolectric.buildActivity(ShareDialog.class, shareIntent()).setup().get();
        assertTrue(dialog.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDialog_offersTheCallersWeChatChannels_andSendsTheShareThroughWeChat() {
        installWeChat();
        ShareDialog dialog = Robolectric.buildActivity(ShareDialog.class, shareIntent()).setup().get();
        assertFalse(dialog.isFinishing());
        RecyclerView grid = (RecyclerView) dialog.findViewById(R.id.share_grid);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.share_channel_weixin_friend),
                ((TextView) grid.getChildAt(0).findViewById(R.id.share_channel_name)).getText().toString());

        // the chat channel: the share goes to WeChat through its SDK, as a web page to a chat
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("Fresh fruit", sent.getStringExtra("_wxobject_title"));
        assertEquals("https://shop.example/goods?topicId=12", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(0, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        // the circle channel: the same page to the circle
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void shareDialog_aShareWithoutData_failsWithTheChannelAsResult() {
        installWeChat();
        Intent intent = shareIntent();
        intent.removeExtra("extra_share_data");
        ShareDialog dialog = Robolectric.buildActivity(ShareDialog.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) dialog.findViewById(R.id.share_grid);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(IShareBase.ShareType.WEIXIN_CIRCLE.ordinal(), shadowOf(dialog).getResultIntent().getIntExtra("channel", -1));
        assertEquals(app.getString(com.sankuai.android.share.R.string.share_result_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDialog_onlyTheChannelsTheCallerOffers_andCancelCloses() {
        installWeChat();
        Intent intent = shareIntent().putExtra("extra_show_channel", 256);
        ShareDialog dialog = Robolectric.buildActivity(ShareDialog.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) dialog.findViewById(R.id.share_grid);
        assertEquals(1, grid.getAdapter().getItemCount());

        dialog.findViewById(R.id.share_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(dialog.isFinishing());
    }
}
