/*
 * Home-screen panel listing up to five fast-food orders with their pickup code and preparation
 * state. After inflation, the frame wires its RecyclerView to an adapter. setData then hands the
 * response's order list to the adapter, which copies at most five entries and refreshes. Each
 * row's holder shows the first dish of its order and colors the text, arrow icon and background by
 * whether that dish's status is 20; a tap opens the order's link when one is present. Every method
 * first asks PatchProxy whether a hot patch replaces it, and if so dispatches there and skips its
 * own body.
 */
package com.meituan.retail.customer.android.ui.home.fastfood;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class HomeFastFoodScreenLayout extends FrameLayout {
    /**
     * Static hook read by each method's PatchProxy.isSupport check; when a patch is reported,
     * accessDispatch runs the patch in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onFinishInflate, so it stays null until inflation completes; setData relies on
     * it.
     */
    private FastFoodAdapter adapter;

    /**
     * The constructors only forward to FrameLayout and offer the patch hook; the list is wired
     * later in onFinishInflate, because XML children exist only then.
     */
    public HomeFastFoodScreenLayout(@NonNull Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9bae358377477eebc29c2a28e1ae0bd2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9bae358377477eebc29c2a28e1ae0bd2");
        }
    }

    public HomeFastFoodScreenLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "75a4ced7a788dc24167215f34f2eab64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "75a4ced7a788dc24167215f34f2eab64");
        }
    }

    public HomeFastFoodScreenLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ccf4c5169826895d0a8b14e885d5f58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ccf4c5169826895d0a8b14e885d5f58");
        }
    }

    /**
     * The inflated layout must contain a RecyclerView with id rv_meal_status_list, otherwise the
     * cast or the setAdapter call fails here.
     */
    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3f094c1a4cd3d1f3539c0ba1a4a8d4cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3f094c1a4cd3d1f3539c0ba1a4a8d4cf");
            return;
        }
        super.onFinishInflate();
        RecyclerView recyclerView = (RecyclerView) findViewById(HomeResources.IdRes2.rv_meal_status_list);
        this.adapter = new FastFoodAdapter(getContext());
        recyclerView.setAdapter(this.adapter);
        // LinearLayoutManager built from just a context is vertical, so rows stack top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Must be called after onFinishInflate and with a non-null response; a null orderInfos list is
     * allowed and empties the list.
     */
    public void setData(FastFoodResponse fastFoodResponse) {
        Object[] objArr = {fastFoodResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "585f429d41699acb3bc23c0caf2b013b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "585f429d41699acb3bc23c0caf2b013b");
            return;
        }
        this.adapter.setItems(fastFoodResponse.orderInfos);
    }

    /**
     * Inner class, so the enclosing layout is passed as the first patch argument next to the
     * context; it keeps its own copy of at most itemLimit orders.
     */
    public class FastFoodAdapter extends RecyclerView.Adapter<FastFoodViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        /**
         * Cap on the rows shown; setItems truncates longer lists to this many.
         */
        private final int itemLimit = 5;
        /**
         * Never null: created in the constructor and afterwards only cleared and refilled, so
         * getItemCount and onBindViewHolder read it without checks.
         */
        private List<FastFoodOrder> items;

        public FastFoodAdapter(Context context2) {
            Object[] objArr = {HomeFastFoodScreenLayout.this, context2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0d26b0f4d9db0f7d30a325f675086a8f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0d26b0f4d9db0f7d30a325f675086a8f");
                return;
            }
            this.items = new ArrayList<>();
            this.context = context2;
        }

        /**
         * Replaces the content rather than appending, by clearing first and then copying. Example:
         * 8 orders keep entries 0 to 4 for a count of 5, 3 orders are all kept, and null leaves
         * the list empty. Because addAll copies into the adapter's own list, later changes to the
         * caller's list do not alter the rows until setItems runs again.
         */
        public void setItems(List<FastFoodOrder> list) {
            Object[] objArr = {list};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ab09915c956277125bac8c3656aba526", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ab09915c956277125bac8c3656aba526");
            } else if (list != null) {
                this.items.clear();
                if (list.size() > this.itemLimit) {
                    this.items.addAll(list.subList(0, this.itemLimit));
                } else {
                    this.items.addAll(list);
                }
                // Old and new lists are not compared, so every row is redrawn.
                notifyDataSetChanged();
            } else {
                this.items.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        @NonNull
        public FastFoodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            Object[] objArr = {viewGroup, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "560edb9f3af08f2fa6e167ec0b096c24", 4611686018427387904L)) {
                return (FastFoodViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "560edb9f3af08f2fa6e167ec0b096c24");
            }
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so that the row's layout params resolve against it.
            return new FastFoodViewHolder(LayoutInflater.from(this.context).inflate(HomeResources.LayoutRes2.fast_food_status_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FastFoodViewHolder fastFoodViewHolder, int i) {
            Object[] objArr = {fastFoodViewHolder, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0656787c2bf62237f0483cff9d8b56ab", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0656787c2bf62237f0483cff9d8b56ab");
                return;
            }
            // RecyclerView only asks for positions below getItemCount, so the index stays inside
            // items.
            fastFoodViewHolder.bind(this.items.get(i));
        }

        @Override
        public int getItemCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // Returns items.size(), which setItems keeps at no more than itemLimit.
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "38fddbf8168d74ac1d89f12de9384f4c", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "38fddbf8168d74ac1d89f12de9384f4c")).intValue() : this.items.size();
        }
    }

    /**
     * Caches the four text views of one row. The same holder is rebound as rows are recycled, so
     * bind resets every text, color, icon, background and listener.
     */
    public static class FastFoodViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View itemView;
        private TextView numberView;
        private TextView skuNameView;
        private TextView statusView;
        private TextView stallView;

        public FastFoodViewHolder(View view) {
            super(view);
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "986af66e8d70211ef85a6788675f0ba6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "986af66e8d70211ef85a6788675f0ba6");
                return;
            }
            // Each id must exist in the fast_food_status_item layout; a missing one leaves its
            // field null, and bind then fails on it.
            this.itemView = view;
            this.numberView = (TextView) view.findViewById(HomeResources.IdRes2.tv_number);
            this.statusView = (TextView) view.findViewById(HomeResources.IdRes2.tv_status);
            this.stallView = (TextView) view.findViewById(HomeResources.IdRes2.tv_stall);
            this.skuNameView = (TextView) view.findViewById(HomeResources.IdRes2.tv_sku_name);
        }

        /**
         * Precondition: fastFoodOrder.items is non-null and has at least one element; only the
         * first dish is displayed.
         */
        public void bind(final FastFoodOrder fastFoodOrder) {
            Object[] objArr = {fastFoodOrder};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "edc93b375b1b6d45b56f651ce3fc39fe", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "edc93b375b1b6d45b56f651ce3fc39fe");
                return;
            }
            FastFoodItem fastFoodItem = fastFoodOrder.items.get(0);
            this.numberView.setText(fastFoodOrder.pickupCode);
            this.statusView.setText(fastFoodItem.statusString);
            // Plain concatenation with no separator; a null part prints as the text null, so a
            // null cookingName with skuName Rice shows nullRice.
            this.skuNameView.setText(fastFoodItem.cookingName + fastFoodItem.skuName);
            this.stallView.setText(fastFoodItem.deviceStallName);
            // Icon and text colors are chosen from the same status as the background below, so the
            // three always match.
            bindDrawable(fastFoodItem);
            bindTextColor(fastFoodItem);
            // status 20 marks a finished meal
            ViewUtils.setBackgroundResourceKeepPadding(this.itemView, fastFoodItem.status == 20 ? HomeResources.DrawableRes2.ic_fast_food_status_done : HomeResources.DrawableRes2.ic_fast_food_status_making);
            // The listener is replaced on each bind, so a recycled row opens the current order's
            // link, captured through the final parameter.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    Object[] objArr = {view};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "875e44b291edffcf7f7ea529976b3445", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "875e44b291edffcf7f7ea529976b3445");
                    } else if (!TextUtils.isEmpty(fastFoodOrder.jumpUrl)) {
                        NavigationHelper.openUrlDefault(view.getContext(), fastFoodOrder.jumpUrl);
                    }
                }
            });
        }

        /**
         * Puts an arrow to the right of the status text: the plain arrow for status 20 and the red
         * one for any other status. A null item changes nothing.
         */
        private void bindDrawable(FastFoodItem fastFoodItem) {
            Drawable drawable;
            Object[] objArr = {fastFoodItem};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d09ce94869293c8d872f2f9937e88ac2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d09ce94869293c8d872f2f9937e88ac2");
            } else if (fastFoodItem != null) {
                if (fastFoodItem.status == 20) {
                    drawable = ContextCompat.getDrawable(this.itemView.getContext(), HomeResources.DrawableRes2.ic_home_fast_food_show_more);
                } else {
                    drawable = ContextCompat.getDrawable(this.itemView.getContext(), HomeResources.DrawableRes2.ic_home_fast_food_show_more_red);
                }
                if (drawable != null) {
                    // setCompoundDrawables draws within the drawable's bounds, so the bounds are
                    // set to its intrinsic size first; otherwise they stay empty and the icon does
                    // not appear.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    this.statusView.setCompoundDrawables(null, null, drawable, null);
                }
            }
        }

        /**
         * Applies one color to all four text views: white for status 20, colorFastFoodMarking
         * otherwise, so a recycled row never keeps the colors of its previous order.
         */
        private void bindTextColor(FastFoodItem fastFoodItem) {
            Object[] objArr = {fastFoodItem};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bd054b052a78357fbf840d806db124c9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bd054b052a78357fbf840d806db124c9");
            } else if (fastFoodItem != null) {
                if (fastFoodItem.status == 20) {
                    int color = ContextCompat.getColor(this.itemView.getContext(), HomeResources.ColorRes2.colorWhite);
                    this.numberView.setTextColor(color);
                    this.statusView.setTextColor(color);
                    this.stallView.setTextColor(color);
                    this.skuNameView.setTextColor(color);
                    return;
                }
                int color = ContextCompat.getColor(this.itemView.getContext(), HomeResources.ColorRes2.colorFastFoodMarking);
                this.numberView.setTextColor(color);
                this.statusView.setTextColor(color);
                this.stallView.setTextColor(color);
                this.skuNameView.setTextColor(color);
            }
        }
    }
}
