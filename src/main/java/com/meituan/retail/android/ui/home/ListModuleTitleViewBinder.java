/*
 * Binds a home-list section title for a multitype RecyclerView adapter. onCreateViewHolder
 * inflates the title layout and wraps it in ListModuleTitleViewHolder, and onBindViewHolder hands
 * the item, cast to HomeInfo, to the holder's bind. bind sets the title text, height, bottom
 * padding and the "more" control. A tap on "more" opens the item's code as a URL and, when count
 * is 1, reports a floor event. Every method first asks PatchProxy whether a patch is present and,
 * if so, runs the patch in place of its own body.
 */
package com.meituan.retail.android.ui.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import me.drakeet.multitype.ItemViewBinder;

public class ListModuleTitleViewBinder extends ItemViewBinder {
    /**
     * Static hook that every method passes to PatchProxy.isSupport, together with its arguments
     * and its own hash string, to decide whether to run a patch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The holder cast holds because onCreateViewHolder only ever builds
        // ListModuleTitleViewHolder. The item cast throws ClassCastException if this binder is
        // registered for an item class other than HomeInfo.
        bindTitle((ListModuleTitleViewHolder) holder, (HomeInfo) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    public ListModuleTitleViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Object[] objArr = {inflater, parent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "61561f7a2c2282e53eb17e8fcddca035", 4611686018427387904L)) {
            return (ListModuleTitleViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "61561f7a2c2282e53eb17e8fcddca035");
        }
        // Passing parent with attachToRoot false keeps the layout root's LayoutParams while
        // leaving the attaching to RecyclerView. The root view must be a ListModuleTitleLayout,
        // because the holder constructor casts it.
        return new ListModuleTitleViewHolder(inflater.inflate(HomeResources.LayoutRes2.list_module_title, parent, false));
    }

    public void bindTitle(@NonNull ListModuleTitleViewHolder holder, @NonNull HomeInfo homeInfo) {
        Object[] objArr = {holder, homeInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "481cd68a8b113fe172c0717fdb351d7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "481cd68a8b113fe172c0717fdb351d7c");
        } else {
            holder.bind(homeInfo);
        }
    }

    public static class ListModuleTitleViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ListModuleTitleLayout titleLayout;
        private int defaultPadding;

        public ListModuleTitleViewHolder(View view) {
            super(view);
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cc46120aa23653c08bc9da6a8524f0d2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cc46120aa23653c08bc9da6a8524f0d2");
                return;
            }
            // The holder keeps the cast root view, so bind can work on it directly without any
            // findViewById lookups.
            this.titleLayout = (ListModuleTitleLayout) view;
            // This is computed once per holder and used as the bottom padding whenever an item's
            // type is negative.
            this.defaultPadding = ScreenUtils.dpToPx(view.getContext(), 10.0f);
        }

        public void bind(@NonNull final HomeInfo homeInfo) {
            Object[] objArr = {homeInfo};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ae976de89962c5faffb501c0628f209b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ae976de89962c5faffb501c0628f209b");
                return;
            }
            // Holders are recycled, so every branch below must set height, padding and the "more"
            // state. Otherwise the values from the previously bound item would stay on the view.
            this.titleLayout.setTitle(homeInfo.getText());
            // A null or empty text collapses the row into a fixed 10dp spacer. Otherwise -2, which
            // is WRAP_CONTENT, lets the title size itself.
            if (TextUtils.isEmpty(homeInfo.getText())) {
                this.titleLayout.getLayoutParams().height = ScreenUtils.dpToPx(this.titleLayout.getContext(), 10.0f);
            } else {
                this.titleLayout.getLayoutParams().height = -2;
            }
            // A non-negative type is used directly as the bottom padding in pixels, keeping the
            // other three sides. For example, type 0 gives no bottom padding, type 24 gives 24 px,
            // and type -1 falls back to defaultPadding.
            if (homeInfo.getType() >= 0) {
                ListModuleTitleLayout listModuleTitleLayout = this.titleLayout;
                listModuleTitleLayout.setPadding(listModuleTitleLayout.getPaddingLeft(), this.titleLayout.getPaddingTop(), this.titleLayout.getPaddingRight(), homeInfo.getType());
            } else {
                ListModuleTitleLayout listModuleTitleLayout2 = this.titleLayout;
                listModuleTitleLayout2.setPadding(listModuleTitleLayout2.getPaddingLeft(), this.titleLayout.getPaddingTop(), this.titleLayout.getPaddingRight(), this.defaultPadding);
            }
            if (homeInfo.isEnabled()) {
                this.titleLayout.setMoreEnable(View.VISIBLE);
                // The listener captures this bind's homeInfo, and each rebind replaces it, so a
                // tap always acts on the item currently shown.
                this.titleLayout.setMoreClickListener(new ListModuleTitleLayout.MoreClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick() {
                        Object[] objArr = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "34c799cc381e7ea8e8a8868c84fa5f50", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "34c799cc381e7ea8e8a8868c84fa5f50");
                            return;
                        }
                        // Navigation happens first and the report second, both on the same
                        // HomeInfo.
                        NavigationHelper.openUrlDefault(ListModuleTitleViewHolder.this.titleLayout.getContext(), homeInfo.getCode());
                        ListModuleTitleViewHolder.dispatchBind(ListModuleTitleViewHolder.this, homeInfo);
                    }
                });
                return;
            }
            // With "more" hidden, the listener is cleared so a recycled view keeps no handler from
            // an earlier item.
            this.titleLayout.setMoreEnable(View.GONE);
            this.titleLayout.setMoreClickListener(null);
        }

        /**
         * A static forwarder that lets the anonymous listener reach the private openPoi.
         */
        public static void dispatchBind(ListModuleTitleViewHolder listModuleTitleViewHolder, HomeInfo homeInfo) {
            listModuleTitleViewHolder.openPoi(homeInfo);
        }

        private void openPoi(HomeInfo homeInfo) {
            Object[] objArr = {homeInfo};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4658cfeda4ac3defb6ee0e730e89f795", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4658cfeda4ac3defb6ee0e730e89f795");
            } else if (homeInfo.getCount() == 1) {
                HomeReporter.reportFloorEvent(homeInfo.getTimestamp(), PoiManager.getInstance().getPoiId2());
            }
        }
    }
}
