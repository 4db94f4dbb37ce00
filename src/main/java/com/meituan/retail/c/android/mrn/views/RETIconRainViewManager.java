/*
 * Exposes an icon-rain view to React Native under the name "RETIconRainView" and drives it through
 * two commands, "setData" (1) and "stop" (2). receiveCommand acts only while the view's context is
 * a ThemedReactContext whose current activity exists and is not finishing. setdata then turns the
 * first command argument into an IconRain model with its two lifetimes and its icon list. It hands
 * that model to IconRainPreloader together with an IconRainForwarder built for the view.
 */
package com.meituan.retail.c.android.mrn.views;

import android.app.Activity;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.retail.c.android.model.iconrain.IconRain;
import com.meituan.retail.android.ui.iconrain.IconRainPreloader;
import com.meituan.retail.android.ui.iconrain.IconRainView;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * 掉落视图View
 */
public class RETIconRainViewManager extends SimpleViewManager<IconRainView> {

    /**
     * Name registered with React Native, also used as the log tag for every message this manager
     * writes.
     */
    private static final String REACT_CLASS = "RETIconRainView";
    /**
     * getCommandsMap exports these ids and receiveCommand compares against them, so the two values
     * must stay distinct.
     */
    private static final int COMMAND_SET_DATA = 1;
    private static final int COMMAND_STOP = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    @NotNull
    @Override
    public IconRainView createViewInstance(@NotNull ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "2844846bcf93c692bdbb1d7226a98992", 4611686018427387904L)) {
            return (IconRainView) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "2844846bcf93c692bdbb1d7226a98992");
        }
        return new IconRainView(reactContext);
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45ae46de669267776bd8a8eef0ea94d2", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45ae46de669267776bd8a8eef0ea94d2");
        }
        Map<String, Integer> map = MapBuilder.newHashMap();
        map.put("setData", COMMAND_SET_DATA);
        map.put("stop", COMMAND_STOP);
        return map;
    }

    @Override
    public void receiveCommand(IconRainView root, int commandId, @Nullable ReadableArray args) {
        if (!PatchProxy.isSupport(new Object[]{root, Integer.valueOf(commandId), args}, this, changeQuickRedirect, false, "dd6dd1b62e2d6d584eedd5c0b2f8a5a1", 4611686018427387904L)) {
            // A command is dropped when the view is null, when its context is not a
            // ThemedReactContext, or when the activity is gone or finishing, so nothing starts on
            // a page that is being torn down.
            if (root != null && (root.getContext() instanceof ThemedReactContext)) {
                Activity reactContext = ((ThemedReactContext) root.getContext()).getCurrentActivity();
                if (reactContext != null && !reactContext.isFinishing()) {
                    Logger2.info(REACT_CLASS, "commandId : " + commandId + "args : " + args);
                    if (commandId == COMMAND_SET_DATA) {
                        setdata(root, args);
                    } else if (commandId == COMMAND_STOP) {
                        root.stop();
                    } else {
                        // Any id other than 1 or 2 only logs an error and leaves the view
                        // untouched.
                        Logger2.error(REACT_CLASS, "receiveCommand undefined");
                    }
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{root, Integer.valueOf(commandId), args}, this, changeQuickRedirect, false, "dd6dd1b62e2d6d584eedd5c0b2f8a5a1");
        }
    }

    @NotNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * 解析传过来的data数据并进行处理
     *
     * @param root 图标雨主视图
     * @param args 传过来的数据集合
     */
    private void setdata(IconRainView root, @Nullable ReadableArray args) {
        if (PatchProxy.isSupport(new Object[]{root, args}, this, changeQuickRedirect, false, "cc3b20fc0b8e143e305ab747a2a1c96e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{root, args}, this, changeQuickRedirect, false, "cc3b20fc0b8e143e305ab747a2a1c96e");
            return;
        }
        // Only the first element of args is read; for example [{iconLifeTime: 3000, totalLifeTime:
        // 10000, icons: [...]}] yields a single IconRain.
        ReadableMap rainData = args.getMap(0);
        if (rainData == null) {
            return;
        }
        IconRain iconRain = new IconRain();
        iconRain.iconLifeTime = rainData.getInt("iconLifeTime");
        iconRain.totalLifeTime = rainData.getInt("totalLifeTime");
        ReadableArray icons = rainData.getArray("icons");
        // Without an icons array nothing is preloaded, even though both lifetimes have already
        // been read.
        if (icons == null) {
            return;
        }
        int cnt = icons.size();
        List<IconRain.Icon> iconList = new ArrayList<>();
        for (int i = 0; i < cnt; i++) {
            IconRain.Icon icon = new IconRain.Icon();
            ReadableMap data = icons.getMap(i);
            // Null entries are skipped, so iconList can be shorter than cnt; for example icons [a,
            // null, b] gives a list of two icons.
            if (data != null) {
                icon.frequency = data.getInt("frequency");
                icon.iconUrl = data.getString("iconUrl");
                iconList.add(icon);
            }
        }
        iconRain.icons = iconList;
        // The view is not given the model directly; the preloader receives it along with a
        // forwarder created for root.
        IconRainPreloader.preload(iconRain, IconRainForwarder.create(root));
    }
}
