/*
 * Dumps the key/value pairs of one named store obtained through CipStorageCenter, turning each
 * value into text with String.valueOf. The caller must pass a file name, and HolmesState must hold
 * a context. With a key, only that key is returned; otherwise every entry is copied.
 */
package com.meituan.android.common.holmes.scanner;

import android.text.TextUtils;

import com.meituan.android.cipstorage.CipStorageCenter;
import com.meituan.android.common.holmes.HolmesState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Holmes扫描SharedPreferences的内容
 */
public class SharedPrefsScanner {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取SharedPreferences指定文件中指定Key的值，必须传入Filename
     *
     * @param fileName 指定的文件
     * @param path     指定的某个Key，为空时返回文件中所有的Key
     * @return key不存在时对应的value为字符串"null"
     */
    public static Map<String, String> readPreferences(String fileName, String path) {

        if (PatchProxy.isSupport(new Object[]{fileName, path}, null, changeQuickRedirect, true, "c16f641c75f9c55780ade15b87e7b4ca", 4611686018427387904L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{fileName, path}, null, changeQuickRedirect, true, "c16f641c75f9c55780ade15b87e7b4ca");
        }
        // The file name is checked before the context, so an empty name fails with this message
        // even when no context is set.
        if (TextUtils.isEmpty(fileName)) {
            throw new RuntimeException("SharedPreferences fileName is null");
        }
        Map<String, String> map = new HashMap<>();
        if (HolmesState.getContext() == null) {
            throw new RuntimeException("context is null");
        }
        Map<String, ?> result = CipStorageCenter.instance(HolmesState.getContext(), fileName).getAll();
        // If getAll() returns null, the method returns an empty map rather than failing.
        if (result != null) {
            if (!TextUtils.isEmpty(path)) {
                Object value = result.get(path);
                // A missing key maps to null, which String.valueOf turns into "null". A stored
                // integer 5 becomes "5".
                map.put(path, String.valueOf(value));
            } else {
                for (Map.Entry<String, ?> entry : result.entrySet()) {
                    map.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return map;
    }
}
