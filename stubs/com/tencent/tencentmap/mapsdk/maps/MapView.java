// Stands in for the Tencent map SDK (a map service, not served): the map's view. It draws no tiles; its map
// keeps the camera, the listeners and the location source the app sets.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private TencentMap map = new TencentMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** The view's map; null once the view is destroyed. */
    public TencentMap getMap() {
        return map;
    }

    public void onDestroy() {
        if (map != null) {
            map.setLocationSource(null);
        }
        map = null;
    }
}
