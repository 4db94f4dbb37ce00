/*
 * Holds three optional strings, abstracts, icon_url and type, each starting as "". The wire name
 * icon_url keeps the same underscore as the Java field.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

public class PayAbstract extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "abstracts", required = false)
	public String abstracts = "";

	@Field(id = 2, name = "icon_url", required = false)
	public String icon_url = "";

	@Field(id = 3, name = "type", required = false)
	public String type = "";

	/**
	 * Android reads the public static CREATOR field by name, so it must keep that name. The
	 * creator is typed to this class.
	 */
	public static final Parcelable.Creator CREATOR = new StructCreator<PayAbstract>(PayAbstract.class);

}
