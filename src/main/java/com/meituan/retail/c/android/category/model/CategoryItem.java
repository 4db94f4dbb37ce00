/*
 * Category node read through Gson. It can nest further CategoryItem nodes through subPoiCategories
 * and carries its own banners. Both id and name accept two JSON keys each. equals and hashCode use
 * the same three fields, id, name and sequence, so selection state, icon, banners and children
 * never affect equality.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    /**
     * Named values for the type field; nothing in this class reads them.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_RECOMMEND = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bubbleText")
    public StyleText mBubbleText;
    @SerializedName("iretail")
    public String mIretailUrl;
    @SerializedName("jumpName")
    public String mJumpName;
    @SerializedName("banners")
    public BannerItem[] bannerItems;
    /**
     * Filled from categoryId or from id, whichever the JSON carries. name works the same way with
     * categoryName and name.
     */
    @SerializedName(value = "categoryId", alternate = {"id"})
    public long id;
    @SerializedName("icon")
    public String iconUrl;
    @SerializedName("isSelected")
    public boolean isSelected;
    @SerializedName("leaf")
    public int leaf;
    @SerializedName("categoryLevel")
    public int level;
    @SerializedName(value = "categoryName", alternate = {"name"})
    public String name;
    @SerializedName("sequence")
    public int sequence;
    /**
     * Child nodes of the same class, so a tree of any depth maps onto this one type.
     */
    @SerializedName("subPoiCategories")
    public CategoryItem[] subPoiCategories;
    @SerializedName("type")
    public int type;

    public CategoryItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7723df8b2ccc94aadfcb90406953461f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7723df8b2ccc94aadfcb90406953461f", new Class[0], Void.TYPE);
            return;
        }
        // These defaults let a node parsed from JSON with missing keys show empty strings and
        // empty arrays instead of nulls. They are skipped when PatchProxy takes the call.
        this.name = "";
        this.iconUrl = "";
        this.bannerItems = new BannerItem[0];
        this.subPoiCategories = new CategoryItem[0];
        this.mIretailUrl = "";
        this.mJumpName = "";
        this.mBubbleText = new StyleText("", "");
    }

    public CategoryItem(long id, String iconUrl, String name) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), iconUrl, name}, this, changeQuickRedirect, false, "1120323012afe8033136d7d80490fdbe", 4611686018427387904L, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), iconUrl, name}, this, changeQuickRedirect, false, "1120323012afe8033136d7d80490fdbe", new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // Sets only these three fields. bannerItems, subPoiCategories, mIretailUrl, mJumpName and
        // mBubbleText stay null here, unlike with the no-arg constructor.
        this.id = id;
        this.iconUrl = iconUrl;
        this.name = name;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "a3d6c0e81815024ea82d59f1fd727577", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "a3d6c0e81815024ea82d59f1fd727577", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        // instanceof is false for null and true for subclasses, so equals(null) returns false.
        if (obj instanceof CategoryItem) {
            CategoryItem categoryItem = (CategoryItem) obj;
            // Ids, names and sequences must all match; a null name matches only a null name.
            return this.id == categoryItem.id && (this.name != null ? this.name.equals(categoryItem.name) : categoryItem.name == null) && this.sequence == categoryItem.sequence;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example: id=2, name null, sequence=1 gives 31 + 34 + 0 + 17 = 82. The long product is
        // narrowed to int. Equals compares id, name and sequence, so equal objects hash alike.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0d611638ad32f4ec16b351af465cd50", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0d611638ad32f4ec16b351af465cd50", new Class[0], Integer.TYPE)).intValue() : (int) (31 + (this.id * 17)) + (this.name != null ? this.name.hashCode() : 0) + (this.sequence * 17);
    }
}
