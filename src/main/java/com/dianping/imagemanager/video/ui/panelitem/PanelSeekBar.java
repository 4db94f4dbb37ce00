/*
 * Seek bar item for the video control panel that shows playback progress and can be dragged when
 * allowed. Its type comes from the seekBarType attribute, 300 by default, and type 310 blocks
 * touches so the bar is read-only. Like the other panel items, it keeps a PanelItemHelper with two
 * visibility tables indexed by status ordinal, and it chooses between them by whether the player
 * can seek. refresh pulls duration and position from the parent panel's player control and turns
 * them into a per-mille progress value. drawableStateChanged keeps the thumb centred at its
 * intrinsic size.
 */
package com.dianping.imagemanager.video.ui.panelitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dianping.imagemanager.res.R;
import com.dianping.imagemanager.video.ui.SimpleControlPanel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 控制面板中的进度条，根据面板状态切换可见性并显示播放进度
 */
public class PanelSeekBar extends AppCompatSeekBar implements PanelItem {
    public static ChangeQuickRedirect patchRedirect;
    protected PanelItemHelper helper;
    /**
     * Gates touch input in onTouchEvent. It is set from the type at construction and can be
     * changed later through setSeekable.
     */
    protected boolean seekable;

    public PanelSeekBar(@NonNull Context context) {
        // This chains down to the three-argument constructor, which does all setup before this
        // patch check runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "24deaa9e7f1c365294f51037b46c000f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "24deaa9e7f1c365294f51037b46c000f", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PanelSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "d6ec702319e17c0ed83f6476d4050f7e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "d6ec702319e17c0ed83f6476d4050f7e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public PanelSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "a41a8a0c17f8fc1247e089ad4c116985", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "a41a8a0c17f8fc1247e089ad4c116985", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            seekable = true;
            helper = new PanelItemHelper(2000);
            // The type is read before helper.init, and the TypedArray is recycled straight after,
            // as Android requires for obtained styled attributes.
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PanelSeekBar);
            helper.type = arr.getInt(R.styleable.PanelSeekBar_seekBarType, 300);
            arr.recycle();
            // For example, seekBarType 310 gives seekable false, while the default 300 or any
            // other value keeps it true.
            seekable = helper.type != 310; //类型为 310 的进度条不能拖动
            helper.init(context, attrs);
        }
    }


    public void setSeekable( boolean seekable) {
        this.seekable = seekable;
    }

    public boolean isSeekable() {
        return seekable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "e15fc21e3fe34e5a3ad06720e03d12ff", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "e15fc21e3fe34e5a3ad06720e03d12ff", new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else {
            // The && short-circuits: when seekable is false, super.onTouchEvent is never called
            // and false is returned. The event is then not consumed and the thumb cannot be
            // dragged.
            return seekable && super.onTouchEvent(event);
        }
    }

    @Override
    public int getType() {
        // Unlike PanelLinearLayout, this returns the type read from the attributes or later set on
        // the helper.
        return helper.type;
    }


    @Override
    public void onPanelStatusChanged(SimpleControlPanel.PanelStatus newStatus, SimpleControlPanel.PanelStatus oldStatus) {
        if (PatchProxy.isSupport(new Object[]{newStatus, oldStatus}, this, patchRedirect, false, "cddf52a1455b7f2d1931f4cb8dcbbd15", 4611686018427387904L, new Class[]{SimpleControlPanel.PanelStatus.class, SimpleControlPanel.PanelStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newStatus, oldStatus}, this, patchRedirect, false, "cddf52a1455b7f2d1931f4cb8dcbbd15", new Class[]{SimpleControlPanel.PanelStatus.class, SimpleControlPanel.PanelStatus.class}, Void.TYPE);
        } else {
            // No panel, or no player control, counts as not seekable.
            boolean canSeek = helper.controlPanel != null && helper.controlPanel.getMediaPlayerControl() != null ? helper.controlPanel.getMediaPlayerControl().canSeek() : false;
            setItemVisibility(newStatus, canSeek);
            // On IDLE the progress is also reset to 0, after visibility has been applied.
            if (newStatus == SimpleControlPanel.PanelStatus.IDLE) {
                setProgress(0);
            }
        }

    }


    @Override
    public void refreshVisibility(boolean canSeek) {
        if (PatchProxy.isSupport(new Object[]{new Byte(canSeek ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ecf92c17c31d54d0ff1ad0fa2d36472d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(canSeek ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ecf92c17c31d54d0ff1ad0fa2d36472d", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // This needs the parent panel to be set first, because it reads the status without a
            // null check.
            setItemVisibility(helper.controlPanel.getPanelStatus(), canSeek);
        }

    }

    @Override
    public void setItemVisibility(SimpleControlPanel.PanelStatus status, boolean canSeek) {
        if (PatchProxy.isSupport(new Object[]{status, new Byte(canSeek ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e40877313773c2128114829eecdbab65", 4611686018427387904L, new Class[]{SimpleControlPanel.PanelStatus.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status, new Byte(canSeek ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e40877313773c2128114829eecdbab65", new Class[]{SimpleControlPanel.PanelStatus.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Both tables are indexed by status.ordinal(), so each needs an entry for every
            // status.
            final boolean[] visibilities = canSeek ? helper.seekableVisibilities : helper.visibilities;
            setVisibility(visibilities[status.ordinal()] ? VISIBLE : GONE);
        }
    }

    @Override
    public void setPanelItemVisibility(String params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, "5cca6747a02165eee30ff3a57df7134f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, "5cca6747a02165eee30ff3a57df7134f", new Class[]{String.class}, Void.TYPE);
        } else {
            // The one string is passed as both the type and the attributes.
            helper.updateItemData(params, params);
            if (helper.controlPanel != null) {
                // The table choice here follows isFullscreen(). With no panel attached, the new
                // data applies at the next status change.
                setItemVisibility(helper.controlPanel.getPanelStatus(), helper.controlPanel.isFullscreen());
            }
        }
    }

    @Override
    public void updateItemData(String type, String itemAttributes) {
        if (PatchProxy.isSupport(new Object[]{type, itemAttributes}, this, patchRedirect, false, "595de41e92f959ff1ec347a39c0085c5", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, itemAttributes}, this, patchRedirect, false, "595de41e92f959ff1ec347a39c0085c5", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            helper.updateItemData(type, itemAttributes);
            if (helper.controlPanel != null) {
                setItemVisibility(helper.controlPanel.getPanelStatus(), helper.controlPanel.isFullscreen());
            }
        }
    }


    @Override
    public void setControlPanelParent(SimpleControlPanel panelParent) {
        helper.controlPanel = panelParent;
    }

    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2c5ce4f94e34e892005b860ab8fa8b8c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2c5ce4f94e34e892005b860ab8fa8b8c", new Class[0], Void.TYPE);
            return;
        }
        if (helper.controlPanel != null && helper.controlPanel.getMediaPlayerControl() != null) {
            long total = helper.controlPanel.getMediaPlayerControl().getDuration();
            long current = helper.controlPanel.getMediaPlayerControl().getCurrentPosition();
            // Long arithmetic keeps 1000 * current from overflowing int. For example, a duration
            // of 8000 and a position of 2000 give 1000 * 2000 / 8000 = 250. A duration of 0 or
            // less gives 0 instead of dividing by zero.
            setProgress(total > 0 ? (int) (1000 * current / total) : 0);
        }
    }

    @Override
    public void drawableStateChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0c53a32e87d6522cfd67f45359cd6d72", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0c53a32e87d6522cfd67f45359cd6d72", new Class[0], Void.TYPE);
        } else {
            // super updates the drawables' state first, and the bounds fix below then applies to
            // the thumb as it stands after that.
            super.drawableStateChanged();
            Drawable progressDrawable = getThumb();
            if ((progressDrawable != null) && progressDrawable.isStateful()) {
                Rect rect = progressDrawable.getBounds();
                // Takes the x centre of the current bounds and shifts it left by half the
                // intrinsic width; >> 1 halves, rounding down.
                int l = (rect.left + rect.right) >> 1;
                int w = progressDrawable.getIntrinsicWidth();
                l -= (w >> 1);
                int t = rect.top;
                int b = rect.bottom;
                t = (t + b) >> 1;
                int h = progressDrawable.getIntrinsicHeight();
                t -= (h >> 1);
                // For example, bounds 10..50 by 0..40 with a 20 by 16 thumb give a centre of (30,
                // 20) and new bounds 20..40 by 12..28. A state image of a different size therefore
                // stays centred instead of being stretched to the old bounds.
                progressDrawable.setBounds(new Rect(l, t, l + w, t + h));
            }
        }
    }
}
