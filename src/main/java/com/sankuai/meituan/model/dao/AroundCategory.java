/*
 * Holds one category entry with a numeric id, an image string, a default flag, a display name, a
 * resource number and a list of child entries of the same type, so instances can form a tree.
 * Getters and setters expose each field directly. copyFrom overwrites this instance from another
 * one and returns this, so calls can be chained. The constructor and copyFrom first ask the
 * PatchProxy hook whether a replacement body should run instead.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AroundCategory {
    /**
     * Static hook passed to every PatchProxy call; when PatchProxy.isSupport returns false, the
     * ordinary method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int id;
    private String img;
    private boolean isDefault;
    /**
     * Child categories; may be null, since nothing here initialises it.
     */
    private List<AroundCategory> list;
    private String name;
    private int resource;

    public AroundCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fed8afee95dba752f99d8c60b2cf9f9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fed8afee95dba752f99d8c60b2cf9f9f", new Class[0], Void.TYPE);
        }
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getResource() {
        return this.resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public List<AroundCategory> getList() {
        return this.list;
    }

    public void setList(List<AroundCategory> list) {
        this.list = list;
    }

    /**
     * Copies the default flag, list, name, id and image from category into this object and returns
     * this. The resource field is not copied and keeps its current value. A null category throws
     * NullPointerException at the first getter unless the patch hook takes the call.
     */
    public AroundCategory copyFrom(AroundCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "1588b13bb73d2bf3f1e36bfa8b96c550", 4611686018427387904L, new Class[]{AroundCategory.class}, AroundCategory.class)) {
            return (AroundCategory) PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "1588b13bb73d2bf3f1e36bfa8b96c550", new Class[]{AroundCategory.class}, AroundCategory.class);
        }
        setDefault(category.isDefault());
        // Assigns the same List reference, so afterwards both categories share one child list.
        setList(category.getList());
        setName(category.getName());
        setId(category.getId());
        setImg(category.getImg());
        return this;
    }
}
