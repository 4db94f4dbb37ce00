/*
 * Sorts a list of StyleTag objects into the views of one item: image tags go to the top, left or
 * center ImageViews, types 8, 9 and 15 go to a right TagLinearLayout, and everything else goes to
 * a bottom TagLinearLayout. Views come from the Builder and may be null, and a null view makes its
 * tags either fall back to the bottom list or be dropped. bindTags runs the whole pass: renderTags
 * hides every view, clears both lists, places the tags and draws the right layout, and then
 * renderBottomLayout draws what is left. The shown flags set during placement decide later steps,
 * so placement must finish before either layout is drawn.
 */
package com.meituan.retail.common.android.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.retail.c.android.image.options.ImageOptions;
import com.meituan.retail.core.android.image.options.shape.CornerShape;
import com.meituan.retail.android.image.utils.ImageLoaderHelper;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleTag;
import com.meituan.retail.android.widget.TagLinearLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TagDisplayHelper {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The map passed with the last tag list; both tag layouts receive it when they render.
     */
    private Map<String, Style> styleMap;
    /**
     * Set by showCenterImage. In layout mode 1 it sends right-side tags to the bottom, and in any
     * mode it limits the right layout to a single tag.
     */
    private boolean centerImageShown;
    private boolean leftImageShown;
    private boolean tagsShown;
    /**
     * Set only after a non-empty list has been placed and the right layout drawn; an empty list
     * leaves its earlier value.
     */
    private boolean loaded;
    /**
     * Tags for the right layout, rebuilt on each renderTags call; in layout mode 1 a shown center
     * image moves them into bottomTags.
     */
    private List<StyleTag> rightTags;
    private List<StyleTag> bottomTags;
    /**
     * Compared with 1 and 2: mode 1 lets a center image push right tags to the bottom, mode 2
     * enlarges right-tag images in scaleTag, and any other value does neither.
     */
    private int layoutMode;
    private ImageView centerImage;
    private TagLinearLayout bottomTagLayout;
    private TagLinearLayout rightTagLayout;
    private ImageView topImage;
    private ImageView leftImage;

    /**
     * Collects the views and the layout mode for a helper; only the center image and the bottom
     * layout have setters, and the static getters let the helper's constructor read the private
     * fields.
     */
    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        private int layoutMode;
        private ImageView centerImage;
        private TagLinearLayout bottomTagLayout;
        private TagLinearLayout rightTagLayout;
        private ImageView topImage;
        private ImageView leftImage;

        public Builder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "49a7cb33f309a7268e82aa4dbec312a7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "49a7cb33f309a7268e82aa4dbec312a7");
                return;
            }
            this.layoutMode = 0;
        }

        public static int getLayoutMode(Builder builder) {
            return builder.layoutMode;
        }

        public static ImageView getTopImage(Builder builder) {
            return builder.topImage;
        }

        public static ImageView getLeftImage(Builder builder) {
            return builder.leftImage;
        }

        public static ImageView getCenterImage(Builder builder) {
            return builder.centerImage;
        }

        public static TagLinearLayout getBottomTagLayout(Builder builder) {
            return builder.bottomTagLayout;
        }

        public static TagLinearLayout getRightTagLayout(Builder builder) {
            return builder.rightTagLayout;
        }

        public Builder setCenterImage(ImageView imageView) {
            this.centerImage = imageView;
            return this;
        }

        public Builder setBottomTagLayout(TagLinearLayout tagLinearLayout) {
            this.bottomTagLayout = tagLinearLayout;
            return this;
        }

        /**
         * Each call creates a new helper that takes the views set so far; setter calls made
         * afterwards do not reach it.
         */
        public TagDisplayHelper build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            return (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7220ece64261f2068ee6b466f4898fae", 4611686018427387904L)) ? (TagDisplayHelper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7220ece64261f2068ee6b466f4898fae") : new TagDisplayHelper(this);
        }
    }

    private TagDisplayHelper(Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e3c7105622d91983c696dfaa8fda7c68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e3c7105622d91983c696dfaa8fda7c68");
            return;
        }
        // Both lists are created once here and then cleared and refilled on every renderTags call,
        // so they are never null.
        this.rightTags = new ArrayList<>();
        this.bottomTags = new ArrayList<>();
        this.layoutMode = 0;
        this.layoutMode = Builder.getLayoutMode(builder);
        this.topImage = Builder.getTopImage(builder);
        this.leftImage = Builder.getLeftImage(builder);
        this.centerImage = Builder.getCenterImage(builder);
        this.bottomTagLayout = Builder.getBottomTagLayout(builder);
        this.rightTagLayout = Builder.getRightTagLayout(builder);
    }

    /**
     * Full render: renderTags places the tags and draws the right layout, then renderBottomLayout
     * draws the leftovers; the boolean from the bottom step is ignored.
     */
    public void bindTags(List<StyleTag> list, Map<String, Style> map) {
        Object[] objArr = {list, map};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "326b531945e1316e8cfbbfb20ef58af5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "326b531945e1316e8cfbbfb20ef58af5");
            return;
        }
        renderTags(list, map);
        renderBottomLayout();
    }

    /**
     * Calling this alone leaves the bottom layout hidden, because hideAll runs first and only
     * renderBottomLayout makes it visible again.
     */
    public void renderTags(List<StyleTag> list, Map<String, Style> map) {
        Object[] objArr = {list, map};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7fae444cb724609272fd9ca655736f37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7fae444cb724609272fd9ca655736f37");
            return;
        }
        hideAll();
        this.rightTags.clear();
        this.bottomTags.clear();
        this.styleMap = map;
        // An empty list returns with every view hidden and both lists empty, so a later
        // renderBottomLayout keeps the bottom layout gone.
        if (CollectionUtils.isEmpty((Collection) list)) {
            return;
        }
        // The copy goes to filterTags, whose iterator removes placed tags, so the caller's list
        // stays unchanged.
        filterTags(new ArrayList(list));
        // Drawn only after every tag has been placed, because a center image found late in the
        // list still flushes the right tags or limits them to one.
        renderRightLayout();
        this.loaded = true;
    }

    private void filterTags(@NonNull List<StyleTag> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "49a33dde5a61715188d975de045fc811", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "49a33dde5a61715188d975de045fc811");
            return;
        }
        // Tags placed elsewhere are dropped; the rest go to the bottom layout.
        Iterator<StyleTag> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (tryPlaceTag(iterator.next())) {
                iterator.remove();
            }
        }
        // The remaining tags include unknown types, which are kept in the bottom list as they
        // are.
        this.bottomTags.addAll(list);
    }

    /**
     * Views stay hidden unless a later step for this list shows them again, so no view from the
     * previous list is left visible.
     */
    private void hideAll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a0a6e3e362e1e25d424d5ae7fac34096", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a0a6e3e362e1e25d424d5ae7fac34096");
            return;
        }
        TagLinearLayout tagLinearLayout = this.bottomTagLayout;
        if (tagLinearLayout != null) {
            tagLinearLayout.setVisibility(View.GONE);
        }
        ImageView imageView = this.topImage;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        ImageView imageView2 = this.leftImage;
        if (imageView2 != null) {
            imageView2.setVisibility(View.GONE);
        }
        TagLinearLayout tagLinearLayout2 = this.rightTagLayout;
        if (tagLinearLayout2 != null) {
            tagLinearLayout2.setVisibility(View.GONE);
        }
        ImageView imageView3 = this.centerImage;
        if (imageView3 != null) {
            imageView3.setVisibility(View.GONE);
        }
        this.centerImageShown = false;
        this.tagsShown = false;
        this.leftImageShown = false;
    }

    /**
     * Returns true when the tag is used up and must leave the list, and false when it should stay
     * and end up in the bottom layout.
     */
    private boolean tryPlaceTag(StyleTag styleTag) {
        Object[] objArr = {styleTag};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cfe7b8db8d871e06e54c3cadd14d1645", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cfe7b8db8d871e06e54c3cadd14d1645")).booleanValue();
        }
        // Returning true removes a null tag from the list, so it never reaches the bottom list.
        if (styleTag == null) {
            return true;
        }
        int i = styleTag.type;
        // Type 4 is consumed even when the top view is missing or the image has no URL, so such a
        // tag is dropped rather than sent to the bottom.
        if (i == 4) {
            showTopImage(styleTag.image);
            return true;
        } else if (i == 7) {
            // Type 7 is consumed only if the left image was actually shown; otherwise it stays for
            // the bottom layout.
            return showLeftImage(styleTag.image);
        } else if (i == 10) {
            // Type 10 is always consumed, whether or not the center image could be shown.
            showCenterImage(styleTag.image);
            return true;
        } else if (i != 8 && i != 9 && i != 15) {
            return false;
        } else if (this.layoutMode == 1 && this.centerImageShown) {
            // In layout mode 1 a shown center image sends these tags to the bottom layout.
            return false;
        } else {
            if (this.rightTagLayout == null) {
                return false;
            }
            // Stored through scaleTag, which in layout mode 2 can return a new StyleTag with a
            // larger image; in mode 1, tags stored here before a type 10 tag are later moved by
            // flushRightTags.
            this.rightTags.add(scaleTag(styleTag));
            return true;
        }
    }

    /**
     * Shows the top image with 6dp rounded corners and no placeholder; nothing changes when the
     * view is null or the image has no URL.
     */
    private void showTopImage(StyleTag.Image image) {
        Object[] objArr = {image};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6610ac3702e843c04df6477a3789bc2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6610ac3702e843c04df6477a3789bc2d");
        } else if (this.topImage != null && !isImageEmpty(image)) {
            this.topImage.setVisibility(View.VISIBLE);
            ImageLoaderHelper.loadOptions(new ImageOptions.Builder(this.topImage, image.url).setScale(1).setShape(new CornerShape(ScreenUtils.dpToPx(this.topImage.getContext(), 6.0f))).setPlaceholderEnabled(false).build());
        }
    }

    /**
     * Returns whether the image was shown and records the same result in leftImageShown.
     */
    private boolean showLeftImage(StyleTag.Image image) {
        Object[] objArr = {image};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "474f9d2b04198baabd233433e8bd0a9a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "474f9d2b04198baabd233433e8bd0a9a")).booleanValue();
        } else if (this.leftImage == null || isImageEmpty(image)) {
            this.leftImageShown = false;
            return false;
        } else {
            this.leftImageShown = true;
            this.leftImage.setVisibility(View.VISIBLE);
            ImageLoaderHelper.loadOptions(new ImageOptions.Builder(this.leftImage, image.url).setScale(1).setPlaceholderEnabled(false).build());
            return true;
        }
    }

    /**
     * Also records whether the center image is shown, which tryPlaceTag and renderRightLayout read
     * afterwards.
     */
    private void showCenterImage(StyleTag.Image image) {
        Object[] objArr = {image};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6c96fd53e3df11e559470d2556a741b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6c96fd53e3df11e559470d2556a741b5");
        } else if (this.centerImage == null || isImageEmpty(image)) {
            this.centerImageShown = false;
        } else {
            this.centerImageShown = true;
            this.centerImage.setVisibility(View.VISIBLE);
            ImageLoaderHelper.loadOptions(new ImageOptions.Builder(this.centerImage, image.url).setScale(1).setPlaceholderEnabled(false).build());
            // Right tags gathered before this point move to the bottom, and tryPlaceTag sends any
            // later ones there directly, so in mode 1 the right layout stays empty.
            if (this.layoutMode == 1) {
                flushRightTags();
            }
        }
    }

    /**
     * Appends rather than replaces, so tags already in bottomTags keep their place until sortTags
     * reorders them.
     */
    private void flushRightTags() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1a22c946a38e03a9a392959b9182351e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1a22c946a38e03a9a392959b9182351e");
            return;
        }
        this.bottomTags.addAll(this.rightTags);
        this.rightTags.clear();
    }

    /**
     * Draws nothing and leaves the view hidden when there is no right layout or no right tag.
     */
    private void renderRightLayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "44141523ba36346c502231293102c8dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "44141523ba36346c502231293102c8dc");
        } else if (this.rightTagLayout == null || CollectionUtils.isEmpty((Collection) this.rightTags)) {
        } else {
            sortTags(this.rightTags);
            this.rightTagLayout.setVisibility(View.VISIBLE);
            // With a center image shown, only the tag with the lowest priority value is drawn on
            // the right.
            if (this.centerImageShown) {
                this.rightTagLayout.renderTags(pickTopPriorityTag(this.rightTags), this.styleMap);
            } else {
                this.rightTagLayout.renderTags(this.rightTags, this.styleMap);
            }
        }
    }

    /**
     * Returns a one-element list holding the tag with the smallest priority value; ties go to the
     * earliest index because the comparison is strict, so for priorities 3, 1, 1 index 1 wins. An
     * empty list gives an empty result.
     */
    private List<StyleTag> pickTopPriorityTag(@NonNull List<StyleTag> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7c3534e215a6fbcbeb2ac9a0cec6ceb0", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7c3534e215a6fbcbeb2ac9a0cec6ceb0");
        }
        ArrayList arrayList = new ArrayList();
        if (CollectionUtils.isEmpty((Collection) list)) {
            return arrayList;
        }
        int i = list.get(0).priority;
        int i2 = 0;
        for (int i3 = 0; i3 < list.size(); i3++) {
            int i4 = list.get(i3).priority;
            if (i > i4) {
                i2 = i3;
                i = i4;
            }
        }
        arrayList.add(list.get(i2));
        return arrayList;
    }

    /**
     * Returns true only when the bottom layout exists and has tags; when the view is null,
     * tagsShown keeps the false that hideAll set.
     */
    private boolean renderBottomLayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0f2fb4992a5cd385fe05c08482fe5036", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0f2fb4992a5cd385fe05c08482fe5036")).booleanValue();
        } else if (this.bottomTagLayout == null) {
            return false;
        } else {
            this.tagsShown = true ^ CollectionUtils.isEmpty((Collection) this.bottomTags);
            if (!this.tagsShown) {
                return false;
            }
            sortTags(this.bottomTags);
            this.bottomTagLayout.setVisibility(View.VISIBLE);
            this.bottomTagLayout.renderTags(this.bottomTags, this.styleMap);
            return true;
        }
    }

    /**
     * An image counts as empty when it is null or its URL is null or "".
     */
    private boolean isImageEmpty(StyleTag.Image image) {
        Object[] objArr = {image};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "482da8c622873bb87841917692e90f2e", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "482da8c622873bb87841917692e90f2e")).booleanValue() : image == null || TextUtils.isEmpty(image.url);
    }

    private void sortTags(List<StyleTag> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "44396a48da98f553a4d52c0ab92ac6ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "44396a48da98f553a4d52c0ab92ac6ce");
        } else {
            // The order comes from StyleTag's natural ordering, and the list is sorted in place.
            Collections.sort(list);
        }
    }

    /**
     * Returns the tag unchanged unless layout mode is 2 and the tag has an image URL; in that case
     * a new StyleTag built from it gets a scaled image size.
     */
    private StyleTag scaleTag(StyleTag styleTag) {
        Object[] objArr = {styleTag};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0880d21041567ebbacb16a627ce249d9", 4611686018427387904L)) {
            return (StyleTag) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0880d21041567ebbacb16a627ce249d9");
        }
        StyleTag.Image image = styleTag.image;
        if (isImageEmpty(image)) {
            return styleTag;
        }
        if (this.layoutMode == 2) {
            StyleTag styleTag2 = new StyleTag(styleTag);
            // Type 15 grows by 1.225 and other types by 1.125, and the result is truncated: a 40
            // by 20 image becomes 49 by 24 for type 15 and 45 by 22 for type 8.
            float f = styleTag.type == 15 ? 1.225f : 1.125f;
            float f2 = image.width * 1.0f * f;
            float f3 = image.height * 1.0f * f;
            styleTag2.image.width = (int) f2;
            styleTag2.image.height = (int) f3;
            return styleTag2;
        }
        return styleTag;
    }
}
