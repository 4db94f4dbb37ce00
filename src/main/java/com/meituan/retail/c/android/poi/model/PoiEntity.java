/*
 * Holds the current POI selection: a Gson-serialized location result with its PoiInfo list, home
 * address, source tag, action and request strategy, plus transient fields (selectable list,
 * shipping address, last cached id) that serialization skips. Every single-POI accessor goes
 * through getPOIInfo, which yields a POI only when the location list has exactly one entry, so
 * they return -1 or "" while several candidates remain. makePoiEntitySingle narrows such a list in
 * place to one entry, preferring a maxPriority POI, then the last selected one, then the first
 * supporting a delivery type, then the first. copyOf builds new lists but shares the referenced
 * objects.
 */
package com.meituan.retail.c.android.poi.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.client.android.poi.base.PoiCache;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class PoiEntity {

  /**
   * Returned by getPOIId and getLastSelectedPoiId when there is no single POI or no usable
   * selection; isPOIValid compares against it.
   */
  public static final long INVALID_POI_ID = -1;

  public static final String TAG = "PoiEntity";

  @SerializedName("lastTime")
  private long lastTime;

  //记录最后一次选择缓存的值, 不序列化
  private transient long mLastCachedPoi;

  //记录选择地址的入口从哪里进入
  @SerializedName("from")
  private String mFrom;

  //行为
  @SerializedName("type")
  private int mAction;

  /**
   * poi选择列表, 不序列化
   */
  private transient List<PoiInfo> mSelectablePoiInfoList;

  //位置信息
  @SerializedName("poiLocation")
  private PoiLocation mPoiLocation;

  /**
   * Both constructors set this to a new RetailLocation, so it starts non-null, though
   * setHomeAddress accepts null.
   */
  @SerializedName("homeAddress")
  private RetailLocation mHomeAddress;

  @SerializedName("requestStrategy")
  private int mRequestStrategy;

  //当前的shippingAddress地址, 不序列化
  private transient ShippingAddress mShippingAddress;

  //是否需要拉取poi下的更多信息, 不序列化
  private transient boolean mNeedPoiLocationExtraInfo;

  public PoiEntity(int action) {
    this.mAction = action;
    mFrom = "FROM_NONE";
    this.mHomeAddress = new RetailLocation();
  }

  /**
   * Stores from as given, even null; getFrom maps a null back to "FROM_NONE".
   */
  public PoiEntity(int action, String from) {
    this.mAction = action;
    this.mFrom = from;
    this.mHomeAddress = new RetailLocation();
  }

  public long getLastTime() {
    return lastTime;
  }

  public void setLastTime(long lastTime) {
    this.lastTime = lastTime;
  }

  public long getLastCachedPoi() {
    return mLastCachedPoi;
  }

  public void setLastCachedPoi(long mLastCachedPoi) {
    this.mLastCachedPoi = mLastCachedPoi;
  }

  @NonNull
  public String getFrom() {
    return (mFrom == null) ? "FROM_NONE" : mFrom;
  }

  public void setFrom(String mFrom) {
    this.mFrom = mFrom;
  }

  public int getAction() {
    return mAction;
  }

  public void setAction(int action) {
    this.mAction = action;
  }

  @NonNull
  public List<PoiInfo> getSelectablePoiInfoList() {
    // An unset list reads as empty, so callers can iterate without a null check.
    return CollectionUtils.nullToEmptyList(mSelectablePoiInfoList);
  }

  public void setSelectablePoiInfoList(List<PoiInfo> enablePoiInfoList) {
    // A null argument keeps the current list rather than clearing it; otherwise the contents are
    // copied into the entity's own list, so later changes to the argument don't reach it.
    if (enablePoiInfoList == null) return;
    if (mSelectablePoiInfoList == null) {
      mSelectablePoiInfoList = new ArrayList<>();
    } else {
      mSelectablePoiInfoList.clear();
    }
    mSelectablePoiInfoList.addAll(enablePoiInfoList);
  }

  public void setHomeAddress(RetailLocation mHomeAddress) {
    this.mHomeAddress = mHomeAddress;
  }

  public RetailLocation getHomeAddress() {
    return mHomeAddress;
  }

  public PoiLocation getPoiLocation() {
    return mPoiLocation;
  }

  public void setPoiLocation(PoiLocation poiLocation) {
    this.mPoiLocation = poiLocation;
  }

  public int getRequestStrategy() {
    return mRequestStrategy;
  }

  public void setRequestStrategy(int requestStrategy) {
    this.mRequestStrategy = requestStrategy;
  }

  public void setShippingAddress(ShippingAddress shippingAddress) {
    this.mShippingAddress = shippingAddress;
  }

  public ShippingAddress getShippingAddress() {
    return mShippingAddress;
  }

  public boolean isNeedPoiLocationExtraInfo() {
    return mNeedPoiLocationExtraInfo;
  }

  public void setNeedPoiLocationExtraInfo(boolean mNeedPoiLocationExtraInfo) {
    this.mNeedPoiLocationExtraInfo = mNeedPoiLocationExtraInfo;
  }

  /**
   * 1、如果没有定位信息返回null
   * 2、如果有多个定位信息返回null
   * 3、如果有一个定位信息返回该定位信息
   */
  public PoiInfo getPOIInfo() {
    // isValid ensures mPoiLocation is set and its list is non-empty, so get(0) below has an
    // element; a list of two returns null.
    if (!isValid()) {
      return null;
    }

    //多个POI的时候返回null
    if (getPoiLocation().poiInfoList.size() > 1) {
      return null;
    }

    return getPoiLocation().poiInfoList.get(0);
  }

  public long getPOIId() {
    PoiInfo poiInfo = getPOIInfo();
    // Every lookup writes a debug log through Logger2, as do getPoiName and getBizId.
    long id = (poiInfo == null) ? INVALID_POI_ID : poiInfo.poiId;
    Logger2.debugFormat("retail_poi", "PoiEntity  getPoiId  : " + id);
    return id;
  }

  public String getPoiName() {
    PoiInfo poiInfo = getPOIInfo();
    String poiName = (poiInfo == null) ? "" : poiInfo.poiName;
    Logger2.debugFormat("retail_poi", "PoiEntity  getPoiName  : " + poiName);
    return poiName;
  }

  public long getBizId() {
    PoiInfo poiInfo = getPOIInfo();
    long bizId = (poiInfo == null) ? -1 : poiInfo.bizId;
    Logger2.debugFormat("retail_poi", "PoiEntity  getBizId  : " + bizId);
    return bizId;
  }

  public int getRealType() {
    PoiInfo poiInfo = getPOIInfo();
    return (poiInfo == null) ? -1 : poiInfo.realType;
  }

  public long getCityId() {
    PoiInfo poiInfo = getPOIInfo();
    return (poiInfo == null) ? -1 : poiInfo.cityId;
  }

  public String getCityName() {
    PoiInfo poiInfo = getPOIInfo();
    return (poiInfo == null) ? "" : poiInfo.cityName;
  }

  public String getStockPois() {
    PoiInfo poiInfo = getPOIInfo();
    // A null or empty stockPois both come back as "".
    return (poiInfo != null && !TextUtils.isEmpty(poiInfo.stockPois)) ? poiInfo.stockPois : "";
  }

  public int getBanTips() {
    PoiLocation poiLocation = getPoiLocation();
    // Reads the location rather than a single POI, so it still works with several candidates; 0
    // when there is no location.
    return poiLocation == null ? 0 : poiLocation.banTips;
  }

  public boolean isPOIValid() {
    // False both when there are no POIs and when there are several, since getPOIInfo returns null
    // in both cases.
    return getPOIId() != INVALID_POI_ID;
  }

  public boolean isValid() {
    // Valid means at least one POI, not exactly one.
    return !(mPoiLocation == null || CollectionUtils.isEmpty(mPoiLocation.poiInfoList));
  }

  public static PoiEntity createEmpty() {
    return new PoiEntity(3);
  }

  public static PoiEntity createNone() {
    return new PoiEntity(-1);
  }

  public static PoiEntity copyOf(@NonNull PoiEntity entity) {
    PoiEntity poiEntity = new PoiEntity(entity.getAction(), entity.getFrom());
    if (entity.getPoiLocation() != null) {
      PoiLocation poiLocation = new PoiLocation();
      // The source location must have a non-null poiInfoList, because addAll reads it without a
      // check.
      poiLocation.poiInfoList = new ArrayList<>(1);
      poiLocation.poiInfoList.addAll(entity.getPoiLocation().poiInfoList);
      poiLocation.poiTip = entity.getPoiLocation().poiTip;
      // The copy's shippingAddressList stays unset when the source list is null or empty.
      if (!CollectionUtils.isEmpty(entity.getPoiLocation().shippingAddressList)) {
        poiLocation.shippingAddressList = new ArrayList<>(1);
        poiLocation.shippingAddressList.addAll(entity.getPoiLocation().shippingAddressList);
      }
      poiLocation.locationType = entity.getPoiLocation().locationType;
      // These remaining fields are copied by reference.
      poiLocation.globalAddress = entity.getPoiLocation().globalAddress;
      poiLocation.shippingAddressName = entity.getPoiLocation().shippingAddressName;
      poiLocation.suggestedShippingAddress = entity.getPoiLocation().suggestedShippingAddress;
      poiLocation.bannerUrl = entity.getPoiLocation().bannerUrl;
      poiLocation.tip = entity.getPoiLocation().tip;
      poiLocation.banTips = entity.getPoiLocation().banTips;
      poiEntity.setPoiLocation(poiLocation);
    }
    // An empty source list leaves the copy's field null, which getSelectablePoiInfoList still
    // reports as empty.
    if (!CollectionUtils.isEmpty(entity.mSelectablePoiInfoList)) {
      poiEntity.mSelectablePoiInfoList = new ArrayList<PoiInfo>();
      poiEntity.mSelectablePoiInfoList.addAll(entity.mSelectablePoiInfoList);
    }
    poiEntity.mRequestStrategy = entity.mRequestStrategy;
    // The shipping and home addresses are shared with the source, not duplicated; lastTime is not
    // carried over and stays 0.
    poiEntity.mShippingAddress = entity.mShippingAddress;
    poiEntity.mNeedPoiLocationExtraInfo = entity.mNeedPoiLocationExtraInfo;
    poiEntity.setHomeAddress(entity.mHomeAddress);
    poiEntity.setLastCachedPoi(entity.getLastCachedPoi());
    return poiEntity;
  }

  public static void trimNonFreshPoi(@NonNull PoiEntity poiEntity) {
    PoiLocation poiLocation = poiEntity.getPoiLocation();
    if (poiLocation == null || poiLocation.poiInfoList == null) return;

    // With locationType 1 every POI is removed in place; otherwise a new list keeps only entries
    // with bizId 1 and replaces the field, e.g. bizIds [1, 2, 1] leave two entries, while a caller
    // holding the old list still sees all three.
    if (poiLocation.locationType == 1) {
      poiLocation.poiInfoList.clear();
    } else {
      List<PoiInfo> freshPois = new ArrayList<>();
      for (PoiInfo p : poiLocation.poiInfoList) {
        if (p.bizId == 1L) {
          freshPois.add(p);
        }
      }
      poiLocation.poiInfoList = freshPois;
    }
  }

  /**
   * Joins ids with a trailing underscore, e.g. ids 5 and 7 give "5_7_"; an empty list gives "".
   */
  public static String makePoiListString(List<PoiInfo> poiList) {
    StringBuilder builder = new StringBuilder();
    for (PoiInfo poi : poiList) {
      builder.append(poi.poiId);
      builder.append("_");
    }

    return builder.toString();
  }

  public static long getLastSelectedPoiId(@NonNull PoiEntity poiEntity) {

    if (CollectionUtils.isEmpty(poiEntity.getSelectablePoiInfoList())) {
      return INVALID_POI_ID;
    }

    //获取最后一次选择的poi
    long selectPoi = PoiCache.getLastSelectedPoi(poiEntity.getSelectablePoiInfoList());

    if (selectPoi == INVALID_POI_ID) {
      long lastCachedPoi = poiEntity.getLastCachedPoi();
      if (lastCachedPoi != INVALID_POI_ID) {
        for (PoiInfo info : poiEntity.getSelectablePoiInfoList()) {
          if (lastCachedPoi == info.poiId) {
            selectPoi = lastCachedPoi;
            break;
          }
        }
      }
    }

    return selectPoi;
  }

  public static void makePoiEntitySingle(@NonNull PoiEntity poiEntity) {
    makePoiEntitySingle(poiEntity, -1);
  }

  public static void makePoiEntitySingle(@NonNull PoiEntity poiEntity, int deliveryType) {
    PoiLocation poiLocation = poiEntity.getPoiLocation();
    // No POIs or exactly one means nothing to narrow, so it only logs and returns.
    if (!poiEntity.isValid() || poiLocation.poiInfoList.size() <= 1) {
      Logger2.info(TAG, "makePoiEntitySingle isSingle "
          + "from=" + poiEntity.getFrom()
          + " poi=" + poiEntity.getPOIId());
      return;
    }

    List<PoiInfo> poiList = poiLocation.poiInfoList;

    // Built before the list is cleared so the final log shows every candidate.
    String allPoiList = makePoiListString(poiList);

    PoiInfo firstOne = poiList.get(0);

    // Starts as the first entry, so when no POI supports the requested type, or the type is -1,
    // the first entry is the fallback.
    PoiInfo secondOne = firstOne;
    if (-1 != deliveryType) {
      for (PoiInfo poi : poiList) {
        if (containDeliveryType(poi, deliveryType)) {
          secondOne = poi;
          break;
        }
      }
    }

    // The id comes from the selectable list but must also appear in the location list, and when a
    // delivery type is given that POI must support it.
    long last = getLastSelectedPoiId(poiEntity);

    PoiInfo fourthOne = null;
    if (last != -1) {
      for (PoiInfo poi : poiList) {
        if (poi.poiId == last && (-1 == deliveryType || containDeliveryType(poi, deliveryType))) {
          fourthOne = poi;
          break;
        }
      }
    }

    PoiInfo fifthOne = null;
    // A maxPriority POI wins regardless of delivery type.
    PoiInfo maxPriorityPoi = getMaxPriorityPoi(poiList);
    if (maxPriorityPoi != null) {
      fifthOne = maxPriorityPoi;
    }

    // Example: candidates A, B, C with deliveryType 2, B and C supporting it, C last selected and
    // none maxPriority gives C; if A had maxPriority, A would win.
    PoiInfo resultPoi = firstOne;
    /**
     *   最高优先级poi     3
     *   最后选择的poi  2
     *   优先配送方式的poi  1
     */
    if (fifthOne != null) {
      resultPoi = fifthOne;
    } else if (fourthOne != null) {
      resultPoi = fourthOne;
    } else if (secondOne != null) {
      resultPoi = secondOne;
    }

    // The location's own list is changed in place, so afterwards it holds one entry and getPOIInfo
    // returns it.
    poiList.clear();
    poiList.add(resultPoi);

    Logger2.info(TAG, "makePoiEntitySingle "
        + "from=" + poiEntity.getFrom()
        + "poiList=" + allPoiList
        + " selectPoi=" + resultPoi.poiId);
  }

  public static boolean containDeliveryType(PoiInfo poiInfo, int type) {
    if (poiInfo == null) {
      return false;
    }

    // A POI with a null or empty deliveryTypes list supports no type.
    if (CollectionUtils.isEmpty(poiInfo.deliveryTypes)) {
      return false;
    }

    return poiInfo.deliveryTypes.contains(type);
  }

  /**
   * 获取最高优POI
   */
  @Nullable
  private static PoiInfo getMaxPriorityPoi(@Nullable List<PoiInfo> poiList) {
    if (poiList == null) {
      return null;
    }

    // Returns the first maxPriority POI in list order, skipping null entries, so a second flagged
    // POI is never chosen.
    for (PoiInfo poiInfo : poiList) {
      if (poiInfo != null && poiInfo.maxPriority) {
        return poiInfo;
      }
    }

    return null;
  }

  /**
   * 判断poi列表中是否有最高优POI
   */
  public static boolean hasMaxPriorityPoi(@Nullable List<PoiInfo> poiList) {
    return getMaxPriorityPoi(poiList) != null;
  }
}
