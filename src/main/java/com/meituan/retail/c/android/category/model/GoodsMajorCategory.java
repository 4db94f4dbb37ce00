/*
 * Page of goods for a category, with a main item list, a recommended list, offset and total
 * counts, keyword strings and a style map. Every object field starts with an empty value, so keys
 * the JSON omits read as empty rather than null.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GoodsMajorCategory implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed value so that serialized instances stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1;
    @SerializedName("itemList")
    public GoodsItem[] itemList = new GoodsItem[0];
    @SerializedName("labelBanner")
    public LabelBanner mLabelBanner = new LabelBanner();
    @SerializedName("correctKeyword")
    public String mCorrectKeyword = "";
    @SerializedName("rewritedKeyword")
    public String mRewritedKeyword = "";
    @SerializedName("strategy")
    public String mStrategy = "";
    @SerializedName("moduleTitle")
    public StyleText moduleTitle = new StyleText("", "");
    @SerializedName("recommondList")
    public GoodsItem[] recommendList = new GoodsItem[0];
    @SerializedName("offset")
    public int offset;
    @SerializedName("categoryId")
    public long id;

    @SerializedName("styleMap")
    public Map<String, Style> styleMap = new HashMap<>();
    @SerializedName("total")
    public int totalNum;
}
