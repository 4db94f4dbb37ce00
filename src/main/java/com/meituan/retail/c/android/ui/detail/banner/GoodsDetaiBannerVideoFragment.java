/*
 * Plays a product-detail banner video and keeps it in step with visibility, network, call, screen
 * and volume events. onCreateView inflates the layout and connects an MTVideoPlayerView to a
 * VideoCoverView and data source. It then registers four broadcast receivers and a
 * VideoStatusManager listener, and onDestroyView releases and unregisters all of them. Playback
 * callbacks store position and duration in seconds, push status changes to VideoStatusManager, and
 * report watch time through DetailPageTracker. The shared visible and windowState fields gate most
 * pause and start decisions. setVideoUrl, setBottomImage and setVideoKey must be called before
 * onCreateView, because initPlayer and the listener registration read those fields at that point.
 */
package com.meituan.retail.c.android.ui.detail.banner;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.android.mtplayer.video.VideoDataSource;
import com.meituan.android.mtplayer.video.callback.PlayStateCallback;
import com.meituan.android.mtplayer.video.callback.WindowStateCallback;
import com.meituan.android.mtplayer.video.proxy.VideoProxy;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.ui.base.BaseFragment;
import com.meituan.retail.c.android.ui.detail.DetailPageTracker;
import com.meituan.retail.c.android.ui.detail.banner.video.VideoCoverView;
import com.meituan.retail.c.android.ui.detail.banner.video.VideoStatusManager;
import com.meituan.retail.c.android.ui.detail.banner.video.VideoVolumeUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.c.android.widget.AlertDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsDetaiBannerVideoFragment extends BaseFragment implements VideoStatusManager.VideoStatusListener {
    private static final String TAG = "GoodsDetaiBannerVideoFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private VideoCoverView coverView;
    private KeyRecevier keyReceiver;
    private NetWorkChangReceiver networkReceiver;
    private PhoneReceiver phoneReceiver;
    private MTVideoPlayerView videoPlayerView;
    /**
     * Current playback position in whole seconds, taken from onPlayProgressChanged.
     */
    private int playTime;
    private String bottomImage;
    private String videoKey;
    private String videoUrl;
    /**
     * Total video duration in whole seconds, also taken from onPlayProgressChanged, so it stays 0
     * until playback reports progress.
     */
    private int totalTime;
    /**
     * Set to true in initViews and changed by updateVisibility. While it is false,
     * controlVideoStatus, resumeOrPauseVideo, pauseCover and the network switch handler do
     * nothing.
     */
    private boolean visible;
    /**
     * Last state passed to updateVisibility. The window callbacks act only while it is 0.
     */
    private int windowState;
    private VolumeReceiver volumeReceiver;
    private String pageName;

    public GoodsDetaiBannerVideoFragment() {
        // If PatchProxy reports a replacement for this constructor, the call is handed to it and
        // the field defaults below are skipped. Every method in this class opens with the same
        // guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55b58ce3603e1f34a6ff05c84b6c3d89", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55b58ce3603e1f34a6ff05c84b6c3d89", new Class[0], Void.TYPE);
            return;
        }
        // windowState starts at 0, which is the only value that lets the player's attach and
        // detach callbacks change visibility. Both counters start at zero until the first progress
        // callback.
        this.windowState = 0;
        this.totalTime = 0;
        this.playTime = 0;
    }

    /**
     * These static bridges let the anonymous callbacks and the inner receivers read or write the
     * fragment's private fields and call its private methods. The int setters return the value
     * they store.
     */
    public static int a(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment, int i) {
        goodsDetaiBannerVideoFragment.playTime = i;
        return i;
    }

    public static String a(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment) {
        return goodsDetaiBannerVideoFragment.videoKey;
    }

    public static void a(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment, Context context) {
        goodsDetaiBannerVideoFragment.showPlayDialog(context);
    }

    public static int b(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment, int i) {
        goodsDetaiBannerVideoFragment.totalTime = i;
        return i;
    }

    public static String b(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment) {
        return goodsDetaiBannerVideoFragment.pageName;
    }

    public static int c(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment) {
        return goodsDetaiBannerVideoFragment.totalTime;
    }

    public static int d(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment) {
        return goodsDetaiBannerVideoFragment.playTime;
    }

    public static int e(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment) {
        return goodsDetaiBannerVideoFragment.windowState;
    }

    public static Activity f(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment) {
        return goodsDetaiBannerVideoFragment.activity;
    }

    public static MTVideoPlayerView g(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment) {
        return goodsDetaiBannerVideoFragment.videoPlayerView;
    }

    public static VideoCoverView h(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment) {
        return goodsDetaiBannerVideoFragment.coverView;
    }

    public static boolean i(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment) {
        return goodsDetaiBannerVideoFragment.visible;
    }

    public static void j(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment) {
        goodsDetaiBannerVideoFragment.resumeOrPauseVideo();
    }

    public static void k(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment) {
        goodsDetaiBannerVideoFragment.pauseCover();
    }

    /**
     * A fixed page id is returned, and both the page-view and page-disappear reports are turned
     * off for this fragment.
     */
    @Override
    @NonNull
    public String getPageCid() {
        return "c_zx3dzen";
    }

    @Override
    public boolean shouldReportPageDisappear() {
        return false;
    }

    @Override
    public boolean shouldReportPageView() {
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "ae25100e0df5a2f969d6a270dee3fcde", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "ae25100e0df5a2f969d6a270dee3fcde", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The layout is inflated without attaching it to the parent, and the host attaches the
        // returned view.
        View inflate = layoutInflater.inflate(R.layout.view_detail_banner_video, viewGroup, false);
        // initViews must run first: it captures the player view and the activity. initPlayer needs
        // the player view, and the network receiver's constructor needs the activity to read the
        // current network type.
        initViews(inflate);
        initPlayer();
        registerNetWorkReceiver();
        registerKeyReceiver();
        registerPhoneReceiver();
        registerVolumeReceiver();
        // The listener is registered under videoKey, so VideoStatusManager can route
        // controlVideoStatus calls to this instance. It is unregistered with the same key in
        // onDestroyView.
        VideoStatusManager.getInstance().registerListener(this.videoKey, this);
        Logger.log(TAG, "onCreateView");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57a1446e97b004acd706bc0b57d207e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57a1446e97b004acd706bc0b57d207e1", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // Watch time is reported here only when the cover is neither completed nor idle.
        // Completion has already been reported by the state-7 branch of the play-state callback,
        // and an idle video never played.
        if (!(this.videoPlayerView == null || this.coverView == null)) {
            if (!this.coverView.isCompleted() && !this.coverView.isIdle()) {
                DetailPageTracker.reportVideoPlayTime(this.pageName, this.totalTime, this.playTime);
            }
            this.coverView.onDestroy();
            // The player view is released before the shared VideoProxy, so nothing is still
            // reading through the proxy when it is released.
            this.videoPlayerView.release();
            VideoProxy.getInstance().release();
        }
        // The receivers were registered only when activity was non-null, and they are unregistered
        // under the same condition.
        if (this.activity != null) {
            this.activity.unregisterReceiver(this.networkReceiver);
            this.activity.unregisterReceiver(this.keyReceiver);
            this.activity.unregisterReceiver(this.phoneReceiver);
            TelephonyManager telephonyManager = (TelephonyManager) this.activity.getSystemService("phone");
            if (telephonyManager != null) {
                // Setting the phone listener to LISTEN_NONE stops the call-state callbacks that
                // PhoneReceiver attached. Unregistering the receiver alone would leave the
                // listener active.
                telephonyManager.listen(this.phoneReceiver.phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            this.activity.unregisterReceiver(this.volumeReceiver);
        }
        VideoStatusManager.getInstance().unregisterListener(this.videoKey);
        // The status is cleared after the listener is removed, so clearing it can't call back into
        // this view while it is being destroyed.
        VideoStatusManager.getInstance().clearStatus(this.videoKey);
        Logger.log(TAG, "onDestroyView");
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ff466d3f98d33eb4d3e589eab78d7dbd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ff466d3f98d33eb4d3e589eab78d7dbd", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.videoPlayerView = (MTVideoPlayerView) view.findViewById(R.id.view_banner_video_icon);
        this.activity = getActivity();
        // The banner is assumed visible until a window callback or an outside caller says
        // otherwise.
        this.visible = true;
        this.pageName = getPageName();
    }

    private void initPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbc1f49fa149e4c884fe990bea620130", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbc1f49fa149e4c884fe990bea620130", new Class[0], Void.TYPE);
            return;
        }
        // A new cover view is built on each initPlayer call, and it shows bottomImage until the
        // video plays.
        this.coverView = new VideoCoverView(getContext());
        this.coverView.setVideoBottomImage(this.bottomImage);
        VideoDataSource dataSource = new VideoDataSource(this.videoUrl);
        // The data source is configured with a null first argument and the value 10 before it is
        // handed to the player view.
        dataSource.configure(null, 10);
        this.videoPlayerView.setDataSource(dataSource);
        this.videoPlayerView.setDisplayView(MTVideoPlayerView.DisplayType.TYPE_TEXTURE);
        this.videoPlayerView.setCoverView(this.coverView);
        // The play-state callback turns player states into VideoStatusManager updates keyed by
        // videoKey, and the progress callback keeps playTime and totalTime current.
        this.videoPlayerView.setPlayStateCallback(new PlayStateCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPlayStateChanged(int i) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "fd559975d3e598a4e8d453ec0d605399", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "fd559975d3e598a4e8d453ec0d605399", new Class[]{Integer.TYPE}, Void.TYPE);
                } else if (i == 1 || i == 3) {
                    VideoStatusManager.getInstance().updateStatus(GoodsDetaiBannerVideoFragment.a(GoodsDetaiBannerVideoFragment.this), 0);
                } else if (i == 7) {
                    VideoStatusManager.getInstance().updateStatus(GoodsDetaiBannerVideoFragment.a(GoodsDetaiBannerVideoFragment.this), 2);
                    // The report uses the most recent whole-second values. For example, a
                    // 60-second video watched to the end would report total 60 and play 60, or one
                    // less if the last progress callback came just before the end.
                    DetailPageTracker.reportVideoPlayTime(GoodsDetaiBannerVideoFragment.b(GoodsDetaiBannerVideoFragment.this), GoodsDetaiBannerVideoFragment.c(GoodsDetaiBannerVideoFragment.this), GoodsDetaiBannerVideoFragment.d(GoodsDetaiBannerVideoFragment.this));
                    Logger.log(GoodsDetaiBannerVideoFragment.TAG, "total time:" + GoodsDetaiBannerVideoFragment.c(GoodsDetaiBannerVideoFragment.this) + ",play time:" + GoodsDetaiBannerVideoFragment.d(GoodsDetaiBannerVideoFragment.this));
                }
            }

            @Override
            public void onPlayProgressChanged(int i, int i2, int i3) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "bffcfba94ac3c6b0bd7633118acb3a3b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "bffcfba94ac3c6b0bd7633118acb3a3b", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Milliseconds to seconds
                GoodsDetaiBannerVideoFragment.a(GoodsDetaiBannerVideoFragment.this, i / 1000);
                // Integer division truncates. A duration of 60999 ms is stored as 60, and a
                // position of 999 ms is stored as 0.
                GoodsDetaiBannerVideoFragment.b(GoodsDetaiBannerVideoFragment.this, i2 / 1000);
            }
        });
        // Attaching and detaching the video view is treated as the banner becoming visible or
        // hidden, but only while no outside caller has set a nonzero window state.
        this.videoPlayerView.setWindowStateCallback(new WindowStateCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVideoViewAttached() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0ea98ea00302a7a533870802abac652", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0ea98ea00302a7a533870802abac652", new Class[0], Void.TYPE);
                    return;
                }
                if (GoodsDetaiBannerVideoFragment.e(GoodsDetaiBannerVideoFragment.this) == 0) {
                    // The current windowState is passed back in, so it stays 0 and later attach
                    // and detach events keep driving visibility.
                    GoodsDetaiBannerVideoFragment.this.updateVisibility(true, GoodsDetaiBannerVideoFragment.e(GoodsDetaiBannerVideoFragment.this));
                }
                Logger.log(GoodsDetaiBannerVideoFragment.TAG, "onVideoViewAttached");
            }

            @Override
            public void onVideoViewDetached() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bc2858c9ac949fd60d58345b4cfa372", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bc2858c9ac949fd60d58345b4cfa372", new Class[0], Void.TYPE);
                    return;
                }
                if (GoodsDetaiBannerVideoFragment.e(GoodsDetaiBannerVideoFragment.this) == 0) {
                    GoodsDetaiBannerVideoFragment.this.updateVisibility(false, GoodsDetaiBannerVideoFragment.e(GoodsDetaiBannerVideoFragment.this));
                }
                Logger.log(GoodsDetaiBannerVideoFragment.TAG, "onVideoViewDetached");
            }
        });
    }

    /**
     * Invoked through VideoStatusManager. Status 1 pauses a video that is playing, and status 0
     * resumes one that is paused. Any other value, an unready player or a hidden banner leaves
     * playback alone, and in those cases nothing is logged either.
     */
    @Override
    public void controlVideoStatus(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "9c550b077015cbe8c0350e4d5e2b5af3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "9c550b077015cbe8c0350e4d5e2b5af3", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.coverView != null && this.videoPlayerView != null && this.coverView.isPlayerReady() && this.visible) {
            if (i == 1 && this.coverView.isPlaying()) {
                this.videoPlayerView.pause();
            } else if (i == 0 && this.coverView.isPaused()) {
                this.videoPlayerView.start();
            }
            Logger.log(TAG, "controlVideoStatus:" + i);
        }
    }

    /**
     * Read by initPlayer during onCreateView, so setting it later has no effect on the running
     * player.
     */
    public void setVideoUrl(String str) {
        this.videoUrl = str;
    }

    public void setBottomImage(String str) {
        this.bottomImage = str;
    }

    /**
     * The same key is used for the status listener, for status updates from the play-state
     * callback, and for clearing the status on destroy.
     */
    public void setVideoKey(String str) {
        this.videoKey = str;
    }

    /**
     * The new state and visibility are stored even when the player is not ready, so later guards
     * see them. Becoming visible resumes only a paused video. Becoming hidden pauses any video
     * that is not already paused.
     */
    public void updateVisibility(boolean isVisible, int state) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : 0), new Integer(state)}, this, changeQuickRedirect, false, "84a5e40baad587ed800d1cb3e9aaf9d9", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : 0), new Integer(state)}, this, changeQuickRedirect, false, "84a5e40baad587ed800d1cb3e9aaf9d9", new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.windowState = state;
        this.visible = isVisible;
        // If the player is not ready yet, nothing is started or paused, and only the stored fields
        // change.
        if (this.videoPlayerView != null && this.coverView != null && this.coverView.isPlayerReady()) {
            if (this.visible) {
                if (this.coverView.isPaused()) {
                    this.videoPlayerView.start();
                }
            } else if (!this.coverView.isPaused()) {
                this.videoPlayerView.pause();
            }
        }
    }

    private void registerNetWorkReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00198098e0acb537eb8cadebc8b21488", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00198098e0acb537eb8cadebc8b21488", new Class[0], Void.TYPE);
            return;
        }
        // The receiver's constructor reads the current network type right away, so its first
        // broadcast is compared against the type in effect at registration.
        this.networkReceiver = new NetWorkChangReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Both Wi-Fi state actions and the general connectivity action are filtered, so a single
        // switch can deliver several broadcasts. Repeats do no harm, because onReceive compares
        // against the cached type.
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (this.activity != null) {
            this.activity.registerReceiver(this.networkReceiver, intentFilter);
        }
    }

    private void registerKeyReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac327b4ec314a24d50a20d165a26a9f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac327b4ec314a24d50a20d165a26a9f1", new Class[0], Void.TYPE);
            return;
        }
        this.keyReceiver = new KeyRecevier();
        // The filter holds only the close-system-dialogs action.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        if (this.activity != null) {
            this.activity.registerReceiver(this.keyReceiver, intentFilter);
        }
    }

    private void registerPhoneReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7dfe8a5f53f358cc7b54c6f5143547c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7dfe8a5f53f358cc7b54c6f5143547c5", new Class[0], Void.TYPE);
            return;
        }
        this.phoneReceiver = new PhoneReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Each phone-state broadcast makes PhoneReceiver attach its call-state listener through
        // TelephonyManager.
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        if (this.activity != null) {
            this.activity.registerReceiver(this.phoneReceiver, intentFilter);
        }
    }

    private void registerVolumeReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f9600da836175ff7c435f0b5338e75d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f9600da836175ff7c435f0b5338e75d", new Class[0], Void.TYPE);
            return;
        }
        this.volumeReceiver = new VolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Volume-change broadcasts are delivered to VolumeReceiver, which passes a new level on to
        // the cover view.
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        if (this.activity != null) {
            this.activity.registerReceiver(this.volumeReceiver, intentFilter);
        }
    }

    /**
     * Negative-button handler of the mobile-data dialog. It pauses through the cover view and does
     * not check readiness or visibility.
     */
    private void onPauseClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "5c685b4f58a8325d1ec735878cfd29bb", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "5c685b4f58a8325d1ec735878cfd29bb", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (this.coverView != null) {
            this.coverView.pause();
        }
    }

    /**
     * Positive-button handler of the mobile-data dialog. It resumes playback through the cover
     * view, even though the network receiver paused the player view directly.
     */
    private void onPlayClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "7b4f90ff4cee79ff6c767279c498c5b5", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "7b4f90ff4cee79ff6c767279c498c5b5", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (this.coverView != null) {
            this.coverView.play();
        }
    }

    public static void a(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment, DialogInterface dialogInterface, int i) {
        goodsDetaiBannerVideoFragment.onPauseClick(dialogInterface, i);
    }

    public static void b(GoodsDetaiBannerVideoFragment goodsDetaiBannerVideoFragment, DialogInterface dialogInterface, int i) {
        goodsDetaiBannerVideoFragment.onPlayClick(dialogInterface, i);
    }

    /**
     * Toggles playback: a playing video is paused and a paused one is started. Any other cover
     * state is left untouched.
     */
    private void resumeOrPauseVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b21ac754ecde7196ecccde34e8c1c533", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b21ac754ecde7196ecccde34e8c1c533", new Class[0], Void.TYPE);
        } else if (this.videoPlayerView != null && this.coverView != null && this.coverView.isPlayerReady() && this.visible) {
            if (this.coverView.isPlaying()) {
                this.videoPlayerView.pause();
            } else if (this.coverView.isPaused()) {
                this.videoPlayerView.start();
            }
        }
    }

    /**
     * Pauses through the cover view, not the player view, and only when the video is visible,
     * ready and actually playing. A video that is already paused or hidden is left as it is.
     */
    private void pauseCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "971281c066bd7348b450580c704cc8dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "971281c066bd7348b450580c704cc8dc", new Class[0], Void.TYPE);
        } else if (this.coverView != null && this.coverView.isPlayerReady() && this.visible && this.coverView.isPlaying()) {
            this.coverView.pause();
        }
    }

    private void showPlayDialog(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "71dfb2c230ffa334d0a32ac64bce2bfa", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "71dfb2c230ffa334d0a32ac64bce2bfa", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The negative button pauses and the positive button plays, routed through the static
        // bridges to onPauseClick and onPlayClick.
        AlertDialog dialog = new AlertDialogBuilder(context).setTitle(R.string.goods_detail_video_dg_title).setMessage(R.string.goods_detail_video_dg_msg).setNegativeButton(R.string.goods_detail_video_pause, (dialogInterface, which) -> a(this, dialogInterface, which)).setPositiveButton(R.string.goods_detail_video_play, (dialogInterface, which) -> b(this, dialogInterface, which)).create();
        // Touching outside the dialog doesn't dismiss it, so the user has to pick pause or play,
        // although the dialog could still be cancelled in other ways.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Passes system volume changes to the cover view, skipping broadcasts that repeat the last
     * seen level.
     */
    private class VolumeReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String action;
        private int lastVolume;

        private VolumeReceiver() {
            if (PatchProxy.isSupport(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "290f515c0e322ce636a09a92bd3ca8fb", 4611686018427387904L, new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "290f515c0e322ce636a09a92bd3ca8fb", new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE);
                return;
            }
            this.action = "android.media.VOLUME_CHANGED_ACTION";
            // Starting at -1 means the first broadcast always updates the cover, because no real
            // volume level equals -1.
            this.lastVolume = -1;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "e0b9bf1fe7eaaba53e75291e333c1e53", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "e0b9bf1fe7eaaba53e75291e333c1e53", new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                int volume = VideoVolumeUtils.getVolume(context);
                Logger.log(GoodsDetaiBannerVideoFragment.TAG, "Volume:" + volume);
                // For example, levels 5, 5, 7 update the cover on the first and third broadcast
                // only. lastVolume is then overwritten with the same or new level either way.
                if (this.lastVolume != volume) {
                    // The cover view is read through the fragment at broadcast time, so this
                    // assumes initPlayer has already created it.
                    GoodsDetaiBannerVideoFragment.h(GoodsDetaiBannerVideoFragment.this).setVolumeStatus(volume);
                }
                this.lastVolume = volume;
            }
        }
    }

    /**
     * Pauses the video when an incoming call rings. A phone-state broadcast only serves as the
     * trigger to attach the listener below to TelephonyManager.
     */
    private class PhoneReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        public PhoneStateListener phoneStateListener;

        private PhoneReceiver() {
            if (PatchProxy.isSupport(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "e3658411145453ed196ba1d53086e0ad", 4611686018427387904L, new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "e3658411145453ed196ba1d53086e0ad", new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE);
                return;
            }
            // The listener is created once per receiver and reused on every registration.
            // onDestroyView refers to the same instance when it removes the listener.
            this.phoneStateListener = new PhoneStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallStateChanged(int i, String str) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "3db2dfc0ad06dbf93080e5fffb38b64e", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "3db2dfc0ad06dbf93080e5fffb38b64e", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    // The super call runs before the switch, and only the ringing state pauses the
                    // video.
                    super.onCallStateChanged(i, str);
                    switch (i) {
                        case 1:
                            // pauseCover pauses only a visible, ready and playing video, so a ring
                            // during a paused or hidden video does nothing.
                            GoodsDetaiBannerVideoFragment.k(GoodsDetaiBannerVideoFragment.this);
                            Logger.log(GoodsDetaiBannerVideoFragment.TAG, "Ring:CALL_STATE_RINGING");
                            return;
                        default:
                            return;
                    }
                }
            };
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "3094936d6878af237a9848229df8ffc9", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "3094936d6878af237a9848229df8ffc9", new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (!"android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction())) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    telephonyManager.listen(this.phoneStateListener, 32);
                }
            }
        }
    }

    /**
     * Toggles playback when the screen turns off or the user unlocks the device, and ignores
     * screen-on.
     */
    private class KeyRecevier extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private KeyRecevier() {
            // If the guard dispatches, nothing else in this constructor runs anyway, because it
            // has no body after the guard.
            if (PatchProxy.isSupport(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "6ea44f3048ef14b263f004677981b19a", 4611686018427387904L, new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "6ea44f3048ef14b263f004677981b19a", new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "b3d26a9877f6ef70dde0b0404efbb143", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "b3d26a9877f6ef70dde0b0404efbb143", new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            String action = intent.getAction();
            // Screen-off and user-present both call resumeOrPauseVideo, which toggles between
            // playing and paused and does not force either one.
            if (!"android.intent.action.SCREEN_ON".equals(action)) {
                if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    GoodsDetaiBannerVideoFragment.j(GoodsDetaiBannerVideoFragment.this);
                } else if ("android.intent.action.USER_PRESENT".equals(action)) {
                    GoodsDetaiBannerVideoFragment.j(GoodsDetaiBannerVideoFragment.this);
                } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                }
            }
        }
    }

    /**
     * Pauses playback and asks the user what to do when the connection moves from type 1 to type
     * 0, the Wi-Fi to mobile case described below.
     */
    private class NetWorkChangReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Last network type recorded, or -1 when none was available at construction. It is updated
         * on non-mobile changes and after a prompt has been shown.
         */
        private int networkType;

        public NetWorkChangReceiver() {
            if (PatchProxy.isSupport(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "da645e9fefbdddfe9d21a8082fbdd529", 4611686018427387904L, new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GoodsDetaiBannerVideoFragment.this}, this, changeQuickRedirect, false, "da645e9fefbdddfe9d21a8082fbdd529", new Class[]{GoodsDetaiBannerVideoFragment.class}, Void.TYPE);
                return;
            }
            this.networkType = -1;
            // The current type is read from the activity at construction, so the receiver must be
            // created after initViews has stored the activity.
            this.networkType = getNetworkType();
        }

        /**
         * Returns the type of the active network if one exists and is available. It returns -1
         * when there is no ConnectivityManager, no active network, or the network is unavailable.
         */
        private int getNetworkType() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adef90864e1e1371674c9f5c886cf2e1", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adef90864e1e1371674c9f5c886cf2e1", new Class[0], Integer.TYPE)).intValue();
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) GoodsDetaiBannerVideoFragment.f(GoodsDetaiBannerVideoFragment.this).getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    return activeNetworkInfo.getType();
                }
            }
            return -1;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "71e48a9c4371d476f4aad227b1b954ea", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "71e48a9c4371d476f4aad227b1b954ea", new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (GoodsDetaiBannerVideoFragment.f(GoodsDetaiBannerVideoFragment.this) != null && !GoodsDetaiBannerVideoFragment.f(GoodsDetaiBannerVideoFragment.this).isFinishing()) {
                int currentType = getNetworkType();
                // A lost connection (-1) leaves the cached type unchanged. A later switch to
                // mobile is then still compared with the network used before the loss, for example
                // Wi-Fi, then nothing, then mobile.
                if (currentType != -1) {
                    if (currentType != 0) {
                        // Any type other than 0 is stored as the new baseline, so moving back to
                        // Wi-Fi re-arms the mobile prompt.
                        this.networkType = currentType;
                        Logger.log(GoodsDetaiBannerVideoFragment.TAG, "curNetType:" + this.networkType);
                    } else {
                        // Switched from Wi-Fi to mobile data while playing: pause and ask the user
                        if (this.networkType == 1 && GoodsDetaiBannerVideoFragment.g(GoodsDetaiBannerVideoFragment.this) != null && GoodsDetaiBannerVideoFragment.h(GoodsDetaiBannerVideoFragment.this) != null && GoodsDetaiBannerVideoFragment.h(GoodsDetaiBannerVideoFragment.this).isPlayerReady() && !GoodsDetaiBannerVideoFragment.h(GoodsDetaiBannerVideoFragment.this).isPaused() && GoodsDetaiBannerVideoFragment.i(GoodsDetaiBannerVideoFragment.this)) {
                            // The player view is paused directly before the dialog appears, so no
                            // mobile data is spent while the user decides.
                            GoodsDetaiBannerVideoFragment.g(GoodsDetaiBannerVideoFragment.this).pause();
                            if (GoodsDetaiBannerVideoFragment.this.getContext() != null) {
                                GoodsDetaiBannerVideoFragment.a(GoodsDetaiBannerVideoFragment.this, GoodsDetaiBannerVideoFragment.this.getContext());
                                // The cached type becomes 0 only after the dialog has been shown.
                                // Repeated mobile broadcasts then don't prompt again. If the video
                                // was already paused at the switch, the cache stays 1, and a later
                                // mobile broadcast during playback still prompts.
                                this.networkType = currentType;
                            }
                        }
                        // This log line is written for every mobile-type broadcast, whether or not
                        // a prompt was shown.
                        Logger.log(GoodsDetaiBannerVideoFragment.TAG, "正在使用2G/3G/4G网络");
                    }
                }
            }
        }
    }
}
