/*
 * Wraps an AMap 2D Circle behind the Circle2 interface. Every property setter follows the same two
 * steps: apply the change to the SDK circle, then call invalidate on the owning AmapMapImpl.
 * Centers arrive in the app's LatLng type and go through Amap2dConverter before they reach the
 * SDK. remove also notifies the map's overlayListener when one is set. unwrap hands out the
 * underlying SDK circle to callers that need the raw object.
 */
package com.meituan.qcs.android.map.amap2dadapter;

import android.support.annotation.NonNull;

import com.amap.api.maps2d.model.Circle;
import com.meituan.qcs.android.map.interfaces.Circle2;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleOverlayImpl implements Circle2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The SDK circle this wrapper drives; set once in the constructor and never replaced.
     */
    private Circle circle;
    /**
     * Owning map, used for invalidate after each change and to reach its overlayListener when the
     * circle is removed.
     */
    private AmapMapImpl map;

    /**
     * Both references are stored without calling the SDK, so the circle keeps whatever properties
     * it was created with until a setter runs.
     */
    public CircleOverlayImpl(@NonNull AmapMapImpl amapMapImpl, @NonNull Circle circle) {
        Object[] objArr = {amapMapImpl, circle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8a5ceaa681af3d8b601401aed3104e51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8a5ceaa681af3d8b601401aed3104e51");
            return;
        }
        this.map = amapMapImpl;
        this.circle = circle;
    }

    @Override // com.meituan.qcs.android.map.interfaces.Circle2
    public void setCenter(@NonNull LatLng center) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{center}, this, changeQuickRedirect2, false, "d3e96515906fed13b2dfcdd2c2cf4527", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{center}, this, changeQuickRedirect2, false, "d3e96515906fed13b2dfcdd2c2cf4527");
            return;
        }
        // The app LatLng is converted to the SDK's own LatLng type first; as in every setter here,
        // invalidate follows to request a redraw of the changed overlay.
        this.circle.setCenter(Amap2dConverter.toAmapLatLng(center));
        this.map.invalidate();
    }

    @Override // com.meituan.qcs.android.map.interfaces.Circle2
    public void setRadius(double radius) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Double(radius)}, this, changeQuickRedirect2, false, "7fd613d568d7916cc9f9f7115f80bd68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(radius)}, this, changeQuickRedirect2, false, "7fd613d568d7916cc9f9f7115f80bd68");
            return;
        }
        // The radius is passed through unchanged, with no range check in this method, so zero or
        // negative values reach the SDK exactly as given.
        this.circle.setRadius(radius);
        this.map.invalidate();
    }

    @Override // com.meituan.qcs.android.map.interfaces.Circle2
    public void setVisible(boolean isVisible) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // For the PatchProxy argument array the boolean is boxed as a Byte, 1 for true and 0 for
        // false; the real value still goes to the SDK circle below.
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, "267b258fe44641b5bb5a4733ed419933", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, "267b258fe44641b5bb5a4733ed419933");
            return;
        }
        this.circle.setVisible(isVisible);
        this.map.invalidate();
    }

    @Override // com.meituan.qcs.android.map.interfaces.Circle2
    public void setStrokeColor(int color) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect2, false, "9e687886a9210a30744a35f5e5870bc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect2, false, "9e687886a9210a30744a35f5e5870bc8");
            return;
        }
        // The int color goes to the SDK as is, with no conversion; the same holds for
        // setFillColor.
        this.circle.setStrokeColor(color);
        this.map.invalidate();
    }

    @Override // com.meituan.qcs.android.map.interfaces.Circle2
    public void setStrokeWidth(float strokeWidth) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Float(strokeWidth)}, this, changeQuickRedirect2, false, "945efd5c3305f6ba54b97a9c4adea673", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(strokeWidth)}, this, changeQuickRedirect2, false, "945efd5c3305f6ba54b97a9c4adea673");
            return;
        }
        this.circle.setStrokeWidth(strokeWidth);
        this.map.invalidate();
    }

    @Override // com.meituan.qcs.android.map.interfaces.Circle2
    public void setFillColor(int color) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect2, false, "ea8a028919a3091ea1aca0ab1729e8ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect2, false, "ea8a028919a3091ea1aca0ab1729e8ea");
            return;
        }
        this.circle.setFillColor(color);
        this.map.invalidate();
    }

    @Override // com.meituan.qcs.android.map.interfaces.Circle2
    public void setZIndex(int index) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect2, false, "c549693daf97729e42afa4c610313c50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect2, false, "c549693daf97729e42afa4c610313c50");
            return;
        }
        this.circle.setZIndex(index);
        this.map.invalidate();
    }

    @Override // com.meituan.qcs.android.map.interfaces.Circle2
    public void remove() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "387cb988780962d1b2d89cb5748a131f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "387cb988780962d1b2d89cb5748a131f");
            return;
        }
        // Order: the SDK circle is removed first, then the listener is told about this wrapper,
        // then the map redraws; with no listener set, only removal and redraw happen.
        this.circle.remove();
        if (this.map.overlayListener != null) {
            this.map.overlayListener.onOverlayRemoved(this);
        }
        this.map.invalidate();
    }

    @Override
    public <T> T unwrap() {
        // Unchecked cast: the caller chooses T, and asking for anything other than the SDK Circle
        // fails with ClassCastException where the result is assigned.
        return (T) this.circle;
    }
}
