/*
 * A self-hiding toast overlay: show parses a JSON string of title, icon, image, duration and mask
 * settings. It chooses between a title line and a long-text line, sets a spinner, the bundled
 * success image or an image file as the icon, and makes the view visible. Non-loading toasts post
 * hideRunnable on the view's Handler to set the view GONE after the duration, while loading toasts
 * stay until hide is called. cancelHide, hide and onDetachedFromWindow remove that pending
 * runnable, and show cancels it first, so an earlier timer cannot close a newer toast.
 */
package com.meituan.mmp.lib.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.lib.hera.R;
import com.meituan.mmp.lib.trace.TraceLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.File;

public class ToastView extends LinearLayout {
    /**
     * Static redirect checked at the top of every method through PatchProxy.isSupport; when it
     * claims a call, accessDispatch handles it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ImageView iconView;
    private ProgressBar loadingView;
    private TextView titleView;
    private TextView longTextView;
    /**
     * Created in init on the thread that builds the view, so its posts run on that thread's
     * Looper; it carries the delayed hide.
     */
    private Handler handler;
    /**
     * Assigned in each constructor; it only sets this view GONE, so posting it with a delay is how
     * a toast times out.
     */
    private Runnable hideRunnable;

    public ToastView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fe5eb57ae566e443f59e1c52faa39636", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fe5eb57ae566e443f59e1c52faa39636");
            return;
        }
        // Built before init runs; all three constructors build the same runnable.
        this.hideRunnable = new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "8f9294c0d99bfde3bf1934040fc54860", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "8f9294c0d99bfde3bf1934040fc54860");
                } else {
                    ToastView.this.setVisibility(View.GONE);
                }
            }
        };
        init(context);
    }

    public ToastView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b8f92694ec66f1e799463083f74b685e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b8f92694ec66f1e799463083f74b685e");
            return;
        }
        this.hideRunnable = new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "8f9294c0d99bfde3bf1934040fc54860", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "8f9294c0d99bfde3bf1934040fc54860");
                } else {
                    ToastView.this.setVisibility(View.GONE);
                }
            }
        };
        init(context);
    }

    public ToastView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d06d2951716e9385be34dfc55a818361", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d06d2951716e9385be34dfc55a818361");
            return;
        }
        this.hideRunnable = new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "8f9294c0d99bfde3bf1934040fc54860", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "8f9294c0d99bfde3bf1934040fc54860");
                } else {
                    ToastView.this.setVisibility(View.GONE);
                }
            }
        };
        init(context);
    }

    /**
     * Starts hidden, vertical and centred. Passing this as the inflate root adds the layout's
     * children directly to this view, and the four findViewById lookups then fetch them. show and
     * updateIcon dereference these views, so init must have run first.
     */
    private void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "84059f59b17ef0d773468fb72605aef6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "84059f59b17ef0d773468fb72605aef6");
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        inflate(context, R.layout.hera_toast_view, this);
        this.iconView = (ImageView) findViewById(R.id.toast_image);
        this.loadingView = (ProgressBar) findViewById(R.id.toast_loading);
        this.titleView = (TextView) findViewById(R.id.toast_text);
        this.longTextView = (TextView) findViewById(R.id.toast_long_text);
        this.handler = new Handler();
    }

    /**
     * With z true, a listener that consumes every touch is installed. With z false the listener is
     * removed, so touches reach the views underneath again.
     */
    private void setMask(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fe91ee3e144cd3b639a8dcc31f72c3c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fe91ee3e144cd3b639a8dcc31f72c3c3");
        } else if (z) {
            // Swallow all touches so the content underneath cannot be used
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        } else {
            setOnTouchListener(null);
        }
    }

    /**
     * Chooses the icon from str: "none" hides both views, "loading" shows the spinner, and empty,
     * null or "success" show the bundled success image. Any other value is treated as an image
     * file name.
     */
    private void updateIcon(String str, AppConfig appConfig) {
        Object[] objArr = {str, appConfig};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f3f74425d7304b842c18912e77bbfbb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f3f74425d7304b842c18912e77bbfbb3");
        } else if ("none".equals(str)) {
            this.loadingView.setVisibility(View.GONE);
            this.iconView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(str) && !"success".equals(str)) {
            if ("loading".equals(str)) {
                this.loadingView.setVisibility(View.VISIBLE);
                this.iconView.setVisibility(View.GONE);
                return;
            }
            this.loadingView.setVisibility(View.GONE);
            this.iconView.setVisibility(View.VISIBLE);
            // The name is resolved through AppConfig.getFile and loaded by Picasso from its
            // absolute path, so the image can appear after this method returns.
            File iconFile = appConfig.getFile(getContext(), str);
            Picasso.with(getContext()).load(iconFile.getAbsolutePath()).into(this.iconView);
        } else {
            // For example, show passes null here when parsing failed before the icon was read, and
            // TextUtils.isEmpty treats null as empty.
            this.loadingView.setVisibility(View.GONE);
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageResource(R.drawable.hera_success);
        }
    }

    /**
     * z requests loading mode. The locals hold the defaults used when parsing fails: no title, no
     * icon, 1500 ms, no image and no mask.
     */
    public void show(boolean z, String str, AppConfig appConfig) {
        String str2 = null;
        boolean z2 = false;
        long j = 1500;
        String str3 = null;
        String str4 = null;
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0), str, appConfig};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "705b183dbb582db3e213275c730d2bfa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "705b183dbb582db3e213275c730d2bfa");
            return;
        }
        // Drops any pending hide from an earlier toast so it cannot close this one early.
        cancelHide();
        try {
            JSONObject jSONObject = new JSONObject(str);
            // optString returns "" for a missing key, so a toast without a title shows empty text
            // instead of the previous title.
            str4 = jSONObject.optString("title");
            String optString2 = jSONObject.optString("icon");
            // Any icon other than "none" or "loading" is shown as "success"
            if (!"none".equals(optString2) && !"loading".equals(optString2)) {
                str2 = "success";
            } else {
                str2 = optString2;
            }
            str3 = jSONObject.optString("image");
            // Duration is in milliseconds and defaults to 1500. For example, {"title":"Saved"}
            // gives icon "success", image "" and duration 1500.
            j = jSONObject.optLong("duration", 1500);
            z2 = jSONObject.optBoolean("mask", false);
        } catch (Exception e) {
            // Fields read before the exception keep their values, and the mask is forced off.
            TraceLogger.log("ToastView", e.getMessage());
            z2 = false;
        }
        // Only icon "none" with no image uses the long-text view. Everything else shows the title
        // view together with an icon.
        if ("none".equals(str2) && TextUtils.isEmpty(str3)) {
            this.titleView.setVisibility(View.GONE);
            this.longTextView.setVisibility(View.VISIBLE);
            this.longTextView.setText(str4);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.longTextView.setVisibility(View.GONE);
            this.titleView.setText(str4);
        }
        setMask(z2);
        // Loading mode always shows the spinner, whatever icon or image was given, and schedules
        // no hide, so the toast stays until hide or another show.
        if (z) {
            updateIcon("loading", appConfig);
        } else {
            // A non-empty image takes precedence over the icon keyword.
            if (!TextUtils.isEmpty(str3)) {
                updateIcon(str3, appConfig);
            } else {
                updateIcon(str2, appConfig);
            }
            // Clears every callback and message on this handler, not only hideRunnable, and then
            // starts the timeout. For example, {"title":"Saved"} shows the success image and hides
            // 1500 ms later, while {"icon":"loading"} with z false shows a spinner that still
            // times out.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(this.hideRunnable, j);
        }
        // The view becomes visible only after the text, mask and icon are set.
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "99e5ab86245a68dd06844854f6705fcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "99e5ab86245a68dd06844854f6705fcb");
            return;
        }
        // Hides the view at once and removes the pending timeout so it does not run later.
        setVisibility(View.GONE);
        cancelHide();
    }

    public void cancelHide() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4e24f75f4bf9ffca8932b1e399600b30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4e24f75f4bf9ffca8932b1e399600b30");
        } else if (this.handler != null) {
            this.handler.removeCallbacks(this.hideRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5e4f09d83f0eb0094168943ae2512e98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5e4f09d83f0eb0094168943ae2512e98");
            return;
        }
        // Removes the queued hide so the message queue no longer holds this view after it leaves
        // the window.
        cancelHide();
        super.onDetachedFromWindow();
    }
}
