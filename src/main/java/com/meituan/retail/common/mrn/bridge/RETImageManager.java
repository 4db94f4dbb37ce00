/*
 * Bridges a custom image view to React Native under the name RETImageView. For each element the
 * framework calls createViewInstance, then applies every changed JavaScript prop through the
 * matching @ReactProp setter. Most setters filter or convert the value before passing it to the
 * view: empty strings are skipped, DIP becomes pixels, and strategy names become DiskCacheStrategy
 * constants. After a batch of props has been applied, onAfterUpdateTransaction asks the view to
 * refresh on the main thread, and load progress returns to JavaScript through the direct events
 * registered in getExportedCustomDirectEventTypeConstants. Each method except getName first offers
 * the call to PatchProxy and returns early if it is taken.
 */
package com.meituan.retail.common.mrn.bridge;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.image.ImageLoadEvent;
import com.facebook.react.views.image.ImageResizeMode;
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.DiskCacheStrategy;

import java.util.Map;

import javax.annotation.Nullable;

public class RETImageManager extends SimpleViewManager<RETImageView> {

    /**
     * Static and shared by all instances; each PatchProxy call in this class receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Doubles as the registered component name that getName returns, so the JavaScript side must
     * request exactly this string.
     */
    protected static final String RETImageView = "RETImageView";

