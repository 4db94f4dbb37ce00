/*
 * Builder-style options for a map polygon: stroke and fill colour, stroke width, z-order,
 * visibility and an ordered list of vertices. Each setter returns this so calls can be chained,
 * and the getters hand the stored values to whatever draws the polygon. The constructor sets the
 * defaults unless a PatchProxy redirect takes over construction.
 */
package com.meituan.qcs.android.map.model;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions2 {

	public static ChangeQuickRedirect redirect;

	private int strokeColor ;
	private int fillColor ;
	private float strokeWidth;
	private int zIndex ;
	private boolean visible;
	private List<LatLng> points ;

	public PolygonOptions2() {
		// If a redirect handles construction, the defaults below are skipped and every field keeps
		// its Java zero value, including a null points list.
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, "5fc654f42c61837aef2e4cb9dec18719", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, "5fc654f42c61837aef2e4cb9dec18719");
		} else {
			strokeColor = Color.GRAY ;
			fillColor = Color.GREEN ;
			points = new ArrayList<LatLng>();
			strokeWidth = 10 ;
			visible = true ;
			zIndex = 0 ;
		}
	}

	public PolygonOptions2 addPoints(@NonNull Iterable<LatLng> points) {
		if (PatchProxy.isSupport(new Object[]{points}, this, redirect, false, "7a2a2aefe746322fcc81af89c707a2e7", 4611686018427387904L)) {
			return (PolygonOptions2) PatchProxy.accessDispatch(new Object[]{points}, this, redirect, false, "7a2a2aefe746322fcc81af89c707a2e7");
		} else if (points == null) {
			return this;
		}
		// Points are first buffered in a temporary list and then appended. Calling
		// addPoints(getPoints()) on points [A, B] therefore yields [A, B, A, B] instead of
		// changing the list while it is being iterated. Null elements are kept.
		List<LatLng> latLngs = new ArrayList<>();
		for(LatLng point : points) {
			latLngs.add(point);
		}
		this.points.addAll(latLngs);
		return this;
	}

	/**
	 * Returns the live list, so changes made through it alter these options directly.
	 */
	public List<LatLng> getPoints() {
		return points;
	}

	public PolygonOptions2 setStrokeWidth(float width) {
		this.strokeWidth = width ;
		return this ;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public PolygonOptions2 setStrokeColor(int color) {
		this.strokeColor = color ;
		return this ;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public PolygonOptions2 setFillColor(int color) {
		this.fillColor = color ;
		return this ;
	}

	public int getFillColor() {
		return fillColor;
	}

	public PolygonOptions2 setZIndex(int zIndex) {
		this.zIndex = zIndex ;
		return this;
	}

	public int getZIndex() {
		return zIndex;
	}

	public PolygonOptions2 setVisible(boolean visible) {
		this.visible = visible ;
		return this;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public String toString() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, "3c0aec40772420a4f6403bc7f7e8ea49", 4611686018427387904L)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "3c0aec40772420a4f6403bc7f7e8ea49");
		}
		return "PolygonOptions[" + "points:" + points + ",strokeColor:" + strokeColor + ",fillColor:" + fillColor + ",strokeWidth:" + strokeWidth + ",isVisible:" + visible + "zIndex:" + zIndex +"]";
	}

}
