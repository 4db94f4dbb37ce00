/*
 * Describes a deal as fifteen optional fields, with @Field ids 1 through 15 each used once. They
 * are plain strings and boxed numbers, a map from Integer to String, lists of Integers, Campaigns
 * and AttrJson, and a nested SalesTag.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

/**
 * 团购对象
 */
public class Deal extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "dt", required = false)
	public Integer dt = 0;

	/**
	 * The map, the lists and salestag have no initializer, so they are null on a new instance.
	 * Iterate or dereference them only after a null check.
	 */
	@Field(id = 2, name = "optionalattrs", required = false)
	public Map<Integer, String> optionalattrs;

	@Field(id = 3, name = "cate", required = false)
	public String cate = "";

	@Field(id = 4, name = "ctype", required = false)
	public Integer ctype = 0;

	@Field(id = 5, name = "mealcount", required = false)
	public String mealcount = "";

	@Field(id = 6, name = "subcate", required = false)
	public String subcate = "";

	@Field(id = 7, name = "campaigns", required = false)
	public List<Campaigns> campaigns;

	@Field(id = 8, name = "title", required = false)
	public String title = "";

	/**
	 * price is a Double here while NewDealDataStyle.price is an Integer, so copying a value
	 * between the two needs an explicit conversion.
	 */
	@Field(id = 9, name = "price", required = false)
	public Double price = 0.0;

	@Field(id = 10, name = "nobooking", required = false)
	public Integer nobooking = 0;

	@Field(id = 11, name = "poiids", required = false)
	public List<Integer> poiids;

	@Field(id = 12, name = "salestag", required = false)
	public SalesTag salestag;

	@Field(id = 13, name = "festcanuse", required = false)
	public Integer festcanuse = 0;

	@Field(id = 14, name = "id", required = false)
	public Integer id;

	@Field(id = 15, name = "attrJson", required = false)
	public List<AttrJson> attrJson;

	public static final Parcelable.Creator CREATOR = new StructCreator<Deal>(Deal.class);
}
