/*
 * Keeps the properties of one map line set from React Native and turns them into a
 * PolylineOptions2 and a drawn Polyline2 on a QcsMap. Setters store values, and color, width,
 * z-index and points also go to the live line at once. Alpha, clickable, spacing and the segment
 * colors reach the map only when setMap rebuilds the options. setMap picks a style from lineType
 * and calls refresh, which removes any drawn line and adds a new one. A texture image loads
 * asynchronously, and the loading flag holds refresh off until the image callback calls refresh
 * itself.
 */
package com.meituan.android.mrn.component.map.view.childview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.mrn.component.map.utils.DisplayUtils;
import com.meituan.android.mrn.component.map.utils.ErrorReporter;
import com.meituan.qcs.android.map.factory.MarkerFactory;
import com.meituan.qcs.android.map.interfaces.BitmapProvider;
import com.meituan.qcs.android.map.interfaces.Polyline2;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.PolylineOptions2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * React Native child view that owns one polyline feature on a QcsMap; the style chosen from
 * lineType is fixed when setMap runs, so later type changes need a new setMap.
 */
public class PolylineView extends ReactViewGroup implements MapChildView {
    /**
     * Passed to every PatchProxy check below, in this class and in the image callback.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * ARGB color for the arrow style; an unparsable string in setColor leaves it unchanged.
     */
    private int color;
    /**
     * Width in pixels once setWidth has run; the constructor default of 32 is used as is, without
     * dp conversion.
     */
    private float width;
    /**
     * Read only inside setMap: 1 picks the multi-color style, 2 the texture style, any other value
     * the arrow style.
     */
    private int lineType;
    private float zIndex;
    private boolean visible;
    private float alpha;
    /**
     * Null until setPoints gets a non-empty array; getPoints hands out this same list.
     */
    private List<LatLng> points;
    /**
     * Stored only when non-empty; updateColors reads it together with points.
     */
    private ReadableArray lineConditions;
    /**
     * Parallel to startIndexes: colors[i] applies from point startIndexes[i] on. Both are rebuilt
     * by updateColors and reach the map only in setMap.
     */
    private int[] colors;
    private int[] startIndexes;
    private boolean clickable;
    //多色纹理路线
    private String textureUri;//纹理图url
    private int textureSpacing;//纹理图间距
    /**
     * Last map given to setMap; refresh adds the line to it, and onMapRemoved leaves it set.
     */
    private QcsMap map;
    /**
     * Rebuilt on each setMap with a map; refresh reads its style to attach a loaded texture.
     */
    private PolylineOptions2 lineOptions;
    private PolylineOptions2.PolylineStyle lineStyle;
    /**
     * Null until the first image loads, so styles built before that get a null texture.
     */
    private BitmapProvider texture;
    /**
     * The drawn line; null before the first refresh with a map and after each removal.
     */
    private Polyline2 feature;
    /**
     * Kept in a field so the callback object stays reachable during the load and the next load can
     * pass it to Picasso.b.
     */
    private Target imageTarget;
    /**
     * True from the start of an image request until one of its callbacks runs; while true, refresh
     * does nothing.
     */
    private boolean loading;

