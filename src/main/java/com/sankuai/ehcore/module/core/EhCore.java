package com.sankuai.ehcore.module.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.sankuai.ehcore.detector.ImageDetector;
import com.sankuai.ehcore.module.loader.EhModuleLoader;
import com.sankuai.ehcore.skeleton.util.SkeletonConfig;
import com.sankuai.ehcore.skeleton.view.SkeletonViewRenderer;
import com.sankuai.ehcore.tools.Logger2;
import com.sankuai.ehcore.tools.ModuleStateCache;
import com.sankuai.ehcore.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The enhancement layer of one web page: while the page loads a skeleton covers its web
 * view (plain until the skeleton the page names is drawn); show() or the last transition step
 * removes it.
 */
public class EhCore implements EnhanceCore {

    /** Asks the page how much text it shows (the answer comes back through ResultCallback). */
    static final String CONTENT_SCRIPT = "(function(){return document.body?document.body.innerText.length:0})()";

    private final Activity activity;
    private final View contentView;
    private final WebView webView;
    private final int uiStyle;
    private View skeleton;
    private String skeletonUrl;
    private int step;
    private FrameLayout container;
    private ImageDetector detector;
    private boolean destroyed;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EhCore(Activity activity, View contentView, WebView webView, int uiStyle) {
        this.activity = activity;
        this.contentView = contentView;
        this.webView = webView;
        this.uiStyle = uiStyle;
    }

    /**
     * Wraps the page's view in the layer the skeleton and the debug button go over; the
     * debug button shows on pages opened with ehdebug=1.
     */
    public void start() {
        if (container != null) {
            return;
        }
        container = new FrameLayout(activity);
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        container.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (ModuleStateCache.getModuleInfo(this).secure) {
            TextView debug = new TextView(activity);
            debug.setText("EH");
            debug.setTextColor(Color.WHITE);
            debug.setBackgroundColor(Color.parseColor("#CC3F51B5"));
            debug.setGravity(Gravity.CENTER);
            debug.setOnClickListener(ClickListener.create(new ViewClickHandler(this)));
            int size = (int) (44 * activity.getResources().getDisplayMetrics().density);
            container.addView(debug, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        }
        Logger2.logInfo("EH 已启动");
    }

    /** The view the page's screen shows: the layer once started, else the page's view. */
    public View getView() {
        return container != null ? container : contentView;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void showSkeleton(String url) {
        skeletonUrl = url;
        ViewGroup host = container != null ? container : (contentView instanceof ViewGroup ? (ViewGroup) contentView : null);
        if (skeleton != null || host == null) {
            return;
        }
        final RelativeLayout layer = new RelativeLayout(activity);
        layer.setBackgroundColor(Color.WHITE);
        layer.setClickable(true);
        skeleton = layer;
        host.addView(layer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        EhModuleLoader.getInstance().loadSkeleton(url, new EhModuleLoader.SkeletonListener() {
            @Override
            public void onSkeleton(final JsonElement data) {
                if (data != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            renderSkeleton(layer, data);
                        }
                    });
                }
            }
        });
    }

    /** Draws the skeleton's blocks (its "content": the VLQ positions and their styles) in the layer. */
    private void renderSkeleton(final RelativeLayout layer, JsonElement data) {
        if (skeleton != layer) {
            return;
        }
        final JsonElement content = JsonUtils.getMember(data, "content");
        new SkeletonConfig(activity, JsonUtils.toMap(data), ModuleStateCache.getModuleInfo(this))
                .decodeAsync(new SkeletonConfig.SkeletonCallback() {
                    @Override
                    public void onResult(List<ArrayList<Integer>> positions, ModuleStateCache.ModuleInfo config) {
                        if (skeleton == layer) {
                            SkeletonViewRenderer.renderSkeleton(layer, positions, content, config);
                        }
                    }
                });
    }

    /**
     * Shows the page by itself once it has content: the page is asked how much text it
     * shows; with none yet, its view is watched until it paints (or the checks run out).
     */
    public void autoShow(boolean useAnimation) {
        if (webView == null) {
            show();
            return;
        }
        webView.evaluateJavascript(CONTENT_SCRIPT, ResultCallback.create(this));
    }

    /** The page's answer to CONTENT_SCRIPT. */
    public static void handleScriptResult(EhCore core, String result) {
        if (core.destroyed) {
            return;
        }
        int length = 0;
        try {
            length = TextUtils.isEmpty(result) ? 0 : (int) Double.parseDouble(result.replace("\"", ""));
        } catch (NumberFormatException e) {
            Logger2.logError("EH autoshow: " + result);
        }
        if (length > 0) {
            core.show();
        } else {
            core.watchPaint();
        }
    }

    private void watchPaint() {
        if (detector != null) {
            return;
        }
        detector = new ImageDetector(webView, new ImageDetector.Listener() {
            @Override
            public void onPainted(long timestamp) {
                Logger2.logInfo("EH autoshow: 页面已绘制");
                show();
            }

            @Override
            public void onBlank() {
                show();
            }
        });
        detector.start(100, 100);
    }

    /**
     * The page's screen is going: the checks stop, the skeleton goes, and whether the page
     * was left blank is reported (null: it was never laid out).
     */
    public void destroy() {
        destroyed = true;
        if (webView != null) {
            Boolean painted = new ImageDetector(webView, null).detectNow(200);
            Logger2.report("", "eh_report", new Logger2.EhLogEvent().put("name", "eh.report")
                    .put("event", "whiteScreen").put("painted", painted)
                    .putAll(Logger2.ehParams(ModuleStateCache.getModuleInfo(this))).build());
        }
        show();
    }

    @Override
    public void show() {
        if (detector != null) {
            detector.stop();
        }
        if (skeleton != null && skeleton.getParent() instanceof ViewGroup) {
            ((ViewGroup) skeleton.getParent()).removeView(skeleton);
        }
        skeleton = null;
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void trans(int newStep) {
        step = newStep;
    }

    @Override
    public void transComplete(int lastStep, boolean useAnimation) {
        step = lastStep;
        show();
    }

    public boolean isSkeletonShown() {
        return skeleton != null;
    }

    public String getSkeletonUrl() {
        return skeletonUrl;
    }

    public int getStep() {
        return step;
    }

    public int getUiStyle() {
        return uiStyle;
    }
}
