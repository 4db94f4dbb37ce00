/*
 * Bundles a poi, a collection, a summary, a DealInfo detail and a name.
 */
package com.sankuai.android.favorite.rx.model;

import com.sankuai.meituan.model.NoProguard;

@NoProguard
public class FavoriteResponse {
    public FavoritePoi info;
    public FavoriteCollection item;
    public FavoriteSummary summary;
    public DealInfo detail;
    public String name;
}
