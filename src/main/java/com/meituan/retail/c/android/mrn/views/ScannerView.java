/*
 * Embeds a scanner capture fragment in a React Native view and reports decoded codes to JS. The
 * constructor inflates the capture layout and adds a full-size mask overlay. onAttachedToWindow
 * finds the CaptureView fragment by id in the hosting FragmentActivity, becomes its callback, and
 * replays the corner color, scan rect and mask color stored earlier. Setters called before that
 * point only store their values. Each decoded code is checked against a static CodeFilter list
 * shared by all instances before an "onDecode" event is sent. A local "dialog_close" broadcast
 * restarts scanning at once.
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
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.client.android.mrn.R;
import com.meituan.retail.app.android.skin.SkinChangeListener;
import com.meituan.retail.app.android.skin.SkinHelper;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.scanner.CaptureView;
import com.meituan.retail.common.scanner.RetailResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is suppressed because the only constructor takes a ThemedReactContext, which the
 * framework's standard view constructors do not accept.
 */
@SuppressLint("ViewConstructor")
public class ScannerView extends FrameLayout implements SkinChangeListener, CaptureView.CaptureCallback {
    /**
     * Every PatchProxy check reads this field; when isSupport reports a redirect, the call goes to
     * accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so it is shared by every ScannerView and lives as long as the class. addFilter keeps
     * null out and skips entries already present by equals, and nothing here removes them.
     */
    private static List<CodeFilter> filters=new ArrayList();
    /**
     * Stays null until onAttachedToWindow finds the fragment in a FragmentActivity. Public setters
     * check it; the private Impl helpers assume their caller already did.
     */
    private CaptureView captureView;
    private CloseReceiver closeReceiver;
    /**
     * Pending corner color string, kept so onAttachedToWindow can apply it once captureView
     * exists.
     */
    private String cornerColor;
    private View maskView;
    /**
     * Already in pixels with right and bottom as absolute edges, because toRect converts before
     * this is stored.
     */
    private Rect scanRect;
    /**
     * ARGB color shared by the overlay view and the capture view's own mask.
     */
    private @ColorInt
    int maskColor;

