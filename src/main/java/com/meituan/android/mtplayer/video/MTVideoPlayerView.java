package com.meituan.android.mtplayer.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.mtplayer.video.callback.PlayStateCallback;
import com.meituan.android.mtplayer.video.callback.WindowStateCallback;
import com.meituan.android.mtplayer.video.player.MediaPlayer;
import com.meituan.android.mtplayer.video.player.PlayerFactory;
import com.meituan.android.mtplayer.video.utils.Logger2;

/**
 * The video view: a render view (texture or surface) under an optional cover view, playing its
 * data source through a player from PlayerFactory. start() prepares the source first when no
 * player is open and plays once it is prepared; while playing it reports the progress every half
 * second. The render view can be moved into another container (a floating tiny window) and back.
 */
public class MTVideoPlayerView extends FrameLayout {

    public enum DisplayType {
        TYPE_SURFACE,
        TYPE_TEXTURE
    }

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 7;

    private static final long PROGRESS_INTERVAL = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = this::reportProgress;

    private VideoDataSource dataSource;
    private MediaPlayer player;
    private int playState = STATE_IDLE;
    private boolean startWhenPrepared;
    private int bufferPercent;

    private View renderView;
    private Surface surface;
    private ViewGroup tinyWindowContainer;
    private BaseVideoPlayerCoverView coverView;
    private PlayStateCallback playStateCallback;
    private WindowStateCallback windowStateCallback;

    public MTVideoPlayerView(Context context) {
        super(context);
    }

    public MTVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataSource(VideoDataSource dataSource) {
        if (player != null) {
            release();
        }
        this.dataSource = dataSource;
    }

    public void setDisplayView(DisplayType type) {
        if (renderView != null) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
        }
        if (type == DisplayType.TYPE_TEXTURE) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureListener());
            renderView = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new HolderCallback());
            renderView = surfaceView;
        }
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCoverView(BaseVideoPlayerCoverView coverView) {
        if (this.coverView != null) {
            removeView(this.coverView);
        }
        this.coverView = coverView;
        if (coverView != null) {
            coverView.setPlayerView(this);
            addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setPlayStateCallback(PlayStateCallback playStateCallback) {
        this.playStateCallback = playStateCallback;
    }

    public void setWindowStateCallback(WindowStateCallback windowStateCallback) {
        this.windowStateCallback = windowStateCallback;
    }

    public int getPlayState() {
        return playState;
    }

    public void start() {
        if (dataSource == null) {
            return;
        }
        switch (playState) {
            case STATE_IDLE:
            case STATE_ERROR:
                startWhenPrepared = true;
                openVideo();
                break;
            case STATE_PREPARING:
                startWhenPrepared = true;
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETED:
                AudioFocusManager.getInstance().requestFocus(getContext(), hashCode());
                player.start();
                setPlayState(STATE_PLAYING);
                handler.post(progressTask);
                break;
            default:
                break;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (playState == STATE_PLAYING) {
            player.pause();
            handler.removeCallbacks(progressTask);
            AudioFocusManager.getInstance().abandonFocus(hashCode());
            setPlayState(STATE_PAUSED);
        }
    }

    public void stop() {
        if (player != null && playState != STATE_PREPARING && playState != STATE_ERROR) {
            player.stop();
        }
        releasePlayer();
        setPlayState(STATE_IDLE);
    }

    public void release() {
        releasePlayer();
        playState = STATE_IDLE;
    }

    public void enterTinyWindow(ViewGroup container) {
        if (renderView == null || container == null || tinyWindowContainer != null) {
            return;
        }
        removeView(renderView);
        container.addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tinyWindowContainer = container;
    }

    public void exitTinyWindow() {
        if (tinyWindowContainer == null) {
            return;
        }
        tinyWindowContainer.removeView(renderView);
        tinyWindowContainer = null;
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isInTinyWindow() {
        return tinyWindowContainer != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (windowStateCallback != null) {
            windowStateCallback.onVideoViewAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (windowStateCallback != null) {
            windowStateCallback.onVideoViewDetached();
        }
    }

    private void openVideo() {
        releasePlayer();
        player = PlayerFactory.createPlayer(PlayerType.TYPE_ANDROID);
        player.setListener(new PlayerListener());
        try {
            player.setDataSource(getContext(), dataSource.getPlayPath());
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (Exception e) {
            Logger2.log("open video failed: " + e);
            releasePlayer();
            setPlayState(STATE_ERROR);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
            AudioFocusManager.getInstance().abandonFocus(hashCode());
        }
        bufferPercent = 0;
    }

    private void setPlayState(int state) {
        playState = state;
        if (coverView != null) {
            coverView.onPlayStateChanged(state);
        }
        if (playStateCallback != null) {
            playStateCallback.onPlayStateChanged(state);
        }
    }

    private void reportProgress() {
        if (player == null || playState != STATE_PLAYING) {
            return;
        }
        if (playStateCallback != null) {
            playStateCallback.onProgressChanged(player.getCurrentPosition(), player.getDuration(), bufferPercent);
        }
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    private void attachSurface(Surface newSurface) {
        surface = newSurface;
        if (player != null) {
            player.setSurface(newSurface);
        }
    }

    private class PlayerListener implements MediaPlayer.Listener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            setPlayState(STATE_PREPARED);
            if (startWhenPrepared) {
                start();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            handler.removeCallbacks(progressTask);
            if (playStateCallback != null) {
                playStateCallback.onProgressChanged(mp.getDuration(), mp.getDuration(), bufferPercent);
            }
            AudioFocusManager.getInstance().abandonFocus(hashCode());
            setPlayState(STATE_PLAYBACK_COMPLETED);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Logger2.log("play error " + what + "/" + extra);
            releasePlayer();
            setPlayState(STATE_ERROR);
            return true;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent = percent;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        }
    }

    private class TextureListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            attachSurface(new Surface(surfaceTexture));
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            attachSurface(null);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }

    private class HolderCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            attachSurface(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            attachSurface(null);
        }
    }
}
