/*
 * Carries a POI's name, longitude and latitude plus its delivery region as a list of vertex lists,
 * Java-serializable with a fixed serialVersionUID of 1.
 */
package com.meituan.retail.c.android.poi.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * poi信息返回模型
 */
public class PoiOnMapParam implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    public String poiName;
    public double longitude;
    public double latitude;
    public List<List<DispatchAreaVertex>> deliveryRegion;
}