    public ScannerView(ThemedReactContext reactContext) {
        super(reactContext);
        // The same redirect guard opens every method below and follows the rule noted on
        // patchRedirect.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, patchRedirect, false, "00eb0cc3f2852a6d96adeab2ed04f44b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, patchRedirect, false, "00eb0cc3f2852a6d96adeab2ed04f44b");
            return;
        }
        // Assigned before maskView is built so the overlay starts with this color. 0x99000000 is
        // black with alpha 0x99, which is 153 of 255.
        maskColor = 0x99000000;
        // With a null root the layout's own layout_* attributes are dropped, and the FrameLayout
        // default params are used.
        addView(LayoutInflater.from(reactContext).inflate(R.layout.maicai_mrn_capture, null));
        maskView = new View(getContext());
        maskView.setBackgroundColor(maskColor);
        // Starts hidden; setFinderViewVisibility shows it only when the finder view is hidden.
        maskView.setVisibility(GONE);
        // -1 is MATCH_PARENT, so the overlay covers the whole view and is added last to draw above
        // the capture layout.
        addView(maskView, new LayoutParams(-1, -1));
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "15afd5b5d6abe20dbec46bc10dfaa340", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "15afd5b5d6abe20dbec46bc10dfaa340");
            return;
        }
        super.onAttachedToWindow();
        // Paired with removeListener in onDetachedFromWindow, so theme changes reach only attached
        // views.
        SkinHelper.addListener(this);

        final Activity activity = NavigationHelper.findActivityFromView(this);
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dialog_close");
        // Registered before the FragmentActivity check, so a non-FragmentActivity host still gets
        // the receiver. Its broadcasts then only reach restartScan's null-view log.
        LocalBroadcastManager.getInstance(activity).registerReceiver(closeReceiver, filter);

        // Without a FragmentActivity, captureView stays null and every setter just stores its
        // value.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        // The fragment id comes from the layout inflated in the constructor, so the lookup only
        // works after that layout is attached under the activity.
        captureView = (CaptureView) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.capture_view);
        if (captureView != null) {
            captureView.setCallback(this);
            if (!TextUtils.isEmpty(cornerColor)) {
                setCornerColorImpl(cornerColor);
            }
            // The scan hint is cleared to an empty string on every attach; nothing here sets
            // another hint.
            setScanHintImpl("");
            if (scanRect != null) {
                setScanRectImpl(scanRect);
            }
            updateSlideIcon();
            // Pushes the current maskColor, whether the default or a value from setCoverOpacity,
            // to both the overlay and the capture view.
            setMaskColor(maskColor);
        }
    }

    @Override
    public void onThemeChanged(String theme) {
        if (PatchProxy.isSupport(new Object[]{theme}, this, patchRedirect, false, "63209373e2d7f6606e240eb6854b6013", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{theme}, this, patchRedirect, false, "63209373e2d7f6606e240eb6854b6013");
            return;
        }
        // Theme changes only refresh the slide icon; colors and rect are left as they are.
        updateSlideIcon();
    }

    private void updateSlideIcon() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d895c4b6f789f837d55bc64facb4223b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d895c4b6f789f837d55bc64facb4223b");
            return;
        }
        if (captureView == null) {
            return;
        }
        // The skin helper resolves the drawable for the current theme. A null result leaves the
        // capture view's existing icon in place.
        Drawable drawable = SkinHelper.getDrawable(getContext(), com.meituan.retail.c.android.controls.R.drawable.maicai_controls_skin_ic_scanner_slide_view);
        if (drawable != null) {
            captureView.setSlideIcon(drawable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "19621f559cc8e4ba11935979641aad43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "19621f559cc8e4ba11935979641aad43");
            return;
        }
        super.onDetachedFromWindow();
        // Looks the activity up again from this view and unregisters the receiver added in
        // onAttachedToWindow.
        LocalBroadcastManager.getInstance(NavigationHelper.findActivityFromView(this)).unregisterReceiver(closeReceiver);
        SkinHelper.removeListener(this);
    }

    @Override
    public void onDecoded(RetailResult rawResult, byte[] code) {
        if (PatchProxy.isSupport(new Object[]{rawResult, code}, this, patchRedirect, false, "b9f15e3ba139ef89c919bf6782defc4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rawResult, code}, this, patchRedirect, false, "b9f15e3ba139ef89c919bf6782defc4b");
            return;
        }


        // Filters are consulted only while AppDelegate.isFeatureEnabled() is true. An intercepted
        // code sends no event to JS.
        if (AppDelegate.isFeatureEnabled() && shouldIntercept(rawResult.code)) {
            return;
        }
        WritableMap event = Arguments.createMap();
        event.putString("code", rawResult.code);
        event.putDouble("decodeTime", rawResult.decodeTime);
        event.putDouble("previewStartTime", rawResult.previewStartTime);
        event.putDouble("autoFocusStartTime", rawResult.autoFocusStartTime);
        // barRawCode is added only for non-empty raw bytes. NO_WRAP keeps the Base64 text on one
        // line with no newline characters.
        if (code != null && code.length > 0) {
            event.putString("barRawCode", Base64.encodeToString(code, Base64.NO_WRAP));
        }
        ((ThemedReactContext) getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onDecode", event);
    }

    /**
     * The value is always stored, so a later attach can replay it. It is applied now only when
     * captureView exists. An unparsable color is still stored but only logged by
     * setCornerColorImpl.
     */
    public void setScanCornerColor(String color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, patchRedirect, false, "a2c71519229aa1a55f0ebb71b36a252a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, patchRedirect, false, "a2c71519229aa1a55f0ebb71b36a252a");
            return;
        }
        if (captureView != null) {
            setCornerColorImpl(color);
            cornerColor = color;
        } else {
            cornerColor = color;
        }
    }

    // 设置扫描区位置
    public void setScanRect(ReadableMap rect) {
        if (PatchProxy.isSupport(new Object[]{rect}, this, patchRedirect, false, "6d9dd6f577e03215281965c00fe95675", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rect}, this, patchRedirect, false, "6d9dd6f577e03215281965c00fe95675");
            return;
        }
        // A map with a missing key or a failed conversion gives null, and the previously stored
        // scanRect is kept.
        Rect r = toRect(rect);
        if (r == null) {
            return;
        }
        if (captureView != null) {
            setScanRectImpl(r);
            scanRect = r;
        } else {
            scanRect = r;
        }
    }

    /**
     * Dereferences captureView without a check; onAttachedToWindow calls it only after confirming
     * captureView is non-null.
     */
    private void setScanHintImpl(String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, patchRedirect, false, "8d075f20eec7a828e57eaeea93c33a06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, patchRedirect, false, "8d075f20eec7a828e57eaeea93c33a06");
            return;
        }
        captureView.setScanHint(hint);
    }

    /**
     * Same precondition: every caller checks captureView for null first.
     */
    private void setScanRectImpl(Rect r) {
        if (PatchProxy.isSupport(new Object[]{r}, this, patchRedirect, false, "4dd7121fa1c604fddb5d0ffca29d69e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{r}, this, patchRedirect, false, "4dd7121fa1c604fddb5d0ffca29d69e6");
            return;
        }
        captureView.setScanRect(r);
    }

    // right and bottom arrive as insets from the screen edges
    private Rect toRect(ReadableMap rectMap) {
        if (PatchProxy.isSupport(new Object[]{rectMap}, this, patchRedirect, false, "95e6fffb036184eefc011bffb2a1b27b", 4611686018427387904L)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{rectMap}, this, patchRedirect, false, "95e6fffb036184eefc011bffb2a1b27b");
        }
        // All four keys are required; a partial map gives null instead of a rect with default zero
        // edges.
        if (rectMap == null || !rectMap.hasKey("left") || !rectMap.hasKey("right") || !rectMap.hasKey("top") || !rectMap.hasKey("bottom")) {
            return null;
        }
        // Any exception while reading or converting the values gives null instead of a partial
        // rect.
        try {
            Rect rect = new Rect();
            // Each value is read as a double and narrowed to float before the dp-to-pixel
            // conversion.
            rect.left = ScreenUtils.dpToPx(getContext(), (float) rectMap.getDouble("left"));
            rect.right = ScreenUtils.dpToPx(getContext(), (float) rectMap.getDouble("right"));
            rect.top = ScreenUtils.dpToPx(getContext(), (float) rectMap.getDouble("top"));
            rect.bottom = ScreenUtils.dpToPx(getContext(), (float) rectMap.getDouble("bottom"));

            // Insets become absolute edges. For example, if the right value converts to 90 px on a
            // 1080-px-wide screen, rect.right becomes 1080 − 90 = 990. Bottom is handled the same
            // way using the screen height.
            rect.right = ScreenUtils.getScreenWidth(getContext()) - rect.right;
            rect.bottom = ScreenUtils.getScreenHeight(getContext()) - rect.bottom;
            return rect;
        } catch (Exception e) {
            return null;
        }
    }

    private void setCornerColorImpl(String color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, patchRedirect, false, "25765f07ea040acf06081fa61afae630", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, patchRedirect, false, "25765f07ea040acf06081fa61afae630");
            return;
        }
        // An empty or null string is ignored. If parseColor throws on an unknown format, only a
        // log line is written and the capture view keeps its previous corner color.
        if (!TextUtils.isEmpty(color)) {
            try {
                captureView.setCornerColor(Color.parseColor(color));
            } catch (Exception e) {
                Log.i("RETScannerView", "setScanCornerColor exception color=" + color);
            }
        }
    }

    /**
     * The delay is passed to the capture view unchanged; CloseReceiver uses 0 to restart
     * immediately.
     */
    public void restartScan(long delayMills) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(delayMills)}, this, patchRedirect, false, "0153ea88bc050b3fc96eb7f391d06dcd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(delayMills)}, this, patchRedirect, false, "0153ea88bc050b3fc96eb7f391d06dcd");
            return;
        }
        if (captureView != null) {
            captureView.restartScan(delayMills);
        } else {
            Log.i("RETScannerView", "restartScan but captureView is null");
        }
    }

    public void setCameraTorch(boolean on) {
        if (PatchProxy.isSupport(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "623bb2a2f2415c70773ad61ca7ca3b59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "623bb2a2f2415c70773ad61ca7ca3b59");
            return;
        }
        if (captureView != null) {
            captureView.setTorch(on);
        } else {
            Log.i("RETScannerView", "setCameraTorch but captureView is null");
        }
    }

    public void setFinderViewVisibility(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "76ebec80686806d7b25d8dcd990c21fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "76ebec80686806d7b25d8dcd990c21fb");
            return;
        }
        if (captureView != null) {
            // If the finder view is null, neither the finder nor the mask changes visibility.
            View view = captureView.getFinderView();
            if (view != null) {
                view.setVisibility(isVisible ? VISIBLE : GONE);
                // The mask is visible exactly when the finder is hidden, so one of the two always
                // covers the preview.
                maskView.setVisibility(isVisible ? GONE : VISIBLE);
            }
        } else {
            Log.i("RETScannerView", "setFinderViewVisibility but captureView is null");
        }
    }

    public void setCoverOpacity(double opacity) {
        if (PatchProxy.isSupport(new Object[]{Double.valueOf(opacity)}, this, patchRedirect, false, "83e8605241655b23641829d84b7325ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Double.valueOf(opacity)}, this, patchRedirect, false, "83e8605241655b23641829d84b7325ac");
            return;
        }
        // Worked in long so out-of-range products can be clamped before narrowing to int. For
        // example, opacity 0.6 gives 153 (0x99), the same alpha as the default mask, and 1.5 gives
        // 382, clamped to 255.
        long alpha = (long) (opacity * 255);
        // opacity可能超出范围
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        // The alpha moves into the top byte with zero RGB, so the mask is always black. For
        // example, 153 gives 0x99000000.
        setMaskColor((int) (alpha << 24));
    }

    private void setMaskColor(@ColorInt int color) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(color)}, this, patchRedirect, false, "34e87886119c9b304737c94ab0bf1f20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(color)}, this, patchRedirect, false, "34e87886119c9b304737c94ab0bf1f20");
            return;
        }
        // Stored as well as applied, so onAttachedToWindow can push it to a capture view found
        // later.
        maskColor = color;
        maskView.setBackgroundColor(maskColor);
        if (captureView != null) {
            captureView.setMaskColor(maskColor);
        }
    }

    /**
     * Non-static inner class, so it can call restartScan on the ScannerView that registered it.
     */
    public class CloseReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, "d988599677cfd44cb5cfb832c5c957a2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, "d988599677cfd44cb5cfb832c5c957a2");
                return;
            }
            // Logged for every broadcast received, before the null and action checks.
            Logger2.info("RETScannerView", "acc_onReceive");
            if (intent == null) {
                return;
            }
            // The action is compared again even though the registered filter only matches
            // "dialog_close".
            if (TextUtils.equals(intent.getAction(), "dialog_close")) {
                restartScan(0);
            }
        }
    }

    /**
     * Static, so a filter added here applies to decodes from every ScannerView instance.
     */
    public static void addFilter(CodeFilter codeFilter){
        if (PatchProxy.isSupport(new Object[]{codeFilter}, null, patchRedirect, true, "3d89f6fb5605004a7cdd8d6e0ad6ff59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{codeFilter}, null, patchRedirect, true, "3d89f6fb5605004a7cdd8d6e0ad6ff59");
            return;
        }
        if(codeFilter!=null&&!filters.contains(codeFilter)){
            filters.add(codeFilter);
        }
    }

    /**
     * Filters run in insertion order and the first one that returns true ends the loop, so later
     * filters are not called. With no filters the result is false. The code is passed to each
     * filter as given, null included.
     */
    public static boolean shouldIntercept(String code){
        if (PatchProxy.isSupport(new Object[]{code}, null, patchRedirect, true, "9ff5c6b13aad759bad282c6c80ad5dec", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{code}, null, patchRedirect, true, "9ff5c6b13aad759bad282c6c80ad5dec");
        }
        boolean should=false;
        for(CodeFilter codeFilter:filters){
            should=codeFilter.test(code);
            if(should){
                return true;
            }
        }
        return should;
    }

    /**
     * A filter returns true to stop a code from reaching JS as an "onDecode" event.
     */
    public interface  CodeFilter{
        boolean test(String code);
    }

}