    public PolylineView(Context context) {
        super(context);
        Object[] args = {context};
        // When PatchProxy claims the call, the dispatched code runs and the field defaults below
        // are skipped; the same guard opens every method.
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "9997d32584422bd1940ca2509b79bb4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "9997d32584422bd1940ca2509b79bb4c");
            return;
        }
        this.color = Color.GREEN;
        this.width = 32f;
        this.lineType = 0; //箭头纹理
        this.visible = true;
        this.alpha = 1f;
        this.textureUri = "";
        this.textureSpacing = 64;
        this.clickable = false;
        this.loading = false;
    }

    @Override
    public Object getFeature() {
        return feature;
    }

    @Override
    public void onMapRemoved(QcsMap map) {
        Object[] args = {map};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "f8313e210003c54f01631f5acfd5034f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "f8313e210003c54f01631f5acfd5034f");
            return;
        }
        // Removes the drawn line only when a map is given; the stored map, options and texture
        // stay, so a later refresh can draw again.
        if (map != null && feature != null) {
            feature.remove();
            feature = null;
        }
    }

    public void setMap(QcsMap map) {
        Object[] args = {map};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "40dfc47dcd1694237971d4e8e95bf7ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "40dfc47dcd1694237971d4e8e95bf7ca");
            return;
        }
        // A null map only clears this field: any drawn line stays and no options are built.
        this.map = map;
        if (map != null) {
            lineOptions = new PolylineOptions2();
            switch (lineType) {
                case 1: //多色纹理
                    PolylineOptions2.MultiColorStyle multiColorStyle = new PolylineOptions2.MultiColorStyle();
                    // Uses the arrays from the last updateColors; they are still null if
                    // conditions and points have never both been set.
                    multiColorStyle.setColors(colors, startIndexes);
                    multiColorStyle.setSpacing(textureSpacing);
                    multiColorStyle.setTexture(texture);
                    lineStyle = multiColorStyle;
                    break;
                case 2: //线纹理
                    PolylineOptions2.TextureStyle textureStyle = new PolylineOptions2.TextureStyle();
                    textureStyle.setDescriptor(texture);
                    lineStyle = textureStyle;
                    break;
                default:
                    PolylineOptions2.ArrowStyle arrowStyle = new PolylineOptions2.ArrowStyle();
                    arrowStyle.setColor(color);
                    arrowStyle.setTexture(texture);
                    arrowStyle.setSpacing(textureSpacing);
                    lineStyle = arrowStyle;
                    break;
            }
            lineOptions.setStyle(lineStyle);
            lineOptions.setWidth(width);
            lineOptions.setZIndex(zIndex);
            lineOptions.setVisible(visible);
            lineOptions.setAlpha(alpha);
            lineOptions.setClickable(clickable);
            // Without points the options are still sent to the map, just with no coordinates.
            if (points != null && points.size() > 0) {
                lineOptions.addPoints(points);
            }

            // If a texture load is pending, refresh returns at once and the image callback draws
            // the line later.
            refresh();
        }
    }

    public void setColor(String color) {
        Object[] args = {color};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "77072e23c9a4cebb5bec1b9104fa530d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "77072e23c9a4cebb5bec1b9104fa530d");
            return;
        }
        try {
            this.color = Color.parseColor(color);
        } catch (Exception e) {
            ErrorReporter.report(e, "param");
        }
        if (feature != null) {
            feature.setColor(this.color);
        }
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setWidth(float width) {
        Object[] args = {width};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "1482c19128ef6475600162edd3d2bf73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "1482c19128ef6475600162edd3d2bf73");
            return;
        }
        // Stored after DisplayUtils.dpToPx, and the same value later goes into new options.
        this.width = DisplayUtils.dpToPx(getContext(), width);
        if (feature != null) {
            feature.setWidth(this.width);
        }
    }

    public void setZIndex(float zIndex) {
        Object[] args = {zIndex};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "01bc6ab1d3a69dcce27dea9ce99df17d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "01bc6ab1d3a69dcce27dea9ce99df17d");
            return;
        }
        this.zIndex = zIndex;
        if (feature != null) {
            // The live line takes an int, so a fraction is dropped (2.7 becomes 2), while new
            // options get the float.
            feature.setZIndex((int) this.zIndex);
        }
    }

    public void setVisible(boolean visible) {
        // the patch dispatcher receives booleans as a Byte
        Object[] args = {(byte) (visible ? 1 : 0)};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "f3c99b8cc320ede608cf6600b3a68e3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "f3c99b8cc320ede608cf6600b3a68e3e");
            return;
        }
        this.visible = visible;
        if (feature != null) {
            // the SDK's line has no visibility of its own: it is drawn anew with the options' visibility
            lineOptions.setVisible(this.visible);
            feature.remove();
            feature = null;
            // setMap rebuilds the options from the stored fields, including the new visibility,
            // and refresh draws the line again.
            setMap(map);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        // Does not call the view's own setAlpha; only the field changes, and the line picks it up
        // at the next setMap.
        this.alpha = alpha;
    }

    public void setTextureName(ReadableMap map) {
        Object[] args = {map};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "68bfe7dd19ff9db82a1f0ef45c5daa90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "68bfe7dd19ff9db82a1f0ef45c5daa90");
            return;
        }
        // A null map changes nothing; otherwise the image at uri is requested at the given width
        // and height.
        if (map != null) {
            textureUri = map.getString("uri");
            int textureWidth = map.getInt("width");
            int textureHeight = map.getInt("height");
            loadTexture(textureUri, textureWidth, textureHeight);
        }
    }

    public void setTextureSpacing(int textureSpacing) {
        Object[] args = {textureSpacing};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "3b964a82cefb911e833765010bfa43f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "3b964a82cefb911e833765010bfa43f6");
            return;
        }
        // Stored in pixels and read only when setMap builds a multi-color or arrow style.
        this.textureSpacing = DisplayUtils.dpToPx(getContext(), textureSpacing);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Does not call the view's own setClickable; the value reaches the line at the next
        // setMap.
        this.clickable = clickable;
    }

    public void setPoints(ReadableArray points) {
        Object[] args = {points};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "be2dde9a8a269572a3114401c4a930ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "be2dde9a8a269572a3114401c4a930ff");
            return;
        }
        // A null or empty array keeps the previous points, but the colors below are still
        // recomputed.
        if (points != null && points.size() > 0) {
            this.points = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                ReadableMap point = points.getMap(i);
                double latitude = point.getDouble("latitude");
                double longitude = point.getDouble("longitude");
                this.points.add(new LatLng(latitude, longitude));
            }

            if (feature != null) {
                // The live line gets the new points at once; the recomputed segment colors reach
                // the map only with setMap.
                feature.setPoints(this.points);
            }
        }
        updateColors();
    }

    public void setLineCondition(ReadableArray lineConditions) {
        Object[] args = {lineConditions};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "d79e52ac79445bcd787888605ab53391", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "d79e52ac79445bcd787888605ab53391");
            return;
        }
        // Null or empty input is ignored, so earlier conditions stay in force.
        if (lineConditions != null && lineConditions.size() > 0) {
            this.lineConditions = lineConditions;
            updateColors();
        }
    }

    public List<LatLng> getPoints() {
        return this.points;
    }

    private void updateColors() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "377e78667b8854d3563db9b808a4edbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "377e78667b8854d3563db9b808a4edbe");
            return;
        }
        // Needs both conditions and points; otherwise colors and startIndexes keep their old
        // values.
        if (lineConditions != null && points != null && points.size() > 0) {
            if (lineConditions.size() > 0) {
                colors = new int[lineConditions.size()];
                startIndexes = new int[lineConditions.size()];
                // Highest valid point index, used to clamp each start.
                int count = points.size() - 1;
                for (int i = 0; i < lineConditions.size(); i++) {
                    ReadableMap lineCondition = lineConditions.getMap(i);
                    int startIndex = lineCondition.getInt("startIndex");
                    String c = lineCondition.getString("color");
                    int color;
                    try {
                        color = Color.parseColor(c);
                    } catch (Exception e) {
                        ErrorReporter.report(e, "param");
                        // Fallback for an unparsable entry, so both arrays keep one slot per
                        // condition.
                        color = -16729570;
                    }
                    colors[i] = color;
                    // Clamped to [0, count]: with 5 points count is 4, so startIndex 7 becomes 4
                    // and -2 becomes 0.
                    startIndexes[i] = Math.max(Math.min(startIndex, count), 0);
                }
            } else {
                //没有颜色条件，设置默认从起点到终点的颜色为蓝色
                colors = new int[1];
                startIndexes = new int[1];
                colors[0] = -16738305;
                startIndexes[0] = 0;
            }
        }
    }

    private void loadTexture(String uriString, int imageWidth, int imageHeight) {
        Object[] args = {uriString, imageWidth, imageHeight};
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "e108bee65aa962fe8d0e4c8bd6c9733d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "e108bee65aa962fe8d0e4c8bd6c9733d");
            return;
        }
        // With no uri, nothing is requested and the current texture stays.
        if (TextUtils.isEmpty(uriString)) {
            return;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(uriString);
        } catch (Exception e) {
            ErrorReporter.report(e, "param");
        }
        if (uri == null) {
            return;
        }

        if (TextUtils.equals(uri.getScheme(), "file")) {
            String realPath = null;
            if (uriString.length() > 7) {
                realPath = uriString.substring(7);
            }
            File file = new File(realPath);
            // A missing local file ends the load here; loading stays false, so refresh keeps
            // working.
            if (!file.exists()) {
                return;
            }
        }
        // Any earlier target is handed to Picasso.b before the field is replaced.
        if (imageTarget != null) {
            Picasso.b(imageTarget);
        }
        RequestCreator requestCreator = Picasso.h(getContext()).a(uri);
        imageTarget = new Target() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                Object[] args = {bitmap, loadedFrom};
                if (PatchProxy.isSupport(args, this, quickRedirect, false, "a72a03a5cafdd8e401a4065b2073a698", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, quickRedirect, false, "a72a03a5cafdd8e401a4065b2073a698");
                    return;
                }
                // Cleared before refresh, since refresh returns at once while loading is true.
                loading = false;
                // The new texture reaches the map only through refresh, which redraws the line.
                texture = MarkerFactory.createMarker(bitmap);
                refresh();
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Object[] args = {errorDrawable};
                if (PatchProxy.isSupport(args, this, quickRedirect, false, "4d826dc4f6563a6d83d3d3e298ad0c2b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, quickRedirect, false, "4d826dc4f6563a6d83d3d3e298ad0c2b");
                    return;
                }
                // On failure the flag is cleared and the line is drawn without a new texture.
                loading = false;
                refresh();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        // Set before the request starts, so a callback that fires during the call clears it again;
        // setting it afterwards would leave refresh blocked.
        loading = true;

        requestCreator.a(imageTarget, imageWidth, imageHeight);
    }

    public void refresh() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "ea5d39e69887b68cf897ae77bdcc33f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "ea5d39e69887b68cf897ae77bdcc33f2");
            return;
        }
        // Nothing is drawn while an image loads; the image callback calls refresh when it
        // finishes.
        if (loading) {
            return;
        }
        // An existing feature is removed first, and a new line is added from the current options.
        if (feature != null) {
            feature.remove();
            feature = null;
        }
        {
            // Puts the loaded texture into the style setMap built; the last branch treats any
            // other style as ArrowStyle, since setMap builds only these three.
            if (lineOptions != null && texture != null) {
                if (lineOptions.getStyle() instanceof PolylineOptions2.MultiColorStyle) {
                    ((PolylineOptions2.MultiColorStyle) lineOptions.getStyle()).setTexture(texture);
                } else if (lineOptions.getStyle() instanceof PolylineOptions2.TextureStyle) {
                    ((PolylineOptions2.TextureStyle) lineOptions.getStyle()).setDescriptor(texture);
                } else {
                    ((PolylineOptions2.ArrowStyle) lineOptions.getStyle()).setTexture(texture);
                }
            }
            // Without a map the old line is still removed above and no new one is added.
            if (map != null) {
                feature = map.addPolyline(lineOptions);
            }
        }
    }
}
