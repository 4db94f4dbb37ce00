/*
 * Pairs a NewDealInfoStyle block with showLength and businessName, in the same three-field shape
 * as GroupStyle. NewPayInfo holds one under couponStyle.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

public class CouponStyle extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "showLength", required = false)
	public Integer showLength = 0;

	/**
	 * Only this field lacks an initializer, so it stays null on a new instance, unlike the 0 and
	 * "" defaults beside it.
	 */
	@Field(id = 2, name = "couponInfo", required = false)
	public NewDealInfoStyle couponInfo;

	@Field(id = 3, name = "businessName", required = false)
	public String businessName = "";

	public static final Parcelable.Creator CREATOR = new StructCreator<CouponStyle>(CouponStyle.class);
}
