/*
 * Turns a favorite record into an Intent that opens the favorited item. createIntent picks a
 * builder from the record's name ("deal", "poi", "article" or "album") together with the matching
 * payload field. Each builder produces a Uri that UriIntentHelper.createViewIntent wraps. Deals
 * and places either reuse a stored link or build one from BaseUriHelper.newBuilder() plus query
 * parameters, while articles and albums only parse one stored string. A null return means no
 * target could be built.
 */
package com.sankuai.android.favorite.rx.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.favorite.rx.model.DealInfo;
import com.sankuai.android.favorite.rx.model.FavoriteCollection;
import com.sankuai.android.favorite.rx.model.FavoritePoi;
import com.sankuai.android.favorite.rx.model.FavoriteResponse;
import com.sankuai.android.favorite.rx.model.FavoriteSummary;

public class FavoriteIntents {
    /**
     * When PatchProxy.isSupport accepts a method's arguments with this field,
     * PatchProxy.accessDispatch gives the result and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createIntent(FavoriteResponse favoriteResponse) {
        Object[] args = {favoriteResponse};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "58a379a1bff76992325a90e30dd8ec44", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(args, null, redirect, true, "58a379a1bff76992325a90e30dd8ec44");
        }
        if (favoriteResponse == null) {
            return null;
        }
        // The tests run in order, and each needs both the name and its payload. A "deal" with a
        // null detail fails every later name test and ends as null. A null or unknown name also
        // ends as null, because TextUtils.equals treats it as unequal to each literal.
        if (TextUtils.equals("deal", favoriteResponse.name) && favoriteResponse.detail != null) {
            return createDealIntent(favoriteResponse.detail);
        }
        if (TextUtils.equals("poi", favoriteResponse.name) && favoriteResponse.info != null) {
            return createPoiIntent(favoriteResponse.info);
        }
        if (TextUtils.equals("article", favoriteResponse.name) && favoriteResponse.summary != null) {
            return createArticleIntent(favoriteResponse.summary);
        }
        // Inverted test for the last kind: anything that is not an "album" with a non-null item
        // returns null here.
        if (!TextUtils.equals("album", favoriteResponse.name) || favoriteResponse.item == null) {
            return null;
        }
        return createAlbumIntent(favoriteResponse.item);
    }

    private static Intent createDealIntent(DealInfo dealInfo) {
        Object[] args = {dealInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f1d989c23cde1e0d9a01740db8871454", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(args, null, redirect, true, "f1d989c23cde1e0d9a01740db8871454");
        }
        Uri.Builder builder;
        // A stored url wins, and only stid may be added to it below. Otherwise the link is built
        // from scratch. For example, dealId 42, category 3 and an empty channel and optional_attrs
        // give a "deal" path segment with did=42&category=3.
        if (!TextUtils.isEmpty(dealInfo.url)) {
            builder = Uri.parse(dealInfo.url).buildUpon();
        } else {
            builder = BaseUriHelper.newBuilder().appendPath("deal").appendQueryParameter("did", String.valueOf(dealInfo.dealId));
            if (!TextUtils.isEmpty(dealInfo.channel)) {
                builder.appendQueryParameter("channel", dealInfo.channel);
            }
            // category is appended unconditionally, unlike channel and optional_attrs, which are
            // dropped when empty.
            builder.appendQueryParameter("category", String.valueOf(dealInfo.category));
            if (!TextUtils.isEmpty(dealInfo.optionalAttrs)) {
                builder.appendQueryParameter("optional_attrs", dealInfo.optionalAttrs);
            }
        }
        // stid applies to both branches, so a stored url gains it as well.
        if (!TextUtils.isEmpty(dealInfo.stid)) {
            builder.appendQueryParameter("stid", dealInfo.stid);
        }
        return UriIntentHelper.createViewIntent(builder.build());
    }

    private static Intent createPoiIntent(FavoritePoi favoritePoi) {
        Object[] args = {favoritePoi};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a76014b8489577b76d20931838c60fcd", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(args, null, redirect, true, "a76014b8489577b76d20931838c60fcd");
        }
        // A non-empty cityName is parsed as the starting link; otherwise a "merchant" path with
        // id=poiId is built.
        Uri.Builder builder = !TextUtils.isEmpty(favoritePoi.cityName) ? Uri.parse(favoritePoi.cityName).buildUpon() : BaseUriHelper.newBuilder().appendPath("merchant").appendQueryParameter("id", String.valueOf(favoritePoi.poiId));
        if (!TextUtils.isEmpty(favoritePoi.updateTime)) {
            builder.appendQueryParameter("stid", favoritePoi.updateTime);
        }
        // Unlike stid above, ct_poi here and showtype below are appended even when their values
        // are empty.
        builder.appendQueryParameter("ct_poi", favoritePoi.updateTime);
        if (!TextUtils.isEmpty(favoritePoi.categoryName)) {
            builder.appendQueryParameter("category", favoritePoi.categoryName);
        }
        builder.appendQueryParameter("showtype", favoritePoi.areaName);
        // At most one kind marker is added, chosen by an exact match on areaName. For example,
        // "mall" with poiId 7 adds shopping_center_id=7, poiName as shopping_center_name and
        // shopping_center_cate_id=-1. Any other value adds nothing.
        if (TextUtils.equals("cinema", favoritePoi.areaName)) {
            builder.appendQueryParameter("cinema", String.valueOf(true));
        } else if (TextUtils.equals("hotel", favoritePoi.areaName)) {
            builder.appendQueryParameter("hotel", String.valueOf(true));
        } else if (TextUtils.equals("travel", favoritePoi.areaName)) {
            builder.appendQueryParameter("travel", String.valueOf(true));
        } else if (TextUtils.equals("mall", favoritePoi.areaName)) {
            builder.appendQueryParameter("shopping_center_id", String.valueOf(favoritePoi.poiId));
            builder.appendQueryParameter("shopping_center_name", favoritePoi.poiName);
            builder.appendQueryParameter("shopping_center_cate_id", String.valueOf(-1));
        }
        return UriIntentHelper.createViewIntent(builder.build());
    }

    private static Intent createArticleIntent(FavoriteSummary favoriteSummary) {
        Object[] args = {favoriteSummary};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "fbbc0346e217ce0ba7891281c8b6faf1", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(args, null, redirect, true, "fbbc0346e217ce0ba7891281c8b6faf1");
        }
        // An empty date gives null rather than an intent for an empty Uri; otherwise the string is
        // parsed as it stands.
        if (TextUtils.isEmpty(favoriteSummary.date)) {
            return null;
        }
        return UriIntentHelper.createViewIntent(Uri.parse(favoriteSummary.date));
    }

    private static Intent createAlbumIntent(FavoriteCollection favoriteCollection) {
        Object[] args = {favoriteCollection};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a3dea68bbc9d3fc2f52a6869431bf7a2", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(args, null, redirect, true, "a3dea68bbc9d3fc2f52a6869431bf7a2");
        }
        // Same rule as for articles, with owner used as the whole link.
        if (TextUtils.isEmpty(favoriteCollection.owner)) {
            return null;
        }
        return UriIntentHelper.createViewIntent(Uri.parse(favoriteCollection.owner));
    }
}
