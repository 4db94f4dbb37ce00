/*
 * Holds all skin state: the active skin name, a SkinApplier that resolves and applies resource
 * ids, a weak map from each registered view to its SkinEntry list, and the change listeners. Views
 * are registered by addViewAttr and applyViewAttrs, which apply entries through the applier
 * immediately and then append them to the view's list. setSkin swaps the applier's override
 * converter, re-applies every recorded entry on views still alive, and then notifies listeners.
 * init must be called before any apply or get method, because the applier is created there.
 */
package com.meituan.retail.app.android.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.core.android.skin.converter.DefaultSkinConverter;
import com.meituan.retail.core.android.skin.converter.IdentifierSkinConverter;
import com.meituan.retail.core.android.skin.network.SkinThemeLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SkinManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final SkinManager instance = new SkinManager();
    private Context context;
    private List<SkinChangeListener> listeners;
    /**
     * Set only in init; every apply, getDrawable, getColor and setSkin path dereferences it.
     */
    private SkinApplier loader;
    /**
     * Starts as "maicai" in the constructor; setSkin compares against it, so setting "maicai"
     * before any other name changes nothing.
     */
    private String skinName;
    /**
     * Weak keys let a view be collected once nothing else refers to it, dropping its entries with
     * it.
     */
    private WeakHashMap<View, List<SkinEntry>> viewSkins;

    public SkinManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "156717e8c470028da136953806890f3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "156717e8c470028da136953806890f3d");
            return;
        }
        this.viewSkins = new WeakHashMap<>();
        this.skinName = "maicai";
        // A copy-on-write list lets notifyListeners iterate while a listener adds or removes
        // itself without ConcurrentModificationException.
        this.listeners = new CopyOnWriteArrayList();
    }

    public static SkinManager getInstance() {
        return instance;
    }

    public void init(Context context2) {
        Object[] objArr = {context2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c31cd4b471b6a6ca89c44f07facbdaf3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c31cd4b471b6a6ca89c44f07facbdaf3");
            return;
        }
        this.context = context2;
        // updateConverter is not called here, so no override converter is chosen until the first
        // setSkin that changes the name; calling init again replaces the applier and loses any
        // override.
        this.loader = new SkinApplier(new DefaultSkinConverter(context2));
    }

    public void registerRequestCallback(SkinThemeLoader.ThemeListener themeListener) {
        Object[] objArr = {themeListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fb69fba95cb50e3260ab4f9f75d79416", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fb69fba95cb50e3260ab4f9f75d79416");
            return;
        }
        // Each call builds a new SkinThemeLoader and registers it with PoiManager, so two calls
        // leave two loaders reporting to their own callbacks.
        SkinThemeLoader skinThemeLoader = new SkinThemeLoader();
        skinThemeLoader.setThemeListener(themeListener);
        PoiManager.getInstance().addListener(skinThemeLoader);
    }

    @MainThread
    public void addListener(SkinChangeListener skinChangeListener) {
        Object[] objArr = {skinChangeListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "17f4e7662914fe10d387617036caec09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "17f4e7662914fe10d387617036caec09");
        } else if (skinChangeListener != null && !this.listeners.contains(skinChangeListener)) {
            this.listeners.add(skinChangeListener);
        }
    }

    @MainThread
    public void removeListener(SkinChangeListener skinChangeListener) {
        Object[] objArr = {skinChangeListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bae44e84e4f3e4c3325dc4f86c370ad3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bae44e84e4f3e4c3325dc4f86c370ad3");
        } else if (skinChangeListener != null) {
            this.listeners.remove(skinChangeListener);
        }
    }

    private void notifyListeners(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9b09ec84bcf3baed7c7fe0da079fe1b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9b09ec84bcf3baed7c7fe0da079fe1b5");
            return;
        }
        for (SkinChangeListener onThemeChanged : this.listeners) {
            onThemeChanged.onThemeChanged(str);
        }
    }

    public void setSkin(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "81670e641888dc8737afe8b1d7c3cc4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "81670e641888dc8737afe8b1d7c3cc4f");
        } else if (!TextUtils.equals(this.skinName, str)) {
            this.skinName = str;
            // The converter is replaced before refreshViews so re-applied entries resolve under
            // the new skin, and listeners are told last so they see views already updated.
            updateConverter();
            refreshViews();
            notifyListeners(str);
        }
    }

    private void refreshViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "050f5d54d469051d49bcdab104aef45d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "050f5d54d469051d49bcdab104aef45d");
        } else {
            // applyAll receives a strong HashMap copy, so the weak map cannot lose keys to
            // collection or gain entries while the applier walks it.
            this.loader.applyAll(copyMap(this.viewSkins));
        }
    }

    private <K, V> Map<K, V> copyMap(WeakHashMap<K, V> weakHashMap) {
        Object[] objArr = {weakHashMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8a3517f16fd65f62a2b808b238d753a2", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8a3517f16fd65f62a2b808b238d753a2");
        }
        Log.i("robust", "getNewMap");
        HashMap hashMap = new HashMap();
        try {
            // If putAll throws, the exception is swallowed and the map holds whatever was copied
            // before it, so views not yet copied are skipped in that refresh.
            hashMap.putAll(weakHashMap);
        } catch (Exception e) {
        }
        return hashMap;
    }

    private void updateConverter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3e36c8752c23b525f20b1d361b1413c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3e36c8752c23b525f20b1d361b1413c8");
            return;
        }
        IdentifierSkinConverter identifierSkinConverter = null;
        // Only "retail" gets an IdentifierSkinConverter; any other name, including the starting
        // "maicai", passes null as the override.
        if (TextUtils.equals(this.skinName, "retail")) {
            identifierSkinConverter = new IdentifierSkinConverter(this.context);
        }
        this.loader.setOverrideConverter(identifierSkinConverter);
    }

    public Drawable getDrawable(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e385befd53869efaa34d03ff3af924ec", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e385befd53869efaa34d03ff3af924ec");
        }
        return this.loader.getDrawable(i);
    }

    @Deprecated
    public int getColor(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a2e4ec9497ae990b23a287bf8fce4e49", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a2e4ec9497ae990b23a287bf8fce4e49")).intValue();
        }
        // Returns whatever loader.resolveResId gives for i under the current converters.
        return this.loader.resolveResId(i);
    }

    public void addViewAttr(View view, SkinEntry skinEntry) {
        Object[] objArr = {view, skinEntry};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "636b6e791026c092fcbc7c0349f85f02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "636b6e791026c092fcbc7c0349f85f02");
            return;
        }
        // The entry is applied before it is recorded; repeated calls for the same attribute append
        // another entry rather than replacing the old one, so the view's list keeps both.
        this.loader.applyEntry(view, skinEntry);
        addViewAttrs(view, skinEntry);
    }

    private void addViewAttrs(View view, SkinEntry... skinEntryArr) {
        Object[] objArr = {view, skinEntryArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6c494c2e435744caa8630c6fc7479694", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6c494c2e435744caa8630c6fc7479694");
        } else if (view != null && skinEntryArr != null && skinEntryArr.length != 0) {
            List list = this.viewSkins.get(view);
            if (list == null) {
                // A copy-on-write list per view lets entries be appended while a refresh may be
                // reading them.
                list = new CopyOnWriteArrayList();
                this.viewSkins.put(view, list);
            }
            Collections.addAll(list, skinEntryArr);
        }
    }

    public void applyViewAttrs(View view, Collection<SkinEntry> collection) {
        Object[] objArr = {view, collection};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c29a37f821a06cc6744b3632ba230436", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c29a37f821a06cc6744b3632ba230436");
            return;
        }
        // Same apply-then-record order as addViewAttr, for the batch of entries collected during
        // inflation.
        this.loader.applyEntries(view, collection);
        storeViewAttrs(view, collection);
    }

    private void storeViewAttrs(View view, Collection<SkinEntry> collection) {
        Object[] objArr = {view, collection};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7fdeff78aba31149863b3f7f0457587d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7fdeff78aba31149863b3f7f0457587d");
        } else if (view != null && collection != null && collection.size() != 0) {
            List list = this.viewSkins.get(view);
            if (list == null) {
                list = new CopyOnWriteArrayList();
                this.viewSkins.put(view, list);
            }
            list.addAll(collection);
        }
    }
}
