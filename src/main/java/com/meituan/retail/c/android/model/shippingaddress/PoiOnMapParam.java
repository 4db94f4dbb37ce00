/*
 * Bundles a POI name and its coordinates with a delivery region, given as a list of vertex lists
 * whose points convert to map coordinates through DispatchAreaVertex.toLatLng.
 */
package com.meituan.retail.c.android.model.shippingaddress;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class PoiOnMapParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    public List<List<DispatchAreaVertex>> deliveryRegion;
    public double latitude;
    public double longitude;
    public String poiName;
}
