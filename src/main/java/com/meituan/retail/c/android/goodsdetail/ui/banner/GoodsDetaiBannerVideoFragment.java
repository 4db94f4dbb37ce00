/*
 * Hosts the product-detail banner video: it builds an MTVideoPlayerView with a BannerVideoView
 * cover, then moves playback between start, pause, stop, release and a floating tiny window.
 * Commands come from four places: BannerVideoManager (controlVideoStatus, looked up by videoKey),
 * visibility reports from the host (onVideoVisibilityChanged), the player's own callbacks, and
 * broadcast receivers for network, screen/key, phone and volume events. Most handlers share the
 * same guard: both views exist, the cover reports prepared, and videoVisible is set. onCreateView
 * wires all of this in a fixed order, and onDestroyView tears it down. The setters must run before
 * onCreateView, because setupVideo reads their values.
 */
package com.meituan.retail.c.android.goodsdetail.ui.banner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.android.mtplayer.video.VideoDataSource;
import com.meituan.android.mtplayer.video.callback.PlayStateCallback;
import com.meituan.android.mtplayer.video.callback.WindowStateCallback;
import com.meituan.android.mtplayer.video.proxy.VideoProxyManager;
import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.retail.c.android.goodsdetail.report.GoodsDetailTracker;
import com.meituan.retail.c.android.goodsdetail.ui.banner.video.BannerVideoManager;
import com.meituan.retail.c.android.goodsdetail.ui.banner.video.BannerVideoView;
import com.meituan.retail.c.android.goodsdetail.ui.banner.video.VolumeUtils;
import com.meituan.retail.c.android.ui.base.BaseFragment;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.c.android.widget.dialog.AlertDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Registers with BannerVideoManager under videoKey so that status codes sent to that key arrive in
 * controlVideoStatus.
 */
