/*
 * Declares the HTTP GET endpoints the store module uses to turn coordinates into address details,
 * fetch store info and lists, read store config and pick a store for a location. Several calls
 * share one path and differ only in which parameters they send, so the server gets different
 * inputs to the same resource. Nothing runs until a caller subscribes to the returned Observable.
 */
package com.meituan.retail.android.poi.network;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.poi.model.PoiConfigItem;
import com.meituan.retail.c.android.poi.model.PoiIdList;
import com.meituan.retail.c.android.poi.model.PoiInfoList;
import com.meituan.retail.c.android.poi.model.PoiInfos;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.PoiLocationInfo;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

/**
 * Retrofit endpoint declarations for store (poi) and location lookups. Each call returns an rx.Observable
 * that the caller subscribes to; methods sharing a path differ only in which query parameters are
 * sent.
 */
public interface IPoiService {
  /**
   * Both coordinates go into path segments, not the query string. OnlineGeolocationProcessor calls
   * this to turn a device fix into a city and address.
   */
  @GET("api/c/location/latitude/{latitude}/longitude/{longitude}/geo")
  rx.Observable<ResponseEntity<PoiLocationInfo, ResponseError>> getLocationDetail(@Path("latitude") double latitude, @Path("longitude") double longitude);

  /**
   * The ids are sent as a single string inside one path segment, so a caller with several ids must
   * join them into that string first.
   */
  @GET("api/c/poi/{poiIds}/info/v4")
  rx.Observable<ResponseEntity<PoiInfos, ResponseError>> getPoiInfoByPoiIds(@Path("poiIds") String poiIds);

  /**
   * Same path as the one-argument form, with the caller's coordinates added as query parameters.
   */
  @GET("api/c/poi/{poiIds}/info/v4")
  rx.Observable<ResponseEntity<PoiInfos, ResponseError>> getPoiInfoByPoiIds(@Path("poiIds") String poiIds, @Query("latitude") double latitude, @Query("longitude") double longitude);

  @GET("api/c/poi/list/v2")
  rx.Observable<ResponseEntity<PoiInfoList, ResponseError>> getPoiList(@Query("state") int state, @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("entrance") int entrance);

  /**
   * Same list path as the four-argument form, but no coordinates are sent.
   */
  @GET("api/c/poi/list/v2")
  rx.Observable<ResponseEntity<PoiInfoList, ResponseError>> getPoiList(@Query("state") int state, @Query("entrance") int entrance);

  /**
   * Same list path again, sending needFdc in place of entrance.
   */
  @GET("api/c/poi/list/v2")
  rx.Observable<ResponseEntity<PoiInfoList, ResponseError>> getPoiListDelivered(@Query("state") int state, @Query("needFdc") boolean needFdc);

  @GET("api/c/poi/config")
  rx.Observable<ResponseEntity<PoiConfigItem, ResponseError>> getPoiConfig(@Query("poi") long poiId);

  @GET("api/c/poi/location/lbs/v2")
  rx.Observable<ResponseEntity<PoiLocation, ResponseError>> getLBSPoiLocation(@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("strategy") int strategy);

  /**
   * Same path as the three-argument form, sending only the strategy and no coordinates.
   */
  @GET("api/c/poi/location/lbs/v2")
  rx.Observable<ResponseEntity<PoiLocation, ResponseError>> getLBSPoiLocation(@Query("strategy") int strategy);

  @GET("api/c/poi/address/list")
  rx.Observable<ResponseEntity<Object, ResponseError>> getSwitchPoiInfo(@Query("poiIds") String poiIds);

  /**
   * Each map entry is added to the request as its own query parameter, next to the poiId path
   * segment.
   */
  @GET("api/c/poi/{poiId}/helper")
  rx.Observable<ResponseEntity<PoiIdList, ResponseError>> getStoreLocationInfo(@Path("poiId") long poiId, @QueryMap Map<String, Object> queryMap);
}
