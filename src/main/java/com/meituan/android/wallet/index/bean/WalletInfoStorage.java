/*
 * Keeps one process-wide instance that holds a list of WalletInfo entries, one per user id.
 * getInstance reloads a cached copy only when the "meituanpaysdk" preferences record version
 * "5.2.0". updataWalletInfoList stamps that version, then replaces the entry whose userId equals
 * PayConfig's current user or appends a new one. getWalletInfo returns that entry, or builds a
 * default page when no entry matches. Each successful change passes the whole instance to
 * ErrorLogAction.writeCache at cacheDir, which only setCacheDir assigns.
 */
package com.meituan.android.wallet.index.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.resources.ResourceIds;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paybase.utils.SettingItemData;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.ErrorLogAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@JsonBean
public final class WalletInfoStorage implements Serializable {

    /**
     * Robust热修复注入
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization version; changing it makes previously serialized storages incompatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Static fields are not serialized, so the persisted state is only walletInfoList and
     * cacheDir.
     */
    private static WalletInfoStorage instance;
    private static final String SP_NAME = "meituanpaysdk";
    /**
     * Key holding the SDK version that last wrote the cache; checkCacheVersion and
     * updataCacheVersion both use it.
     */
    private static final String VERSION_KEY = "sdkversion";
    /**
     * Routes used by loadDefaultData for the default page's entries.
     */
    private static final String LINK_BANKCARD = "meituanpayment://wallet/bankcardbinding";
    private static final String LINK_CASHTICKET = "meituanpayment://wallet/cashticket";
    private static final String LINK_SETTING = "meituanpayment://wallet/paymanagement";
    /**
     * Through updataWalletInfoList this holds at most one entry per user id, because a matching
     * entry is replaced before any append is tried. It is null until getWalletInfoList creates it,
     * or it is restored when getInstance reads a cached copy.
     */
    private ArrayList<WalletInfo> walletInfoList;
    private String cacheDir;

