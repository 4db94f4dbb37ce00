/*
 * Mirrors CouponStyle field for field with showLength, a NewDealInfoStyle block and businessName.
 * NewPayInfo holds one under groupStyle.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

public class GroupStyle extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "showLength", required = false)
	public Integer showLength = 0;

	/**
	 * Only this field lacks an initializer, so a new instance has showLength 0 and businessName ""
	 * but a null groupInfo.
	 */
	@Field(id = 2, name = "groupInfo", required = false)
	public NewDealInfoStyle groupInfo;

	@Field(id = 3, name = "businessName", required = false)
	public String businessName = "";

	public static final Parcelable.Creator CREATOR = new StructCreator<GroupStyle>(GroupStyle.class);
}
