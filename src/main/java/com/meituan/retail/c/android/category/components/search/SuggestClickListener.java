package com.meituan.retail.c.android.category.components.search;

/** Hears a tap on a suggested word: the word and its row. */
public interface SuggestClickListener {
    void onSuggestClick(String name, int position);
}
