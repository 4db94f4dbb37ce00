/*
 * A FrameLayout that fills the IDisplayView role by holding a view given at construction and
 * returning it from getView. The player controller and the playback-state and video-size callbacks
 * are accepted and ignored, so those changes do not alter this container.
 */
package com.meituan.android.mrn.component.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.mtplayer.video.callback.IDisplayView;
import com.meituan.android.mtplayer.video.callback.PlayerController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoContainer extends FrameLayout implements IDisplayView {
    private View view;

    public VideoContainer(@NonNull Context context, View view) {
        super(context);
        // When PatchProxy supports this call, accessDispatch runs instead and the assignment below
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{context, view}, this, patchRedirect, false, "9f41aea4d1b0f50e999c1b8aa867d1ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, view}, this, patchRedirect, false, "9f41aea4d1b0f50e999c1b8aa867d1ab");
            return;
        }
        this.view = view;
    }

    @Override
    public void setPlayerController(PlayerController playerController) {

    }

    @Override
    public void onPlayStateChanged(int playbackState) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees) {

    }

    @Override
    public View getView() {
        return view;
    }

    public static ChangeQuickRedirect patchRedirect;
}
