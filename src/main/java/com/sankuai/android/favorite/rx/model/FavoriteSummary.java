/*
 * Public fields for one favorite's summary: id, title, subtitle, date text and image URL.
 */
package com.sankuai.android.favorite.rx.model;

import com.sankuai.meituan.model.NoProguard;

@NoProguard
public class FavoriteSummary {
    public long favoriteId;
    public String title;
    public String subtitle;
    public String date;
    public String imageUrl;
}
