/*
 * Keeps a map's visual center in step with a host view: the constructor registers a layout
 * listener, and after setMap supplies a map, each real bounds change recomputes the center from
 * the view size and the four insets and passes it to the map's setPadding. The view is fixed at
 * construction and the map can come later.
 */
package com.meituan.qcs.android.map.business;

import android.graphics.Point;
import android.view.View;

import com.meituan.qcs.android.map.interfaces.QcsMap;

/**
 * 地图视觉中心 helper
 */
public class ViewCenterHelper {

    @SuppressWarnings({"unused", "CanBeFinal"})
    public static boolean enabled = true;

    private QcsMap map;

    private int leftInset = 0;
    private int topInset = 0;
    private int rightInset = 0;
    private int bottomInset = 0;

    private View view;

    public ViewCenterHelper(View view) {
        this.view = view;

        if (this.view == null) {
            return;
        }

        this.view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Unchanged bounds mean nothing moved, so the map is not updated again.
                if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
                    return;
                }
                // A zero rectangle gives no size to center in, so it is skipped.
                if (left == 0 && top == 0 && right == 0 && bottom == 0) {
                    return;
                }

                if (!isContentInView()) {
                    return;
                }

                Point point = getCenter();
                map.setPadding(point.x, point.y);
            }
        });
    }

    public void setMap(QcsMap map) {
        this.map = map;
    }

    /**
     * Shifts the view size by the inset difference and halves it; width 1080 with left 100 and
     * right 20 gives (1080 + 80) / 2 = 580, and with the default zero insets the result is just w
     * / 2.
     */
    public Point getCenter() {
        int w = view.getWidth();
        int h = view.getHeight();
        int cx = (w + leftInset - rightInset) / 2;
        int cy = (h + topInset - bottomInset) / 2;

        return new Point(cx, cy);
    }

    public int getViewWidth() {
        return view != null ? view.getWidth() : 0;
    }

    public int getViewHeight() {
        return view != null ? view.getHeight() : 0;
    }

    /**
     * Returns false until both view and map exist, which keeps the listener from calling
     * setPadding on a null map; insets that together exceed the width or height also block the
     * update.
     */
    private boolean isContentInView() {
        if (view == null || map == null) {
            return false;
        }
        int w = view.getWidth();
        int h = view.getHeight();

        return leftInset + rightInset <= w && topInset + bottomInset <= h;
    }
}
