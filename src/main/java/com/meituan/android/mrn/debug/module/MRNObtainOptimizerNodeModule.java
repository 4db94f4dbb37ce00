/*
 * Reports the on-screen layout of the current activity's React views to JavaScript as a flat map
 * keyed by view id. Both bridge methods pick a start view: either the first ReactRootView found
 * depth-first under the decor view, or a view looked up by id. travelTreeNode then walks that
 * view, and handleView writes each visited view's position, size in dp and direct child ids into
 * one shared WritableMap. The promise resolves null when no activity is current and rejects on any
 * exception during the walk.
 */
package com.meituan.android.mrn.debug.module;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nonnull;

@ReactModule(name = MRNObtainOptimizerNodeModule.MODULE_NAME)
public class MRNObtainOptimizerNodeModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MRNObtainOptimizerNodeModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public MRNObtainOptimizerNodeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "d2b6a39e21c4e6bb10e04cfbf4888f84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "d2b6a39e21c4e6bb10e04cfbf4888f84");
            return;
        }
    }

    /**
     * 获取当前页面的深度树结构
     */
    @ReactMethod
    public void obtainOptimizerNode(final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "ebcffcc2b342e5e67da642995242a592", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "ebcffcc2b342e5e67da642995242a592");
            return;
        }
        // Without a current activity there is no window to inspect, so null is resolved instead of
        // an empty map.
        if (getCurrentActivity() == null) {
            promise.resolve(null);
            return;
        }
        try {
            View view = getCurrentActivity().getWindow().getDecorView();
            WritableMap writableMap = Arguments.createMap();
            // When no ReactRootView exists, mViewTmp is null and the cast still passes.
            // travelTreeNode then does nothing, and an empty map is resolved.
            View mViewTmp = findFirstReactRootView(view);
            travelTreeNode(writableMap, (ReactRootView) mViewTmp);
            promise.resolve(writableMap);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 获取当前页面的深度树结构
     */
    @ReactMethod
    public void obtainOptimizerNodeById(@Nullable int viewId, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{viewId, promise}, this, changeQuickRedirect, false, "2362af9ec73dd6f7682eca8de0d14955", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewId, promise}, this, changeQuickRedirect, false, "2362af9ec73dd6f7682eca8de0d14955");
            return;
        }
        if (getCurrentActivity() == null) {
            promise.resolve(null);
            return;
        }
        try {
            View decorView = getCurrentActivity().getWindow().getDecorView();
            WritableMap writableMap = Arguments.createMap();
            View mViewTmp = null;
            // A viewId of 0 skips the lookup. Like an id that matches no view, it falls back to
            // the first ReactRootView.
            if (viewId != 0 && getCurrentActivity().getWindow() != null) {
                if (getCurrentActivity().getWindow().getDecorView() != null) {
                    mViewTmp = getCurrentActivity().getWindow().getDecorView().findViewById(viewId);
                }
            }
            if (mViewTmp == null) {
                mViewTmp = findFirstReactRootView(decorView);
            } else if (!(mViewTmp instanceof ViewGroup)) {
                handleView(writableMap, mViewTmp);
            }
            travelTreeNode(writableMap, mViewTmp);
            promise.resolve(writableMap);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    private void travelTreeNode(WritableMap writableMap, View targetView) {
        if (PatchProxy.isSupport(new Object[]{writableMap, targetView}, this, changeQuickRedirect, false, "b9a0db06d294138795ad6019622b4b40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{writableMap, targetView}, this, changeQuickRedirect, false, "b9a0db06d294138795ad6019622b4b40");
            return;
        }

        // Only ViewGroups are walked. The group's own entry is written through handleView once per
        // child, each time under the same key, so the last write stands. Leaf children are
        // recorded directly, and child groups are covered by recursion, so a group with no
        // children never gets an entry of its own.
        View view = null;
        if (targetView instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) targetView;
            int count = root.getChildCount();
            for (int i = 0; i < count; i++) {
                view = root.getChildAt(i);
                handleView(writableMap, targetView);
                if (view instanceof ViewGroup) {
                    travelTreeNode(writableMap, view);
                } else {
                    handleView(writableMap, view);
                }
            }
        }
    }

    /**
     * Converts pixels to dp by dividing by the display density and adding 0.5 before the int cast,
     * which rounds non-negative values to the nearest dp. For example, 301 px at density 2.0 gives
     * 150.5 + 0.5 = 151.0, so 151.
     */
    public static int px2dip(Context context, float pxValue) {
        if (PatchProxy.isSupport(new Object[]{context, pxValue}, null, changeQuickRedirect, true, "666ba1fd4503b695291366df5f8c1263", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context, pxValue}, null, changeQuickRedirect, true, "666ba1fd4503b695291366df5f8c1263");
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private WritableMap handleView(WritableMap writableMap, View view) {
        if (PatchProxy.isSupport(new Object[]{writableMap, view}, this, changeQuickRedirect, false, "30227a0bb19329366fdb658f587068cc", 4611686018427387904L)) {
            return (WritableMap) PatchProxy.accessDispatch(new Object[]{writableMap, view}, this, changeQuickRedirect, false, "30227a0bb19329366fdb658f587068cc");
        }
        // A null view leaves the map unchanged.
        if (view != null) {
            int wScreen = px2dip(view.getContext(), view.getWidth());
            int hScreen = px2dip(view.getContext(), view.getHeight());
            // x and y come from getLeft and getTop, so they are relative to the parent view, not
            // to the screen.
            int x = px2dip(view.getContext(), view.getLeft());
            int y = px2dip(view.getContext(), view.getTop());
            WritableMap info = Arguments.createMap();
            info.putInt("x", x);
            info.putInt("y", y);
            info.putInt("height", hScreen);
            info.putInt("width", wScreen);

            WritableArray ids = Arguments.createArray();
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View childView = ((ViewGroup) view).getChildAt(i);
                    if (childView != null) {
                        ids.pushInt(childView.getId());
                    }
                }
            }
            info.putArray("children", ids);
            // Entries are keyed by the view id as text, so views sharing an id, such as views with
            // View.NO_ID, overwrite each other and only the last one written remains. The children
            // list can name ids that never get an entry of their own.
            writableMap.putMap(String.valueOf(view.getId()), info);
        }

        return writableMap;

    }


    /**
     * 深度优先查找第一个 ReactRootView
     */
    private View findFirstReactRootView(View targetView) {
        if (PatchProxy.isSupport(new Object[]{targetView}, this, changeQuickRedirect, false, "367721a16b339e97eac8984c4e1b6f42", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{targetView}, this, changeQuickRedirect, false, "367721a16b339e97eac8984c4e1b6f42");
        }
        // Returns the start view itself if it is a ReactRootView. Otherwise its children are
        // searched depth first in index order, and the first match stops the loop. Null comes back
        // when the subtree holds no ReactRootView, including for a null start view or one that is
        // not a ViewGroup.
        View result = null;
        if (targetView instanceof ReactRootView) {
            result = targetView;
        } else if (targetView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) targetView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                result = findFirstReactRootView(viewGroup.getChildAt(i));
                if (result instanceof ReactRootView) {
                    break;
                }
            }
        }
        return result;
    }
}
