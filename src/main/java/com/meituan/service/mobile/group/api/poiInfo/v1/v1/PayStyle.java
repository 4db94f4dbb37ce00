package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;

/**
 * Struct of the poiInfo v1 API held by another struct; none of its fields are read in this app.
 */
public class PayStyle extends StructBase {

	public static final Parcelable.Creator CREATOR = new StructCreator<PayStyle>(PayStyle.class);
}
