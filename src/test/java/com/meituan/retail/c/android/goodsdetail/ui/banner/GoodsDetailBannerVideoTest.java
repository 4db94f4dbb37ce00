package com.meituan.retail.c.android.goodsdetail.ui.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.PopupWindow;

import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.retail.c.android.goodsdetail.ui.banner.video.BannerVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.meituan.retail.android.app.RetailApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.RetailServer;

/**
 * The goods banner's video fragment on the player core over Android's MediaPlayer: the page
 * adds it with the video and its key, it plays on wifi, takes the page's commands through
 * BannerVideoManager, and its four receivers (network, key, phone, volume) are registered with
 * the page and act on their broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class GoodsDetailBannerVideoTest {
    private static final String VIDEO = "https://video.test/goods/701.mp4";

    private Application app;
    private ActivityController<AppCompatActivity> page;
    private GoodsDetaiBannerVideoFragment fragment;
    private String key;

    @Before
    public void setUp() throws Exception {
        // The app started as it starts (its reports go through the statistics it sets up), its
        // network layer on the backend (which it keeps for the run)
        RetailServer.start();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        idle();
        ((RetailApplication) app).getBootstrap().awaitAsync(30000);
        idle();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(8000, 0));
        setNetwork(ConnectivityManager.TYPE_WIFI);
        key = BannerVideoManager.getInstance().createPageId();
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The page adds the fragment as the goods detail does: video url, poster, key and goods. */
    private void openVideo() {
        page = Robolectric.buildActivity(AppCompatActivity.class);
        page.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        page.setup();
        fragment = new GoodsDetaiBannerVideoFragment();
        fragment.setVideoUrl(VIDEO);
        fragment.setVideoBottomImage("https://img.test/goods/701.png");
        fragment.setVideoKey(key);
        fragment.setSourceKey(701L);
        page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MTVideoPlayerView player() {
        return (MTVideoPlayerView) fragment.getView().findViewById(R.id.view_banner_video_icon);
    }

    private List<String> registeredActions() {
        List<String> actions = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver().getClass().getName().startsWith(GoodsDetaiBannerVideoFragment.class.getName() + "$")) {
                for (int i = 0; i < wrapper.getIntentFilter().countActions(); i++) {
                    actions.add(wrapper.getIntentFilter().getAction(i));
                }
            }
        }
        return actions;
    }

    @Test
    public void bannerVideoPlaysOnWifiTakesThePageCommandsAndRegistersItsReceivers() {
        openVideo();
        assertEquals(MTVideoPlayerView.STATE_PLAYING, player().getPlayState());
        assertEquals(BannerVideoManager.STATUS_START, BannerVideoManager.getInstance().getVideoStatus(key));
        List<String> actions = registeredActions();
        assertTrue(actions.contains("android.net.conn.CONNECTIVITY_CHANGE"));
        assertTrue(actions.contains("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        assertTrue(actions.contains("android.intent.action.PHONE_STATE"));
        assertTrue(actions.contains("android.media.VOLUME_CHANGED_ACTION"));

        // The page goes to the background and comes back
        BannerVideoManager.getInstance().pausePlay(key);
        assertEquals(MTVideoPlayerView.STATE_PAUSED, player().getPlayState());
        BannerVideoManager.getInstance().resumePlay(key);
        assertEquals(MTVideoPlayerView.STATE_PLAYING, player().getPlayState());

        page.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertTrue(registeredActions().isEmpty());
        assertEquals(-1, BannerVideoManager.getInstance().getVideoStatus(key));
    }

    @Test
    public void onMobileDataTheVideoWaitsForATap() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        openVideo();
        assertEquals(MTVideoPlayerView.STATE_IDLE, player().getPlayState());
        View play = fragment.getView().findViewById(R.id.tv_banner_video_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        idle();
        assertEquals(MTVideoPlayerView.STATE_PLAYING, player().getPlayState());
        assertEquals(View.GONE, play.getVisibility());
    }

    @Test
    public void leavingWifiWhilePlayingPausesAndAsksOnceAndPlayGoesOn() {
        openVideo();
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(MTVideoPlayerView.STATE_PAUSED, player().getPlayState());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MTVideoPlayerView.STATE_PLAYING, player().getPlayState());

        // Still on mobile data: no second question
        ShadowDialog.reset();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(MTVideoPlayerView.STATE_PLAYING, player().getPlayState());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRingingCallPausesAndZeroVolumeShowsTheMuteMark() {
        openVideo();
        View mute = fragment.getView().findViewById(R.id.tv_banner_video_mute);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle();
        assertEquals(View.VISIBLE, mute.getVisibility());
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle();
        assertEquals(View.GONE, mute.getVisibility());

        // The phone receiver starts listening to the call state on a phone-state broadcast
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        idle();
        assertEquals(MTVideoPlayerView.STATE_PAUSED, player().getPlayState());
    }

    @Test
    public void scrollingAwayFloatsAPlayingVideoAndTheEndShowsReplay() {
        openVideo();
        BannerVideoManager.getInstance().onScrollAway(key);
        PopupWindow tiny = shadowOf(app).getLatestPopupWindow();
        assertNotNull(tiny);
        assertTrue(tiny.isShowing());
        assertTrue(player().isInTinyWindow());
        BannerVideoManager.getInstance().onHeaderVisible(key);
        assertFalse(tiny.isShowing());
        assertFalse(player().isInTinyWindow());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(MTVideoPlayerView.STATE_PLAYBACK_COMPLETED, player().getPlayState());
        // the fragment reports the end to the page (2)
        assertEquals(2, BannerVideoManager.getInstance().getVideoStatus(key));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.tv_banner_video_replay).getVisibility());
        // A finished video does not float
        BannerVideoManager.getInstance().onScrollAway(key);
        assertFalse(player().isInTinyWindow());
    }

    @Test
    public void aVideoAlreadyInTheCacheIsPlayedFromTheCopy() throws Exception {
        // The copy of the video the cache holds; the url itself is not reachable
        ShadowMediaPlayer.addException(DataSource.toDataSource(VIDEO), new java.io.IOException("offline"));
        java.io.File cacheDir = new java.io.File(app.getCacheDir(), "mtplayer");
        cacheDir.mkdirs();
        java.io.File copy = new java.io.File(cacheDir, Integer.toHexString(VIDEO.hashCode()) + ".mp4");
        java.nio.file.Files.write(copy.toPath(), new byte[]{0, 0, 0, 24});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(8000, 0));
        openVideo();
        assertEquals(MTVideoPlayerView.STATE_PLAYING, player().getPlayState());

        // Without the copy the unreachable url ends in the error state, the play button back
        page.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertTrue(copy.delete());
        key = BannerVideoManager.getInstance().createPageId();
        openVideo();
        assertEquals(MTVideoPlayerView.STATE_ERROR, player().getPlayState());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.tv_banner_video_play).getVisibility());
    }
}
