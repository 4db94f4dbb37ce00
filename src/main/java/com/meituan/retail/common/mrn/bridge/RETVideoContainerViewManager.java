/*
 * Exposes a React Native container, "RETVideoContainer", whose first child is treated as a video
 * view that JavaScript commands can move out of the container and back again. receiveCommand
 * checks the view and its activity, asks getTargetContainer where the child should go, and looks
 * the child up through getVideoView. For the full-screen commands it then switches the activity
 * into or out of landscape full screen, and finally it re-parents the child with addVideoView. The
 * child is cached per container in mVideoViewMap because after a move the container no longer
 * holds it, so the exit commands depend on an earlier lookup.
 */
package com.meituan.retail.common.mrn.bridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class RETVideoContainerViewManager extends ViewGroupManager<ReactViewGroup> {
    /**
     * Most methods below first ask PatchProxy whether a patch is installed for them; if so, they
     * dispatch to it and skip their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String REACT_CLASS = "RETVideoContainer";

    // 命令类型,UI视图进入大容器，使得视频椭在当前页面上
    private static final int COMMAND_ENTER_TINY = 1;
    // 命令类型，UI视图回到原来的小容器上
    private static final int COMMAND_EXIT_TINY = 2;
    // 命令类型，视频容器内容全屏显示，椭在原生Activity页面上
    private static final int COMMAND_ENTER_FULL_SCREEN = 3;
    // 命令类型，视频容器内容退出全屏显示
    private static final int COMMAND_EXIT_FULL_SCREEN = 4;
    /**
     * Maps each container to the child first found in it, and an entry lives until removeAllViews
     * is called for that container.
     */
    private Map<View, View> mVideoViewMap;

    public RETVideoContainerViewManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95aaa80d2e6574e10e270b6ada90be99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95aaa80d2e6574e10e270b6ada90be99");
        } else {
            mVideoViewMap = new HashMap<>();
        }
    }

    @Override
    public ReactViewGroup createViewInstance(ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "8bab5d9b9d18e84d5885fe61cc0be008", 4611686018427387904L)) {
            return (ReactViewGroup) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "8bab5d9b9d18e84d5885fe61cc0be008");
        } else {
            return new ReactViewGroup(reactContext);
        }
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3716a86cd71b69d664ee82c8c0ac56c", 4611686018427387904L)) {
            return (Map<String, Integer>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3716a86cd71b69d664ee82c8c0ac56c");
        }
        // The keys are the command names JavaScript uses, and React Native turns them into these
        // integers before receiveCommand is called.
        Map<String, Integer> map = MapBuilder.newHashMap();
        map.put("enterTiny", COMMAND_ENTER_TINY);
        map.put("exitTiny", COMMAND_EXIT_TINY);
        map.put("enterFullScreen", COMMAND_ENTER_FULL_SCREEN);
        map.put("exitFullScreen", COMMAND_EXIT_FULL_SCREEN);
        return map;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public void receiveCommand(ReactViewGroup root, int commandId, @Nullable ReadableArray args) {
        if (PatchProxy.isSupport(new Object[]{root, new Integer(commandId), args}, this, changeQuickRedirect, false, "58569e3cf7f291fe7d822cc1e1e226c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{root, new Integer(commandId), args}, this, changeQuickRedirect, false, "58569e3cf7f291fe7d822cc1e1e226c5");
            return;
        }
        // The current activity can only be reached through a ThemedReactContext, so any other
        // context ends the command silently.
        if (root == null || !(root.getContext() instanceof ThemedReactContext)) {
            return;
        }
        Activity activity = ((ThemedReactContext) root.getContext()).getCurrentActivity();
        // A missing or finishing activity gets no window or orientation changes and no view moves.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The target is resolved before the command id is checked. An unknown id therefore yields
        // root and still reaches getVideoView, which may cache root's first child before the
        // switch returns.
        ViewGroup targetContainer = getTargetContainer(root, commandId);
        if (targetContainer == null) {
            return;
        }
        View videoView = getVideoView(root);
        if (videoView == null) {
            return;
        }

        // Only the full-screen commands touch the activity, and they do so before the view is
        // moved; the tiny commands fall straight through to the move.
        switch (commandId) {
            case COMMAND_ENTER_FULL_SCREEN:
                landscapeScreen(activity, true);
                break;
            case COMMAND_EXIT_FULL_SCREEN:
                landscapeScreen(activity, false);
                break;
            case COMMAND_ENTER_TINY:
            case COMMAND_EXIT_TINY:
                break;
            default:
                return;
        }
        addVideoView(targetContainer, videoView, commandId);
    }

    /**
     * Returns the view group the video should move into. For ENTER_FULL_SCREEN this is the
     * ReactRootView above root; for ENTER_TINY it is the parent of the nearest ReactScrollView
     * above root; for every other id it is root itself. A null result means the walk ran out of
     * View parents before finding its type.
     */
    private ViewGroup getTargetContainer(View root, int commandId) {
        if (PatchProxy.isSupport(new Object[]{root, new Integer(commandId)}, this, changeQuickRedirect, false, "3086c46c38426d8ab2b82dc91672fd3f", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[]{root, new Integer(commandId)}, this, changeQuickRedirect, false, "3086c46c38426d8ab2b82dc91672fd3f");
        }
        View target = null;
        ViewParent parentView;
        switch (commandId) {
            case COMMAND_ENTER_FULL_SCREEN:
                target = root;
                //找到顶层的容器ReactRootView
                while (!(target instanceof ReactRootView)) {
                    parentView = target.getParent();
                    if (parentView instanceof View) {
                        target = (View) parentView;
                    } else {
                        return null;
                    }
                }
                break;
            case COMMAND_ENTER_TINY:
                target = root;
                // 向上寻找当前的Scroll容器
                while (!(target instanceof com.facebook.react.views.scroll.ReactScrollView)) {
                    parentView = target.getParent();
                    if (parentView instanceof View) {
                        target = (View) parentView;
                    } else {
                        return null;
                    }
                }
                target = (View) target.getParent();
                break;
            default:
                // 退出时回到视频原来的容器
                target = root;
                break;
        }
        return (ViewGroup) target;
    }

    private View getVideoView(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, "0f2adf4bfc9b0e17fc9067e6b67b28f8", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, false, "0f2adf4bfc9b0e17fc9067e6b67b28f8");
        }
        // A cached entry wins over the current children, since after an enter command root's first
        // child is no longer the video view.
        View videoView = mVideoViewMap.get(root);
        if (videoView == null && root instanceof ViewGroup) {
            ViewGroup vs = (ViewGroup) root;
            // An empty container gets no entry, so a later call can still cache its first child
            // once one is added.
            if (vs.getChildCount() > 0) {
                videoView = vs.getChildAt(0);

                mVideoViewMap.put(root, videoView);
            }
        }
        return videoView;
    }

    /**
     * 横竖屏切换,必须在Activity中处理
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void landscapeScreen(Activity activity, boolean full) {
        // The patch arguments carry full as a byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(full ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "173d8f71e8de74e5d2e3cc53240fbe0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Byte(full ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "173d8f71e8de74e5d2e3cc53240fbe0d");
        } else {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();

            if (full) {
                // Sticky immersive mode with hidden navigation needs API 19; older devices only
                // hide the status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                } else {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            } else {
                // Resetting to SYSTEM_UI_FLAG_VISIBLE drops every flag set in the full branch, so
                // both bars show again.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

            if (full) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Leaving full screen requests sensor portrait rather than restoring whatever
                // orientation the activity had before.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
    }


    private void addVideoView(ViewGroup targetContainer, View videoView, int commandId) {
        if (PatchProxy.isSupport(new Object[]{targetContainer, videoView, new Integer(commandId)}, this, changeQuickRedirect, false, "345ce7baece992dc3c8182de5de2c334", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{targetContainer, videoView, new Integer(commandId)}, this, changeQuickRedirect, false, "345ce7baece992dc3c8182de5de2c334");
        } else {
            // A view can have only one parent, so the video is detached from its current one
            // before addView. A view without a ViewGroup parent is left as it is and never added.
            // addView appends the video as the last child, so it is drawn above the container's
            // other children.
            ViewParent parent = videoView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(videoView);
                targetContainer.addView(videoView);
            }
        }
    }

    @Override
    public void removeAllViews(ReactViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "eae7d6568a466d078df4834b54aedf97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "eae7d6568a466d078df4834b54aedf97");
        } else {
            // Dropping the cache entry lets the next command on this container look up its first
            // child afresh.
            super.removeAllViews(parent);
            mVideoViewMap.remove(parent);
        }
    }
}
