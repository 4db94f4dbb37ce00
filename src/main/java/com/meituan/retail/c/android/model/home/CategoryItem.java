/*
 * Holds one category entry, filled from JSON through Gson's annotations and passed around by Java
 * serialization, with child categories and banners nested under it. equals and hashCode rest only
 * on id, name and sequence. Two items that differ just in icon, level, leaf, banners, children or
 * selection state therefore compare equal and hash alike. Every constructor and method first asks
 * PatchProxy whether a replacement is registered, and if so hands the call to
 * PatchProxy.accessDispatch.
 */
package com.meituan.retail.c.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class CategoryItem implements Serializable {
    /**
     * Static hook passed into every PatchProxy check in this class; each method consults it before
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization version, so instances serialized by one build can be read back by
     * another while the fields stay compatible.
     */
    private static final long serialVersionUID = 1;
    /**
     * Gson reads this value from either categoryId or id and writes it back under categoryId; name
     * below pairs categoryName and name the same way.
     */
    @SerializedName(alternate = {"id"}, value = "categoryId")
    public long id;
    @SerializedName("icon")
    public String iconUrl;
    @SerializedName("iretail")
    public String mIretailUrl;
    @SerializedName("jumpName")
    public String mJumpName;
    @SerializedName(alternate = {"name"}, value = "categoryName")
    public String name;
    @SerializedName("leaf")
    public int leaf;
    @SerializedName("categoryLevel")
    public int level;
    @SerializedName("sequence")
    public int sequence;
    @SerializedName("subPoiCategories")
    public List<CategoryItem> subPoiCategories;
    @SerializedName("banners")
    public List<BannerItem> bannerItems;
    /**
     * Has no serialized-name annotation and is left out of equals and hashCode, so toggling
     * selection never changes how an item compares or which hash bucket it falls in.
     */
    public boolean isSelected;

    public CategoryItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1b88ef0b6ee73ad8874e70e9eefd76a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1b88ef0b6ee73ad8874e70e9eefd76a", new Class[0], Void.TYPE);
        }
    }

    public CategoryItem(long id, String iconUrl, String name) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), iconUrl, name}, this, changeQuickRedirect, false, "ff018b3fa42063ff4c99f821a8e1fd54", 4611686018427387904L, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), iconUrl, name}, this, changeQuickRedirect, false, "ff018b3fa42063ff4c99f821a8e1fd54", new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
            // Returning here skips the three assignments below, so the registered patch alone
            // decides what id, iconUrl and name hold.
            return;
        }
        this.id = id;
        this.iconUrl = iconUrl;
        this.name = name;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "9bc29172c3560652f45277fe3ca31a48", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "9bc29172c3560652f45277fe3ca31a48", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof CategoryItem) {
            CategoryItem categoryItem = (CategoryItem) obj;
            // Names are compared null-safely: two null names match, while a null name against a
            // non-null one does not.
            if (this.id == categoryItem.id && (this.name == null ? categoryItem.name == null : this.name.equals(categoryItem.name))) {
                if (this.sequence == categoryItem.sequence) {
                    z = true;
                }
            }
        }
        return z;
    }

    @Override // java.lang.Object
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce454e2aa48cef1434932927d9a23ad3", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce454e2aa48cef1434932927d9a23ad3", new Class[0], Integer.TYPE)).intValue();
        }
        // Uses the same three fields as equals, so equal items hash alike. Example: id 2, null
        // name and sequence 3 give (int)(31 + 34) + 0 + 51 = 116. The long part is narrowed to
        // int, dropping its high bits, before the name and sequence terms are added.
        return (int) (31 + this.id * 17L) + (this.name != null ? this.name.hashCode() : 0) + this.sequence * 17;
    }
}
