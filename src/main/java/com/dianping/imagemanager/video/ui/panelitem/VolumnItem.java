/*
 * Mute toggle for a video control panel, drawn as an image whose two states come from
 * flagImageResources. refresh sets lightFlag to 1 when the player behind multiOptInfo.videoView is
 * not muted and to 0 when it is, then shows the matching image. onFlagChanged mutes or unmutes
 * that player and then tells the video view that the mute state changed. Both skip their work when
 * no video view or player control is attached. Every method and constructor first checks
 * PatchProxy, and when a redirect applies the call is dispatched there instead.
 */
package com.dianping.imagemanager.video.ui.panelitem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VolumnItem extends ImageControlItem {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Each constructor forwards to the superclass constructor with the same arguments and adds
     * nothing of its own.
     */
    public VolumnItem(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "08c6654411c5fd381bab6e85113f9683", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "08c6654411c5fd381bab6e85113f9683", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public VolumnItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "d1a60b6e7f2873a9121ecaa5488b5d23", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "d1a60b6e7f2873a9121ecaa5488b5d23", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public VolumnItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "57c7df961401f65d7d03fa5ea05ca95f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "57c7df961401f65d7d03fa5ea05ca95f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;

    /**
     * A multiOptInfo.type of -1 marks an unset type; any other value is returned as given.
     */
    @Override
    public int getType() {
        // 230 is the default type of the volume item
        return multiOptInfo.type == -1 ? 230 : multiOptInfo.type;
    }

    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ac222b78cb03b52837c77c1fff4d4ecf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ac222b78cb03b52837c77c1fff4d4ecf", new Class[0], Void.TYPE);
            return;
        }
        if (multiOptInfo.videoView == null || multiOptInfo.videoView.getMediaPlayerControl() == null) {
            return;
        }
        // The flag is lit when sound is on, so it is the inverse of isMuted. It also indexes
        // flagImageResources, which needs entries at 0 and at 1.
        lightFlag = !multiOptInfo.videoView.getMediaPlayerControl().isMuted() ? FLAG_ON : FLAG_OFF;
        setImageResource(flagImageResources[lightFlag]);
    }

    @Override
    public void onFlagChanged(int flag) {
        if (PatchProxy.isSupport(new Object[]{flag}, this, patchRedirect, false, "2f9a8afb43cc7669fb049a2bc2742787", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{flag}, this, patchRedirect, false, "2f9a8afb43cc7669fb049a2bc2742787", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The base handling runs first, even when no player is attached.
        super.onFlagChanged(flag);
        if (this.multiOptInfo.videoView == null || this.multiOptInfo.videoView.getMediaPlayerControl() == null) {

            return;
        }
        // Flag 0 mutes, and any other value unmutes, not only FLAG_ON.
        this.multiOptInfo.videoView.getMediaPlayerControl().setMute(flag == 0, true);
        // onMuteChanged is called after setMute, so the view sees the state that was just written.
        this.multiOptInfo.videoView.onMuteChanged();
    }
}
