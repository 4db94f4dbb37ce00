/*
 * Holds an imgUrl string and a nextUrl string, both defaulting to "". MerchantSettleInfo holds one
 * under imageInfoJO.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

public class ImageInfoJO extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "imgUrl", required = false)
	public String imgUrl = "";

	@Field(id = 2, name = "nextUrl", required = false)
	public String nextUrl = "";

	/**
	 * Android reads the public static CREATOR field by name to rebuild a Parcelable, so this field
	 * must keep that exact name.
	 */
	public static final Parcelable.Creator CREATOR = new StructCreator<ImageInfoJO>(ImageInfoJO.class);

}
