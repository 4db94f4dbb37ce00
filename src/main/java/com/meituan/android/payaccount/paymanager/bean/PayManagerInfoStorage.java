package com.meituan.android.payaccount.paymanager.bean;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.ErrorLogAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Process-wide cache of the pay settings page, one entry per user, kept as one serialized object
 * in the cache file, so the page can draw the last settings before the server answers.
 */
public class PayManagerInfoStorage implements Serializable {
    private static final long serialVersionUID = 1L;
    private static PayManagerInfoStorage instance;
    private String cacheDir;
    private ArrayList<PayPassResponse> infoList;

    /** The cache, read from the file at the path the first time (an empty one if there is none). */
    public static synchronized PayManagerInfoStorage getInstance(Context context, String cachePath) {
        if (instance == null) {
            Object cached = ErrorLogAction.readCache(cachePath);
            instance = cached instanceof PayManagerInfoStorage ? (PayManagerInfoStorage) cached : new PayManagerInfoStorage();
        }
        return instance;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /** The signed-in user's last settings, or null. */
    public PayPassResponse getPayManagerInfo() {
        int index = findUserIndex(PayConfig.getInstance().getUserId());
        return index >= 0 ? infoList.get(index) : null;
    }

    /** Keeps the settings in place of the user's earlier ones (by the user id stamped on them) and writes the file. */
    public void updatePayManagerInfo(Context context, PayPassResponse info) {
        if (info == null) {
            return;
        }
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        int index = findUserIndex(info.getUserId());
        if (index >= 0) {
            infoList.set(index, info);
        } else {
            infoList.add(info);
        }
        ErrorLogAction.writeCache(cacheDir, this);
    }

    private int findUserIndex(String userId) {
        if (infoList == null) {
            return -1;
        }
        for (int i = 0; i < infoList.size(); i++) {
            if (TextUtils.equals(userId, infoList.get(i).getUserId())) {
                return i;
            }
        }
        return -1;
    }
}
