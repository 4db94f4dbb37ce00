/*
 * Wraps an AMap 2D Marker behind the Marker2 interface. Positions pass through Amap2dConverter in
 * both directions, and icons become SDK bitmaps through BitmapDescriptorFactory. Equality and
 * hashing use only the wrapped SDK marker, so two wrappers around equal markers compare equal and
 * hash alike. Removal unregisters from the ListenerRegistry given at construction, removes the SDK
 * marker, notifies the owning map's overlayListener and logs through MapApiLogger. Rotation
 * depends on iconProvider: with one, each angle gets a freshly drawn icon. Without one, the SDK
 * marker's own rotate angle is set from the inverted value.
 */
package com.meituan.qcs.android.map.amap2dadapter;

import android.support.annotation.NonNull;

import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.meituan.qcs.android.map.business.ListenerRegistry;
import com.meituan.qcs.android.map.business.MapApiLogger;
import com.meituan.qcs.android.map.business.MapMathUtils;
import com.meituan.qcs.android.map.interfaces.BitmapProvider;
import com.meituan.qcs.android.map.interfaces.Marker2;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.animation.Animation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MarkerOverlayImpl implements Marker2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional factory that draws an icon for a given rotation; while it is non-null, setRotation
     * replaces the icon instead of rotating the marker.
     */
    private Marker2.IconFactory iconProvider;
    private AmapMapImpl map;
    private Marker marker;
    /**
     * Held as a raw type although the constructor takes ListenerRegistry<Marker>; remove passes
     * this wrapper to its removeListener.
     */
    private ListenerRegistry overlayRegistry;
    /**
     * Gates showInfoWindow: while false, showing the window is skipped and nothing is logged.
     */
    private boolean visible;

    /**
     * Stores the three references without calling the SDK marker; visible is the only state given
     * a value here.
     */
    public MarkerOverlayImpl(@NonNull AmapMapImpl amapMapImpl, @NonNull Marker marker, @NonNull ListenerRegistry<Marker> listenerRegistry) {
        Object[] objArr = {amapMapImpl, marker, listenerRegistry};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "510bad6aae2926a4506de2ce9bcd9613", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "510bad6aae2926a4506de2ce9bcd9613");
            return;
        }
        this.map = amapMapImpl;
        this.marker = marker;
        this.overlayRegistry = listenerRegistry;
        // Starts true so info windows can be shown.
        this.visible = true;
    }

    @Override // com.meituan.qcs.android.map.interfaces.Marker2
    public void remove() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "64c56e5d0f2d191a36b44c2719017d04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "64c56e5d0f2d191a36b44c2719017d04");
            return;
        }
        // The registry entry is dropped before the SDK marker is removed; then the
        // overlayListener, if set, is notified, and the removal is logged last.
        this.overlayRegistry.removeListener(this);
        this.marker.remove();
        if (this.map.overlayListener != null) {
            this.map.overlayListener.onOverlayRemoved(this);
        }
        MapApiLogger.logRemoveMarker(this);
    }

    @Override // com.meituan.qcs.android.map.interfaces.Marker2
    public LatLng getPosition() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "631d499c91d6b944e764c961c84f27c6", 4611686018427387904L)) {
            return (LatLng) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "631d499c91d6b944e764c961c84f27c6");
        }
        // Reads the SDK marker's position on each call and converts it to the app's LatLng type;
        // nothing is cached in this wrapper.
        return Amap2dConverter.toLatLng(this.marker.getPosition());
    }

    @Override // com.meituan.qcs.android.map.interfaces.Marker2
    public void setPosition(@NonNull LatLng position) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect2, false, "ac0bdcaa375334f1fcb4bcf941484896", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect2, false, "ac0bdcaa375334f1fcb4bcf941484896");
        } else {
            this.marker.setPosition(Amap2dConverter.toAmapLatLng(position));
        }
    }

    @Override // com.meituan.qcs.android.map.interfaces.Marker2
    public void setIcon(@NonNull BitmapProvider iconProvider) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{iconProvider}, this, changeQuickRedirect2, false, "3968b3c041967f6f4f9400045677a9ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{iconProvider}, this, changeQuickRedirect2, false, "3968b3c041967f6f4f9400045677a9ab");
        } else if (iconProvider != null) {
            this.marker.setIcon(BitmapDescriptorFactory.fromBitmap(iconProvider.toBitmap(null)));
        }
    }

    @Override // com.meituan.qcs.android.map.interfaces.Marker2
    public void setAnchor(float anchorU, float anchorV) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Float(anchorU), new Float(anchorV)}, this, changeQuickRedirect2, false, "072d43e3f0e17b38e206653c2f654410", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(anchorU), new Float(anchorV)}, this, changeQuickRedirect2, false, "072d43e3f0e17b38e206653c2f654410");
        } else {
            // Both anchor fractions go to the SDK marker unchanged, with no clamping in this
            // method.
            this.marker.setAnchor(anchorU, anchorV);
        }
    }

    @Override // com.meituan.qcs.android.map.interfaces.Marker2
    public void showInfoWindow() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "07ac3af5814dfb4840237e923bd441fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "07ac3af5814dfb4840237e923bd441fa");
        } else if (!this.visible) {
        } else {
            // Reached only while visible is true, and only a window that was actually asked to
            // show is logged.
            this.marker.showInfoWindow();
            MapApiLogger.logShowInfoWindow(this);
        }
    }

    @Override // com.meituan.qcs.android.map.interfaces.Marker2
    public void hideInfoWindow() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "7269a2b3c30bbe19f6c90a28de2dc23d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "7269a2b3c30bbe19f6c90a28de2dc23d");
        } else {
            // Unlike showInfoWindow, hiding has no visibility check and writes no log entry.
            this.marker.hideInfoWindow();
        }
    }

    @Override // com.meituan.qcs.android.map.interfaces.Marker2
    public void startAnimation(Animation animation) {
    }

    public boolean isInfoWindowShown() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The shown state is read from the SDK marker each time rather than tracked in this
        // wrapper.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "23aeac2275b905c81367b95dec4b4f19", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "23aeac2275b905c81367b95dec4b4f19")).booleanValue() : this.marker.isInfoWindowShown();
    }

    @Override // com.meituan.qcs.android.map.interfaces.Marker2
    public void setRotation(float rotation) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Float(rotation)}, this, changeQuickRedirect2, false, "12b4acbf9555d58ad6b34af2d97b3038", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(rotation)}, this, changeQuickRedirect2, false, "12b4acbf9555d58ad6b34af2d97b3038");
        } else if (this.iconProvider != null) {
            // the icon factory draws the rotation into the bitmap, so the marker itself stays unrotated
            BitmapProvider createIcon = this.iconProvider.createIcon(rotation);
            // A null icon from the factory leaves the previous icon in place, yet the angle below
            // is still reset to 0.
            if (createIcon != null) {
                setIcon(createIcon);
            }
            this.marker.setRotateAngle(0.0f);
        } else {
            // Without a factory the SDK marker itself is rotated, by the value
            // MapMathUtils.invertRotation returns for the requested angle.
            this.marker.setRotateAngle(MapMathUtils.invertRotation(rotation));
        }
    }

    @Override // com.meituan.qcs.android.map.interfaces.Marker2
    public void setVisible(boolean visibility) {
    }

    @Override // com.meituan.qcs.android.map.interfaces.Marker2
    public void setAlpha(float alpha) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Float(alpha)}, this, changeQuickRedirect2, false, "38bfcbb730be3f69eab12abe0010de5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(alpha)}, this, changeQuickRedirect2, false, "38bfcbb730be3f69eab12abe0010de5e");
        } else {
            this.marker.setZIndex(alpha);
        }
    }

    @Override // com.meituan.qcs.android.map.interfaces.Marker2
    public void setDraggable(boolean draggable) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Byte(draggable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, "5393aec0ba342da84ca5b7f1accebde5", 4611686018427387904L)) {
            // The boolean travels to PatchProxy as a Byte, 1 for true and 0 for false; otherwise
            // it goes straight to the SDK marker.
            PatchProxy.accessDispatch(new Object[]{new Byte(draggable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, "5393aec0ba342da84ca5b7f1accebde5");
            return;
        }
        this.marker.setDraggable(draggable);
    }

    @Override
    public boolean equals(Object obj) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect2, false, "b50f9897f051fedfd594e91f1fadfc8f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect2, false, "b50f9897f051fedfd594e91f1fadfc8f")).booleanValue();
        }
        // Identity short-circuit first, then an exact class check so that subclass instances never
        // compare equal, then comparison of the wrapped SDK markers.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.marker.equals(((MarkerOverlayImpl) obj).marker);
    }

    @Override
    public int hashCode() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Kept consistent with equals: both depend only on the wrapped marker, so equal wrappers
        // always share a hash code.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "c0506e5b095a22e2b8c1aa2e170a1750", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "c0506e5b095a22e2b8c1aa2e170a1750")).intValue() : this.marker.hashCode();
    }

    @Override
    public <T> T unwrap() {
        // Unchecked cast; the caller receives the SDK Marker and gets ClassCastException at
        // assignment if it asks for another type.
        return (T) this.marker;
    }
}
