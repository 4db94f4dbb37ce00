/*
 * Declares the update check: seven query parameters describe the installed build, and the reply is
 * parsed straight into AppUpdate with no ResponseEntity wrapper.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.update.AppUpdate;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IUpdateService {

    /**
     * Parameter names differ from the keys sent: fileType goes as type, current as version,
     * bundleName as name.
     */
    @GET("appupdate/legacy/appstatus")
    Observable<AppUpdate> checkUpdate(@Query("type") String fileType,
                             @Query("version") int current,
                             @Query("channel") String channel,
                             @Query("name") String bundleName,
                             @Query("userid") long userid,
                             @Query("ci") long ci,
                             @Query("apilevel") int apilevel);

}