public class GoodsDetaiBannerVideoFragment extends BaseFragment implements BannerVideoManager.OnVideoStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "GoodsDetaiBannerVideoFragment";

    /**
     * Set once in bindViews from multiOptInfo(); it is only passed as the first argument to
     * GoodsDetailTracker.reportVideoPlay.
     */
    private String TAG2;

    private MTVideoPlayerView videoPlayerView;
    private BannerVideoView bannerVideoView;

    private NetWorkChangReceiver netWorkChangReceiver;
    private KeyRecevier keyReceiver;
    private PhoneReceiver phoneReceiver;
    private VolumeReceiver volumeReceiver;

    private String videoUrl;
    private String videoBottomImage;
    private String videoKey;

    /**
     * Set to true in bindViews, then overwritten by each onVideoVisibilityChanged call. While it
     * is false, controlVideoStatus, pauseOnRing, updateVideoPlayback and the network receiver
     * leave the player alone.
     */
    private boolean videoVisible;
    // set when the tiny window is closed; playback resumes once the video view is attached again
    private boolean resumeOnAttach = false;

    private PopupWindow tinyWindow;

    private Activity activity;

    /**
     * The last playState passed to onVideoVisibilityChanged. Value 0 pauses on hide and allows the
     * resume-on-attach path. Value 1 pauses or stops and deactivates the cover. onBackPressed
     * reports an exit only for 0.
     */
    private int playState = 0;

    /**
     * Both values are whole results of integer division by 1000, refreshed on every progress
     * callback, and used only for play reporting.
     */
    private int totalTime = 0;
    private int playTime = 0;
    /**
     * Passed to the cover as its goods sku id and to the tiny-window-close and exit trackers.
     * setupVideo reads it, so setSourceKey has to come before onCreateView.
     */
    private long SOURCE_KEY;

    public GoodsDetaiBannerVideoFragment() {
        // Most methods here first ask PatchProxy.isSupport. When it returns true, the call is
        // routed to PatchProxy.accessDispatch with the same arguments and the local body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "901d0222dff8391e2aa6686781ba5089", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "901d0222dff8391e2aa6686781ba5089", new Class[0], Void.TYPE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "00d2681afef298ca5e3e7c1a673bae5a", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "00d2681afef298ca5e3e7c1a673bae5a", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // bindViews must come first: setupVideo needs videoPlayerView, and the receivers need
        // activity. The network receiver's constructor calls getNetworkType, which dereferences
        // activity.
        View view = inflater.inflate(R.layout.goods_detail_view_detail_banner_video, container, false);
        bindViews(view);
        // If videoUrl is empty, setupVideo creates no bannerVideoView. Every later null-guarded
        // step then leaves playback alone, including autoPlayOnWifi.
        setupVideo();
        registerNetworkReceiver();
        registerKeyReceiver();
        registerPhoneReceiver();
        registerVolumeReceiver();
        // Registration happens after setupVideo, so any status delivered by the manager already
        // finds the views in place.
        BannerVideoManager.getInstance().register(this.videoKey, this);
        // Runs last, once the cover and data source are set up; it starts playback only when the
        // active network type is 1.
        autoPlayOnWifi();
        LogUtils2.debug(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cdbcf9eca1f40f3ed3fbbcbaad7c984b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cdbcf9eca1f40f3ed3fbbcbaad7c984b", new Class[0], Void.TYPE);
            return;
        }
        // Reports the play only when the cover is neither completed nor idle. A finished video was
        // already reported by the state-7 callback, so this avoids a second report.
        super.onDestroyView();
        if (this.videoPlayerView != null && this.bannerVideoView != null) {
            if (!this.bannerVideoView.isCompleted() && !this.bannerVideoView.isIdle()) {
                GoodsDetailTracker.reportVideoPlay(this.TAG2, this.totalTime, this.playTime);
            }
            // The tiny window is closed before the cover and player are released, so the popup
            // never holds a released player.
            hideTinyWindow();
            this.bannerVideoView.release();
            this.videoPlayerView.release();
            // The shared VideoProxyManager is released only when this fragment had a player and a
            // cover.
            VideoProxyManager.getInstance().release();
        }
        if (this.activity != null) {
            this.activity.unregisterReceiver(this.netWorkChangReceiver);
            this.activity.unregisterReceiver(this.keyReceiver);
            this.activity.unregisterReceiver(this.phoneReceiver);
            // Unregistering the PhoneReceiver does not stop its PhoneStateListener. That listener
            // was added through TelephonyManager.listen, so it is removed separately with
            // LISTEN_NONE.
            TelephonyManager telephonyManager = (TelephonyManager) this.activity.getSystemService("phone");
            if (telephonyManager != null) {
                telephonyManager.listen(this.phoneReceiver.phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            this.activity.unregisterReceiver(this.volumeReceiver);
        }
        // The key is unregistered and its stored status cleared, so later notifications for this
        // videoKey reach nothing.
        BannerVideoManager.getInstance().unregister(this.videoKey);
        BannerVideoManager.getInstance().clearStatus(this.videoKey);
        LogUtils2.debug(TAG, "onDestroyView");
    }

    @Override
    public void controlVideoStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "42bf2508344f18fa14a1361c0b666c27", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "42bf2508344f18fa14a1361c0b666c27", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.bannerVideoView != null && this.videoPlayerView != null && this.bannerVideoView.isPrepared() && this.videoVisible) {
            // Code 1 pauses only when the cover reports playing or prepared. Because of the guard
            // above, "prepared" always holds here.
            if (status == 1) {
                if (this.bannerVideoView.isPlaying() || this.bannerVideoView.isPrepared()) {
                    this.videoPlayerView.pause();
                }
            } else if (status == 0) {
                this.videoPlayerView.start();
            } else if (status == 9) {
                hideTinyWindow();
                this.videoPlayerView.stop();
                this.bannerVideoView.resetState();
                this.videoPlayerView.release();
            } else if (status != 3) {
                if (status == 4) {
                    this.bannerVideoView.showCompleteView();
                } else if (status == 5) {
                    if (this.bannerVideoView != null) {
                        if (this.bannerVideoView.isPlaying()) {
                            showTinyWindow();
                            this.bannerVideoView.onEnterTinyWindow();
                        } else if (!this.bannerVideoView.isPaused()) {
                            this.videoPlayerView.stop();
                            this.bannerVideoView.resetState();
                        }
                    }
                } else if (status == 6) {
                    if (this.tinyWindow != null && this.tinyWindow.isShowing()) {
                        this.bannerVideoView.onExitTinyWindow();
                    }
                    hideTinyWindow();
                }
            }
            LogUtils2.debug(TAG, "controlVideoStatus:" + status);
        }
    }

    /**
     * These three setters just store values. setupVideo and the manager registration in
     * onCreateView read them, so they take effect only if called before the view is created.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoBottomImage(String image) {
        this.videoBottomImage = image;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public void onVideoVisibilityChanged(boolean visible, int playState) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Integer(playState)}, this, changeQuickRedirect, false, "6f81a487ebc630bdd19754c0e0edf8a4", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Integer(playState)}, this, changeQuickRedirect, false, "6f81a487ebc630bdd19754c0e0edf8a4", new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Both fields are stored even when the player is not ready, so later calls to
        // controlVideoStatus and onBackPressed still see the latest visibility and playState.
        this.playState = playState;
        this.videoVisible = visible;
        if (this.videoPlayerView != null && this.bannerVideoView != null && this.bannerVideoView.isPrepared()) {
            if (visible) {
                // Becoming visible resumes a paused video, unless resumeOnAttach is set. In that
                // case the tiny window was closed by the user, and playback waits for
                // onVideoViewAttached instead.
                if (this.bannerVideoView.isPaused() && !this.resumeOnAttach) {
                    this.videoPlayerView.start();
                }
            } else if (playState == 0) {
                if (!this.bannerVideoView.isPaused()) {
                    this.videoPlayerView.pause();
                }
            } else if (playState == 1) {
                if (this.bannerVideoView.isPlaying()) {
                    this.videoPlayerView.pause();
                } else if (!this.bannerVideoView.isPaused()) {
                    this.videoPlayerView.stop();
                    this.bannerVideoView.resetState();
                }
                this.bannerVideoView.setActive(false);
            }
        }
    }

    public void setSourceKey(long source_key) {
        if (PatchProxy.isSupport(new Object[]{new Long(source_key)}, this, changeQuickRedirect, false, "a98ee2df339302fe824b767a2c2e74a9", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(source_key)}, this, changeQuickRedirect, false, "a98ee2df339302fe824b767a2c2e74a9", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.SOURCE_KEY = source_key;
        }
    }

    /**
     * Called from onCreateView before anything else; it caches the hosting activity, which the
     * receivers and getNetworkType use for the rest of the lifetime.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "26074ca7d6bc49d2209a2f594c450e92", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "26074ca7d6bc49d2209a2f594c450e92", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.videoPlayerView = (MTVideoPlayerView) view.findViewById(R.id.view_banner_video_icon);
        this.activity = getActivity();
        // Starts out visible, so BannerVideoManager commands and receivers can act before the
        // first visibility report arrives.
        this.videoVisible = true;
        this.TAG2 = multiOptInfo();
    }

    private void showTinyWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d0beabc25c911a0431ddf74dc6aef0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d0beabc25c911a0431ddf74dc6aef0a", new Class[0], Void.TYPE);
        } else if (this.tinyWindow == null || !this.tinyWindow.isShowing()) {
            Context context = getContext();
            if (context != null) {
                View popUpView = LayoutInflater.from(context).inflate(R.layout.goods_detail_view_detail_banner_video_tiny, null);
                // The window size is 142.5 by 125 dp, converted to pixels for the current density.
                this.tinyWindow = new PopupWindow(popUpView, DensityUtils.dp2px(context, 142.5f), DensityUtils.dp2px(context, 125.0f), true);
                // It is made non-focusable after construction, so key events such as back still
                // reach the activity; it still receives touches on its own area.
                this.tinyWindow.setFocusable(false);
                this.tinyWindow.setTouchable(true);
                this.tinyWindow.setOutsideTouchable(false);
                // The vertical offset is the status bar height plus a dimension resource, so the
                // window sits below the status bar at the right edge.
                int containerHeight = DensityUtils.getStatusBarHeight(context) + context.getResources().getDimensionPixelOffset(R.dimen.goods_detail_tiny_video_window_y_location);
                // 53 = Gravity.TOP | Gravity.RIGHT
                this.tinyWindow.showAtLocation(this.videoPlayerView, 53, 0, containerHeight);
                this.videoPlayerView.enterTinyWindow((ViewGroup) popUpView.findViewById(R.id.video_tiny_window));
                popUpView.findViewById(R.id.video_tiny_window_close).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ce69cffc03d9af0888eb6d580aa00b54", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ce69cffc03d9af0888eb6d580aa00b54", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        GoodsDetaiBannerVideoFragment.this.hideTinyWindow();
                        // Closing is treated as the video going out of view with the current
                        // playState, so for playState 0 it pauses.
                        GoodsDetaiBannerVideoFragment.this.onVideoVisibilityChanged(false, GoodsDetaiBannerVideoFragment.this.playState);
                        GoodsDetaiBannerVideoFragment.this.bannerVideoView.onExitTinyWindow();
                        // Set after the pause above. The next onVideoViewAttached with playState 0
                        // clears it and resumes. Until then, onVideoVisibilityChanged(true) will
                        // not restart playback.
                        GoodsDetaiBannerVideoFragment.this.resumeOnAttach = true;
                        GoodsDetailTracker.reportTinyWindowClose(GoodsDetaiBannerVideoFragment.this.SOURCE_KEY);
                    }
                });
            }
        }
    }

    private void hideTinyWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f50f24726c0f0052101a0b313794f188", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f50f24726c0f0052101a0b313794f188", new Class[0], Void.TYPE);
            return;
        }
        // Does nothing unless a popup is showing. The player view is told to exit the tiny window
        // before the popup is dismissed.
        if (this.tinyWindow != null && this.tinyWindow.isShowing()) {
            this.videoPlayerView.exitTinyWindow();
            this.tinyWindow.dismiss();
        }
    }

    private void setupVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ae02eef3de0f2f576ef572131bb62f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ae02eef3de0f2f576ef572131bb62f8", new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(this.videoUrl)) {
            this.bannerVideoView = new BannerVideoView(getContext());
            this.bannerVideoView.setVideoBottomImage(this.videoBottomImage);
            this.bannerVideoView.setGoodsSkuId(this.SOURCE_KEY);
            this.bannerVideoView.setVideoKey(this.videoKey);
            try {
                // Failures while building or setting the data source are only logged. The display
                // view, cover and callbacks below are still set, so the cover remains usable.
                VideoDataSource dataSource = new VideoDataSource(this.videoUrl);
                dataSource.setCache(getContext(), (String) null);
                dataSource.setBufferConfig(null, 10);
                this.videoPlayerView.setDataSource(dataSource);
            } catch (Exception e) {
                LogUtils2.debug(TAG, "Play video failed: " + e);
            }
            this.videoPlayerView.setDisplayView(MTVideoPlayerView.DisplayType.TYPE_TEXTURE);
            this.videoPlayerView.setCoverView(this.bannerVideoView);
            this.videoPlayerView.setPlayStateCallback(new PlayStateCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPlayStateChanged(int state) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "3fd67a59e20030d7960eacdd9b05d545", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "3fd67a59e20030d7960eacdd9b05d545", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else if (state == 1 || state == 3) {
                        BannerVideoManager.getInstance().notifyVideoStatus(GoodsDetaiBannerVideoFragment.this.videoKey, 0);
                    } else if (state == 7) {
                        BannerVideoManager.getInstance().notifyVideoStatus(GoodsDetaiBannerVideoFragment.this.videoKey, 2);
                        // On state 7 the cover shows its complete view. If the tiny window is
                        // open, the cover is told to leave it first and then the popup closes.
                        GoodsDetaiBannerVideoFragment.this.bannerVideoView.showCompleteView();
                        if (GoodsDetaiBannerVideoFragment.this.tinyWindow != null && GoodsDetaiBannerVideoFragment.this.tinyWindow.isShowing()) {
                            GoodsDetaiBannerVideoFragment.this.bannerVideoView.onExitTinyWindow();
                            GoodsDetaiBannerVideoFragment.this.hideTinyWindow();
                        }
                        // This is the play report for a finished video. onDestroyView skips its
                        // own report for a completed cover, so it is not counted twice.
                        GoodsDetailTracker.reportVideoPlay(GoodsDetaiBannerVideoFragment.this.TAG2, GoodsDetaiBannerVideoFragment.this.totalTime, GoodsDetaiBannerVideoFragment.this.playTime);
                        LogUtils2.debug(GoodsDetaiBannerVideoFragment.TAG, "total time:" + GoodsDetaiBannerVideoFragment.this.totalTime + ",play time:" + GoodsDetaiBannerVideoFragment.this.playTime);
                    }
                }

                @Override
                public void onProgressChanged(int progress, int duration, int currentBufferPercent) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(progress), new Integer(duration), new Integer(currentBufferPercent)}, this, changeQuickRedirect, false, "62677491e2f8aae83ad71469160a289d", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(progress), new Integer(duration), new Integer(currentBufferPercent)}, this, changeQuickRedirect, false, "62677491e2f8aae83ad71469160a289d", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Integer division drops the remainder: progress 12500 and duration 30999
                    // become playTime 12 and totalTime 30.
                    GoodsDetaiBannerVideoFragment.this.playTime = progress / 1000;
                    GoodsDetaiBannerVideoFragment.this.totalTime = duration / 1000;
                }
            });
            this.videoPlayerView.setWindowStateCallback(new WindowStateCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onVideoViewAttached() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "895b94ed85d47dd5f2bb8580a56b9fb0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "895b94ed85d47dd5f2bb8580a56b9fb0", new Class[0], Void.TYPE);
                        return;
                    }
                    // Resumes only when all three hold: the user closed the tiny window
                    // (resumeOnAttach), the last playState was 0, and the cover exists.
                    if (GoodsDetaiBannerVideoFragment.this.playState == 0 && GoodsDetaiBannerVideoFragment.this.resumeOnAttach && GoodsDetaiBannerVideoFragment.this.bannerVideoView != null) {
                        // The flag is cleared before the visibility call. Otherwise the
                        // !resumeOnAttach check in onVideoVisibilityChanged would stop the paused
                        // video from starting.
                        GoodsDetaiBannerVideoFragment.this.resumeOnAttach = false;
                        GoodsDetaiBannerVideoFragment.this.onVideoVisibilityChanged(true, GoodsDetaiBannerVideoFragment.this.playState);
                        GoodsDetaiBannerVideoFragment.this.bannerVideoView.onReattached();
                    }
                    LogUtils2.debug(GoodsDetaiBannerVideoFragment.TAG, "onVideoViewAttached");
                }

                @Override
                public void onVideoViewDetached() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1ad6650134181d086078a4245a68e20", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1ad6650134181d086078a4245a68e20", new Class[0], Void.TYPE);
                    } else {
                        LogUtils2.debug(GoodsDetaiBannerVideoFragment.TAG, "onVideoViewDetached");
                    }
                }
            });
        }
    }

    @Override
    public boolean shouldTrackPageView() {
        return false;
    }

    @Override
    @NonNull
    public String getCid() {
        return "c_zx3dzen";
    }

    @Override
    public boolean onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "926acb8bbda59d92882c9edc26c5fc91", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "926acb8bbda59d92882c9edc26c5fc91", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // An exit is reported only when the last playState was 0. The body returns false either
        // way.
        if (this.playState == 0) {
            GoodsDetailTracker.reportVideoExit(this.SOURCE_KEY);
        }
        return false;
    }

    private void registerNetworkReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "188a8ef97345009c9aada313050612a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "188a8ef97345009c9aada313050612a7", new Class[0], Void.TYPE);
            return;
        }
        this.netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Wi-Fi state, Wi-Fi network state and connectivity changes all go to the same receiver,
        // which rereads the active network type each time.
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registration depends on the activity captured in bindViews. If it was null, this
        // receiver never hears events.
        if (this.activity != null) {
            this.activity.registerReceiver(this.netWorkChangReceiver, intentFilter);
        }
    }

    private void registerKeyReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "169103cc598f96f19203cc83b9c69d1b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "169103cc598f96f19203cc83b9c69d1b", new Class[0], Void.TYPE);
            return;
        }
        this.keyReceiver = new KeyRecevier();
        // The key receiver is registered only for the close-system-dialogs action.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        if (this.activity != null) {
            this.activity.registerReceiver(this.keyReceiver, intentFilter);
        }
    }

    private void registerPhoneReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ea6f4710eadfe4510a1cc4e8ce597f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ea6f4710eadfe4510a1cc4e8ce597f6", new Class[0], Void.TYPE);
            return;
        }
        // Registration for the PHONE_STATE broadcast only feeds onReceive. The actual ring
        // handling comes from the listener that onReceive installs.
        this.phoneReceiver = new PhoneReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        if (this.activity != null) {
            this.activity.registerReceiver(this.phoneReceiver, intentFilter);
        }
    }

    private void registerVolumeReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a23139c135f383d713c334b3c1cf9b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a23139c135f383d713c334b3c1cf9b6", new Class[0], Void.TYPE);
            return;
        }
        // Volume changes are compared against the last reading inside the receiver, so a repeated
        // broadcast with the same level is ignored.
        this.volumeReceiver = new VolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        if (this.activity != null) {
            this.activity.registerReceiver(this.volumeReceiver, intentFilter);
        }
    }

    private class KeyRecevier extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private KeyRecevier() {
            if (PatchProxy.isSupport(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "4f2a87b3972895a54204b6ea92c2b45d", 4611686018427387904L, new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "4f2a87b3972895a54204b6ea92c2b45d", new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "4cdcd20773402bcc56f27d00220541a5", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "4cdcd20773402bcc56f27d00220541a5", new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            String action = intent.getAction();
            // Screen-off and user-present both call updateVideoPlayback, which pauses a playing
            // video or resumes a paused one. Screen-on and close-system-dialogs do nothing.
            if (!"android.intent.action.SCREEN_ON".equals(action)) {
                if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    GoodsDetaiBannerVideoFragment.this.updateVideoPlayback();
                } else if ("android.intent.action.USER_PRESENT".equals(action)) {
                    GoodsDetaiBannerVideoFragment.this.updateVideoPlayback();
                } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                }
            }
        }
    }

    private class PhoneReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created in the constructor, installed through TelephonyManager in onReceive, and removed
         * with LISTEN_NONE in onDestroyView.
         */
        public PhoneStateListener phoneStateListener;

        private PhoneReceiver() {
            if (PatchProxy.isSupport(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "1ad7dce4ac6e3d6292dbf59a845bd9e3", 4611686018427387904L, new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "1ad7dce4ac6e3d6292dbf59a845bd9e3", new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE);
                return;
            }
            this.phoneStateListener = new PhoneStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(state), incomingNumber}, this, changeQuickRedirect, false, "0d0c5adb7c9d92f67a22637566bc85f9", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(state), incomingNumber}, this, changeQuickRedirect, false, "0d0c5adb7c9d92f67a22637566bc85f9", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    super.onCallStateChanged(state, incomingNumber);
                    // Only state 1 (CALL_STATE_RINGING) pauses playback; idle and off-hook states
                    // are ignored.
                    switch (state) {
                        case 1:
                            GoodsDetaiBannerVideoFragment.this.pauseOnRing();
                            LogUtils2.debug(GoodsDetaiBannerVideoFragment.TAG, "Ring:CALL_STATE_RINGING");
                            return;
                        default:
                            return;
                    }
                }
            };
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "0146c29ce91fb3241ffa767504aea134", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "0146c29ce91fb3241ffa767504aea134", new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            String action = intent.getAction();
            // Every phone-state broadcast except an outgoing-call one re-registers the listener
            // for call-state changes.
            if (!"android.intent.action.NEW_OUTGOING_CALL".equals(action)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    // 32 = PhoneStateListener.LISTEN_CALL_STATE
                    telephonyManager.listen(this.phoneStateListener, 32);
                }
            }
        }
    }

    private class VolumeReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String actionName;
        private int volume;

        private VolumeReceiver() {
            if (PatchProxy.isSupport(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "9b62b72cf36088c5efc6c702e46dbeab", 4611686018427387904L, new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "9b62b72cf36088c5efc6c702e46dbeab", new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE);
                return;
            }
            this.actionName = "android.media.VOLUME_CHANGED_ACTION";
            // Starts at -1, so the first broadcast with any other reading updates the cover.
            this.volume = -1;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "a08b3739b718e2899087715c29be8596", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "a08b3739b718e2899087715c29be8596", new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                int curVolume = VolumeUtils.getVolume(context);
                LogUtils2.debug(GoodsDetaiBannerVideoFragment.TAG, "Volume:" + curVolume);
                // The cover is updated only when the level actually changed. The stored value is
                // updated even when the cover is null, so a later cover does not get a stale
                // comparison.
                if (this.volume != curVolume && GoodsDetaiBannerVideoFragment.this.bannerVideoView != null) {
                    GoodsDetaiBannerVideoFragment.this.bannerVideoView.setVolumeStatus(curVolume);
                }
                this.volume = curVolume;
            }
        }
    }

    /**
     * Pauses through the cover rather than the player, and only for a prepared, visible, playing
     * video; any other state is left untouched.
     */
    private void pauseOnRing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8c5a35171f73a2ea545e2cd268e9bee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8c5a35171f73a2ea545e2cd268e9bee", new Class[0], Void.TYPE);
        } else if (this.bannerVideoView != null && this.bannerVideoView.isPrepared() && this.videoVisible) {
            if (this.bannerVideoView.isPlaying()) {
                this.bannerVideoView.pause();
            }
        }
    }

    private void updateVideoPlayback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18f18022a62f37925a99ef0582bccc66", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18f18022a62f37925a99ef0582bccc66", new Class[0], Void.TYPE);
        } else if (this.videoPlayerView != null && this.bannerVideoView != null && this.bannerVideoView.isPrepared() && this.videoVisible) {
            // Toggles playback: playing becomes paused, and paused resumes. Prepared or idle
            // states are left unchanged.
            if (this.bannerVideoView.isPlaying()) {
                this.videoPlayerView.pause();
            } else if (this.bannerVideoView.isPaused()) {
                this.videoPlayerView.start();
            }
        }
    }

    private class NetWorkChangReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The last network type this receiver acted on. Type -1 never overwrites it, so Wi-Fi → no
         * network → mobile still counts as leaving Wi-Fi.
         */
        private int netType;

        public NetWorkChangReceiver() {
            if (PatchProxy.isSupport(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "01cb3a47770e16e83e783fafe618f860", 4611686018427387904L, new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "01cb3a47770e16e83e783fafe618f860", new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE);
                return;
            }
            // Seeded from the current network at construction, so the first broadcast is compared
            // against the real starting type.
            this.netType = -1;
            this.netType = GoodsDetaiBannerVideoFragment.this.getNetworkType();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "53fcb99c317caedf8a64e523c37c69a6", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "53fcb99c317caedf8a64e523c37c69a6", new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (GoodsDetaiBannerVideoFragment.this.activity != null && !GoodsDetaiBannerVideoFragment.this.activity.isFinishing()) {
                int curNetType = GoodsDetaiBannerVideoFragment.this.getNetworkType();
                // -1 (no available network) is ignored, 0 is mobile data, and every other type is
                // simply stored.
                switch (curNetType) {
                    case -1:
                        return;
                    case 0:
                        // Switching from Wi-Fi (1) to mobile (0) while a visible, prepared video
                        // is not paused pauses it and asks the user whether to continue.
                        if (this.netType == 1 && GoodsDetaiBannerVideoFragment.this.videoPlayerView != null && GoodsDetaiBannerVideoFragment.this.bannerVideoView != null && GoodsDetaiBannerVideoFragment.this.bannerVideoView.isPrepared() && !GoodsDetaiBannerVideoFragment.this.bannerVideoView.isPaused() && GoodsDetaiBannerVideoFragment.this.videoVisible) {
                            GoodsDetaiBannerVideoFragment.this.videoPlayerView.pause();
                            if (GoodsDetaiBannerVideoFragment.this.getContext() != null) {
                                GoodsDetaiBannerVideoFragment.this.showVideoDialog(GoodsDetaiBannerVideoFragment.this.getContext());
                                // netType becomes 0 only after the dialog is shown. Further mobile
                                // broadcasts then find netType 0 and do not prompt again until the
                                // type changes.
                                this.netType = curNetType;
                            }
                        }
                        LogUtils2.debug(GoodsDetaiBannerVideoFragment.TAG, "正在使用2G/3G/4G网络");
                        return;
                    default:
                        this.netType = curNetType;
                        LogUtils2.debug(GoodsDetaiBannerVideoFragment.TAG, "curNetType:" + this.netType);
                        return;
                }
            }
        }
    }

    /**
     * Builds a two-button dialog whose pause button calls onPauseClicked and play button calls
     * onPlayClicked.
     */
    private void showVideoDialog(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5dbddc9c21d989fa2c5c9431d367c573", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5dbddc9c21d989fa2c5c9431d367c573", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        AlertDialog dialog = new AlertDialogBuilder(context).setTitle(R.string.goods_detail_video_dg_title).setMessage(R.string.goods_detail_video_dg_msg).setNegativeButton(R.string.goods_detail_video_pause, this::onPauseClicked).setPositiveButton(R.string.goods_detail_video_play, this::onPlayClicked).create();
        // A tap outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Pauses through the cover when it exists; the dialog arguments are not used.
     */
    private void onPauseClicked(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "87b22c72a6ef65ff646729f3810d493d", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "87b22c72a6ef65ff646729f3810d493d", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (this.bannerVideoView != null) {
            this.bannerVideoView.pause();
        }
    }

    /**
     * Resumes through the cover's play(); this is the only path here that restarts playback on
     * mobile data after the prompt.
     */
    private void onPlayClicked(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "f325b1fc36453a46a8d3edc375fc3f04", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "f325b1fc36453a46a8d3edc375fc3f04", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (this.bannerVideoView != null) {
            this.bannerVideoView.play();
        }
    }

    private void autoPlayOnWifi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd9634178df79da806d96bae35d199e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd9634178df79da806d96bae35d199e6", new Class[0], Void.TYPE);
        } else if (getNetworkType() == 1 && this.bannerVideoView != null) {
            this.bannerVideoView.autoPlay();
        }
    }

    /**
     * Returns the ConnectivityManager type of the active network when one exists and reports
     * available, otherwise -1. It reads the activity captured in bindViews.
     */
    private int getNetworkType() {
        NetworkInfo networkInfo;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99b7a23b3d699a9f2710107d730d3c6f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99b7a23b3d699a9f2710107d730d3c6f", new Class[0], Integer.TYPE)).intValue();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService("connectivity");
        // This single condition returns -1 in three cases: no ConnectivityManager, no active
        // network, or a network that reports unavailable.
        if (!(connectivityManager == null || (networkInfo = connectivityManager.getActiveNetworkInfo()) == null || !networkInfo.isAvailable())) {
            return networkInfo.getType();
        }
        return -1;
    }
}
