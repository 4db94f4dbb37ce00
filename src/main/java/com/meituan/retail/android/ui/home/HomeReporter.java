/*
 * Sends home-screen analytics events: page lifecycle, clicks and exposures of category titles,
 * banners, tiles, floors, recommendation reasons and goods items. Every method first asks
 * PatchProxy whether a Robust patch takes over the call; if it does, the patch runs and the method
 * returns without doing its own work. Otherwise the method builds a HashMap of event parameters
 * and passes it to Reporter2, GoodsItemReport or GAExposeTracker. The private helpers
 * buildRecReasonMap, buildFloorMap and fillSceneDefaults supply keys shared by several events. The
 * static changeQuickRedirect field is the only state the class holds.
 */
package com.meituan.retail.android.ui.home;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.valritor.widget.view.GAExposeTracker;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.RecReasonVO;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.RecReasonReporter;
import com.meituan.retail.android.report.ReportConstants;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.c.android.report.standard.goodsitem.GoodsItemReport;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods, so callers invoke the reporters directly without creating an
 * instance.
 */
public final class HomeReporter {
  // Robust hot-patch hook; when a patch is loaded, calls are dispatched to it instead.
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Sends the start event with no parameters through Reporter2.reportDefault. The empty argument
   * array is what a patch would receive. The field is copied into a local first, so the support
   * check and the dispatch use the same redirect object even if the field is reassigned in
   * between.
   */
  public static void reportEventStart() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    // When isSupport returns true, the call is routed to the patch and the method returns, so the
    // reporting line below is skipped entirely.
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Reporter2.reportDefault("");
  }

  /**
   * Follows the same path as reportEventStart: no parameters, sent through
   * Reporter2.reportDefault.
   */
  public static void reportEventResume() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Reporter2.reportDefault("");
  }

  /**
   * Unlike start and resume, this and the remaining lifecycle reporters send through
   * Reporter2.reportWithConfig instead of reportDefault.
   */
  public static void reportEventRefresh() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Reporter2.reportWithConfig("");
  }

  /**
   * Sends a parameterless lifecycle event through reportWithConfig, the same way
   * reportEventRefresh does.
   */
  public static void reportEventPause() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Reporter2.reportWithConfig("");
  }

  /**
   * Sends a parameterless lifecycle event through reportWithConfig, with the same patch guard as
   * the other lifecycle reporters.
   */
  public static void reportEventStop() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Reporter2.reportWithConfig("");
  }

  /**
   * Sends a parameterless lifecycle event through reportWithConfig.
   */
  public static void reportEventEnd() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Reporter2.reportWithConfig("");
  }

  /**
   * Sends a parameterless lifecycle event through reportWithConfig.
   */
  public static void reportEventAppear() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Reporter2.reportWithConfig("");
  }

  /**
   * Sends a parameterless lifecycle event through reportWithConfig, mirroring reportEventAppear.
   */
  public static void reportEventDisappear() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Reporter2.reportWithConfig("");
  }

  /**
   * Reports one category-title click, putting each of the four arguments under its own key. A null
   * title is stored as a null value, because HashMap accepts null values.
   */
  public static void reportCategoryTitleClick(long categoryId, int indexId, String title, int jumpTargetType) {
    // Primitives are boxed into the array so a patch receives the same four arguments in the same
    // order.
    Object[] os = {new Long(categoryId), new Integer(indexId), title, new Integer(jumpTargetType)};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("fcategory_id", categoryId);
    params.put("index_id", indexId);
    params.put("title", title);
    params.put("jump_target_type", jumpTargetType);
    Reporter2.reportDefault("", params);
  }

  /**
   * Sends the scene id together with a fixed is_home flag. In buildRecReasonMap, by contrast, the
   * caller supplies isHome.
   */
  public static void reportHomeScene(int sceneId) {
    Object[] os = {new Integer(sceneId)};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("sceneId", sceneId);
    // 首页场景埋点，统一添加标识，用于指示当前场景是否为首页场景
    params.put("is_home", 1);
    Reporter2.reportDefault("", params);
  }

  /**
   * Builds the banner-click parameters: the banner id, its index, the list id and the link.
   */
  public static void reportBannerClick(long bannerId, int bannerIndexId, long bannerListId, String link) {
    Object[] os = {new Long(bannerId), new Integer(bannerIndexId), new Long(bannerListId), link};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("banner_id", bannerId);
    params.put("banner_index_id", bannerIndexId);
    params.put("", bannerListId);
    // TextUtils.isEmpty is true for both null and a zero-length string, so a link of null or "" is
    // reported as the text "false", while a link such as "a/b" is sent unchanged.
    params.put("link", TextUtils.isEmpty(link) ? "false" : link);
    Reporter2.reportDefault("", params);
  }

  /**
   * Builds exactly the same parameter map as reportBannerClick, including the "false" substitution
   * for a missing link. Only the event passed to Reporter2 separates an exposure from a click.
   */
  public static void reportBannerExpose(long bannerId, int bannerIndexId, long bannerListId, String link) {
    Object[] os = {new Long(bannerId), new Integer(bannerIndexId), new Long(bannerListId), link};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("banner_id", bannerId);
    params.put("banner_index_id", bannerIndexId);
    params.put("", bannerListId);
    params.put("link", TextUtils.isEmpty(link) ? "false" : link);
    Reporter2.reportDefault("", params);
  }

  /**
   * Reports a tile click with its index, item id, tile id and link. An empty or null link becomes
   * "false", the same substitution the banner reporters use.
   */
  public static void reportIndexTileClick(int indexId, long itemId, String link, long tileId) {
    Object[] os = {new Integer(indexId), new Long(itemId), link, new Long(tileId)};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("index_id", indexId);
    params.put("", itemId);
    params.put("tile_id", tileId);
    params.put("link", TextUtils.isEmpty(link) ? "false" : link);
    Reporter2.reportDefault("", params);
  }

  /**
   * Starts from the shared base map built by buildRecReasonMap. RecReasonReporter.putRecReason
   * then adds the recommendation-reason data for the given type, and the map is sent through
   * reportDefault.
   */
  public static void reportRecReasonShow(long itemId, int indexId, int sceneId, int isHome, RecReasonVO recReason, String type) {
    Object[] os = {new Long(itemId), new Integer(indexId), new Integer(sceneId), new Integer(isHome), recReason, type};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Map<String, Object> params = buildRecReasonMap(itemId, indexId, sceneId, isHome);
    RecReasonReporter.putRecReason(params, recReason, type);
    Reporter2.reportDefault("", params);
  }

  /**
   * Builds the same parameter map as reportRecReasonShow. The tap and show events differ only in
   * the event passed to Reporter2.
   */
  public static void reportRecReasonTap(long itemId, int indexId, int sceneId, int isHome, RecReasonVO recReason, String type) {
    Object[] os = {new Long(itemId), new Integer(indexId), new Integer(sceneId), new Integer(isHome), recReason, type};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Map<String, Object> params = buildRecReasonMap(itemId, indexId, sceneId, isHome);
    RecReasonReporter.putRecReason(params, recReason, type);
    Reporter2.reportDefault("", params);
  }

  /**
   * Makes a fresh map on each call, so the caller can add reason fields to it without affecting
   * other events.
   */
  private static Map<String, Object> buildRecReasonMap(long itemId, int indexId, int sceneId, int isHome) {
    Object[] os = {new Long(itemId), new Integer(indexId), new Integer(sceneId), new Integer(isHome)};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      // On the patched path, the map the patch returns is passed back to the caller in place of
      // the one built below.
      return (Map) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
    }
    Map<String, Object> map = new HashMap<>();
    map.put("", itemId);
    map.put("index_id", indexId);
    map.put("is_home", isHome);
    map.put("sceneId", sceneId);
    return map;
  }

  /**
   * Sends the floor id and item id. The initial capacity of 2 matches the number of entries put
   * into the map.
   */
  public static void reportFloorEvent(long floorId, long itemId) {
    Object[] os = {new Long(floorId), new Long(itemId)};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    HashMap<String, Object> params = new HashMap<>(2);
    params.put("floor_id", floorId);
    params.put("", itemId);
    Reporter2.reportDefault("", params);
  }

  /**
   * Reports a floor-banner click. A null or empty link is replaced with "false", as in the home
   * banner reporters.
   */
  public static void reportFloorBannerClick(long bannerId, long floorId, long itemId, String link) {
    Object[] os = {new Long(bannerId), new Long(floorId), new Long(itemId), link};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("banner_id", bannerId);
    params.put("floor_id", floorId);
    params.put("", itemId);
    params.put("link", TextUtils.isEmpty(link) ? "false" : link);
    Reporter2.reportDefault("", params);
  }

  /**
   * Combines the shared floor map with recommendation-reason fields and sends the result through
   * reportDefault.
   */
  public static void reportFloorRecReasonShow(
      long frontCateId,
      int floorNumber,
      long floorId,
      long itemId,
      int indexId,
      RecReasonVO recReason,
      String type
  ) {
    Object[] os = {new Long(frontCateId), new Integer(floorNumber), new Long(floorId), new Long(itemId), new Integer(indexId), recReason, type};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    HashMap<String, Object> map = buildFloorMap(frontCateId, floorNumber, floorId, itemId, indexId);
    RecReasonReporter.putRecReason(map, recReason, type);
    Reporter2.reportDefault("", map);
  }

  /**
   * Follows the same path as reportFloorRecReasonShow, using the same floor map and reason fields.
   */
  public static void reportFloorRecReasonTap(
      long frontCateId,
      int floorNumber,
      long floorId,
      long itemId,
      int indexId,
      RecReasonVO recReason,
      String type
  ) {
    Object[] os = {new Long(frontCateId), new Integer(floorNumber), new Long(floorId), new Long(itemId), new Integer(indexId), recReason, type};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    HashMap<String, Object> map = buildFloorMap(frontCateId, floorNumber, floorId, itemId, indexId);
    RecReasonReporter.putRecReason(map, recReason, type);
    Reporter2.reportDefault("", map);
  }

  /**
   * Builds the base parameter map for the floor recommendation-reason events. It returns a new map
   * on every call, which the callers then extend with reason fields.
   */
  @NonNull
  private static HashMap<String, Object> buildFloorMap(
      long frontCateId, int floorNumber, long floorId, long itemId, int indexId) {
    Object[] os = {new Long(frontCateId), new Integer(floorNumber), new Long(floorId), new Long(itemId), new Integer(indexId)};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      return (HashMap) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
    }
    HashMap<String, Object> map = new HashMap<>(4);
    // Reads the POI id from the PoiManager singleton at the moment the map is built, so each event
    // carries the POI that is current at that time.
    map.put("", PoiManager.getInstance().getPoiId2());
    map.put("floor_id", floorId);
    map.put("", itemId);
    map.put("index_id", indexId);
    map.put("floor_number", floorNumber);
    map.put("front_cate_id", frontCateId);
    return map;
  }

  /**
   * Forwards to sendGoodsItemEvent, which adds the trace and scene parameters before reporting.
   */
  public static void reportGoodsTap(GoodsItem item, int row, String traceId, String strategy) {
    Object[] os = {item, new Integer(row), traceId, strategy};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    sendGoodsItemEvent("", item, row, traceId, strategy);
  }

  /**
   * Passes traceId and strategy through FormatUtils.nullToEmpty before storing them.
   * fillSceneDefaults then adds the scene keys, and GoodsItemReport.report sends the event with
   * the item and its row. The scene keys do not overlap app_trace or strategy, so all of these
   * values reach the report.
   */
  private static void sendGoodsItemEvent(
      String eventCode, GoodsItem item, int row, String traceId, String strategy) {
    Object[] os = {eventCode, item, new Integer(row), traceId, strategy};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Map<String, Object> extMap = new HashMap<>();
    extMap.put("app_trace", FormatUtils.nullToEmpty(traceId));
    extMap.put("strategy", FormatUtils.nullToEmpty(strategy));
    fillSceneDefaults(extMap);
    GoodsItemReport.report(eventCode, item, row, extMap);
  }

  /**
   * Takes the same route as reportGoodsTap, through sendGoodsItemEvent with identical extra
   * parameters.
   */
  public static void reportGoodsClick(GoodsItem item, int row, String traceId, String strategy) {
    Object[] os = {item, new Integer(row), traceId, strategy};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    sendGoodsItemEvent("", item, row, traceId, strategy);
  }

  /**
   * Does not send an event directly. It builds parameters from the item and hands the view, that
   * map and the row to the GAExposeTracker singleton.
   */
  public static void reportGoodsExpose(View view, GoodsItem item, int row) {
    Object[] os = {view, item, new Integer(row)};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Map<String, Object> extMap = new HashMap<>();
    extMap.put("", "");
    extMap.put("", "");
    fillSceneDefaults(extMap);

    // GoodsItemReport.buildParams receives only the item and the extra map; the row is passed to
    // the tracker separately below.
    Map<String, Object> map = GoodsItemReport.buildParams(item, extMap);

    GAExposeTracker.getInstance().addExposeViewWithLab(view,
        map, row);

  }
  /**
   * Works like reportGoodsExpose, but also stores the trace id and strategy. It uses
   * buildParamsWithIndex, which receives the row along with the item.
   */
  public static void reportGoodsExposeWithTrace(View view, GoodsItem item, int row, String traceId, String strategy) {
    Object[] os = {view, item, new Integer(row), traceId, strategy};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    Map<String, Object> extMap = new HashMap<>();

    extMap.put("", "");
    extMap.put("", "");

    // Null trace or strategy values go through nullToEmpty, the same way they do in
    // sendGoodsItemEvent.
    extMap.put("app_trace", FormatUtils.nullToEmpty(traceId));
    extMap.put("strategy", FormatUtils.nullToEmpty(strategy));
    fillSceneDefaults(extMap);

    // Unlike reportGoodsExpose, this method passes the row into the parameter builder as well as
    // to the tracker.
    Map<String, Object> map = GoodsItemReport.buildParamsWithIndex(item, row, extMap);

    GAExposeTracker.getInstance().addExposeViewWithLab(view,
        map, row);

  }

  /**
   * Writes nine scene-related keys, each set to ReportConstants.EMPTY. Any values already stored
   * under those keys are overwritten, so callers run this after their own puts. The map must not
   * be null, because it is written to directly.
   */
  private static void fillSceneDefaults(@NonNull Map<String, Object> map) {
    Object[] os = {map};
    ChangeQuickRedirect changeQuickRedirect = HomeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "");
      return;
    }
    map.put("scene_index_id", ReportConstants.EMPTY);
    map.put("sceneId", ReportConstants.EMPTY);
    map.put("content_name", ReportConstants.EMPTY);
    map.put("cookbook_id", ReportConstants.EMPTY);
    map.put("cookbook_subject_id", ReportConstants.EMPTY);
    map.put("list_id", ReportConstants.EMPTY);
    map.put("content_type", ReportConstants.EMPTY);
    map.put("banner_id", ReportConstants.EMPTY);
    map.put("title", ReportConstants.EMPTY);
  }
}
