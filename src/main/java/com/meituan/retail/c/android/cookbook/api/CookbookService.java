package com.meituan.retail.c.android.cookbook.api;

import com.meituan.retail.c.android.cookbook.model.RecipeList;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/** The cookbook pages' calls to the retail backend. */
public interface CookbookService {

    /** The store's recipes carrying the tag (-1: all). */
    @GET("api/c/poi/{poiId}/cookbook/recipes")
    Observable<ResponseEntity<RecipeList, ResponseError>> getRecipes(@Path("poiId") long poiId, @Query("tagId") long tagId);
}
