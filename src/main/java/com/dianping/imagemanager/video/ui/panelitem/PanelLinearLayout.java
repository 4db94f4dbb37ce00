/*
 * LinearLayout that acts as a single control-panel item, showing itself as VISIBLE or GONE
 * depending on the panel's status. Its visibility comes from two boolean tables held by a
 * PanelItemHelper, both indexed by status ordinal. One table is used when the media can seek and
 * the other when it cannot. The panel is attached with setControlPanelParent, and status changes
 * then arrive through onPanelStatusChanged. updateItemData and setPanelItemVisibility replace the
 * helper's data and reapply it at once for the panel's current status.
 */
package com.dianping.imagemanager.video.ui.panelitem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dianping.imagemanager.video.ui.SimpleControlPanel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 可作为控制面板元素的 LinearLayout，根据面板状态切换可见性
 */
public class PanelLinearLayout extends LinearLayout implements PanelItem {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the type, the visibility tables and the parent panel. It is built in the
     * three-argument constructor, which every constructor reaches.
     */
    protected PanelItemHelper delegate;

    public PanelLinearLayout(Context context) {
        // This chains to the three-argument constructor, so the helper already exists before the
        // patch check below runs.
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "6991fa889b1f49f14878f284d56d2551", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "6991fa889b1f49f14878f284d56d2551", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PanelLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "8241bad61e14fd70956133cf93c17282", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "8241bad61e14fd70956133cf93c17282", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }


    public PanelLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "d0d8a7ce72bb3c2872ddcd64995f0bf7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "d0d8a7ce72bb3c2872ddcd64995f0bf7", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The helper is created with 1000, the same value getType returns, and init then reads
            // its settings from attrs.
            delegate = new PanelItemHelper(1000);
            delegate.init(context, attrs);
        }
    }


    @Override
    public int getType() {
        // This stays fixed at 1000 whatever type the helper holds after updateItemData.
        return 1000;
    }

    /**
     * Left empty; only visibility changes for this item, through the methods below.
     */
    @Override
    public void refresh() {

    }


    @Override
    public void onPanelStatusChanged(SimpleControlPanel.PanelStatus newStatus, SimpleControlPanel.PanelStatus oldStatus) {
        if (PatchProxy.isSupport(new Object[]{newStatus, oldStatus}, this, patchRedirect, false, "a5fc67883a766652614a13668f041fc0", 4611686018427387904L, new Class[]{SimpleControlPanel.PanelStatus.class, SimpleControlPanel.PanelStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newStatus, oldStatus}, this, patchRedirect, false, "a5fc67883a766652614a13668f041fc0", new Class[]{SimpleControlPanel.PanelStatus.class, SimpleControlPanel.PanelStatus.class}, Void.TYPE);
        } else {
            // Without a panel or a player control, the media is treated as not seekable and the
            // plain table is used.
            boolean canSeek = delegate.controlPanel != null && delegate.controlPanel.getMediaPlayerControl() != null ? delegate.controlPanel.getMediaPlayerControl().canSeek() : false;
            setItemVisibility(newStatus, canSeek);
        }

    }

    @Override
    public void refreshVisibility(boolean canSeek) {
        if (PatchProxy.isSupport(new Object[]{new Byte(canSeek ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "1d743381ac0bf9b52cbb2d5f5b9039ad", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(canSeek ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "1d743381ac0bf9b52cbb2d5f5b9039ad", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // This reads the status from delegate.controlPanel without a null check, so
            // setControlPanelParent must have been called first.
            setItemVisibility(delegate.controlPanel.getPanelStatus(), canSeek);
        }
    }

    @Override
    public void setItemVisibility(SimpleControlPanel.PanelStatus status, boolean canSeek) {
        if (PatchProxy.isSupport(new Object[]{status, new Byte(canSeek ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "6d485538210842b3edae0294d52e23da", 4611686018427387904L, new Class[]{SimpleControlPanel.PanelStatus.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status, new Byte(canSeek ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "6d485538210842b3edae0294d52e23da", new Class[]{SimpleControlPanel.PanelStatus.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // For example, with canSeek true and a status of ordinal 3, seekableVisibilities[3]
            // decides. A false entry gives GONE, which also frees the item's space in its parent,
            // unlike INVISIBLE.
            final boolean[] visibilities = canSeek ? delegate.seekableVisibilities : delegate.visibilities;
            setVisibility(visibilities[status.ordinal()] ? VISIBLE : GONE);
        }
    }

    @Override
    public void setPanelItemVisibility(String params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, "82244ad613cc3dfbd8de264752b66c42", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, "82244ad613cc3dfbd8de264752b66c42", new Class[]{String.class}, Void.TYPE);
        } else {
            // The same string is passed to the helper as both the type and the attributes.
            this.delegate.updateItemData(params, params);
            // The new data is reapplied for the panel's current status, with isFullscreen() as the
            // flag that picks the table. With no panel attached, the data takes effect at the next
            // status change.
            if (this.delegate.controlPanel != null)
                setItemVisibility(this.delegate.controlPanel.getPanelStatus(), this.delegate.controlPanel.isFullscreen());
        }
    }

    @Override
    public void updateItemData(String type, String itemAttributes) {
        if (PatchProxy.isSupport(new Object[]{type, itemAttributes}, this, patchRedirect, false, "b349f049095053264e361e13ccf30b93", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, itemAttributes}, this, patchRedirect, false, "b349f049095053264e361e13ccf30b93", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            this.delegate.updateItemData(type, itemAttributes);
            if (this.delegate.controlPanel != null)
                setItemVisibility(this.delegate.controlPanel.getPanelStatus(), this.delegate.controlPanel.isFullscreen());
        }
    }

    @Override
    public void setControlPanelParent(SimpleControlPanel panelParent) {
        // This only stores the reference; visibility is not applied until a status change or a
        // refreshVisibility call.
        delegate.controlPanel = panelParent;
    }
}
