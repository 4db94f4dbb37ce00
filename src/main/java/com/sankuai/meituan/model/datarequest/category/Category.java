/*
 * A serializable category record with an optional nested list of child categories, filled by Gson
 * as the SerializedName annotation shows. It supports copying and value comparison. Every public
 * method and the constructor first offer the call to PatchProxy, and run their own body only when
 * no patch takes it. copy() makes a field-for-field shallow copy and gives the clone its own list
 * of children; clone() just calls it. equals and hashCode read the same set of instance fields, so
 * two categories that are equal always hash alike.
 */
package com.sankuai.meituan.model.datarequest.category;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NoProguard
public class Category implements Serializable, Cloneable {
    /**
     * Shared by every instance because it is static; the PatchProxy checks in each method read it,
     * and equals and hashCode leave it out.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String showStyle;
    private String type;

    private boolean onRed;

    /** 标签生效时间 */
    private long labelStartTime;

    /** 标签结束时间 */
    private long labelEndTime;

    /**
     * Starts at 0 through the constructor; any field the JSON leaves out keeps the value set
     * there.
     */
    private int recommend;

    private boolean withNoDeal;

    /**
     * Gives the same result as copy(), so a clone never shares its child list object with the
     * original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        return copy();
    }

    /** 此分类id */
    private Long id;

    /** 此分类的父id */
    private Long parentID;

    /**
     * Unlike id and parentID, which start as null, this starts at -1 through the constructor.
     */
    private Long groupId;

    /** 此分类的名字 */
    private String name;

    /**
     * Gson calls a no-argument constructor when one exists, so groupId stays -1 and recommend
     * stays 0 whenever the JSON has no value for them.
     */
    public Category() {
        // If a patch accepts this call, PatchProxy runs it in place of the body and the defaults
        // below are not set.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6d06c6e709b7b4fcb6c9f3af25cf5776", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6d06c6e709b7b4fcb6c9f3af25cf5776");
            return;
        }
        groupId = -1L;
        recommend = 0;
    }

    private String iconUrl;

    private int count;

    private String dataType;

    private String refUrl;

    private String label;

    private int labelType;
    /**
     * The JSON key "hasAttr" fills this field, so a payload with "hasAttr": true gives showFilter
     * == true.
     */
    @SerializedName("hasAttr")
    private boolean showFilter;

    private boolean hasHomepage;

    /** 二级标签 */
    private List<Category> list;

    public List<Category> getList() {
        return list;
    }

    public void setList(List<Category> list) {
        this.list = list;
    }

    /**
     * Object.clone copies every field reference, so the strings and boxed ids are shared, which is
     * harmless because they are immutable. Only the child list is rebuilt.
     */
    public Category copy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8ff50b8ef9ce259b56c717ad183a467c", 4611686018427387904L)) {
            return (Category) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8ff50b8ef9ce259b56c717ad183a467c");
        }
        Category category = null;
        try {
            // Category implements Cloneable, so Object.clone builds the new instance without
            // calling the constructor.
            category = (Category) super.clone();
        } catch (CloneNotSupportedException e) {
        }

        if (getList() != null) {
            // The new ArrayList holds the same child Category objects as the original. Adding or
            // removing children on the copy leaves the original list alone, but changing a child
            // changes it for both.
            category.setList(new ArrayList<Category>(getList()));
        }
        return category;
    }

    /**
     * Two categories are equal only when all twenty instance fields match. The primitives are
     * compared first, then the nullable objects, and a null field equals only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "e0709a629c0edcb63ca21dc41036ba44", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "e0709a629c0edcb63ca21dc41036ba44");
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Category category = (Category) o;

        // The primitive fields are compared first, so a difference in these fails fast before any
        // string or list comparison.
        if (count != category.count) {
            return false;
        }
        if (labelEndTime != category.labelEndTime) {
            return false;
        }
        if (labelStartTime != category.labelStartTime) {
            return false;
        }
        if (labelType != category.labelType) {
            return false;
        }
        if (hasHomepage != category.hasHomepage) {
            return false;
        }
        if (onRed != category.onRed) {
            return false;
        }
        if (showFilter != category.showFilter) {
            return false;
        }
        if (withNoDeal != category.withNoDeal) {
            return false;
        }
        if (recommend != category.recommend) {
            return false;
        }
        // A null id on one side matches only a null id on the other. The same null-safe pattern
        // repeats for each object field below.
        if (id != null ? !id.equals(category.id) : category.id != null) {
            return false;
        }
        if (parentID != null ? !parentID.equals(category.parentID) : category.parentID != null) {
            return false;
        }
        if (groupId != null ? !groupId.equals(category.groupId) : category.groupId != null) {
            return false;
        }
        if (name != null ? !name.equals(category.name) : category.name != null) {
            return false;
        }
        if (iconUrl != null ? !iconUrl.equals(category.iconUrl) : category.iconUrl != null) {
            return false;
        }
        if (dataType != null ? !dataType.equals(category.dataType) : category.dataType != null) {
            return false;
        }
        if (refUrl != null ? !refUrl.equals(category.refUrl) : category.refUrl != null) {
            return false;
        }
        if (label != null ? !label.equals(category.label) : category.label != null) {
            return false;
        }
        // List.equals compares the children in order with Category.equals, so the comparison goes
        // down the whole subtree.
        if (list != null ? !list.equals(category.list) : category.list != null) {
            return false;
        }
        if (showStyle != null ? !showStyle.equals(category.showStyle) : category.showStyle != null) {
            return false;
        }
        return type != null ? type.equals(category.type) : category.type == null;
    }

    /**
     * Mixes the same fields that equals compares, so equal categories always get equal hashes; a
     * null object field adds 0 and a true boolean adds 1.
     */
    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7664661fc8f1835031d718d20d3e8329", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7664661fc8f1835031d718d20d3e8329");
        }
        // Each step multiplies the running value by 31 and adds the next field. For example, id 2
        // and parentID 3 give 2, then 31*2+3 = 65 before the next field is added.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (parentID != null ? parentID.hashCode() : 0);
        result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        result = 31 * result + count;
        result = 31 * result + (dataType != null ? dataType.hashCode() : 0);
        result = 31 * result + (refUrl != null ? refUrl.hashCode() : 0);
        // Folds the 64-bit time into 32 bits by XOR-ing the high half into the low half. For
        // 0x100000002 that gives 0x100000002 ^ 0x1 = 0x100000003, and the int cast keeps 3.
        result = 31 * result + (int) (labelEndTime ^ (labelEndTime >>> 32));
        result = 31 * result + (int) (labelStartTime ^ (labelStartTime >>> 32));
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + labelType;
        result = 31 * result + (hasHomepage ? 1 : 0);
        result = 31 * result + (onRed ? 1 : 0);
        result = 31 * result + (list != null ? list.hashCode() : 0);
        result = 31 * result + (showFilter ? 1 : 0);
        result = 31 * result + (showStyle != null ? showStyle.hashCode() : 0);
        result = 31 * result + (withNoDeal ? 1 : 0);
        result = 31 * result + recommend;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
