/*
 * Fetches decorative images for the home title bar, banner and category area for the current POI,
 * and hands each result to a render module registered under the same key. fetchAtmosphere clears
 * earlier state and requests the config. loadImages then starts one AtmosphereImageLoader per
 * non-empty picture. Each loader reports back through onCallback, which stores the data and calls
 * tryRenderAtmosphere. Rendering happens only once every started loader has data and its module
 * reports canRender; then all those modules receive their data together.
 */
package com.meituan.retail.client.android.ui.home.atmosphere;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.android.model.home.HomeImageConfig;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.network.api.IHomePageService;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ScreenUtils;

import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AtmosphereManager implements AtmosphereCallback {

    private static final String TAG = "b";
    /**
     * Its selfFilter wraps the request stream in fetchAtmosphere, and releaseViews calls
     * notifyChange on it before each new request and on reset.
     */
    private com.meituan.retail.common.android.utils.ChangeEmitter rxHelper;
    /**
     * Keyed by the same strings the loaders use ("titlebar", "banner", "kingkong"). An entry
     * survives cancel but is dropped by reset.
     */
    private Map<String, RenderItem<String>> renderModules;
    /**
     * Holds only the loaders started for the latest response; when it is empty,
     * canRenderAtmosphere returns false.
     */
    private Map<String, com.meituan.retail.client.android.ui.home.atmosphere.AtmosphereImageLoader> atmosphereViews;

    // Image size specs sent to the server, formatted as "width_height"
    private static int screenWidth = ScreenUtils.getScreenWidth(AppDelegate.getAppContext());
    /**
     * These statics are computed once, when the class loads, from the AppDelegate context.
     * getDimension returns a float in pixels, so this part carries a decimal: width 1080 and a
     * 150-pixel dimension give "1080_150.0".
     */
    private static String titleBarSpec = screenWidth + "_" + AppDelegate.getAppContext().getResources().getDimension(R.dimen.im_home_fragment_titlebar_height);
    /**
     * Height is width divided by 3.77, then truncated: width 1080 gives 286.47, so the spec is
     * "1080_286".
     */
    private static String bannerSpec = screenWidth + "_" + (int)(screenWidth / 3.77);
    private static String categorySpec = screenWidth + "_" + AppDelegate.getAppContext().getResources().getDimension(R.dimen.im_home_fragment_category_height);

    public static String getTag() {
        return TAG;
    }

    public static final class InstanceHolder {

        /**
         * Built when InstanceHolder is first initialized, so the first getInstance call constructs
         * the manager, and class initialization yields a single instance across threads.
         */
        private static final AtmosphereManager instance = new AtmosphereManager();

        public static AtmosphereManager getInstance() {
            return instance;
        }
    }

    private AtmosphereManager() {
        rxHelper = new com.meituan.retail.common.android.utils.ChangeEmitter();
        renderModules = new HashMap<>();
        atmosphereViews = new HashMap<>();
    }

    public static AtmosphereManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Replaces any item already stored under key; the new item starts with null data and not
     * ready. The key must match a loader key for the module to take part in rendering.
     */
    public void addRenderModule(final String key, final RenderModule<String> module) {
        Logger2.info("atmosphere", TAG + "#addRenderAtmosphereItem#key = " + key);
        renderModules.put(key, new RenderItem<String>(module, null));
    }

    public void fetchAtmosphere() {
        Logger2.info("atmosphere", TAG + "#fetchAtmosphereJsonData");

        // Clears module data, releases the modules and cancels earlier loaders, so each fetch
        // starts from empty data and no loaders. This runs even when the POI check below returns
        // early.
        cancel();

        if (!PoiManager.getInstance().isPoiValid()) {
            return;
        }

        long id2 = PoiManager.getInstance().getPoiId2();
        Networks.create(IHomePageService.class).getAtmosphereDataByPoi(id2, titleBarSpec, bannerSpec, categorySpec)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxHelper.<ResponseEntity<HomeImageConfig, ResponseError>>selfFilter())
                .subscribe(new ResponseSubscriber<HomeImageConfig, ResponseError>() {
                    @Override
                    public void onResponse(HomeImageConfig data) {
                        // A response is usable when at least one of the three picture fields is
                        // non-empty. Null data, or all three fields empty, goes to onFailed with a
                        // result built from code -2, which only logs.
                        if (data != null && (!TextUtils.isEmpty(data.titleBarPic) || !TextUtils.isEmpty(data.bannerPic) || !TextUtils.isEmpty(data.kingkongPic))) {
                            Logger2.info("atmosphere", AtmosphereManager.getTag() + "#fetchAtmosphereJsonData#onSuccess");
                            loadImages(data);
                        } else {
                            onFailed(new NetworkResult<ResponseError>(null, -2));
                            Logger2.info("atmosphere", AtmosphereManager.getTag() + "#fetchAtmosphereJsonData#onFailed#data_error");
                        }
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult<ResponseError> result) {
                        Logger2.info("atmosphere", AtmosphereManager.getTag() + "#fetchAtmosphereJsonData#onFailed");
                    }

                });
    }

    /**
     * Starts one loader per non-empty picture, keyed like the render modules, with this manager as
     * its callback. All loaders enter the map before any fetch starts, so a callback always sees
     * the full set.
     */
    private void loadImages(HomeImageConfig config) {
        Logger2.info("atmosphere", TAG + "#fetchAtmosphereImages");

        if (!TextUtils.isEmpty(config.titleBarPic)) {
            atmosphereViews.put("titlebar", new com.meituan.retail.client.android.ui.home.atmosphere.AtmosphereImageLoader("titlebar", config.titleBarPic, this));
        }
        if (!TextUtils.isEmpty(config.bannerPic)) {
            atmosphereViews.put("banner", new com.meituan.retail.client.android.ui.home.atmosphere.AtmosphereImageLoader("banner", config.bannerPic, this));
        }
        if (!TextUtils.isEmpty(config.kingkongPic)) {
            atmosphereViews.put("kingkong", new com.meituan.retail.client.android.ui.home.atmosphere.AtmosphereImageLoader("kingkong", config.kingkongPic, this));
        }
        Iterator iterator = atmosphereViews.entrySet().iterator();
        while (iterator.hasNext()) {
            ((Map.Entry<String, com.meituan.retail.client.android.ui.home.atmosphere.AtmosphereImageLoader>) iterator.next()).getValue().fetchAtmosphereImage();
        }
    }

    @Override
    public void onCallback(String key, String data) {

        Logger2.info("atmosphere", TAG + "#callback#Key=" + key + " Url = " + data);

        if (renderModules == null || renderModules.get(key) == null) {
            Logger2.info("atmosphere", TAG + "#callback#mRenderModules.get(key) is null. Key=" + key + " Url = " + data);
            return;
        }

        renderModules.get(key).setData(data);

        tryRenderAtmosphere();
    }

    /**
     * Can be called again after a module's canRender changes, because onCallback only retries when
     * data arrives. On success it pushes stored data to each module that has a loader and marks
     * that item ready; modules without a loader are left untouched.
     */
    public void tryRenderAtmosphere() {
        Logger2.info("atmosphere", TAG + "#tryRenderHomeAtmosphere");
        if (!canRenderAtmosphere()) {
            return;
        }
        Logger2.info("atmosphere", TAG + "#tryRenderHomeAtmosphere#rendering");

        Iterator iterator = atmosphereViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, com.meituan.retail.client.android.ui.home.atmosphere.AtmosphereImageLoader> entry = (Map.Entry<String, com.meituan.retail.client.android.ui.home.atmosphere.AtmosphereImageLoader>) iterator.next();
            // Non-null here because canRenderAtmosphere just returned true, and that needs an item
            // for every loader key.
            RenderItem<String> item = renderModules.get(entry.getKey());
            item.getModule().setData(item.getData());
            item.setReady(true);
        }
    }

    /**
     * Every loader key needs a registered item, a module whose canRender is true, and non-empty
     * data. Example: loaders for titlebar and banner with banner data still empty give false.
     */
    private boolean canRenderAtmosphere() {
        Logger2.info("atmosphere", TAG + "#canRenderAtmosphere");
        if (atmosphereViews.size() == 0) {
            return false;
        }
        Iterator iterator = atmosphereViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            RenderItem<String> item = renderModules.get(entry.getKey());
            // True when no item is registered for the key, and that case blocks rendering.
            final boolean hasModuleInData = !(item != null);
            final boolean canModuleRender = item != null && item.getModule().canRender();
            final boolean isDataReady = item != null && !TextUtils.isEmpty(item.getData());
            Logger2.info("atmosphere", TAG + "#canRenderAtmosphere#key=" + entry.getKey() + "#hasModuleInData=" + hasModuleInData + "#canModuleRender=" + canModuleRender + "#isDataReady=" + isDataReady);
            if (hasModuleInData || !canModuleRender || !isDataReady) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only for a registered item that tryRenderAtmosphere marked ready and whose full render
     * condition still holds now.
     */
    public boolean isModuleReady(final String key) {
        RenderItem<String> item = renderModules.get(key);
        return item != null && canRenderAtmosphere() && item.isReady();
    }

    /**
     * Keeps each registration but empties its data, which canRenderAtmosphere treats as not ready.
     * It also calls release on the module and clears the ready flag.
     */
    private void clearModules() {
        Iterator it = renderModules.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, RenderItem<String>> pending = (Map.Entry<String, RenderItem<String>>) it.next();
            RenderItem<String> item = pending.getValue();
            item.setData("");
            item.getModule().release();
            item.setReady(false);
        }
    }

    private void releaseViews() {
        rxHelper.notifyChange();
        Iterator iterator = atmosphereViews.entrySet().iterator();
        while (iterator.hasNext()) {
            ((Map.Entry<String, com.meituan.retail.client.android.ui.home.atmosphere.AtmosphereImageLoader>) iterator.next()).getValue().cancel();
        }
        atmosphereViews.clear();
    }

    /**
     * Unlike reset, keeps the registered modules for reuse and calls release on each of them.
     */
    public void cancel() {
        Logger2.info("atmosphere", TAG + "#onCancel");
        clearModules();
        releaseViews();
    }

    /**
     * Drops every registration without calling release on the modules. Modules must be added again
     * before a later fetch can render.
     */
    public void reset(){
        releaseViews();
        renderModules.clear();
    }

}
