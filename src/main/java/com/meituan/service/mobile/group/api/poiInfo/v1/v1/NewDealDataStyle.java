/*
 * Describes one deal entry in detail with 32 optional fields, and @Field ids 1 through 32 are each
 * used once. Every scalar gets 0, 0.0, 0L, false or "" at construction, while the four lists and
 * the campaigns string start null. NewDealInfoStyle keeps these in its data list, and this class
 * in turn nests NewDealDataTermsStyle, NewDealDataMenuStyle and AttrJson entries.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NewDealDataStyle extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "dt", required = false)
	public Integer dt = 0;

	@Field(id = 2, name = "cate", required = false)
	public String cate = "";

	@Field(id = 3, name = "range", required = false)
	public String range = "";

	/**
	 * Each NewDealDataTermsStyle entry pairs a title with a list of content strings. This outer
	 * list is null on a new instance.
	 */
	@Field(id = 4, name = "terms", required = false)
	public List<NewDealDataTermsStyle> terms;

	@Field(id = 5, name = "id", required = false)
	public Integer id = 0;

	@Field(id = 6, name = "isSupportAppointment", required = false)
	public Boolean isSupportAppointment = false;

	@Field(id = 7, name = "title", required = false)
	public String title = "";

	@Field(id = 8, name = "festcanuse", required = false)
	public Integer festcanuse = 0;

	@Field(id = 9, name = "value", required = false)
	public Integer value = 0;

	@Field(id = 10, name = "rateCount", required = false)
	public Integer rateCount = 0;

	@Field(id = 11, name = "imgurl", required = false)
	public String imgurl = "";

	@Field(id = 12, name = "brandname", required = false)
	public String brandname = "";

	/**
	 * menu is a list of lists, so menu.get(0).get(1) is the second NewDealDataMenuStyle of the
	 * first inner list. The outer list starts null, so check it and each inner list before
	 * indexing.
	 */
	@Field(id = 13, name = "menu", required = false)
	public List<List<NewDealDataMenuStyle>> menu;

	@Field(id = 14, name = "smstitle", required = false)
	public String smstitle = "";

	@Field(id = 15, name = "isHourRoom", required = false)
	public Boolean isHourRoom = false;

	@Field(id = 16, name = "did", required = false)
	public String did = "";

	@Field(id = 17, name = "ctype", required = false)
	public Integer ctype = 0;

	@Field(id = 18, name = "subcate", required = false)
	public String subcate = "";

	@Field(id = 19, name = "poiids", required = false)
	public List<Integer> poiids;

	@Field(id = 20, name = "attrJson", required = false)
	public List<AttrJson> attrJson;

	/**
	 * price here is an Integer, while Deal.price and the deposit field below are Doubles, so
	 * moving values between them needs an explicit conversion.
	 */
	@Field(id = 21, name = "price", required = false)
	public Integer price = 0;

	@Field(id = 22, name = "digestion", required = false)
	public String digestion = "";

	@Field(id = 23, name = "imaitonUrl", required = false)
	public String imaitonUrl = "";

	@Field(id = 24, name = "slug", required = false)
	public String slug = "";

	@Field(id = 25, name = "rating", required = false)
	public Double rating = 0.0;

	@Field(id = 26, name = "channel", required = false)
	public String channel = "";

	@Field(id = 27, name = "nobooking", required = false)
	public Integer nobooking = 0;

	@Field(id = 28, name = "squareimgurl", required = false)
	public String squareimgurl = "";

	@Field(id = 29, name = "showtype", required = false)
	public String showtype = "";

	@Field(id = 30, name = "deposit", required = false)
	public Double deposit = 0.0;

	/**
	 * solds is a Long, so values above Integer.MAX_VALUE fit without overflow.
	 */
	@Field(id = 31, name = "solds", required = false)
	public Long solds = 0L;

	/**
	 * campaigns here is a single String, unlike Deal.campaigns, which is a List<Campaigns>, so the
	 * two fields are not interchangeable.
	 */
	@Field(id = 32, name = "campaigns", required = false)
	public String campaigns;

	public static final Parcelable.Creator CREATOR = new StructCreator<NewDealDataStyle>(NewDealDataStyle.class);
}
