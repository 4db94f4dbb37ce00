/*
 * Holds five scalar values, iUrl, validity, title, buttontext and iconUrl, plus a list of
 * NewPayData entries and a RedPaper block.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NewPayInfoStyle extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "iUrl", required = false)
	public String iUrl = "";

	@Field(id = 2, name = "validity", required = false)
	public Integer validity = 0;

	@Field(id = 3, name = "title", required = false)
	public String title = "";

	@Field(id = 4, name = "buttontext", required = false)
	public String buttontext = "";

	@Field(id = 5, name = "iconUrl", required = false)
	public String iconUrl = "";

	/**
	 * data and redPaper have no initializer, so they are null on a new instance while the scalars
	 * above start as "" or 0.
	 */
	@Field(id = 6, name = "data", required = false)
	public List<NewPayData> data;

	@Field(id = 7, name = "redPaper", required = false)
	public RedPaper redPaper;

	public static final Parcelable.Creator CREATOR = new StructCreator<NewPayInfoStyle>(NewPayInfoStyle.class);
}