    @Override
    public RETImageView createViewInstance(ThemedReactContext reactContext) {
        // If PatchProxy takes the call, its returned object becomes the view and no RETImageView
        // is constructed here.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "0166eabec0e5f4d1066867a1b52b073c", 4611686018427387904L)) {
            return (RETImageView) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "0166eabec0e5f4d1066867a1b52b073c");
        }
        return new RETImageView(reactContext);
    }

    @Override
    public String getName() {
        return RETImageView;
    }

    @ReactProp(name = "src")
    public void setSource(RETImageView view, @Nullable ReadableArray sources) {
        if (PatchProxy.isSupport(new Object[]{view, sources}, this, changeQuickRedirect, false, "f478c10d09d2f63d113180a5a77d7cb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, sources}, this, changeQuickRedirect, false, "f478c10d09d2f63d113180a5a77d7cb0");
            return;
        }
        // The array, null included, is passed to the view without inspection here.
        view.setSource(sources);
    }

    @ReactProp(name = "ninePatchSrc")
    public void setNinePatchSource(RETImageView view, @Nullable ReadableArray sources) {
        if (PatchProxy.isSupport(new Object[]{view, sources}, this, changeQuickRedirect, false, "3fabb346707b5e25ef2620ed47c77410", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, sources}, this, changeQuickRedirect, false, "3fabb346707b5e25ef2620ed47c77410");
            return;
        }
        // Nine-patch sources arrive as their own prop and, like src, are forwarded unfiltered.
        view.setNinePatchSource(sources);
    }

    @ReactProp(name = "capInsets")
    public void setCapInsets(RETImageView view, @Nullable ReadableMap capInsets) {
        if (PatchProxy.isSupport(new Object[]{view, capInsets}, this, changeQuickRedirect, false, "701775b093ef88db8711e3a4cae42d54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, capInsets}, this, changeQuickRedirect, false, "701775b093ef88db8711e3a4cae42d54");
            return;
        }
        // The insets map is passed through raw, so no DIP-to-pixel conversion happens here, unlike
        // the corner radii below.
        view.setCapInsets(capInsets);
    }

    @ReactProp(name = "resizeMode")
    public void setResizeMode(RETImageView view, @Nullable String resizeMode) {
        if (PatchProxy.isSupport(new Object[]{view, resizeMode}, this, changeQuickRedirect, false, "2e842b4274c6f54ecba2db2f7b861814", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, resizeMode}, this, changeQuickRedirect, false, "2e842b4274c6f54ecba2db2f7b861814");
            return;
        }
        // React Native's ImageResizeMode maps the resize mode string to an Android ScaleType
        // before it reaches the view.
        view.setSourceScaleType(ImageResizeMode.toScaleType(resizeMode));
    }

    @ReactProp(name = "loadingIndicatorSrc")
    public void setLoadingIndicatorSource(RETImageView view, @Nullable String source) {
        if (PatchProxy.isSupport(new Object[]{view, source}, this, changeQuickRedirect, false, "e0df8f0aa174076166823297b7f01c45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, source}, this, changeQuickRedirect, false, "e0df8f0aa174076166823297b7f01c45");
            return;
        }
        // Null or empty strings are ignored, so removing this prop leaves the indicator the view
        // already had.
        if (!TextUtils.isEmpty(source)) {
            view.setLoadingIndicatorSource(source);
        }
    }

    @ReactProp(name = "defaultSrc")
    public void setPlaceHolder(RETImageView view, String source) {
        if (PatchProxy.isSupport(new Object[]{view, source}, this, changeQuickRedirect, false, "ca58ad8af1feabbcfc3745632ccb555f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, source}, this, changeQuickRedirect, false, "ca58ad8af1feabbcfc3745632ccb555f");
            return;
        }
        // Same rule as the loading indicator: an empty or null defaultSrc is dropped and the
        // previous placeholder is kept.
        if (!TextUtils.isEmpty(source)) {
            view.setPlaceHolder(source);
        }
    }

    /**
     * Because of defaultBoolean = true, React calls this with true when the prop is absent or
     * removed, so the default placeholder stays on unless JavaScript sets it to false.
     */
    @ReactProp(name = "defaultPlaceHolderEnable", defaultBoolean = true)
    public void setDefaultPlaceHolderEnable(RETImageView view, boolean enable) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array, the same
        // encoding used by every boolean setter in this class.
        if (PatchProxy.isSupport(new Object[]{view, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "81538486f68d512fc5069a2a7bb151a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "81538486f68d512fc5069a2a7bb151a9");
            return;
        }
        view.setDefaultPlaceHolderEnabled(enable);
    }

    @ReactProp(name = "tintColor", customType = "Color")
    public void setTintColor(RETImageView view, @Nullable Integer tintColor) {
        if (PatchProxy.isSupport(new Object[]{view, tintColor}, this, changeQuickRedirect, false, "cbb2fd04f14b8e833b0f631af6975126", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, tintColor}, this, changeQuickRedirect, false, "cbb2fd04f14b8e833b0f631af6975126");
            return;
        }
        // A null tint, which is what React sends when the prop is removed, clears the filter
        // rather than tinting with a default colour.
        if (tintColor == null) {
            view.clearColorFilter();
        } else {
            // SRC_IN keeps the image's alpha and replaces its colour with the tint, so a fully
            // opaque icon becomes a solid shape in tintColor.
            view.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @ReactProp(name = "error")
    public void setError(RETImageView view, ReadableMap error) {
        if (PatchProxy.isSupport(new Object[]{view, error}, this, changeQuickRedirect, false, "b8b6dd9956b34d2548ce7d27f69f4567", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, error}, this, changeQuickRedirect, false, "b8b6dd9956b34d2548ce7d27f69f4567");
            return;
        }
        // Only a map carrying a non-empty uri is used. A missing map, a missing key or an empty
        // string returns without touching the view's current error image.
        if (error == null || !error.hasKey("uri")) {
            return;
        }
        String uri = error.getString("uri");
        if (!TextUtils.isEmpty(uri)) {
            view.setError(uri);
        }
    }


    /**
     * Defaults to true, so the memory cache is skipped unless JavaScript passes false.
     */
    @ReactProp(name = "skipMemoryCache", defaultBoolean = true)
    public void setSkipMemoryCache(RETImageView view, boolean skip) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(skip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e2d87d0951e76023a8218fd72507cae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(skip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e2d87d0951e76023a8218fd72507cae");
            return;
        }
        view.setSkipMemoryCache(skip);
    }

    @ReactProp(name = "diskCacheStrategy")
    public void setDiskCacheStrategy(RETImageView view, @Nullable String strategy) {
        if (PatchProxy.isSupport(new Object[]{view, strategy}, this, changeQuickRedirect, false, "d3ad9fbaa9a98012073e91e456193011", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, strategy}, this, changeQuickRedirect, false, "d3ad9fbaa9a98012073e91e456193011");
            return;
        }
        // TextUtils.equals accepts null, so a null strategy falls through every branch. Any string
        // other than all, none, source or result likewise leaves the view's strategy unchanged.
        if (TextUtils.equals(strategy, "all")) {
            view.setDiskCacheStrategy(DiskCacheStrategy.ALL);
        } else if (TextUtils.equals(strategy, "none")) {
            view.setDiskCacheStrategy(DiskCacheStrategy.NONE);
        } else if (TextUtils.equals(strategy, "source")) {
            view.setDiskCacheStrategy(DiskCacheStrategy.SOURCE);
        } else if (TextUtils.equals(strategy, "result")) {
            view.setDiskCacheStrategy(DiskCacheStrategy.RESULT);
        }
    }

    @ReactProp(name = "background")
    public void setBackground(RETImageView view, ReadableMap background) {
        if (PatchProxy.isSupport(new Object[]{view, background}, this, changeQuickRedirect, false, "ad1fdf27aa50b2d8edf4ee9731e1aed4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, background}, this, changeQuickRedirect, false, "ad1fdf27aa50b2d8edf4ee9731e1aed4");
            return;
        }
        // The uri is treated as a drawable resource name and looked up locally, not downloaded.
        if (background == null || !background.hasKey("uri")) {
            return;
        }
        String uri = background.getString("uri");
        if (!TextUtils.isEmpty(uri)) {
            // ResourceDrawableIdHelper resolves the name against the app's drawable resources;
            // when it returns null, the current background stays.
            Drawable drawable = ResourceDrawableIdHelper.getInstance().getResourceDrawable(view.getContext(), uri);
            if (drawable != null) {
                view.setBackground(drawable);
            }
        }
    }

    @ReactProp(name = "borderColor", customType = "Color")
    public void setBorderColor(RETImageView view, @Nullable Integer borderColor) {
        if (PatchProxy.isSupport(new Object[]{view, borderColor}, this, changeQuickRedirect, false, "6639566b719f7f353767888e7591f0a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, borderColor}, this, changeQuickRedirect, false, "6639566b719f7f353767888e7591f0a3");
            return;
        }
        // A removed borderColor becomes Color.TRANSPARENT instead of null, so the view always
        // receives a concrete int.
        if (borderColor == null) {
            view.setBorderColor(Color.TRANSPARENT);
        } else {
            view.setBorderColor(borderColor);
        }
    }

    @ReactProp(name = "borderWidth")
    public void setBorderWidth(RETImageView view, float borderWidth) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(borderWidth)}, this, changeQuickRedirect, false, "2691f78945167d37d49c83704f49abf3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(borderWidth)}, this, changeQuickRedirect, false, "2691f78945167d37d49c83704f49abf3");
            return;
        }
        // Width is forwarded in the units React supplies; unlike the corner radii, it is not
        // converted here.
        view.setBorderWidth(borderWidth);
    }


    @ReactProp(name = "roundAsCircle")
    public void setRoundAsCircle(RETImageView view, boolean isRoundAsCircle) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(isRoundAsCircle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "edd37afe861f32e2ffb5040b386758d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(isRoundAsCircle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "edd37afe861f32e2ffb5040b386758d1");
            return;
        }
        view.setRoundAsCircle(isRoundAsCircle);
    }

    @ReactProp(name = "roundedCornerRadius")
    public void setRoundedCornerRadius(RETImageView view, @Nullable ReadableMap rounded) {
        if (PatchProxy.isSupport(new Object[]{view, rounded}, this, changeQuickRedirect, false, "c051da847f7da971d2915df3405f1649", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, rounded}, this, changeQuickRedirect, false, "c051da847f7da971d2915df3405f1649");
            return;
        }
        // A null map returns early, so removing the prop keeps the radii set earlier.
        if (rounded == null) {
            return;
        }
        // A single cornerRadius wins over the per-corner keys and is applied to all four corners.
        // For example, 8 dp on a density-2 screen gives 16 px on each corner.
        if (rounded.hasKey("cornerRadius")) {
            float radius = PixelUtil.toPixelFromDIP(rounded.getDouble("cornerRadius"));
            view.setCornerRadii(radius, radius, radius, radius);
        } else {
            // Without cornerRadius, each corner is read separately in the order top-left,
            // top-right, bottom-right, bottom-left, and a missing key gives 0. For example,
            // {cornerTopLeftRadius: 4} at density 3 yields (12, 0, 0, 0).
            view.setCornerRadii(
                    rounded.hasKey("cornerTopLeftRadius") ? PixelUtil.toPixelFromDIP(rounded.getDouble("cornerTopLeftRadius")) : 0,
                    rounded.hasKey("cornerTopRightRadius") ? PixelUtil.toPixelFromDIP(rounded.getDouble("cornerTopRightRadius")) : 0,
                    rounded.hasKey("cornerBottomRightRadius") ? PixelUtil.toPixelFromDIP(rounded.getDouble("cornerBottomRightRadius")) : 0,
                    rounded.hasKey("cornerBottomLeftRadius") ? PixelUtil.toPixelFromDIP(rounded.getDouble("cornerBottomLeftRadius")) : 0
            );
        }
    }

    @ReactProp(name = "fadeDuration")
    public void setFadeDuration(RETImageView view, int durationMs) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(durationMs)}, this, changeQuickRedirect, false, "f16ef4966a20a0d7f5889cd82aa70fd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(durationMs)}, this, changeQuickRedirect, false, "f16ef4966a20a0d7f5889cd82aa70fd0");
            return;
        }
        // Passed through as milliseconds with no range check; zero or negative values are left for
        // the view to handle.
        view.setFadeDuration(durationMs);
    }

    @ReactProp(name = "blurRadius")
    public void setBlurRadius(RETImageView view, float blurRadius) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(blurRadius)}, this, changeQuickRedirect, false, "af145acf9bee29587e595e408a319895", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(blurRadius)}, this, changeQuickRedirect, false, "af145acf9bee29587e595e408a319895");
            return;
        }
        // The blur radius is passed through unconverted and unchecked.
        view.setBlurRadius(blurRadius);
    }

    @ReactProp(name = "hideOutOfScreen")
    public void setHideOutOfScreen(RETImageView view, boolean hide) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ab58c67b63641ec70ede9a02c0a765b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(hide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ab58c67b63641ec70ede9a02c0a765b8");
            return;
        }
        view.setHideOutOfScreen(hide);
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92e962b43206cb8ddb52fb213407e8f9", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92e962b43206cb8ddb52fb213407e8f9");
        }
        // Each ImageLoadEvent type is paired with the JavaScript handler prop that receives it.
        // Events the view dispatches under eventNameForType(4), (2), (1) and (3) arrive as
        // onLoadStart, onLoad, onError and onLoadEnd. As direct events, they reach only the view
        // that emitted them.
        return MapBuilder.of(
                ImageLoadEvent.eventNameForType(4), MapBuilder.of("registrationName", "onLoadStart"),
                ImageLoadEvent.eventNameForType(2), MapBuilder.of("registrationName", "onLoad"),
                ImageLoadEvent.eventNameForType(1), MapBuilder.of("registrationName", "onError"),
                ImageLoadEvent.eventNameForType(3), MapBuilder.of("registrationName", "onLoadEnd")
        );
    }

    /**
     * React Native calls this after all props of one update have been applied, so the view
     * refreshes once per batch instead of once per setter.
     */
    @Override
    public void onAfterUpdateTransaction(final RETImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, this, changeQuickRedirect, false, "de448ab3b2d68f86667a331a04d2d38e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageView}, this, changeQuickRedirect, false, "de448ab3b2d68f86667a331a04d2d38e");
            return;
        }
        // The view must be refreshed on the main thread
        if (UiThreadUtil.isOnUiThread()) {
            // Already on the UI thread, so the refresh runs immediately and synchronously.
            imageView.updateView();
        } else {
            // Off the UI thread, a new Handler on the main looper queues the refresh to run after
            // the current main-thread work. The final imageView reference keeps the view reachable
            // until then.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                // Instance field of the anonymous Runnable, separate from the manager's static
                // one, used by the patch check inside run.
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93137d825bdfddf1b1ce098dab3d932b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93137d825bdfddf1b1ce098dab3d932b");
                        return;
                    }
                    imageView.updateView();
                }
            });
        }
    }

}
