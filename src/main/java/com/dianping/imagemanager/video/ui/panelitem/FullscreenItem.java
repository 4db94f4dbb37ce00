/*
 * Button item for the video control panel that shows and toggles fullscreen. Its state is 0 or 1
 * and selects an entry in statusIcons. refresh and refreshVisibility read that state from the
 * parent panel's isFullscreen. setFullscreenMode works the other way: it pushes a chosen state
 * into the panel's media player control and then calls the panel's onFullscreenChanged. All three
 * do nothing with the panel when helper.controlPanel is null.
 */
package com.dianping.imagemanager.video.ui.panelitem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 控制面板中切换全屏的按钮
 */
public class FullscreenItem extends ImageControlItem {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * These values double as indexes into statusIcons: entry 1 is shown while fullscreen and entry
     * 0 otherwise, so statusIcons needs at least two entries.
     */
    public static final int FULLSCREEN_STATE = 1;
    public static final int NORMAL_STATE = 0;

    public FullscreenItem(Context context) {
        super(context);
        // When PatchProxy reports a patch for this constructor, accessDispatch runs it. The check
        // comes after super, so the base setup has already happened either way.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "7f39eb6fbe57e18a77dfb3ca28ee8255", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "7f39eb6fbe57e18a77dfb3ca28ee8255", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public FullscreenItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "efcaa05aebbff41b28d9b2590b721134", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "efcaa05aebbff41b28d9b2590b721134", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public FullscreenItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "33393b2a2fe7851b12be39ab311d283b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "33393b2a2fe7851b12be39ab311d283b", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }


    @Override
    public int getType() {
        // A helper type of -1 falls back to 220; any other type is returned unchanged.
        return helper.type == -1 ? 220 : helper.type;
    }

    @Override
    public void refresh() {
        // A patched body, when one is present, replaces the rest of this method.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "096c8bcf6e03eef2135573ef35b7f72c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "096c8bcf6e03eef2135573ef35b7f72c", new Class[0], Void.TYPE);
        } else {
            if (helper.controlPanel != null) {
                // A panel in fullscreen gives state 1 and any other panel gives 0, and that value
                // picks the icon to show.
                currentStatus = helper.controlPanel.isFullscreen() ? FULLSCREEN_STATE : NORMAL_STATE;
                setImageResource(statusIcons[currentStatus]);
            }
        }
    }

    @Override
    public void refreshVisibility(boolean immediately) {
        if (PatchProxy.isSupport(new Object[]{new Byte(immediately ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "51f0072d3824d4a5a6b34a68dcd58232", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(immediately ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "51f0072d3824d4a5a6b34a68dcd58232", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The base visibility rules run first, and only then is the fullscreen state synced from
        // the panel.
        super.refreshVisibility(immediately);
        if (helper.controlPanel != null) {
            setCurrentStatus(helper.controlPanel.isFullscreen() ? FULLSCREEN_STATE : NORMAL_STATE);
            // This calls the superclass version rather than this class's override, so mirroring
            // the panel's state does not call setFullscreenEnabled or onFullscreenChanged back on
            // the panel.
            super.setFullscreenMode(currentStatus);
        }

    }

    @Override
    public void setFullscreenMode(int fullscreen) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fullscreen)}, this, patchRedirect, false, "986e4c93b7229d5e7ae78028247b7cdf", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(fullscreen)}, this, patchRedirect, false, "986e4c93b7229d5e7ae78028247b7cdf", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Any value other than FULLSCREEN_STATE turns fullscreen off; for example, 0 gives
            // setFullscreenEnabled(false). The panel is notified through onFullscreenChanged only
            // after the player control has been updated, and only when both the panel and its
            // player control exist.
            super.setFullscreenMode(fullscreen);
            if (helper.controlPanel != null && helper.controlPanel.getMediaPlayerControl() != null) {
                helper.controlPanel.getMediaPlayerControl().setFullscreenEnabled(fullscreen == FULLSCREEN_STATE);
                helper.controlPanel.onFullscreenChanged();
            }

        }
    }
}
