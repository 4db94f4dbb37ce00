/*
 * Embeds a barcode scanner fragment in a React Native view and sends each decoded code to
 * JavaScript as an "onDecode" event. Props that arrive before the fragment is found (corner color,
 * scan rect, mask color) are kept in fields and re-applied in onAttachedToWindow, once the
 * fragment is looked up in the hosting FragmentActivity. Decoded codes first pass a static list of
 * filters shared by every instance. A local "dialog_close" broadcast restarts scanning, and skin
 * changes replace the scan slide drawable.
 */
package com.meituan.retail.c.android.mrn.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.retail.c.android.AppEnvironment;
import com.meituan.retail.c.android.mrn.R;
import com.meituan.retail.c.android.skin.OnSkinChangeListener;
import com.meituan.retail.c.android.skin.SkinManager;
import com.meituan.retail.c.android.utils.ActivityUtils;
import com.meituan.retail.c.android.utils.LogUtils;
import com.meituan.retail.c.android.utils.ScreenUtils;
import com.meituan.retail.common.scanner.RetailResult;
import com.meituan.retail.common.scanner.ScannerFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class RETScannerView extends FrameLayout implements OnSkinChangeListener, ScannerFragment.OnDecodeListener {

    /**
     * Static, so filters added through addCodeFilter apply to every scanner view in the process;
     * the shown code never removes them.
     */
    private static List<CodeFilter> codeFilters = new ArrayList<>();
    private ScannerFragment captureView;
    private Rect scanRect;
    private String cornerColor;
    @ColorInt
    private int maskColor;
    private View maskView;
    private ReScanBroadcastReceiver rescanReceiver;

    public RETScannerView(ThemedReactContext reactContext) {
        super(reactContext);

        // ARGB color whose alpha byte is 0x99 (153 of 255) over black; setCoverOpacity replaces it
        // with a black color of another alpha.
        maskColor = 0x99000000;

        //初始化view
        View root = LayoutInflater.from(reactContext).inflate(R.layout.maicai_mrn_capture, null);
        addView(root);

        // Added after the inflated root so it draws on top at full size; it starts GONE and is
        // shown only while the finder view is hidden.
        maskView = new View(getContext());
        maskView.setBackgroundColor(maskColor);
        maskView.setVisibility(View.GONE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(maskView, layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SkinManager.register(this);

        final Activity activity = ActivityUtils.getActivity(this);

        //注册监听
        rescanReceiver = new ReScanBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dialog_close");
        LocalBroadcastManager.getInstance(activity).registerReceiver(rescanReceiver, filter);

        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        // If the fragment is not found, captureView stays null and the public setters only store
        // their values for a later attach.
        captureView = (ScannerFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.capture_view);
        if (captureView != null) {
            captureView.setDecodeListener(this);

            if (!TextUtils.isEmpty(cornerColor)) {
                setCornerColorImpl(cornerColor);
            }

            // The hint is cleared to an empty string on each attach.
            setScanHintImpl("");

            if (scanRect != null) {
                setScanRectImpl(scanRect);
            }
            setScanSlideDrawable();
            // Pushes the stored mask color, either the default or one set earlier through
            // setCoverOpacity, to both the mask view and the fragment.
            setMaskColor(maskColor);
        }
    }

    @Override
    public void onSkinChanged(String code) {
        setScanSlideDrawable();
    }

    /**
     * 替换扫描动线
     */
    private void setScanSlideDrawable() {
        if (captureView == null) {
            return;
        }
        Drawable scanSlideDrawable = SkinManager.getDrawable(getContext(),
                com.meituan.retail.c.android.controls.R.drawable.maicai_controls_skin_ic_scanner_slide_view);
        if (scanSlideDrawable != null) {
            captureView.setSlideDrawable(scanSlideDrawable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Activity activity = ActivityUtils.getActivity(this);

        LocalBroadcastManager.getInstance(activity).unregisterReceiver(rescanReceiver);

        SkinManager.unregister(this);
    }

    @Override
    public void onDecode(RetailResult result, byte[] barRaw) {
        // Filtering runs only when the app environment enables it; a filtered code sends no event
        // at all.
        if (AppEnvironment.isCodeFilterEnabled() && filterCode(result.code)) {
            return;
        }
        WritableMap event = Arguments.createMap();
        event.putString("code", result.code);
        event.putDouble("decodeTime", result.decodeTime);
        event.putDouble("previewStartTime", result.previewStartTime);
        event.putDouble("autoFocusStartTime", result.autoFocusStartTime);
        if (barRaw != null && barRaw.length > 0) {
            // NO_WRAP keeps the Base64 text on a single line; the key is left out when there are
            // no raw bytes.
            event.putString("barRawCode", Base64.encodeToString(barRaw, Base64.NO_WRAP));
        }
        ThemedReactContext reactContext = (ThemedReactContext) getContext();
        // The event is addressed to this view's id, so JavaScript receives it on the matching
        // component.
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onDecode", event);
    }

    // 显示四个边角，设置它的颜色
    public void setScanCornerColor(String color) {
        // The color is stored in both branches so that a later attach can re-apply it.
        if (captureView != null) {
            setCornerColorImpl(color);
            cornerColor = color;
        } else {
            cornerColor = color;
        }
    }

    // 设置扫描区域的大小和位置, 支持刷新。
    public void setScanRect(ReadableMap map) {
        Rect scanRect = parseScanRect(map);
        // A missing or invalid map leaves the previous rect unchanged.
        if (scanRect == null) {
            return;
        }
        if (captureView != null) {
            setScanRectImpl(scanRect);
            this.scanRect = scanRect;
        } else {
            this.scanRect = scanRect;
        }
    }

    private void setScanHintImpl(String hint) {
        captureView.setScanHint(hint);
    }

    private void setScanRectImpl(Rect scanRect) {
        captureView.setScanRect(scanRect);
    }

    private Rect parseScanRect(ReadableMap map) {
        if (map == null) {
            return null;
        }
        // All four edges are required; a partial map is rejected.
        if (!map.hasKey("left") || !map.hasKey("right") || !map.hasKey("top") || !map.hasKey("bottom")) {
            return null;
        }
        try {
            Rect scanRect = new Rect();
            // Values arrive in dp; right and bottom are distances from the right and bottom screen
            // edges, not coordinates. Example: width 1080 px, right 40 dp at density 3 gives 120
            // px, so rect.right becomes 960.
            scanRect.left = ScreenUtils.dp2px(getContext(), (float) map.getDouble("left"));
            scanRect.right = ScreenUtils.dp2px(getContext(), (float) map.getDouble("right"));
            scanRect.top = ScreenUtils.dp2px(getContext(), (float) map.getDouble("top"));
            scanRect.bottom = ScreenUtils.dp2px(getContext(), (float) map.getDouble("bottom"));
            scanRect.right = ScreenUtils.getScreenWidth(getContext()) - scanRect.right;
            scanRect.bottom = ScreenUtils.getScreenHeight(getContext()) - scanRect.bottom;
            return scanRect;
        } catch (Exception e) {
            return null;
        }
    }

    private void setCornerColorImpl(String color) {
        // Empty colors are ignored, and strings that Color.parseColor rejects are only logged.
        if (!TextUtils.isEmpty(color)) {
            try {
                captureView.setCornerColor(Color.parseColor(color));
            } catch (Exception e) {
                Log.i("RETScannerView", "setScanCornerColor exception color=" + color);
            }
        }
    }

    //开启/重启扫码
    public void restartScan(long delayTime) {
        if (captureView != null) {
            captureView.restartScan(delayTime);
        } else {
            Log.i("RETScannerView", "restartScan but captureView is null");
        }
    }

    //设置手电筒开/关
    public void setCameraTorch(boolean enable) {
        if (captureView != null) {
            captureView.setTorch(enable);
        } else {
            Log.i("RETScannerView", "setCameraTorch but captureView is null");
        }
    }

    //设置默认取景框显示/隐藏
    public void setFinderViewVisibility(boolean visible) {
        if (captureView != null) {
            View finderView = captureView.getFinderView();
            if (finderView != null) {
                // The mask view always takes the opposite visibility of the finder view, so the
                // screen edges stay dimmed when the finder is hidden.
                finderView.setVisibility(visible ? View.VISIBLE : View.GONE);
                maskView.setVisibility(!visible ? View.VISIBLE : View.GONE);
            }
        } else {
            Log.i("RETScannerView", "setFinderViewVisibility but captureView is null");
        }
    }

    //设置边缘暗色区域的透明度
    public void setCoverOpacity(double opacity) {
        // opacity is expected in 0..1 and is clamped to 0..255 after scaling. Example: 0.6 gives
        // 153 (0x99), and shifting it left by 24 gives 0x99000000, the default mask. The long is
        // cast to int at the end, so 255 becomes 0xFF000000.
        long alpha = (long) (opacity * 255);
        alpha = alpha < 0 ? 0 : alpha;
        alpha = alpha > 255 ? 255 : alpha;
        alpha = alpha << 24;
        setMaskColor((int) alpha);
    }

    private void setMaskColor(@ColorInt int maskColor) {
        // Stored so that onAttachedToWindow can push it to a fragment that was not yet available.
        this.maskColor = maskColor;

        maskView.setBackgroundColor(maskColor);

        if (captureView != null) {
            captureView.setMaskColor(maskColor);
        }
    }

    /**
     * An inner class, so it can call restartScan on the view that registered it.
     */
    public class ReScanBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.log("RETScannerView", "acc_onReceive");
            if (intent == null) {
                return;
            }
            if (TextUtils.equals(intent.getAction(), "dialog_close")) {
                // Restarts without delay whenever a "dialog_close" action arrives.
                restartScan(0L);
            }
        }
    }

    //代码过滤
    public interface CodeFilter {
        /**
         * Returning true means the code is dropped before it reaches JavaScript.
         */
        boolean accept(String code);
    }

    public static void addCodeFilter(CodeFilter codeFilter) {
        // Nulls and filters already present (by equals) are ignored.
        if (codeFilter == null || codeFilters.contains(codeFilter)) {
            return;
        }
        codeFilters.add(codeFilter);
    }

    /**
     * Stops at the first filter that returns true, so filters run in the order they were added;
     * with no filters the result is false.
     */
    public static boolean filterCode(String code) {
        boolean isFilter = false;
        for (CodeFilter filter : codeFilters) {
            isFilter = filter.accept(code);
            if (isFilter) {
                break;
            }
        }
        return isFilter;
    }
}
