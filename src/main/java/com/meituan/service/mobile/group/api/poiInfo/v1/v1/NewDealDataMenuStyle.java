/*
 * Holds five optional strings, content, total, price, specification and type, each starting as "".
 * NewDealDataStyle.menu nests these two lists deep.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

public class NewDealDataMenuStyle extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "content", required = false)
	public String content = "";

	@Field(id = 2, name = "total", required = false)
	public String total = "";

	/**
	 * price is a String here, unlike the numeric price fields of Deal and NewDealDataStyle, so any
	 * arithmetic needs parsing first.
	 */
	@Field(id = 3, name = "price", required = false)
	public String price = "";

	@Field(id = 4, name = "specification", required = false)
	public String specification = "";

	@Field(id = 5, name = "type", required = false)
	public String type = "";

	public static final Parcelable.Creator CREATOR = new StructCreator<NewDealDataMenuStyle>(NewDealDataMenuStyle.class);
}
