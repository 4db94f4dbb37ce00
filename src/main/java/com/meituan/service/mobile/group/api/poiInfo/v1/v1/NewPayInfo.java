/*
 * Bundles a PayStyle, a CouponStyle and a GroupStyle with a list of strings under order. All four
 * fields lack initializers and start null.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NewPayInfo extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "payStyle", required = false)
	public PayStyle payStyle;

	@Field(id = 2, name = "couponStyle", required = false)
	public CouponStyle couponStyle;

	@Field(id = 3, name = "groupStyle", required = false)
	public GroupStyle groupStyle;

	/**
	 * order is a plain List<String>. No code in this class ties its entries to the three style
	 * fields above or checks them for duplicates.
	 */
	@Field(id = 4, name = "order", required = false)
	public List<String> order;

	public static final Parcelable.Creator CREATOR = new StructCreator<NewPayInfo>(NewPayInfo.class);

}
