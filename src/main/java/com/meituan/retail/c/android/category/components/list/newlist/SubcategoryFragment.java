package com.meituan.retail.c.android.category.components.list.newlist;

import com.meituan.retail.c.android.category.components.list.CategoryFragment;
import com.meituan.retail.c.android.category.components.list.GoodsSubcategoryParam;

/** The newer category list page's goods: the category list page's goods list (CategoryFragment). */
public class SubcategoryFragment extends CategoryFragment {

    /** Hears a third-level choice that changed the list. */
    public interface OnSubcategoryChangedListener {
        void onSubcategoryChanged();
    }

    /** The page has this many sub-categories; the list is the first one's. */
    public static SubcategoryFragment newInstance(GoodsSubcategoryParam param, String fromParam, int subcategoryCount) {
        return withArguments(new SubcategoryFragment(), param, fromParam);
    }

    public void setOnSubcategoryChangedListener(OnSubcategoryChangedListener listener) {
        setOnCloseListener(listener == null ? null : listener::onSubcategoryChanged);
    }

    public void selectSubcategory(GoodsSubcategoryParam param, int position) {
        showSubcategory(param, position);
    }
}
