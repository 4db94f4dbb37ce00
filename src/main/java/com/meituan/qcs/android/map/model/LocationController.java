/*
 * Drives the location marker on a QcsMap. It keeps the marker and accuracy-circle options, the
 * live Marker2 and Circle2 once they exist, an on/off flag, a mode and a map-ready listener.
 * applyOptions first switches the mode, undoing what the old mode left behind, then pushes the
 * style into the live overlays or, if they are absent, into fresh option objects.
 * setEnabled(false) removes the live overlays, notifies the listener and drops the sensor manager,
 * while clear resets everything except the mode. Sensor readings arrive through onSensorChanged
 * and rotate the live marker.
 */
package com.meituan.qcs.android.map.model;

import android.animation.ValueAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.MapLog;
import com.meituan.qcs.android.map.factory.OverlayFactory;
import com.meituan.qcs.android.map.interfaces.Circle2;
import com.meituan.qcs.android.map.interfaces.Marker2;
import com.meituan.qcs.android.map.interfaces.OnMapReadyListener;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <p>{@link QcsMap} 定位蓝点功能的控制类。</p>
 *
 * <p>定位蓝点由三部分组成：Marker、CircleOverlay 实例和旋转功能。</p>
 * <pre><code>
 *                         +---&gt; CircleOverlay
 * Visibility---&gt; QcsMap +---&gt; Maker
 *                         +---&gt; Sensor
 * </code></pre>
 *
 * <p>外部调用 {@link #applyOptions(MyLocationStyle)} 方法更改样式：如果 {@link #overlay}
 * 和 {@link #circleLayer} 已存在则直接更新它们，否则更新 {@link #marker} 和
 * {@link #circleOptions} 配置。</p>
 *
 * <p>外部调用 {@link #setEnabled(boolean, Context)} 关闭时，除了更改标志位之外，
 * 还会移除底层的 marker 以及 circle layer 。</p>
 */
public class LocationController implements SensorEventListener {

    public static ChangeQuickRedirect redirector;
    private QcsMap map;
    private OnMapReadyListener listener;

    /**
     * Volatile, so a write from one thread is seen by readers on other threads without locking.
     */
    private volatile boolean enabled;
    private Context context;

    /**
     * Current location mode, starting at 0. setMode reads it to decide what to undo before
     * switching.
     */
    private int mode;
    /**
     * Marker and circle options are used while no live overlay exists; updateOverlays rebuilds
     * them each time it runs in that state.
     */
    private MarkerOptions2 marker;
    /**
     * Live marker on the map. When non-null, style changes and sensor rotation go straight to it.
     */
    private Marker2 overlay;

    private CircleOptions2 circleOptions;
    private Circle2 circleLayer;
    private ValueAnimator animator;
    /**
     * Copied from the style's fade duration whenever the circle options are rebuilt.
     */
    private long interval;

    private LatLng location;

    private SensorManager sensorManager;

    public LocationController(@NonNull QcsMap map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, redirector, false, "00fae5ac493aaa75b13265f552cf1b8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, redirector, false, "00fae5ac493aaa75b13265f552cf1b8f");
            return;
        }
        this.map = map;
    }

    public void applyOptions(MyLocationStyle options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, redirector, false, "d38014be8ffa1f7fb2fa03ae0a089df4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{options}, this, redirector, false, "d38014be8ffa1f7fb2fa03ae0a089df4");
            return;
        }
        // A null style is ignored, leaving both mode and overlays untouched.
        if (options == null) {
            return;
        }
        setMode(options.getMode());
        updateOverlays(options);
    }

    /**
     * 设置对应的 {@link OnMapReadyListener} 监听器。
     *
     * <p>如果当前 {@link #listener} 不空，会立即调用已经存在的 {@link #listener}
     * 起到通知回的作用。</p>
     *
     * @param listener {@link OnMapReadyListener} 监听器
     */
    public void setListener(OnMapReadyListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, redirector, false, "116628d1723bd383af13edc722a924e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, redirector, false, "116628d1723bd383af13edc722a924e2");
            return;
        }
        // While enabled, the listener cannot be changed; the call is logged and ignored.
        if (enabled) {
            MapLog.logDebug("can not invoke this method when mIsEnabled is true");
            return;
        }
        // The outgoing listener receives onMapReady before it is replaced; the incoming one is not
        // called here.
        if (this.listener != null) {
            this.listener.onMapReady();
        }
        this.listener = listener;
    }

    public void setEnabled(boolean enabled, Context context) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), context}, this, redirector, false, "99184c5714a5d0ade0c2d10340dbea2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), context}, this, redirector, false, "99184c5714a5d0ade0c2d10340dbea2b");
            return;
        }

        // A repeated call with the same flag returns early, so the context is stored and
        // updateEnabled runs only on an actual change.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        this.context = context;
        updateEnabled(enabled);
    }

    /**
     * 清理资源方法。
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "879b27728ef97a28e46a5e4dbab01b5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "879b27728ef97a28e46a5e4dbab01b5c");
            return;
        }
        // Options and live overlays are dropped together, so a later applyOptions starts from new
        // option objects.
        marker = null;
        if (overlay != null) {
            overlay.remove();
            overlay = null;
        }
        circleOptions = null;
        if (circleLayer != null) {
            circleLayer.remove();
            circleLayer = null;
        }
        animator = null;
        // The listener gets a final onMapReady and is released, whereas disabling keeps it.
        if (listener != null) {
            listener.onMapReady();
            listener = null;
        }

        // enabled is reset directly rather than through setEnabled, so updateEnabled does not run
        // a second teardown; mode keeps its value.
        enabled = false;
        location = null;
        unregisterSensor();
        context = null;
    }

    /**
     * 根据当前的 mode 重置状态，然后切换到传入的新的 mode 。
     *
     * @param newMode 传入的新的 mode 定义值
     */
    private synchronized void setMode(int newMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newMode)}, this, redirector, false, "780aa578e0617d8668276d8e114d410e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newMode)}, this, redirector, false, "780aa578e0617d8668276d8e114d410e");
            return;
        }
        // The mode is unchanged, so there is nothing to undo.
        if (mode == newMode) {
            return;
        }

        // The switch is on the old mode. Modes 0, 1, 4 and 5 reset the marker rotation to 0; mode
        // 3 moves the camera to the stored location at the map's minimum zoom level; mode 2 and
        // any other value need no cleanup.
        switch (mode) {
            case 0:
                if (overlay != null) {
                    overlay.setRotation(0);
                }
                break;
            case 1:
                if (overlay != null) {
                    overlay.setRotation(0);
                }
                break;
            case 3:
                if (map != null && location != null) {
                    map.moveCamera(OverlayFactory.createOverlayWithBounds(new CameraPosition2(location, map.getMinZoomLevel(), 0f, 0f)));
                }
                break;
            case 4:
                if (overlay != null) {
                    overlay.setRotation(0);
                }
                break;
            case 5:
                if (overlay != null) {
                    overlay.setRotation(0);
                }
                break;
            default:
                break;
        }

        // Assigned last, so the cleanup above still sees the old value. synchronized keeps two
        // concurrent switches from interleaving cleanup and assignment.
        mode = newMode;
    }

    /**
     * 根据传入的样式配置更新已存在的 {@link #overlay} 和 {@link #circleLayer}；
     * 若它们尚未创建，则更新 {@link #marker} 和 {@link #circleOptions} 配置。
     *
     * @param options 样式配置
     */
    private void updateOverlays(MyLocationStyle options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, redirector, false, "c32d654fe7b9d4b16ab25b3a717643c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{options}, this, redirector, false, "c32d654fe7b9d4b16ab25b3a717643c4");
            return;
        }
        // With a live marker, only anchor, icon and alpha are updated. Otherwise a fresh
        // MarkerOptions2 replaces the old one, forced visible and using the accuracy radius as z
        // index, and anything set on the previous options, such as a position, is not carried
        // over.
        if (overlay != null) {
            overlay.setAnchor(options.getAnchorU(), options.getAnchorV());
            overlay.setIcon(options.getIcon());
            overlay.setAlpha(options.getAccuracyRadius());
        } else {
            marker = new MarkerOptions2()
                    .setVisible(true)
                    .setZIndex(options.getAccuracyRadius())
                    .setAnchor(options.getAnchorU(), options.getAnchorV())
                    .setIcon(options.getIcon());
        }

        // The circle's z index is the accuracy radius minus one, truncated toward zero, which
        // places it under the marker: a radius of 3.5 gives the marker 3.5 and the circle 2. The
        // circle's visibility follows isInfoWindowEnabled.
        if (circleLayer != null) {
            circleLayer.setFillColor(options.getFillColor());
            circleLayer.setStrokeColor(options.getStrokeColor());
            circleLayer.setStrokeWidth(options.getStrokeWidth());
            circleLayer.setZIndex((int) (options.getAccuracyRadius() - 1f));
            circleLayer.setVisible(options.isInfoWindowEnabled());
        } else {
            circleOptions = new CircleOptions2()
                    .setVisible(options.isInfoWindowEnabled())
                    .setZIndex((int) (options.getAccuracyRadius() - 1f))
                    .setFillColor(options.getFillColor())
                    .setStrokeColor(options.getStrokeColor())
                    .setStrokeWidth(options.getStrokeWidth());
            // interval is refreshed only on this branch, when no live circle exists.
            interval = options.getFadeDuration();
        }
    }

    /**
     * 根据传入的新的 boolean 值决定定位蓝点逻辑。如果 enable 为 false ，一并去除内部
     * 的覆盖物，并对相关的 listener 进行通知。
     *
     * @param enabled 传入的新的 enabled 值
     */
    private void updateEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, redirector, false, "041d699a5dee0b3f660e52133d352df6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, redirector, false, "041d699a5dee0b3f660e52133d352df6");
            return;
        }
        if (enabled) {
            if (listener != null) {
                // Enabling passes an empty MapStatus instance to the listener, while disabling
                // below uses onMapReady instead.
                listener.onMapReadyWithStatus(new OnMapReadyListener.MapStatus() {
                });
            }
        } else {
            // Teardown removes and nulls the overlays, then notifies the listener, then drops the
            // sensor manager. The option objects survive this teardown.
            if (overlay != null) {
                overlay.remove();
                overlay = null;
            }
            if (circleLayer != null) {
                circleLayer.remove();
                circleLayer = null;
            }
            if (listener != null) {
                listener.onMapReady();
            }
            unregisterSensor();
        }
    }

    private void unregisterSensor() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "188e663c70c00cfccb9af399dc718eee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "188e663c70c00cfccb9af399dc718eee");
            return;
        }
        // The null check turns a second call into a no-op, which matters because both clear and
        // updateEnabled call this method.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirector, false, "616a2718b5873ab8584f69466de55164", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirector, false, "616a2718b5873ab8584f69466de55164");
            return;
        }
        float[] values = event.values;
        SensorManager manager = sensorManager;
        // values[0] is applied directly as the marker rotation, and the reading is dropped when no
        // marker is live.
        float rotation = values[0];
        MapLog.logDebug("onSensorChanged: " + rotation);
        if (overlay != null) {
            overlay.setRotation(rotation);
        }
    }
}
