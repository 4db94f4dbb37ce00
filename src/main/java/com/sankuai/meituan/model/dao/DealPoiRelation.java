/*
 * Holds one row of the deal_poi_relation table: a string key, a nullable poiId and a primitive
 * dealId. DealPoiRelationDao builds these through the three-argument constructor and refills
 * existing ones through the setters. The constructors and setDealId first ask PatchProxy.isSupport
 * whether the static changeQuickRedirect hook takes the call, and skip their own assignment when
 * it does.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DealPoiRelation {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Primary key; it must be non-null by the time the row is inserted, because the KEY column is
     * NOT NULL.
     */
    private String key;
    /**
     * Boxed, so an absent value maps to a NULL POI_ID cell.
     */
    private Long poiId;
    /**
     * Primitive, so it is 0 after the no-argument or key-only constructor until setDealId runs,
     * and it is always written because DEAL_ID is NOT NULL.
     */
    private long dealId;

    public DealPoiRelation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "baa5d6e21be81f55ee7d1c84d72433f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "baa5d6e21be81f55ee7d1c84d72433f4", new Class[0], Void.TYPE);
        }
    }

    public DealPoiRelation(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "5424291ae5c4359c97a512da8576a79c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "5424291ae5c4359c97a512da8576a79c", new Class[]{String.class}, Void.TYPE);
        } else {
            this.key = key;
        }
    }

    public DealPoiRelation(String key, Long poiId, long dealId) {
        if (PatchProxy.isSupport(new Object[]{key, poiId, new Long(dealId)}, this, changeQuickRedirect, false, "ae7c598a5e7b182093eb2d0241984bd5", 4611686018427387904L, new Class[]{String.class, Long.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, poiId, new Long(dealId)}, this, changeQuickRedirect, false, "ae7c598a5e7b182093eb2d0241984bd5", new Class[]{String.class, Long.class, Long.TYPE}, Void.TYPE);
        } else {
            this.key = key;
            this.poiId = poiId;
            this.dealId = dealId;
        }
    }

    /** 标识 */
    public String getKey() {
        return key;
    }

    /** 标识 */
    public void setKey(String key) {
        this.key = key;
    }

    public Long getPoiId() {
        return poiId;
    }

    public void setPoiId(Long poiId) {
        this.poiId = poiId;
    }

    public long getDealId() {
        return dealId;
    }

    public void setDealId(long dealId) {
        if (PatchProxy.isSupport(new Object[]{new Long(dealId)}, this, changeQuickRedirect, false, "3bf536db766b13a28d4fcd6a4759e22b", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(dealId)}, this, changeQuickRedirect, false, "3bf536db766b13a28d4fcd6a4759e22b", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.dealId = dealId;
        }
    }

}
