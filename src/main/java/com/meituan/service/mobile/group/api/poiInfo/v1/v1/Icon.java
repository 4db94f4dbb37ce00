/*
 * Holds two optional strings under the wire names iphone and android. Both start as "", so a
 * freshly built instance returns empty strings rather than null.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

public class Icon extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "iphone", required = false)
	public String iphone = "";

	@Field(id = 2, name = "android", required = false)
	public String android = "";

	public static final Parcelable.Creator CREATOR = new StructCreator<Icon>(Icon.class);
}
