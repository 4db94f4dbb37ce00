package com.sankuai.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meituan.android.common.horn.HornConfigs;
import com.meituan.android.common.horn.HornClient;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.plugins.ShareUserDefinedConfig;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.sdkmanager.SDKInfoManager;
import com.sankuai.android.share.util.ShareState;
import com.sankuai.android.share.action.ClipboardShareAction;
import com.sankuai.android.share.model.ShareContent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;

import hornserver.HornServer;

/** Share: ToastActivity, AbstractShareActivity with its ShareBroadcastReceiver, the user-defined share config, the clipboard share and the share result listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {

    public static class RecordingShareActivity extends AbstractShareActivity {
        final List<Integer> flags = new ArrayList<>();
        OnShareListener.ShareStatus lastStatus;

        @Override
        public void updateShareFlags(int flag) {
            flags.add(flag);
        }

        @Override
        public void onShareStatusChanged(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus) {
            lastStatus = shareStatus;
        }
    }

    @Test
    public void toastActivityShowsItsTextAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, ToastActivity.class.getName()).putExtra("text", "Link copied for Ann");
        assertEquals(ToastActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        ToastActivity activity = Robolectric.buildActivity(ToastActivity.class, intent).setup().get();
        assertEquals("Link copied for Ann", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toastActivityWithoutTextShowsNoToast() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToastActivity.class);
        ToastActivity activity = Robolectric.buildActivity(ToastActivity.class, intent).setup().get();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareActivityShowsTheShareResultOnceThroughItsReceiver() {
        ActivityController<RecordingShareActivity> controller = Robolectric.buildActivity(RecordingShareActivity.class).setup();
        RecordingShareActivity activity = controller.get();
        assertEquals(512, (int) activity.flags.get(0));
        assertEquals(256, (int) activity.flags.get(1));

        activity.notifyShareStatus(IShareBase.ShareType.WEIXIN_FRIEDN, OnShareListener.ShareStatus.FAILED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OnShareListener.ShareStatus.FAILED, activity.lastStatus);
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // The receiver unregisters itself after the first result.
        activity.notifyShareStatus(IShareBase.ShareType.QQ, OnShareListener.ShareStatus.COMPLETE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OnShareListener.ShareStatus.COMPLETE, activity.lastStatus);
        assertEquals(1, ShadowToast.shownToastCount());

        controller.pause().stop().destroy();
        assertEquals(Integer.valueOf(1024), activity.flags.get(activity.flags.size() - 1));
        assertTrue(activity.flags.contains(128));
    }

    @Test
    public void userDefinedConfigIsReadAgainUntilHornHasIt() throws Exception {
        HornServer horn = new HornServer().start();
        try {
            HornConfigs.newProcess(RuntimeEnvironment.getApplication(), horn);
            HornClient.a(RuntimeEnvironment.getApplication());
            assertNull(ShareUserDefinedConfig.getInstance().getUserDefined());
            horn.put("share_user_defined", "{\"goods\":{\"channel\":[\"wx\"]}}", 0);
            HornConfigs.load("share_user_defined");
            assertEquals("{\"goods\":{\"channel\":[\"wx\"]}}", ShareUserDefinedConfig.getInstance().getUserDefined());
        } finally {
            HornConfigs.stop(RuntimeEnvironment.getApplication(), horn);
        }
    }

    private static ShareDialogFragment showShareDialog(FragmentActivity activity, final List<Boolean> dismissals) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setTitle("Share <font color='#ff0000'>fresh plums</font>");
        fragment.setDismissListener(new ShareDialogFragment.ShareDismissListener() {
            @Override
            public void onDismissed(DialogInterface dialog, boolean cancelled) {
                dismissals.add(cancelled);
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void shareDialogFragmentShowsTheTitleAndCancelClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> dismissals = new ArrayList<>();
        ShareDialogFragment fragment = showShareDialog(activity, dismissals);
        View root = fragment.getView();
        assertEquals("Share fresh plums", ((TextView) root.findViewById(R.id.share_title)).getText().toString());
        assertTrue(ShareState.visible);

        root.findViewById(R.id.share_cancel).performClick();
        assertFalse(ShareState.visible);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, dismissals.size());
        assertTrue(dismissals.get(0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void shareDialogFragmentClosesItselfWhenItsSdkVersionIsOffline() {
        SDKInfoManager.getInstance("share-sdk").setState("5.4.5", "offline");
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            List<Boolean> dismissals = new ArrayList<>();
            showShareDialog(activity, dismissals);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(1, dismissals.size());
            assertFalse(dismissals.get(0));
        } finally {
            SDKInfoManager.getInstance("share-sdk").setState("5.4.5", null);
        }
    }

    @Test
    public void clipboardShareCopiesTitleTextAndLinkAndSaysSo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClipboardShareAction action = new ClipboardShareAction(activity);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        action.share(new ShareContent("Apples", "2 for 5", "https://shop.example/a", null), null);
        assertEquals("Apples 2 for 5 https://shop.example/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        // no title: no leading space
        action.share(new ShareContent("", "Pears", "https://shop.example/p", null), null);
        assertEquals("Pears https://shop.example/p", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clipboardShareOfNothingCopiesNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        new ClipboardShareAction(activity).share(new ShareContent("", "", "", null), null);
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals("Nothing to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareResultListenerReplacesThePendingShareToastAndPassesTheResultOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<OnShareListener.ShareStatus> results = new ArrayList<>();
        ShareResultListener listener = new ShareResultListener(activity, (type, status) -> results.add(status));
        new ClipboardShareAction(activity).share(new ShareContent("Apples", "", "", null), listener);
        assertEquals("Copied", ShareToast.getToastMessage(activity));

        listener.onShareStatus(IShareBase.ShareType.QQ, OnShareListener.ShareStatus.COMPLETE);
        assertEquals(Arrays.asList(OnShareListener.ShareStatus.COMPLETE), results);
        assertNull(ShareToast.getToastMessage(activity));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        // nothing pending: no toast, the result still goes on
        listener.onShareStatus(IShareBase.ShareType.QQ, OnShareListener.ShareStatus.FAILED);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(2, results.size());
    }

    @Test
    public void redirectWhitelistReadsHornsListAndTheUserDefinedChannelsBySourcePrefix() throws Exception {
        com.meituan.android.common.horn.HornManager.onConfigArrived("android_share_redirect_list",
                "{\"android_share_redirect_list\":{\"enable\":true,\"lch_enable\":true,\"android_share_redirect_whitelist\":[\"shop.example\",\"fresh.example\"]}}");
        assertEquals(Arrays.asList("shop.example", "fresh.example"), com.sankuai.android.share.util.RedirectWhitelist.getWhitelist());
        assertTrue(com.sankuai.android.share.util.RedirectWhitelist.isLchEnabled());

        HornServer horn = new HornServer().start().put("share_user_defined", "{\"goods\":{\"channel\":[\"wx\"]}}", 0);
        try {
            HornConfigs.newProcess(RuntimeEnvironment.getApplication(), horn);
            HornClient.a(RuntimeEnvironment.getApplication());
            HornConfigs.load("share_user_defined");
        } finally {
            HornConfigs.stop(RuntimeEnvironment.getApplication(), horn);
        }
        assertEquals("wx", com.sankuai.android.share.util.RedirectWhitelist.getChannelArray("goods_detail").get(0).getAsString());
        assertNull(com.sankuai.android.share.util.RedirectWhitelist.getChannelArray("cart"));
    }

    /** Renders the card, handing back the bitmap the template gives. */
    private static android.graphics.Bitmap render(com.sankuai.android.share.template.ShareTemplate template,
            com.sankuai.android.share.bean.MiniProgramBaseBean data, android.graphics.Bitmap image) {
        final android.graphics.Bitmap[] result = new android.graphics.Bitmap[1];
        template.render(data, image, new com.sankuai.android.share.template.ShareTemplate.TemplateCallback() {
            @Override
            public void onSuccess(android.graphics.Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onError() {
            }
        });
        return result[0];
    }

    @Test
    public void miniProgramCardsAreDrawnOnlyWhenTheShareHasEnoughDetails() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(50, 40, android.graphics.Bitmap.Config.ARGB_8888);
        com.sankuai.android.share.bean.MiniProgramBaseBean store = new com.sankuai.android.share.bean.MiniProgramBaseBean();
        store.poiStar = 4.5f;
        // one group of details (the rating): the plain image is shared
        assertTrue(image == render(new com.sankuai.android.share.template.PoiTemplate(activity), store, image));

        // a second group (the phone): the card is drawn over the image
        store.poiPhone = "010-5550123";
        android.graphics.Bitmap card = render(new com.sankuai.android.share.template.PoiTemplate(activity), store, image);
        assertTrue(card != null && card != image);

        com.sankuai.android.share.bean.MiniProgramBaseBean deal = new com.sankuai.android.share.bean.MiniProgramBaseBean();
        deal.dealPoiName = "Plum Orchard";
        deal.dealGroupPrice = "5";
        assertTrue(image != render(new com.sankuai.android.share.template.DealTemplate(activity), deal, image));
        com.sankuai.android.share.bean.MiniProgramBaseBean hotel = new com.sankuai.android.share.bean.MiniProgramBaseBean();
        hotel.hotelArea = "Old town";
        assertTrue(image == render(new com.sankuai.android.share.template.HotelTemplate(activity), hotel, image));
        com.sankuai.android.share.bean.MiniProgramBaseBean film = new com.sankuai.android.share.bean.MiniProgramBaseBean();
        film.filmName = "Plums";
        film.moviePlayer = "Ann Lee";
        film.movieName = "Plums";
        film.moviePlayTime = "19:30";
        assertTrue(image != render(new com.sankuai.android.share.template.MovieTemplate(activity), film, image));
    }
}
