/*
 * One page of goods for a category or a search, as Gson reads it. It carries the items, operator
 * picks, the total count, the next paging offset and the keyword correction fields. addSelf
 * appends a later page's two lists onto this object in place.
 */
package com.meituan.retail.c.android.model.goods;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

//主要分类
public class GoodsMajorCategory implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("categoryId")
    public long id;  // 商品对应的分类ID

    /**
     * Total for the whole category, not the size of itemList.
     */
    @SerializedName("total")
    public int totalNum; // 分类下面商品总数

    public List<GoodsItem> itemList; //商品列表

    public List<GoodsItem> recommondList; // 运营推荐

    /**
     * Start position for the next fetch.
     */
    public int offset; // 下次拉取数据的搜索词起点值

    @SerializedName("correctKeyword")
    public String mCorrectKeyword; // 纠错关键词

    @SerializedName("rewritedKeyword")
    public String mRewritedKeyword; // 主动改写关键词

    @SerializedName("strategy")
    public String mStrategy; // 检索策略

    /**
     * Style entries keyed by string, read as a whole and never merged by addSelf.
     */
    public Map<String, Style> styleMap;

    public GoodsMajorCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1bf0140252ac5fddd3f83eaf97610ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1bf0140252ac5fddd3f83eaf97610ca", new Class[0], Void.TYPE);
        }
    }

    /**
     * Changes only the two lists; id, totalNum, offset, the keyword fields, strategy and styleMap
     * keep this object's values.
     */
    public void addSelf(GoodsMajorCategory goodsMajorCategory) {
        if (PatchProxy.isSupport(new Object[]{goodsMajorCategory}, this, changeQuickRedirect, false, "4fd865497dd3b562c775c82cdec77f89", 4611686018427387904L, new Class[]{GoodsMajorCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsMajorCategory}, this, changeQuickRedirect, false, "4fd865497dd3b562c775c82cdec77f89", new Class[]{GoodsMajorCategory.class}, Void.TYPE);
            return;
        }
        // A null list on either side skips the step. A null argument throws NullPointerException.
        if (itemList != null && goodsMajorCategory.itemList != null) {
            // Appends in the argument's order with no duplicate check, so merging the same page
            // twice lists its items twice; the target list must accept addAll.
            itemList.addAll(goodsMajorCategory.itemList);
        }
        // The same rule applies to the recommended list: either list being null skips the step.
        if (recommondList != null && goodsMajorCategory.recommondList != null) {
            recommondList.addAll(goodsMajorCategory.recommondList);
        }
    }

}
