package com.meituan.retail.c.android.goodsdetail.ui.banner.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.mtplayer.video.BaseVideoPlayerCoverView;
import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.retail.android.image.utils.ImageLoaderHelper;
import com.meituan.retail.c.android.goodsdetail.R;

/**
 * The cover over the goods banner's video: the poster (the video's bottom image) with a play
 * button until it plays, the play button again when paused, a replay button when it ends, and a
 * mute mark while the media volume is 0. A tap on play or replay plays the video; a pause by the
 * user is reported to BannerVideoManager, so the page does not resume it on its own.
 */
public class BannerVideoView extends BaseVideoPlayerCoverView {
    private final ImageView posterView;
    private final View playView;
    private final View replayView;
    private final View muteView;

    private String videoKey;
    private long goodsSkuId;
    private boolean active = true;
    private boolean inTinyWindow;
    private boolean completeShown;

    public BannerVideoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.goods_detail_view_banner_video_cover, this, true);
        posterView = (ImageView) findViewById(R.id.iv_banner_video_poster);
        playView = findViewById(R.id.tv_banner_video_play);
        replayView = findViewById(R.id.tv_banner_video_replay);
        muteView = findViewById(R.id.tv_banner_video_mute);
        playView.setOnClickListener(v -> play());
        replayView.setOnClickListener(v -> play());
        updateViews(MTVideoPlayerView.STATE_IDLE);
    }

    public void setVideoBottomImage(String image) {
        ImageLoaderHelper.loadInto(posterView, image);
    }

    public void setGoodsSkuId(long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public long getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    /** Prepared once the player opened the video: prepared, playing, paused or completed. */
    public boolean isPrepared() {
        int state = getPlayState();
        return state == MTVideoPlayerView.STATE_PREPARED || state == MTVideoPlayerView.STATE_PLAYING
                || state == MTVideoPlayerView.STATE_PAUSED || state == MTVideoPlayerView.STATE_PLAYBACK_COMPLETED;
    }

    public boolean isPlaying() {
        return getPlayState() == MTVideoPlayerView.STATE_PLAYING;
    }

    public boolean isPaused() {
        return getPlayState() == MTVideoPlayerView.STATE_PAUSED;
    }

    public boolean isCompleted() {
        return getPlayState() == MTVideoPlayerView.STATE_PLAYBACK_COMPLETED;
    }

    public boolean isIdle() {
        int state = getPlayState();
        return state == MTVideoPlayerView.STATE_IDLE || state == MTVideoPlayerView.STATE_ERROR;
    }

    public void play() {
        if (playerView != null) {
            active = true;
            playerView.start();
        }
    }

    public void pause() {
        if (playerView != null && isPlaying()) {
            playerView.pause();
            BannerVideoManager.getInstance().notifyVideoStatus(videoKey, BannerVideoManager.STATUS_PAUSE);
        }
    }

    /** Starts the video unless it was made inactive (the page hid it) or already opened. */
    public void autoPlay() {
        if (active && isIdle()) {
            play();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void resetState() {
        completeShown = false;
        updateViews(MTVideoPlayerView.STATE_IDLE);
    }

    public void showCompleteView() {
        completeShown = true;
        updateViews(getPlayState());
    }

    public void onEnterTinyWindow() {
        inTinyWindow = true;
        updateViews(getPlayState());
    }

    public void onExitTinyWindow() {
        inTinyWindow = false;
        updateViews(getPlayState());
    }

    public void onReattached() {
        updateViews(getPlayState());
    }

    public void setVolumeStatus(int volume) {
        muteView.setVisibility(volume == 0 ? VISIBLE : GONE);
    }

    public void release() {
        completeShown = false;
        inTinyWindow = false;
    }

    @Override
    protected void onPlayStateChanged(int state) {
        if (state != MTVideoPlayerView.STATE_PLAYBACK_COMPLETED) {
            completeShown = false;
        }
        updateViews(state);
    }

    private void updateViews(int state) {
        boolean playing = state == MTVideoPlayerView.STATE_PLAYING || state == MTVideoPlayerView.STATE_PREPARED;
        boolean complete = completeShown || state == MTVideoPlayerView.STATE_PLAYBACK_COMPLETED;
        // While the video floats in the tiny window, the banner shows its poster in its place
        posterView.setVisibility(inTinyWindow || complete || (!playing && state != MTVideoPlayerView.STATE_PAUSED) ? VISIBLE : GONE);
        replayView.setVisibility(!inTinyWindow && complete ? VISIBLE : GONE);
        playView.setVisibility(!inTinyWindow && !complete && (state == MTVideoPlayerView.STATE_IDLE
                || state == MTVideoPlayerView.STATE_ERROR || state == MTVideoPlayerView.STATE_PAUSED) ? VISIBLE : GONE);
    }
}
