/*
 * Aggregates four nested blocks: an EntranceJO, an ImageInfoJO, a MoreInfoJO and a SettleNowJO.
 * None has an initializer, so each is null until filled and needs a null check before use.
 */
package com.meituan.service.mobile.group.api.poiInfo.v1.v1;

import android.os.Parcelable;

import com.meituan.firefly.android.StructBase;
import com.meituan.firefly.annotations.Field;
import com.meituan.robust.ChangeQuickRedirect;

public class MerchantSettleInfo extends StructBase {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Field(id = 1, name = "entranceJO", required = false)
	public EntranceJO entranceJO;

	@Field(id = 2, name = "imageInfoJO", required = false)
	public ImageInfoJO imageInfoJO;

	@Field(id = 3, name = "moreInfoJO", required = false)
	public MoreInfoJO moreInfoJO;

	@Field(id = 4, name = "settleNowJO", required = false)
	public SettleNowJO settleNowJO;

	/**
	 * Android looks up this static field by name when unparcelling, and the StructCreator is typed
	 * to this class through its class token.
	 */
	public static final Parcelable.Creator CREATOR = new StructCreator<MerchantSettleInfo>(MerchantSettleInfo.class);

}
