package com.meituan.retail.c.android.category.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.retail.c.android.AppContext;

import java.util.ArrayList;
import java.util.List;

/** The words searched, newest first, kept on the device. */
public class SearchHistoryManager {
    private static final String PREFS = "category_search_history";
    private static final String KEY = "history";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Puts the word first (once), keeping at most max words; an empty word is not kept. */
    public static synchronized void save(String keyword, int max) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        List<String> history = load();
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > max) {
            history.remove(history.size() - 1);
        }
        prefs().edit().putString(KEY, new Gson().toJson(history)).apply();
    }

    /** The words kept, newest first. */
    public static synchronized List<String> load() {
        List<String> history = new Gson().fromJson(prefs().getString(KEY, "[]"), new TypeToken<List<String>>() {
        }.getType());
        return history == null ? new ArrayList<>() : history;
    }

    public static synchronized void clear() {
        prefs().edit().remove(KEY).apply();
    }
}
