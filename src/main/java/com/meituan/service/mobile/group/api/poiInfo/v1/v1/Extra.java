/*
 * Groups a list of Newbusiness entries with a list of icon strings. Neither list has an
 * initializer, so each is null on a new instance and must be checked before iteration.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class Extra extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "newbusiness", required = false)
	public List<Newbusiness> newbusiness;

	@Field(id = 2, name = "icons", required = false)
	public List<String> icons;

	public static final Parcelable.Creator CREATOR = new StructCreator<Extra>(Extra.class);

}
