/*
 * Play/pause toggle for a video control panel, drawn as an image whose two states come from
 * flagImageResources. refresh reads the player behind multiOptInfo.videoView and shows image 1
 * while it plays and image 0 otherwise. onFlagChanged goes the other way and starts or pauses that
 * player. Both return early when no video view or player control is attached, so the item can
 * exist before a player is set. Every method and constructor first asks PatchProxy.isSupport, and
 * when it reports true the call goes to accessDispatch and the method's own body is skipped.
 */
package com.dianping.imagemanager.video.ui.panelitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayControlItem extends ImageControlItem {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Calls the superclass three-argument constructor with style 0 and sets defaultLightFlag to 2,
     * but does not read the lightFlagWhenPlay attribute as the three-argument constructor of this
     * class does.
     */
    public PlayControlItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "9e431bd9f2c3f7de06b1a629108c7c30", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "9e431bd9f2c3f7de06b1a629108c7c30", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        defaultLightFlag = 2;
    }

    public PlayControlItem(Context context) {
        // Chains into this class's three-argument constructor, so the styled attributes are read
        // with a null attribute set.
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "a666b2aa877805da6f249a804b175198", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "a666b2aa877805da6f249a804b175198", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PlayControlItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "7ecc3c0f577914627babe8832012d177", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "7ecc3c0f577914627babe8832012d177", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        defaultLightFlag = 2;
        TypedArray a = context.obtainStyledAttributes(attrs, com.dianping.imagemanager.resources.R.styleable.PlayControlItem);
        // If lightFlagWhenPlay is absent, getInt returns the fallback 2, which keeps the value set
        // on the line before.
        defaultLightFlag = a.getInt(com.dianping.imagemanager.resources.R.styleable.PlayControlItem_lightFlagWhenPlay, 2);
        // The TypedArray has to be recycled once it has been read, so that the framework can reuse
        // it.
        a.recycle();
    }

    /**
     * These values also serve as indexes into flagImageResources.
     */
    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;

    private int defaultLightFlag;

    /**
     * A multiOptInfo.type of -1 means no type was set, so the fixed default is used; any other
     * value is passed through unchanged.
     */
    @Override
    public int getType() {
        // 210 is the default type of the play control item
        return multiOptInfo.type == -1 ? 210 : multiOptInfo.type;
    }

    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d98acf94e2f9ff398266d4a6e65e8f0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d98acf94e2f9ff398266d4a6e65e8f0e", new Class[0], Void.TYPE);
            return;
        }

        // Without a video view or player control there is no state to mirror, so the current image
        // stays as it is.
        if (multiOptInfo.videoView == null || multiOptInfo.videoView.getMediaPlayerControl() == null) {
            return;
        }
        // lightFlag doubles as the index into flagImageResources, so that array needs entries at 0
        // and at 1.
        lightFlag = multiOptInfo.videoView.getMediaPlayerControl().isPlaying() ? FLAG_ON : FLAG_OFF;
        setImageResource(flagImageResources[lightFlag]);
    }

    @Override
    public void onFlagChanged(int flag) {
        if (PatchProxy.isSupport(new Object[]{flag}, this, patchRedirect, false, "341fcc5832af93896d6664dfb9925f51", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{flag}, this, patchRedirect, false, "341fcc5832af93896d6664dfb9925f51", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The base handling runs before the player is touched, and it still runs when no player is
        // attached.
        super.onFlagChanged(flag);
        if (multiOptInfo.videoView == null || multiOptInfo.videoView.getMediaPlayerControl() == null) {
            return;
        }
        // Any flag other than FLAG_ON pauses playback, not only FLAG_OFF.
        if (flag == FLAG_ON) {
            multiOptInfo.videoView.getMediaPlayerControl().start(true, 2);
        } else {
            multiOptInfo.videoView.getMediaPlayerControl().pause(true);
        }
    }

    public boolean isLightOn() {
        // Reports the flag last stored in lightFlag, for example by refresh; the player is not
        // queried again here.
        return lightFlag == FLAG_ON ? true : false;
    }

    public void setDefaultLightFlag(int defaultLightFlag) {
        this.defaultLightFlag = defaultLightFlag;
    }
}
