/*
 * Shows a list of question items in a RecyclerView-backed layout whose content comes from a
 * Provider. The constructors install a private ContentAdapter as the recycler adapter. setAdapter
 * later plugs in the Provider and copies its item margin and padding into the layout.
 * ContentAdapter reads the Provider on every callback: getCount for the item count, createView for
 * each new holder, and bindView after each item view has been sized. Until a Provider is set the
 * count is zero, so no holder is ever created and the Provider is never dereferenced. Most methods
 * first ask PatchProxy.isSupport and, when it returns true, hand the call to
 * PatchProxy.accessDispatch instead of running their own body.
 */
package com.meituan.retail.c.android.goodsdetail.ui.questions.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsDetailQuestionsAdapterView extends RecyclerAdapterLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the Provider set through setAdapter; it stays null until then, and every
     * ContentAdapter callback reads it at call time rather than caching its values.
     */
    private com.meituan.retail.c.android.goodsdetail.ui.questions.widget.GoodsDetailQuestionsAdapterView.Provider adapter;

    public GoodsDetailQuestionsAdapterView(Context context) {
        this(context, null);
        // The chained constructor has already run by this point, so a dispatched call here comes
        // after the normal initialization instead of replacing it.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7ff7f97523c879e6c46824abcd996890", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7ff7f97523c879e6c46824abcd996890", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public GoodsDetailQuestionsAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9b6f3c3774675b5614ac360e8ec4e5c7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9b6f3c3774675b5614ac360e8ec4e5c7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public GoodsDetailQuestionsAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "1825af2749b176e112d66d9c2d7d5c4f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "1825af2749b176e112d66d9c2d7d5c4f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            // Returning here skips installing ContentAdapter below, so only the dispatched code
            // runs for this constructor.
            return;
        }
        // Installing the adapter at construction means the layout always has one; it reports zero
        // items until a Provider arrives.
        setRecyclerAdapter(new ContentAdapter());
    }

    public void setAdapter(com.meituan.retail.c.android.goodsdetail.ui.questions.widget.GoodsDetailQuestionsAdapterView.Provider adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "797854cb72cf6975d4ee09327330fa71", 4611686018427387904L, new Class[]{com.meituan.retail.c.android.goodsdetail.ui.questions.widget.GoodsDetailQuestionsAdapterView.Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "797854cb72cf6975d4ee09327330fa71", new Class[]{com.meituan.retail.c.android.goodsdetail.ui.questions.widget.GoodsDetailQuestionsAdapterView.Provider.class}, Void.TYPE);
        } else if (adapter != null) {
            this.adapter = adapter;
            Context context = getContext();
            setItemMargin(adapter.getItemMargin(context));
            setPadding(adapter.getPadding(context));
        }
    }

    /**
     * Supplies the list content: getCount items, each a View from createView that bindView fills
     * for its position. getPadding is used both as the layout padding and, doubled, to size a lone
     * item.
     */
    public interface Provider {
        int getCount();

        View createView(Context context);

        /**
         * The int is the adapter position, from 0 to getCount() - 1.
         */
        void bindView(Context context, View view, int i);

        int getPadding(Context context);

        int getItemMargin(Context context);
    }

    private class ContentAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ContentAdapter() {
            if (PatchProxy.isSupport(new Object[]{GoodsDetailQuestionsAdapterView.this}, this, changeQuickRedirect, false, "4fa8114c9b8268588250c5acaf91bf41", 4611686018427387904L, new Class[]{GoodsDetailQuestionsAdapterView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GoodsDetailQuestionsAdapterView.this}, this, changeQuickRedirect, false, "4fa8114c9b8268588250c5acaf91bf41", new Class[]{GoodsDetailQuestionsAdapterView.class}, Void.TYPE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from createHolder, so the cast to this file's ViewHolder always
            // holds.
            bindHolder((ViewHolder) holder, position);
        }

        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "b1d1f58d726f20b783028f370e0b4aa9", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class)) {
                return (ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "b1d1f58d726f20b783028f370e0b4aa9", new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            }
            // Reached only when getItemCount is non-zero, which requires a Provider, so adapter is
            // non-null here; viewType is ignored because all items share one view kind.
            return new ViewHolder(GoodsDetailQuestionsAdapterView.this.adapter.createView(GoodsDetailQuestionsAdapterView.this.getContext()));
        }

        public void bindHolder(ViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "35ff3715cdd664a1e20f508ab37cd7c7", 4611686018427387904L, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "35ff3715cdd664a1e20f508ab37cd7c7", new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            Context context = GoodsDetailQuestionsAdapterView.this.getContext();
            View itemView = holder.itemView;
            // The width depends on the current count, so it is recomputed on each bind and a
            // recycled view is resized when the count changes.
            int itemCount = getItemCount();
            int targetWidth = ScreenUtils.getScreenWidth(context);
            int padding = GoodsDetailQuestionsAdapterView.this.adapter.getPadding(context) * 2;
            // A single item fills the width minus padding on both sides; several items get a fixed 288dp width
            if (itemCount != 1) {
                targetWidth = ScreenUtils.dpToPx(context, 288.0f);
            } else {
                // Example: on a 1080px-wide screen with getPadding of 30, padding is 60 and a lone
                // item gets 1080 - 60 = 1020px.
                targetWidth -= padding;
            }
            // A newly created view may have no layout params yet. In that case new params are
            // built with WRAP_CONTENT (-2) height. Otherwise only the width is overwritten, which
            // keeps the existing height.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(targetWidth, -2);
            } else {
                layoutParams.width = targetWidth;
            }
            itemView.setLayoutParams(layoutParams);
            // Sizing happens before bindView, so the Provider sees the final width and may still
            // change it.
            GoodsDetailQuestionsAdapterView.this.adapter.bindView(context, itemView, position);
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54080a0c35d0c22b368ecebf94b88fe1", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54080a0c35d0c22b368ecebf94b88fe1", new Class[0], Integer.TYPE)).intValue();
            }
            // Returning 0 without a Provider keeps RecyclerView from calling createHolder or
            // bindHolder, both of which dereference adapter.
            if (GoodsDetailQuestionsAdapterView.this.adapter != null) {
                return GoodsDetailQuestionsAdapterView.this.adapter.getCount();
            }
            return 0;
        }
    }

    /**
     * Stores the item view under its own type T so getView returns it without a cast;
     * ContentAdapter creates it with the raw type, so there T is View.
     */
    public class ViewHolder<T extends View> extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private T view;

        public ViewHolder(T itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{GoodsDetailQuestionsAdapterView.this, itemView}, this, changeQuickRedirect, false, "f5bc0119bceb375c9fec0974248a75c6", 4611686018427387904L, new Class[]{GoodsDetailQuestionsAdapterView.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GoodsDetailQuestionsAdapterView.this, itemView}, this, changeQuickRedirect, false, "f5bc0119bceb375c9fec0974248a75c6", new Class[]{GoodsDetailQuestionsAdapterView.class, View.class}, Void.TYPE);
                // Returning here skips storing the view, so getView then returns null.
                return;
            }
            this.view = itemView;
        }

        public T getView() {
            return this.view;
        }
    }
}
