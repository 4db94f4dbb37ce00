/*
 * A header bar shows a tab name beside a default-sort button and a price-sort button, driven by a
 * FilterModel whose sort field holds 0 (default), 1 (price, low icon) or 2 (price, high icon).
 * setFilterModel must run before any click or redraw, because onClick and updateSortUi read
 * filterModel with no null check. A click rewrites filterModel.sort, then notifySortChanged passes
 * the same model to the OnSortChangeListener and redraws the buttons from the new value. The
 * public select methods and resetSortState change only the buttons' selected state and icon, never
 * the model.
 */
package com.meituan.retail.c.android.category.components.list.newlist.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valritor.widget.view.NovaRelativeLayout;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.model.FilterModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Registers itself as the click listener of both sort buttons, so every sort change starts in
 * onClick.
 */
public class NewHeaderFilterView extends NovaRelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private TextView normalSortView;
    private TextView priceOrderView;
    private TextView tabNameView;
    /**
     * Held by reference, not copied: onClick mutates sort and setFilterModel writes isListItem on
     * the caller's own object, so the owner and the listener see the same instance.
     */
    private FilterModel filterModel;
    /**
     * Optional; when null, a sort change still updates the model and the buttons, but nobody is
     * told.
     */
    private OnSortChangeListener sortChangeListener;

    public static interface OnSortChangeListener {
        /**
         * Called after sort has already been changed, with the view's own model instance rather
         * than a copy.
         */
        void onSortChanged(FilterModel filterModel);
    }

    public NewHeaderFilterView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b83cfd033c6f131c494d95f0f0e1da4a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b83cfd033c6f131c494d95f0f0e1da4a", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public NewHeaderFilterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "387cf99e27f8b8bc6c4541677c6472ed", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "387cf99e27f8b8bc6c4541677c6472ed", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public void setOnSortChangeListener(OnSortChangeListener onSortChangeListener) {
        this.sortChangeListener = onSortChangeListener;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "df98018bfd2468a01cf17112db540c8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "df98018bfd2468a01cf17112db540c8b", new Class[0], Void.TYPE);
            return;
        }
        // Inflates the layout with this view as its parent, so the lookups below find its
        // children. The tab name view gets no click listener, so only the two sort buttons reach
        // onClick.
        inflate(getContext(), R.layout.category_view_new_header_filter, this);
        this.tabNameView = (TextView) findViewById(R.id.tv_tab_name);
        this.normalSortView = (TextView) findViewById(R.id.tv_sort_normal);
        // The default button looks selected from the start, before any model is bound;
        // setFilterModel later redraws from the model's sort value.
        this.normalSortView.setSelected(true);
        this.priceOrderView = (TextView) findViewById(R.id.price_order);
        this.normalSortView.setOnClickListener(this);
        this.priceOrderView.setOnClickListener(this);
    }

    private boolean isHeaderViewBinder() {
        // True only when this instance carries the id R.id.header_view_binder; setFilterModel
        // copies the result into the model's isListItem flag.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ec51aff73b96af66229435f3699d34cc", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ec51aff73b96af66229435f3699d34cc", new Class[0], Boolean.TYPE)).booleanValue() : getId() == R.id.header_view_binder;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "ada5266b4a3efe51e6155a309484be34", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "ada5266b4a3efe51e6155a309484be34", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = view.getId();
        // A tap on the default button when sort is already 0 does nothing, so repeated taps fire
        // no callback; otherwise sort becomes 0 and the redraw in notifySortChanged selects the
        // default button.
        if (id == R.id.tv_sort_normal) {
            if (this.filterModel.sort != 0) {
                this.filterModel.sort = 0;
                notifySortChanged();
            }
        } else if (id == R.id.price_order) {
            // Selected before the branches, so the button stays highlighted even when sort holds
            // none of 0, 1 or 2 and no branch below runs.
            this.priceOrderView.setSelected(true);
            // Cycles the price sort: normal -> 1 -> 2 -> 1 ...
            if (this.filterModel.sort == 0) {
                this.filterModel.sort = 1;
                selectPriceLowSort();
            } else if (this.filterModel.sort == 1) {
                this.filterModel.sort = 2;
                selectPriceHighSort();
            } else if (this.filterModel.sort == 2) {
                this.filterModel.sort = 1;
                selectPriceLowSort();
            }
            // The price button always notifies, even when sort is outside 0 to 2 and the model
            // stays unchanged. For example, sort 2 becomes 1, the listener sees 1, and the redraw
            // keeps the low-price icon.
            notifySortChanged();
        }
    }

    private void notifySortChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8e1a553f8c2e9582f5545d03441b7652", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8e1a553f8c2e9582f5545d03441b7652", new Class[0], Void.TYPE);
            return;
        }
        // The listener runs before the redraw, so after a default-sort tap it sees sort 0 while
        // the buttons still show the previous state.
        if (this.sortChangeListener != null) {
            this.sortChangeListener.onSortChanged(this.filterModel);
        }
        updateSortUi();
    }

    public void setFilterModel(FilterModel filterModel) {
        if (PatchProxy.isSupport(new Object[]{filterModel}, this, patchRedirect, false, "639d5c2bd960c9a015b24f4e6bb3d9ca", 4611686018427387904L, new Class[]{FilterModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filterModel}, this, patchRedirect, false, "639d5c2bd960c9a015b24f4e6bb3d9ca", new Class[]{FilterModel.class}, Void.TYPE);
            return;
        }
        this.filterModel = filterModel;
        // Written each time a model is bound, overwriting whatever isListItem the caller had set.
        this.filterModel.isListItem = isHeaderViewBinder();
        updateSortUi();
    }

    private void updateSortUi() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8c28d68d7858a59938c7f9efa5eddfdc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8c28d68d7858a59938c7f9efa5eddfdc", new Class[0], Void.TYPE);
            return;
        }
        // Refreshed on every redraw, so a changed tabName on the shared model appears after the
        // next sort change or setFilterModel call.
        this.tabNameView.setText(this.filterModel.tabName);
        switch (this.filterModel.sort) {
            case 0:
                selectNormalSort();
                return;
            case 1:
                selectPriceLowSort();
                return;
            case 2:
                selectPriceHighSort();
                return;
            // A sort value outside 0 to 2 leaves both buttons as they were.
            default:
                return;
        }
    }

    public void resetSortState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a1c0d40c5f46a23a2929410d7178d5cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a1c0d40c5f46a23a2929410d7178d5cf", new Class[0], Void.TYPE);
            return;
        }
        // Unlike selectNormalSort, this leaves neither button selected and keeps filterModel.sort
        // as it is, so the next updateSortUi call restores the state the model describes.
        this.normalSortView.setSelected(false);
        this.priceOrderView.setSelected(false);
        this.priceOrderView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.category_default_price_sorting_tag), null);
    }

    public void selectNormalSort() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "acac6943eafbba83584a43a7efd58d4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "acac6943eafbba83584a43a7efd58d4c", new Class[0], Void.TYPE);
            return;
        }
        this.normalSortView.setSelected(true);
        this.priceOrderView.setSelected(false);
        this.priceOrderView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.category_default_price_sorting_tag), null);
    }

    public void selectPriceLowSort() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fbedad9b8a8fff5d8afa08269771481c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fbedad9b8a8fff5d8afa08269771481c", new Class[0], Void.TYPE);
            return;
        }
        this.normalSortView.setSelected(false);
        this.priceOrderView.setSelected(true);
        // The low and high states differ only in the drawable set as the right-hand compound icon;
        // the left, top and bottom slots are cleared to null.
        this.priceOrderView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.skin_ic_category_list_frice_low), null);
    }

    public void selectPriceHighSort() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fb1a028abe7ddd5508939b7ad4b7914e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fb1a028abe7ddd5508939b7ad4b7914e", new Class[0], Void.TYPE);
            return;
        }
        this.normalSortView.setSelected(false);
        this.priceOrderView.setSelected(true);
        this.priceOrderView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.skin_ic_category_list_frice_high), null);
    }
}
