/*
 * Supplies a recipe tag-selection page on top of the generic TagSelectionPageView by naming its
 * layout, the key for its selection history and a listener that reports tag picks to analytics.
 * Every constructor and listener method first asks PatchProxy whether a patch is registered for
 * its signature. If one is, accessDispatch runs the patched body instead, and the listener methods
 * return without running their own code. A multi-tag selection is reported as one event with names
 * and ids joined by underscores, while a single tag tap is reported as a click.
 */
package com.meituan.retail.c.android.cookbook.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.retail.c.android.cookbook.model.TagItem;
import com.meituan.retail.android.report.Analytics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookbookTagSelectionPageView extends TagSelectionPageView<TagItem> {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The superclass constructor runs before the patch check, as Java requires, so a patch can
     * only add work after the base setup and never replace it.
     */
    public CookbookTagSelectionPageView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "5d7bd72ff53e774cf52a1caaca357491", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "5d7bd72ff53e774cf52a1caaca357491", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CookbookTagSelectionPageView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "cdddea780ab7ff75bec32ab9802acdce", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "cdddea780ab7ff75bec32ab9802acdce", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CookbookTagSelectionPageView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "f22d4991bf6c90d92ce09f207266692d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "f22d4991bf6c90d92ce09f207266692d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * The four-argument superclass constructor is only available from API 21, which is why this
     * overload is marked with TargetApi.
     */
    @TargetApi(21)
    public CookbookTagSelectionPageView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i), new Integer(i2)}, this, patchRedirect, false, "f001f7564f4d292f45aad12dde37168d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i), new Integer(i2)}, this, patchRedirect, false, "f001f7564f4d292f45aad12dde37168d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public int getLayoutId() {
        // Unlike the constructors and the listener getter, this method has no patch check, so a
        // patch cannot redirect it.
        return com.meituan.retail.c.android.cookbook.R.layout.cookbook_view_recipe_tag_selection_page;
    }

    @Override
    public String getSaveHistoryKey() {
        // This returns a fixed key with no patch check, so every instance of this view gets the
        // same value.
        return "cookbook_recently_viewed";
    }

    @Override
    public TagSelectionPageView.TagViewEventListener<TagItem> getTagViewEventListener() {
        // When a patch applies, its result is cast and returned in place of the listener built
        // below.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "be4c245b7a6ab34c372d6480d67bf9cb", 4611686018427387904L, new Class[0], TagSelectionPageView.TagViewEventListener.class)) {
            return (TagSelectionPageView.TagViewEventListener) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "be4c245b7a6ab34c372d6480d67bf9cb", new Class[0], TagSelectionPageView.TagViewEventListener.class);
        }
        // A new listener object is built on every call, and its own static patchRedirect is
        // separate from the outer class's field.
        return new TagSelectionPageView.TagViewEventListener<TagItem>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onTagsSelected(View view, @NonNull List<TagItem> list) {
                if (PatchProxy.isSupport(new Object[]{view, list}, this, patchRedirect, false, "8c1d958aa3d6f266afaa82d92387e7eb", 4611686018427387904L, new Class[]{View.class, List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, list}, this, patchRedirect, false, "8c1d958aa3d6f266afaa82d92387e7eb", new Class[]{View.class, List.class}, Void.TYPE);
                    return;
                }
                // The names go into sb and the ids into sb2 in the same order, so the two strings
                // stay aligned. For tags A (id 3) and B (id 7), title is "A_B" and title_id is
                // "3_7". An empty list still sends the event, with two empty strings.
                StringBuilder sb = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    // The separator goes before every item except the first, so no underscore
                    // leads or trails.
                    if (i > 0) {
                        sb.append("_");
                        sb2.append("_");
                    }
                    sb.append(list.get(i).getName());
                    sb2.append(list.get(i).getId());
                }
                // The initial capacity of 2 matches the two keys put into the map.
                Map<String, Object> hashMap = new HashMap<>(2);
                hashMap.put("title", sb.toString());
                hashMap.put("title_id", sb2.toString());
                Analytics.reportEvent("b_daqq1i0y", hashMap);
            }

            @Override
            public void onTagSelected(View view, @NonNull TagItem tagItem) {
                if (PatchProxy.isSupport(new Object[]{view, tagItem}, this, patchRedirect, false, "a4ea27e6a97c2958c8b194beff75eb1f", 4611686018427387904L, new Class[]{View.class, TagItem.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, tagItem}, this, patchRedirect, false, "a4ea27e6a97c2958c8b194beff75eb1f", new Class[]{View.class, TagItem.class}, Void.TYPE);
                    return;
                }
                Map<String, Object> hashMap = new HashMap<>(2);
                hashMap.put("title", tagItem.getName());
                // Here the id is stored as getId() returns it, while the multi-tag event sends ids
                // only as one joined string.
                hashMap.put("title_id", tagItem.getId());
                // Single taps use reportClick, while group selections above use reportEvent with a
                // different event id.
                Analytics.reportClick("b_0dunasjb", hashMap);
            }
        };
    }

    /**
     * This narrows the generic click listener to TagItem and redeclares onTagSelected with a
     * TagItem parameter.
     */
    public interface TagSelectionListener extends TagSelectionPageView.TagItemClickListener<TagItem> {
        void onTagSelected(View view, TagItem tagItem);
    }
}
