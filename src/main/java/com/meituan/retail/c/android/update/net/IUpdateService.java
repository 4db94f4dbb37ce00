/*
 * Declares a Retrofit GET to the update-status endpoint; each of the eight arguments becomes the
 * query parameter named in its annotation, and the parsed AppUpdate arrives through an RxJava
 * Observable.
 */
package com.meituan.retail.c.android.update.net;

import com.meituan.retail.c.android.model.update.AppUpdate;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IUpdateService {
    @GET("appupdate/legacy/appstatus")
    Observable<AppUpdate> checkUpdate(@Query("type") String type, @Query("version") int version, @Query("channel") String channel, @Query("name") String name, @Query("userid") long userId, @Query("ci") long ci, @Query("apilevel") int apiLevel, @Query("aboutus") int aboutUs);
}
