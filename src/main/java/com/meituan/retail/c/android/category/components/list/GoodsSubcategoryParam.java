/*
 * Serializable value object that carries a major category id, a subcategory id and name, plus
 * either an int type or a list of third-level categories, depending on which constructor built it.
 * Fields are read back through getters, except thirdCategoryList, which is a public field.
 */
package com.meituan.retail.c.android.category.components.list;

import com.meituan.retail.c.android.category.model.CategoryItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class GoodsSubcategoryParam implements Serializable {
    /**
     * Each constructor first offers the call to PatchProxy and returns early when a replacement
     * handles it.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Fixed so that serialized instances keep matching this class. Changing it makes data written
     * with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 8717791806921147912L;

    /**
     * Both sentinel ids are negative, so they cannot clash with any non-negative category id. The
     * constructors also start both id fields at -1, equal to CATEGORY_ALL, before the arguments
     * overwrite them.
     */
    public static final long CATEGORY_ALL = -1;
    public static final long CATEGORY_NONE = -2;

    private long majorCategoryId;
    private long subcategoryId;
    private String subcategoryName;
    private int type;
    /**
     * Stays null when the type-based constructor is used.
     */
    public List<CategoryItem> thirdCategoryList;

    public GoodsSubcategoryParam(long majorCategoryId, long subcategoryId, String subcategoryName, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(majorCategoryId), new Long(subcategoryId), subcategoryName, new Integer(type)}, this, patchRedirect, false, "1d3ef73cc1bdf8c221db6a83aa3220db", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(majorCategoryId), new Long(subcategoryId), subcategoryName, new Integer(type)}, this, patchRedirect, false, "1d3ef73cc1bdf8c221db6a83aa3220db", new Class[]{Long.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.majorCategoryId = -1;
        this.subcategoryId = -1;
        this.majorCategoryId = majorCategoryId;
        this.subcategoryId = subcategoryId;
        this.subcategoryName = subcategoryName;
        this.type = type;
    }

    public GoodsSubcategoryParam(long majorCategoryId, long subcategoryId, String subcategoryName, List<CategoryItem> thirdCategoryList) {
        if (PatchProxy.isSupport(new Object[]{new Long(majorCategoryId), new Long(subcategoryId), subcategoryName, thirdCategoryList}, this, patchRedirect, false, "5bed2a106316dd3b857290e9e4f28272", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE, String.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(majorCategoryId), new Long(subcategoryId), subcategoryName, thirdCategoryList}, this, patchRedirect, false, "5bed2a106316dd3b857290e9e4f28272", new Class[]{Long.TYPE, Long.TYPE, String.class, List.class}, Void.TYPE);
            return;
        }
        this.majorCategoryId = -1;
        this.subcategoryId = -1;
        this.majorCategoryId = majorCategoryId;
        this.subcategoryId = subcategoryId;
        this.subcategoryName = subcategoryName;
        this.thirdCategoryList = thirdCategoryList;
    }

    public long getMajorCategoryId() {
        return majorCategoryId;
    }

    public long getSubcategoryId() {
        return subcategoryId;
    }

    public String getSubcategoryName() {
        return subcategoryName;
    }

    /**
     * Returns 0 when the list-based constructor built this object, since only the other
     * constructor sets type.
     */
    public int getType() {
        return this.type;
    }
}
