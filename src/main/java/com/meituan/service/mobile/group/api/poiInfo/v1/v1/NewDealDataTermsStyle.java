/*
 * Pairs a title string with a list of content strings. Neither has an initializer, so both are
 * null on a new instance, and the list needs a null check before looping.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NewDealDataTermsStyle extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "title", required = false)
	public String title;

	@Field(id = 2, name = "content", required = false)
	public List<String> content;

	public static final Parcelable.Creator CREATOR = new StructCreator<NewDealDataTermsStyle>(NewDealDataTermsStyle.class);

}