    /**
     * Runs a Robust patch body if one claims this constructor; otherwise this does nothing,
     * leaving the list null.
     */
    public WalletInfoStorage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ece1f4f37e74d669430fca7e4f7179fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ece1f4f37e74d669430fca7e4f7179fe", new Class[0], Void.TYPE);
        }
    }

    /**
     * Path that every later list change passes to writeCache; getInstance writes to its own
     * argument but never assigns this.
     */
    public void setCacheDir(String str) {
        this.cacheDir = str;
    }

    /**
     * Creates the singleton on the first call only; later calls ignore both arguments. For
     * example, if the stored version is older, checkCacheVersion fails, no read happens, and a
     * fresh empty storage is written to str straight away.
     */
    @MTPaySuppressFBWarnings("LI_LAZY_INIT_STATIC")
    public static WalletInfoStorage getInstance(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, changeQuickRedirect, true, "a8de273ea6d8ed525db4ac00c0aee847", 4611686018427387904L, new Class[]{Context.class, String.class}, WalletInfoStorage.class)) {
            return (WalletInfoStorage) PatchProxy.accessDispatch(new Object[]{context, str}, null, changeQuickRedirect, true, "a8de273ea6d8ed525db4ac00c0aee847", new Class[]{Context.class, String.class}, WalletInfoStorage.class);
        }
        if (instance == null) {
            // Only reuse the cached object when it was written by the same SDK version
            Object cached = checkCacheVersion(context) ? ErrorLogAction.readCache(str) : null;
            // Covers both a version mismatch and a read that returns null.
            if (cached == null) {
                cached = new WalletInfoStorage();
                ErrorLogAction.writeCache(str, cached);
            }
            instance = (WalletInfoStorage) cached;
        }
        return instance;
    }

    /**
     * Stamps the current version first, so the cache written next passes checkCacheVersion in a
     * later getInstance. It then replaces the current user's entry in place or appends a new one,
     * and both paths write the whole instance.
     */
    public void updataWalletInfoList(Context context, WalletInfo walletInfo) {
        if (PatchProxy.isSupport(new Object[]{context, walletInfo}, this, changeQuickRedirect, false, "63a63fccb24a395f031c936605a768b3", 4611686018427387904L, new Class[]{Context.class, WalletInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, walletInfo}, this, changeQuickRedirect, false, "63a63fccb24a395f031c936605a768b3", new Class[]{Context.class, WalletInfo.class}, Void.TYPE);
            return;
        }
        updataCacheVersion(context);
        // The position is found by PayConfig's current user id, while later lookups match each
        // stored object's own getUserId. walletInfo should therefore carry that same id, or it
        // will not be found again.
        int lastCachedPosition = lastCachedPosition(PayConfig.getInstance().getUserId());
        if (lastCachedPosition >= 0) {
            setWalletInfoListAtPosition(lastCachedPosition, walletInfo);
        } else {
            appendWalletInfo(walletInfo);
        }
    }

    /**
     * Returns the live cached object, not a copy, for the current user. For example, with entries
     * for ids [a, b] and current user b, this returns index 1. When nothing matches, it returns a
     * fresh default page that is not stored.
     */
    public WalletInfo getWalletInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cb3ebd768c6dd8371ecea08cbe50e64e", 4611686018427387904L, new Class[]{Context.class}, WalletInfo.class)) {
            return (WalletInfo) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cb3ebd768c6dd8371ecea08cbe50e64e", new Class[]{Context.class}, WalletInfo.class);
        }
        int lastCachedPosition = lastCachedPosition(PayConfig.getInstance().getUserId());
        return lastCachedPosition >= 0 ? getWalletInfoList().get(lastCachedPosition) : loadDefaultData(context);
    }

    /**
     * Creates the list lazily, because a newly constructed storage starts with walletInfoList
     * null.
     */
    private ArrayList<WalletInfo> getWalletInfoList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48135e28229004dc2f6fd628cb9d652b", 4611686018427387904L, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48135e28229004dc2f6fd628cb9d652b", new Class[0], ArrayList.class);
        }
        if (this.walletInfoList == null) {
            this.walletInfoList = new ArrayList<>();
        }
        return this.walletInfoList;
    }

    /**
     * Turns a null list into an empty one. The write persists the static instance rather than
     * this, and getInstance makes those the same object.
     */
    private void setWalletInfoList(ArrayList<WalletInfo> arrayList) {
        if (PatchProxy.isSupport(new Object[]{arrayList}, this, changeQuickRedirect, false, "3a0020e5cb05bd7c1dcb9d9bae1c978b", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arrayList}, this, changeQuickRedirect, false, "3a0020e5cb05bd7c1dcb9d9bae1c978b", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        this.walletInfoList = arrayList;
        ErrorLogAction.writeCache(this.cacheDir, instance);
    }

    /**
     * No duplicate check here; the caller appends only after lastCachedPosition has returned -1.
     */
    private void appendWalletInfo(WalletInfo walletInfo) {
        if (PatchProxy.isSupport(new Object[]{walletInfo}, this, changeQuickRedirect, false, "e235859136c952c9278a93ee25df084d", 4611686018427387904L, new Class[]{WalletInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walletInfo}, this, changeQuickRedirect, false, "e235859136c952c9278a93ee25df084d", new Class[]{WalletInfo.class}, Void.TYPE);
            return;
        }
        this.walletInfoList = getWalletInfoList();
        this.walletInfoList.add(walletInfo);
        ErrorLogAction.writeCache(this.cacheDir, instance);
    }

    /**
     * Linear scan that returns the first index whose userId equals str under TextUtils.equals,
     * where two nulls count as equal, or -1 when nothing matches. For example, ids [u1, u2] with
     * str u2 gives 1.
     */
    private int lastCachedPosition(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "b89e55af9c8707d1131b9072133441c8", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "b89e55af9c8707d1131b9072133441c8", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        ArrayList<WalletInfo> walletInfoList = getWalletInfoList();
        int size = walletInfoList.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(str, walletInfoList.get(i).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does nothing when the list is empty or i is at or past its end, so no write happens then.
     * The caller passes only indexes from lastCachedPosition that are 0 or more.
     */
    private void setWalletInfoListAtPosition(int i, WalletInfo walletInfo) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), walletInfo}, this, changeQuickRedirect, false, "4f1ee9743c9b206b21792046263797d5", 4611686018427387904L, new Class[]{Integer.TYPE, WalletInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), walletInfo}, this, changeQuickRedirect, false, "4f1ee9743c9b206b21792046263797d5", new Class[]{Integer.TYPE, WalletInfo.class}, Void.TYPE);
        } else if (SettingItemData.isEmpty((Collection) this.walletInfoList) || this.walletInfoList.size() <= i) {
        } else {
            this.walletInfoList.set(i, walletInfo);
            // Passes the same list back so the change goes through setWalletInfoList's cache
            // write.
            setWalletInfoList(this.walletInfoList);
        }
    }

    /**
     * True only when the stored version string equals "5.2.0"; a missing key yields the default
     * value and so fails the check.
     */
    private static boolean checkCacheVersion(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "3b3bff45893632d574f1c14261c541ed", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "3b3bff45893632d574f1c14261c541ed", new Class[]{Context.class}, Boolean.TYPE)).booleanValue() : "5.2.0".equals(context.getSharedPreferences("meituanpaysdk", Context.MODE_PRIVATE).getString(VERSION_KEY, ""));
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * later checkCacheVersion in this process already sees the new value.
     */
    private void updataCacheVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f6af074e1180c158eb08893b803d83fd", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f6af074e1180c158eb08893b803d83fd", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("meituanpaysdk", Context.MODE_PRIVATE).edit();
        edit.putString(VERSION_KEY, "5.2.0");
        edit.apply();
    }

    /**
     * Builds a fallback page with two functions, bank card and cash ticket, each with a local
     * drawable and a link. It adds two settings: an auth entry with no link and a
     * payment-management entry. Every other field stays null, and the names come from context
     * resources, so they follow the device locale.
     */
    private WalletInfo loadDefaultData(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f7324f494233c4b69630cbe8c0bce54e", 4611686018427387904L, new Class[]{Context.class}, WalletInfo.class)) {
            return (WalletInfo) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f7324f494233c4b69630cbe8c0bce54e", new Class[]{Context.class}, WalletInfo.class);
        }
        WalletInfo walletInfo = new WalletInfo();
        List<BaseFunction> functions = new ArrayList<>();
        BaseFunction baseFunction = new BaseFunction();
        baseFunction.setName(context.getString(ResourceIds.string.payaccount_bankcard_append_text));
        baseFunction.setLink(LINK_BANKCARD);
        baseFunction.setDefaultImg(ResourceIds.drawable.wallet_home_bankcard_icon);
        functions.add(baseFunction);
        BaseFunction baseFunction2 = new BaseFunction();
        baseFunction2.setName(context.getString(ResourceIds.string.wallet_home_cashticket));
        baseFunction2.setLink(LINK_CASHTICKET);
        baseFunction2.setDefaultImg(ResourceIds.drawable.wallet_home_cashticket_icon);
        functions.add(baseFunction2);
        walletInfo.setFuncsInfo(functions);
        List<SettingInfo> settings = new ArrayList<>();
        SettingInfo settingInfo = new SettingInfo();
        settingInfo.setName(context.getString(ResourceIds.string.wallet_home_auth));
        settings.add(settingInfo);
        SettingInfo settingInfo2 = new SettingInfo();
        settingInfo2.setName(context.getString(ResourceIds.string.wallet_home_setting));
        settingInfo2.setLink(LINK_SETTING);
        settings.add(settingInfo2);
        walletInfo.setSettingsInfo(settings);
        return walletInfo;
    }
}
