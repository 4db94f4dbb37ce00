/*
 * Builds an AlertDialog whose only content is one vertical LinearLayout, assembled through chained
 * calls and handed to the dialog by build(). The layout can hold an optional title, an optional
 * scrolling list of string options and any number of buttons. Where each child lands depends on
 * the call: setTitle inserts at the top, setItems inserts just below an existing title, and
 * addButton appends at the end. A tap on a list row goes through ItemClickListener into
 * OptionAdapter, which passes the row position to the caller's DialogInterface listener. Every
 * method first asks PatchProxy and, if a patch handles the call, returns the patch's result
 * instead.
 */
package com.meituan.android.yoda.widget.tool;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogBuilder {

    // Robust hotfix hook; when a patch is installed, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The value from DimenUtils.dpToPx(20) is rounded to the nearest int by adding 0.5 and
     * truncating, so 52.5 becomes 53 and 52.4 becomes 52. The title, the buttons and the initial
     * list-row padding all use it.
     */
    private static final int titlePadding = (int) (DimenUtils.dpToPx(20.0F) + 0.5);
    private static final int titleColor = Color.parseColor("#333333");

    private static final int itemTextColor = Color.parseColor("#717171");
    /**
     * Row paddings use the same add-0.5 rounding and are the last padding applied to each list
     * row.
     */
    private static final int itemHorizontalPadding = (int) (DimenUtils.dpToPx(20.0F) + 0.5);
    private static final int itemVerticalPadding = (int) (DimenUtils.dpToPx(12.0F) + 0.5);

    /**
     * Cancelable builder that build() turns into the dialog once the container is set as its view.
     */
    private AlertDialog.Builder builder;
    private TextView titleView;
    /**
     * Holds every view the chained calls add, in top-to-bottom order.
     */
    private LinearLayout container;

    private Context context;

    /**
     * Requires an Activity so the dialog and views are themed by a window context. If a patch
     * takes the call, it returns before any field is set.
     */
    public DialogBuilder(Activity context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "47f917625f6c1880ab4086ea369a75a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "47f917625f6c1880ab4086ea369a75a7");
            return;
        }
        this.builder = new AlertDialog.Builder(context).setCancelable(true);
        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

    public static DialogBuilder create(Activity context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "e4d92370a3ec4fb8c145bd9de35e4e68", 4611686018427387904L)) {
            return (DialogBuilder) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "e4d92370a3ec4fb8c145bd9de35e4e68");
        }
        return new DialogBuilder(context);
    }

    /**
     * Each call makes a new TextView and inserts it at index 0, so a second call adds another
     * title above the first and titleView points to the newest one.
     */
    public DialogBuilder setTitle(String title) {
        Object[] args = {title};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "39b54abc0177871824bacbdaeda43f6f", 4611686018427387904L)) {
            return (DialogBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "39b54abc0177871824bacbdaeda43f6f");
        }
        titleView = new AppCompatTextView(context);
        titleView.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleView.setTextColor(titleColor);
        container.addView(titleView, 0);
        return this;
    }

    /**
     * A null or empty array returns without adding a list, leaving the container unchanged.
     */
    public DialogBuilder setItems(String[] items, DialogInterface.OnClickListener listener) {
        Object[] args = {items, listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2c6b09ee7412d7bf34f0a4b8d90ca666", 4611686018427387904L)) {
            return (DialogBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2c6b09ee7412d7bf34f0a4b8d90ca666");
        }
        if (items == null || items.length <= 0) {
            return this;
        }

        RecyclerView rcView = new RecyclerView(context);
        rcView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rcView.setAdapter(new OptionAdapter(context, items, listener));
        rcView.addItemDecoration(new DividerDecoration(Color.parseColor("#DEDEDE"), DimenUtils.dpToPx(0.3f)));
        rcView.setItemAnimator(new DefaultItemAnimator());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The list goes to index 1 when a title already exists and to index 0 otherwise. Calling
        // setTitle afterwards still puts the title on top, because titles always insert at 0. For
        // example, a title, then items, then a button gives the order title, list, button.
        container.addView(rcView, titleView != null ? 1 : 0, params);
        return this;
    }

    /**
     * The listener receives only the clicked View, not the dialog.
     */
    public DialogBuilder addButton(String title, View.OnClickListener listener) {
        Object[] args = {title, listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "eb9fe61875daac0a08482882e2cb808e", 4611686018427387904L)) {
            return (DialogBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "eb9fe61875daac0a08482882e2cb808e");
        }
        // The inflated layout is cast to TextView, so the resource's root must be a TextView. It
        // is inflated without a parent because LayoutParams are supplied when it is added below.
        TextView button = (TextView) LayoutInflater.from(context).inflate(YodaResources.YodaLayoutRes.yoda_button_effective_other_confirm, null, false);
        button.setText(title);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The text color comes from the shared UI config, so buttons follow the configured active
        // color.
        button.setTextColor(UiConfigManager.getConfig().getActiveButtonColor());
        button.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // In a vertical LinearLayout this gravity pushes the wrap-content button to the right
        // edge.
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        button.setClickable(true);
        button.setOnClickListener(listener);
        // MATCH_PARENT is -1, and an index of -1 makes LinearLayout append the view. Buttons
        // therefore appear after the title and list, in the order they were added.
        container.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, params);
        return this;
    }

    /**
     * Every builder call must come before this one, because the container is handed to the dialog
     * here.
     */
    public AlertDialog build() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "66b7c90771d5d0f8096a6a967d9e096e", 4611686018427387904L)) {
            return (AlertDialog) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "66b7c90771d5d0f8096a6a967d9e096e");
        }
        builder.setView(container);
        return builder.create();
    }

    /**
     * Turns each string into a tappable single-line row. Taps are reported by index into the
     * original array.
     */
    public static final class OptionAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;

        private String[] items;

        private DialogInterface.OnClickListener listener;

        public OptionAdapter(Context context, String[] items, DialogInterface.OnClickListener listener) {
            Object[] args = {context, items, listener};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9d93378a138737eedcd93465a3f83afa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9d93378a138737eedcd93465a3f83afa");
                return;
            }
            this.context = context;
            this.items = items;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // items is never null here because setItems returns early for null or empty arrays.
            return items.length;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Object[] args = {parent, new Integer(viewType)};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a269b1741449293f5c74838d1272785b", 4611686018427387904L)) {
                return (ItemViewHolder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a269b1741449293f5c74838d1272785b");
            }
            // Inflating with the parent but without attaching lets RecyclerView generate
            // LayoutParams while it still controls when the row is added.
            TextView item = (TextView) LayoutInflater.from(context).inflate(YodaResources.YodaLayoutRes.yoda_button_effective_other_confirm, parent, false);
            item.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            item.setSingleLine();
            item.setPadding(titlePadding, 0, titlePadding, 0);
            // Long option text stays on one line and is cut with an ellipsis at the end.
            item.setEllipsize(TextUtils.TruncateAt.END);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(itemTextColor);
            // This replaces the padding set above with horizontal 20dp and vertical 12dp values.
            item.setPadding(itemHorizontalPadding, itemVerticalPadding, itemHorizontalPadding, itemVerticalPadding);
            return new ItemViewHolder(item);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            Object[] args = {holder, new Integer(position)};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9afc6847e79700e029fcc19625f541aa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9afc6847e79700e029fcc19625f541aa");
                return;
            }
            holder.textView.setText(items[position]);
            // Width is forced to MATCH_PARENT so the whole row width, not just the text, receives
            // taps.
            ViewGroup.LayoutParams params = holder.textView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            holder.textView.setLayoutParams(params);
            // A new listener is attached on every bind, so a recycled row reports its current
            // position rather than the one from an earlier bind.
            holder.textView.setOnClickListener(ItemClickListener.create(this, position));
        }

        /**
         * Does not dismiss the dialog. The caller's listener decides what happens after a tap.
         */
        private void notifyItemClicked(int position, View view) {
            Object[] args = {new Integer(position), view};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "07557c51f2d68d2980022ef353162d72", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "07557c51f2d68d2980022ef353162d72");
                return;
            }
            if (listener != null) {
                // The DialogInterface argument is always null, so listeners must rely only on the
                // position, which indexes the items array.
                listener.onClick(null, position);
            }
        }

        /**
         * Static entry point that lets ItemClickListener reach the private notifyItemClicked.
         */
        public static void dispatchItemClick(OptionAdapter adapter, int position, View view) {
            adapter.notifyItemClicked(position, view);
        }
    }

    /**
     * Keeps the row's TextView in a typed field so binding can set text and listeners without
     * casting.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ItemViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
