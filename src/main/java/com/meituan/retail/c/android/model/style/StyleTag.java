/*
 * A tag holding type and priority codes, a layout type, an order key, styled text and an optional
 * image. Sorting a list of tags through compareTo puts them in ascending order of ordered. The
 * copy constructor duplicates a tag so that the copy's image can change without touching the
 * source.
 */
package com.meituan.retail.c.android.model.style;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class StyleTag implements Serializable, Comparable<StyleTag> {

    // 纯文本样式
    public static final int TAG_TYPE_TEXT = 0;
    // 图片样式
    public static final int TAG_TYPE_IMAGE = 1;
    // 图文混排
    public static final int TAG_TYPE_MIX = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -3025518680682317760L;

    public static final int TYPE_PERFORMANCE = 1; // 履约
    public static final int TYPE_PROMOTION = 2;   // 促销
    public static final int TYPE_PROPERTY = 3;    // 商品属性标签
    public static final int TYPE_BRAND = 4;       // 品牌
    public static final int TYPE_COMMENT = 5;     // 商品评价
    /**
     * 标签类型
     */
    @SerializedName("type")
    public int type;

    /**
     * 标签内部优先级
     */
    @SerializedName("priority")
    public int priority;

    @SerializedName("tagType")
    public int tagType;

    /**
     * 排序依据，见 compareTo
     */
    @SerializedName("ordered")
    public int ordered;

    @SerializedName("styleText")
    public StyleText styleText;

    @SerializedName("image")
    public Image image;

    public StyleTag() {
    }

    /**
     * Needs a non-null other. Scalars are copied and the image is rebuilt as a new Image, but
     * styleText is the same object, so edits to its fields show in both tags.
     */
    public StyleTag(StyleTag other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, changeQuickRedirect, false, "3966c3d29f1819e269976ca587e70b9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{other}, this, changeQuickRedirect, false, "3966c3d29f1819e269976ca587e70b9b");
            return;
        }

        tagType = other.tagType;
        type = other.type;
        priority = other.priority;
        ordered = other.ordered;
        styleText = other.styleText;
        // 纯文本标签可能没有图片
        image = other.image == null ? null : new Image(other.image);
    }

    @Override
    public int compareTo(StyleTag another) {
        // Returns the difference of the ordered values: for example, 3 against 5 gives -2, so this
        // tag comes first. A null argument counts as smaller and gives 1.
        return (another == null) ? 1 : this.ordered - another.ordered;
    }

    public static class Image implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;

        public Image() {
        }

        /**
         * Copies width, height and url field by field. other must not be null, which the StyleTag
         * copy constructor checks before calling.
         */
        public Image(Image other) {
            width = other.width;
            height = other.height;
            url = other.url;
        }
    }
}
