/*
 * Keeps one DynamicLayoutInfo per user in a list that is serialized to a cache file, and serves
 * the entry matching the user id currently held by PayConfig. getInstance builds a single shared
 * instance. It reads the cache file only when SharedPreferences records the expected cache
 * version, and otherwise writes a new empty storage. updataDynamicLayoutInfoList stamps that
 * version and finds the user's slot with lastCachedPosition, then replaces that slot or appends.
 * Each change rewrites the whole shared instance to cacheDir, and getDynamicLayoutInfo uses the
 * same lookup for reads.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.DynamicLayoutInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@JsonBean
public final class DynamicLayoutStorage implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    /**
     * This list can be null until getDynamicLayoutInfoList runs, so reads go through that getter.
     */
    private ArrayList<DynamicLayoutInfo> dynamicLayoutInfoList;
    /**
     * The process-wide singleton set by getInstance. The write helpers serialize this field rather
     * than the receiver.
     */
    private static DynamicLayoutStorage instance = null;
    /**
     * Every write goes to this path. Only setCacheDir assigns it, so it stays null on a new
     * storage until that is called. Because the field is not transient, a storage read back from
     * the file carries the value it was saved with.
     */
    private String cacheDir;
    private static final String CACHE_VERSION_SP_NAME = "cache_version_sp_name";
    private static final String CACHE_VERSION = "cache_version";

    public DynamicLayoutStorage() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a475f1b174d8be20aeb395d780de3ef8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a475f1b174d8be20aeb395d780de3ef8", new Class[0], Void.TYPE);
        }
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    @MTPaySuppressFBWarnings({"LI_LAZY_INIT_STATIC"})
    public static DynamicLayoutStorage getInstance(Context context, String cacheDir) {
        if (PatchProxy.isSupport(new Object[]{context, cacheDir}, null, changeQuickRedirect, true, "7fd20b9f1de6b9d9472b67d1dee4735f", 4611686018427387904L, new Class[]{Context.class, String.class}, DynamicLayoutStorage.class)) {
            return (DynamicLayoutStorage) PatchProxy.accessDispatch(new Object[]{context, cacheDir}, null, changeQuickRedirect, true, "7fd20b9f1de6b9d9472b67d1dee4735f", new Class[]{Context.class, String.class}, DynamicLayoutStorage.class);
        }
        // Once the instance exists, later calls return it and ignore both arguments.
        if (instance == null) {
            DynamicLayoutStorage dynamicLayoutStorage = null;
            // Only reuse the cached storage when it was written by the current cache version
            if (checkCacheVersion(context)) {
                // A null result from readObject falls through to a fresh storage below.
                dynamicLayoutStorage = (DynamicLayoutStorage) CacheFileUtils.readObject(cacheDir);
            }
            if (dynamicLayoutStorage == null) {
                dynamicLayoutStorage = new DynamicLayoutStorage();
                // The empty storage is written at once so a file exists for the next launch. The
                // version stamp itself is written only by updataDynamicLayoutInfoList.
                CacheFileUtils.writeObject(cacheDir, dynamicLayoutStorage);
            }
            instance = dynamicLayoutStorage;
        }
        return instance;
    }

    public void updataDynamicLayoutInfoList(Context context, DynamicLayoutInfo dynamicLayoutInfo) {
        if (PatchProxy.isSupport(new Object[]{context, dynamicLayoutInfo}, this, changeQuickRedirect, false, "1b3e23f3dffc4eacc1f0983bdbae97b3", 4611686018427387904L, new Class[]{Context.class, DynamicLayoutInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, dynamicLayoutInfo}, this, changeQuickRedirect, false, "1b3e23f3dffc4eacc1f0983bdbae97b3", new Class[]{Context.class, DynamicLayoutInfo.class}, Void.TYPE);
            return;
        }
        // The version is stamped on every update, and this stamp is what lets the next getInstance
        // read the file back.
        updataCacheVersion(context);
        // Example: with stored user ids [A, B] and current user B, the position is 1 and B's entry
        // is replaced. With user C the position is -1 and the list grows to three entries.
        int position = lastCachedPosition(PayConfig.getInstance().getUserId());
        if (position >= 0) {
            setDynamicLayoutInfoListAtPosition(position, dynamicLayoutInfo);
        } else {
            appendDynamicLayoutInfo(dynamicLayoutInfo);
        }
    }

    public DynamicLayoutInfo getDynamicLayoutInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c5b42bf4002358d4522f6aaab4c0deae", 4611686018427387904L, new Class[]{Context.class}, DynamicLayoutInfo.class)) {
            return (DynamicLayoutInfo) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c5b42bf4002358d4522f6aaab4c0deae", new Class[]{Context.class}, DynamicLayoutInfo.class);
        }
        int position = lastCachedPosition(PayConfig.getInstance().getUserId());
        if (position >= 0) {
            // The position comes from the same list, so the index is in range.
            return getDynamicLayoutInfoList().get(position);
        }
        return null;
    }

    private ArrayList<DynamicLayoutInfo> getDynamicLayoutInfoList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1918c69b4188def69933477d087be929", 4611686018427387904L, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1918c69b4188def69933477d087be929", new Class[0], ArrayList.class);
        }
        if (this.dynamicLayoutInfoList == null) {
            this.dynamicLayoutInfoList = new ArrayList<>();
        }
        return this.dynamicLayoutInfoList;
    }

    private void setDynamicLayoutInfoList(ArrayList<DynamicLayoutInfo> dynamicLayoutInfoList) {
        if (PatchProxy.isSupport(new Object[]{dynamicLayoutInfoList}, this, changeQuickRedirect, false, "2e617fa9aa8a3dd8c1e5db12b43ebc28", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dynamicLayoutInfoList}, this, changeQuickRedirect, false, "2e617fa9aa8a3dd8c1e5db12b43ebc28", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // A null argument is stored as an empty list, so the field is non-null after this call.
        if (dynamicLayoutInfoList == null) {
            dynamicLayoutInfoList = new ArrayList<>();
        }
        this.dynamicLayoutInfoList = dynamicLayoutInfoList;
        // This serializes the whole shared instance, with every user's entry, to cacheDir.
        CacheFileUtils.writeObject(this.cacheDir, instance);
    }

    private void appendDynamicLayoutInfo(DynamicLayoutInfo dynamicLayoutInfo) {
        if (PatchProxy.isSupport(new Object[]{dynamicLayoutInfo}, this, changeQuickRedirect, false, "d24ad347a0c528da9a8b1c8ac7684096", 4611686018427387904L, new Class[]{DynamicLayoutInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dynamicLayoutInfo}, this, changeQuickRedirect, false, "d24ad347a0c528da9a8b1c8ac7684096", new Class[]{DynamicLayoutInfo.class}, Void.TYPE);
            return;
        }
        // Going through the getter guarantees a list exists before add.
        this.dynamicLayoutInfoList = getDynamicLayoutInfoList();
        this.dynamicLayoutInfoList.add(dynamicLayoutInfo);
        CacheFileUtils.writeObject(this.cacheDir, instance);
    }

    private int lastCachedPosition(String userId) {
        if (PatchProxy.isSupport(new Object[]{userId}, this, changeQuickRedirect, false, "cd3ec71d09b7a5a20b77c131298b7dfa", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{userId}, this, changeQuickRedirect, false, "cd3ec71d09b7a5a20b77c131298b7dfa", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        ArrayList<DynamicLayoutInfo> DynamicLayoutInfoList = getDynamicLayoutInfoList();
        int size = DynamicLayoutInfoList.size();
        for (int i = 0; i < size; i++) {
            // TextUtils.equals treats two nulls as equal, so a null current user id matches an
            // entry whose user id is null. The first match wins, so a later duplicate entry for
            // the same user is never returned or replaced.
            if (TextUtils.equals(userId, DynamicLayoutInfoList.get(i).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    private void setDynamicLayoutInfoListAtPosition(int position, DynamicLayoutInfo dynamicLayoutInfo) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), dynamicLayoutInfo}, this, changeQuickRedirect, false, "1a01299d25af44574797921ddef77a53", 4611686018427387904L, new Class[]{Integer.TYPE, DynamicLayoutInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), dynamicLayoutInfo}, this, changeQuickRedirect, false, "1a01299d25af44574797921ddef77a53", new Class[]{Integer.TYPE, DynamicLayoutInfo.class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty((Collection) this.dynamicLayoutInfoList) && this.dynamicLayoutInfoList.size() > position) {
            this.dynamicLayoutInfoList.set(position, dynamicLayoutInfo);
            setDynamicLayoutInfoList(this.dynamicLayoutInfoList);
        }
    }

    private static boolean checkCacheVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "c645727b185efeaff2f6d9b50cff9d06", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "c645727b185efeaff2f6d9b50cff9d06", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // A missing key reads as an empty string, so a first run or cleared preferences fails the
        // check, and getInstance starts from a fresh storage.
        return "5.2.0".equals(context.getSharedPreferences(CACHE_VERSION_SP_NAME, Context.MODE_PRIVATE).getString(CACHE_VERSION, ""));
    }

    private void updataCacheVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3a0269841cfad18093a9ed93e2036b9d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3a0269841cfad18093a9ed93e2036b9d", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(CACHE_VERSION_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(CACHE_VERSION, "5.2.0");
        // apply writes to disk asynchronously, so the stamp may be persisted after this method
        // returns.
        edit.apply();
    }
}
