/*
 * Wraps another RecyclerView adapter and adds an optional header row at position 0 and an optional
 * footer row at the last position. When the header shows, every wrapped position is shifted by
 * one. Item count, view type, holder creation and binding are handled here for the two extra rows
 * and passed to the wrapped adapter, with the adjusted position, for all other rows. An observer
 * relays the wrapped adapter's change events with the same shift. Turning the footer on or off
 * through setFooterEnabled also changes the pull mode of the owning PullToRefreshRecyclerView, so
 * pulling from the end is off while the footer is shown.
 */
package com.meituan.retail.android.widget;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library2.PullToRefreshBase;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.android.ui.home.PropagandaProvider;
import com.meituan.retail.android.ui.home.PropagandaViewBinder;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * T is the wrapped adapter's holder type; this adapter is declared raw so one instance can hand
 * out header, footer and wrapped holders alike.
 */
public class PtrRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    /**
     * Hot-patch redirect read by the PatchProxy guard that opens each method; when the guard
     * reports support, the call goes to the patch and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int HEADER = Integer.MIN_VALUE; // 头部直接最小值
    private static final int FOOTER = HEADER + 1; // 尾部直接次小值

    /**
     * Footer layout chosen when the constructor gets hasPropagandaFooter; onCreateViewHolder also
     * compares against it to decide which holder type the footer gets.
     */
    private static final int propagandaFooterLayoutId = HomeResources.LayoutRes2.view_common_footer_propaganda;
    /**
     * Owning pull-to-refresh view whose pull mode setFooterEnabled adjusts.
     */
    private PullToRefreshRecyclerView pullToRefreshView;

    /**
     * Supplies every row except header and footer; its positions are this adapter's positions
     * minus one when the header shows.
     */
    private RecyclerView.Adapter<T> wrappedAdapter;
    /**
     * Created in the constructor but only registered on attach and unregistered on detach, so
     * changes to the wrapped adapter are relayed only while attached.
     */
    private RecyclerView.AdapterDataObserver dataObserver;

    // header layout id
    private int headerLayoutId;
    // footer layout id
    private int footerLayoutId;
    // header 默认关闭不展示
    private boolean headerEnabled;
    // footer 默认关闭不展示
    private boolean footerEnabled;

    /**
     * Created lazily on the first enabled footer bind and then reused for every later bind.
     */
    private PropagandaProvider footerData;

    public PtrRecyclerAdapter(PullToRefreshRecyclerView pullToRefreshView, RecyclerView.Adapter<T> wrappedAdapter,
                              boolean hasPropagandaFooter) {
        // The boolean is boxed as a Byte, 1 or 0, to go into the patch argument array.
        Object[] args = {pullToRefreshView, wrappedAdapter, new Byte(hasPropagandaFooter ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "553df462917deaedb26660c1756033cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "553df462917deaedb26660c1756033cb");
            return;
        }
        // -1 means no layout; hasHeader and hasFooter need both a real id and the enabled flag, so
        // both rows start hidden.
        this.headerLayoutId = -1;
        this.footerLayoutId = -1;
        this.headerEnabled = false;
        this.footerEnabled = false;
        this.pullToRefreshView = pullToRefreshView;
        this.wrappedAdapter = wrappedAdapter;
        // Without this, footerLayoutId stays -1 and setFooterEnabled has no effect.
        if (hasPropagandaFooter) {
            this.footerLayoutId = propagandaFooterLayoutId;
        }
        // The observer only exists after this call; nothing is listened to until
        // onAttachedToRecyclerView registers it.
        initDataObserver();
    }

    private void initDataObserver() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ca2ae38325e5ccb54197901937ab7ce0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ca2ae38325e5ccb54197901937ab7ce0");
            return;
        }
        this.dataObserver = new RecyclerView.AdapterDataObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "44b2ac5ba7725591f2cb3a63ca7e1ed9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "44b2ac5ba7725591f2cb3a63ca7e1ed9");
                    return;
                }
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                Object[] args = {new Integer(positionStart), new Integer(itemCount)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "e6f49f52df0d6902d2494e03860046aa", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "e6f49f52df0d6902d2494e03860046aa");
                    return;
                }
                // Wrapped positions move down one when the header occupies row 0; for example, a
                // change at wrapped position 3 is reported at 4.
                notifyItemRangeChanged(hasHeaderOf(PtrRecyclerAdapter.this) ? positionStart + 1 : positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object paylod) {
                Object[] args = {new Integer(positionStart), new Integer(itemCount), paylod};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "369d9166f155da83bac979795ae27249", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "369d9166f155da83bac979795ae27249");
                    return;
                }
                notifyItemRangeChanged(hasHeaderOf(PtrRecyclerAdapter.this) ? positionStart + 1 : positionStart, itemCount, paylod);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                Object[] args = {new Integer(positionStart), new Integer(itemCount)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "a2d0a627d14459e415b3e56adfa61806", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "a2d0a627d14459e415b3e56adfa61806");
                    return;
                }
                // With the header shown, an insert at wrapped position 0 is reported at 1, so the
                // header row stays first.
                notifyItemRangeInserted(hasHeaderOf(PtrRecyclerAdapter.this) ? positionStart + 1 : positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                Object[] args = {new Integer(positionStart), new Integer(itemCount)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "ecf35ae5867dca94fc66c81053b74aef", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "ecf35ae5867dca94fc66c81053b74aef");
                    return;
                }
                notifyItemRangeRemoved(hasHeaderOf(PtrRecyclerAdapter.this) ? positionStart + 1 : positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                Object[] args = {new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "3154547f0fe7a38054f9574d4e95b945", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "3154547f0fe7a38054f9574d4e95b945");
                    return;
                }
                // Only single-item moves are forwarded; a move event with any other itemCount
                // sends no notification from here.
                if (itemCount == 1) {
                    notifyItemMoved(hasHeaderOf(PtrRecyclerAdapter.this) ? fromPosition + 1 : fromPosition,
                            hasHeaderOf(PtrRecyclerAdapter.this) ? toPosition + 1 : toPosition);
                }
            }
        };
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        Object[] args = {recyclerView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "356456bb221e0a584b43439a93d018ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "356456bb221e0a584b43439a93d018ab");
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);

        // Registering here pairs with the unregister in onDetachedFromRecyclerView.
        wrappedAdapter.registerAdapterDataObserver(dataObserver);
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);

        // In a grid, header and footer take the whole row.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layouts need span handling; with other layout managers the header and footer
        // rows are sized by the layout itself.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The span count and the old lookup are captured once, at attach time; a later change
            // to the grid's span count is not seen by this lookup.
            final int spanCount = gridLayoutManager.getSpanCount();
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getSpanSize(int position) {
                    Object[] args = {new Integer(position)};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "9b449892ec6385140298235c37da4596",
                            4611686018427387904L)) {
                        return (Integer) PatchProxy.accessDispatch(args, this, redirect, false,
                                "9b449892ec6385140298235c37da4596");
                    }
                    if (hasHeaderOf(PtrRecyclerAdapter.this) && position == 0) {
                        return spanCount;
                    }
                    // The footer check uses the current count, so the full-width row follows the
                    // footer as items are added or removed.
                    if (hasFooterOf(PtrRecyclerAdapter.this) && position == getItemCount() - 1) {
                        return spanCount;
                    }
                    // Wrapped rows keep their original span sizes after the shift: with the header
                    // shown, position 3 asks the old lookup for position 2.
                    return spanSizeLookup.getSpanSize(hasHeaderOf(PtrRecyclerAdapter.this) ? position - 1 : position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        Object[] args = {recyclerView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3512470646fbaec5a06070a9a74c69a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3512470646fbaec5a06070a9a74c69a1");
            return;
        }
        super.onDetachedFromRecyclerView(recyclerView);
        // Only the observer is detached here; the grid's span lookup set on attach stays in place.
        wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object[] args = {parent, new Integer(viewType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f6fd64e58dae42e8ddce57009c834607", 4611686018427387904L)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(args, this, redirect, false, "f6fd64e58dae42e8ddce57009c834607");
        }
        Logger2.debugFormat("PtrRecyclerAdapter", "onCreateViewHolder viewType:" + viewType, new Object[0]);
        // HEADER and FOOTER are the two smallest int values, so a wrapped adapter that returns
        // either as a view type would get a header or footer holder instead of its own.
        switch (viewType) {
            case HEADER:
                return new SimpleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(headerLayoutId, parent, false));
            case FOOTER:
                Logger2.debugFormat("PtrRecyclerAdapter", "new footer", new Object[0]);
                final View footerView = LayoutInflater.from(parent.getContext())
                        .inflate(footerLayoutId, parent, false);
                // Only the propaganda footer gets an ItemViewHolder with listeners; bindFooter
                // fills only that holder type, so any other footer layout is shown as inflated.
                if (footerLayoutId == propagandaFooterLayoutId) {
                    return ItemViewHolder.initListeners(footerView);
                }
                return new SimpleViewHolder(footerView);
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object[] args = {holder, new Integer(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "43fecef9906b81c555f968c0b5caf48b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "43fecef9906b81c555f968c0b5caf48b");
            return;
        }
        Logger2.debugFormat("PtrRecyclerAdapter", "onBindViewHolder position:" + position, new Object[0]);
        // The holder's own view type decides the branch, so header and footer holders never reach
        // the wrapped adapter.
        switch (holder.getItemViewType()) {
            case HEADER:
                bindHeader(holder);
                break;
            case FOOTER:
                bindFooter(holder);
                break;
            default:
                ((RecyclerView.Adapter) wrappedAdapter).onBindViewHolder(holder, hasHeader() ? position - 1 : position);
        }
    }

    private void bindHeader(RecyclerView.ViewHolder holder) {
        Object[] args = {holder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "69b6655be97603b0ca8d80d0962ee7d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "69b6655be97603b0ca8d80d0962ee7d8");
            return;
        }
        // The header layout's root must be a TextView or this cast throws.
        TextView headerView = (TextView) holder.itemView;
        headerView.setText(HomeResources.Strings.ptr_header_view_holder_text);
        headerView.setTextColor(Color.BLACK);
        headerView.setBackgroundColor(Color.RED);
        headerView.setGravity(Gravity.CENTER);
    }

    private void bindFooter(RecyclerView.ViewHolder holder) {
        Object[] args = {holder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b80376844ab4d1ca85ec60c1934a2d89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b80376844ab4d1ca85ec60c1934a2d89");
            return;
        }
        // A footer holder bound while the flag is off keeps whatever content it already had.
        if (!footerEnabled) {
            return;
        }
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder propagandaHolder = (ItemViewHolder) holder;
            if (footerData == null) {
                footerData = new PropagandaProvider();
            }
            PropagandaViewBinder.bindPropagandaView(propagandaHolder, footerData);
        }
    }

    @Override
    public int getItemCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "29114a3d1b361773258d516ce84725d6", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "29114a3d1b361773258d516ce84725d6");
        }
        // Example: 10 wrapped items with both header and footer shown gives 12 rows, with the
        // footer at position 11.
        int itemCount = wrappedAdapter.getItemCount();
        if (hasHeader()) {
            itemCount++;
        }
        if (hasFooter()) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        Object[] args = {new Integer(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cb0a4c2db31f4a27e361caaf424d1fc4", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "cb0a4c2db31f4a27e361caaf424d1fc4");
        }
        // The header test runs first, so with no wrapped items and both rows shown the header is
        // position 0 and the footer position 1.
        if (hasHeader() && position == 0) {
            return HEADER;
        } else if (hasFooter() && position == getItemCount() - 1) {
            Logger2.debugFormat("PtrRecyclerAdapter", "getItemViewType footer", new Object[0]);
            return FOOTER;
        }

        // Position is shifted back into the wrapped adapter's range before asking it for the type.
        return wrappedAdapter.getItemViewType(hasHeader() ? position - 1 : position);
    }

    /**
     * Shows or hides the footer row, notifies the RecyclerView and adjusts the pull mode to match.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        Object[] args = {new Byte(footerEnabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4140a701d349bca845f1d94d766004cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4140a701d349bca845f1d94d766004cf");
            return;
        }
        // Does nothing when no footer layout was set up or when the flag already has the requested
        // value, so repeated calls send no duplicate notifications.
        if (footerLayoutId != -1 && this.footerEnabled != footerEnabled) {
            // The flag is set before notifying, so getItemCount below already reflects the new row
            // count.
            this.footerEnabled = footerEnabled;
            if (footerEnabled) {
                // While the footer shows, pulling from the end is switched off: BOTH becomes
                // PULL_FROM_START and PULL_FROM_END becomes DISABLED, and other modes are left
                // alone.
                if (pullToRefreshView.getMode() == PullToRefreshBase.Mode.BOTH) {
                    pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else if (pullToRefreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // Example: 10 wrapped items and no header gives a count of 11 after enabling, so
                // the footer is announced as inserted at 10.
                notifyItemInserted(getItemCount() - 1);
                Logger2.debugFormat("PtrRecyclerAdapter", "notifyItemInserted footer", new Object[0]);
            } else {
                // This reverses the switch made when the footer was enabled: PULL_FROM_START goes
                // back to BOTH and DISABLED goes back to PULL_FROM_END.
                if (pullToRefreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (pullToRefreshView.getMode() == PullToRefreshBase.Mode.DISABLED) {
                    pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                // The flag is already cleared, so the count no longer includes the footer and
                // getItemCount() is the old last index; this is the index the footer took.
                notifyItemRemoved(getItemCount());
            }
        }
    }

    private boolean hasHeader() {
        // Nothing in this class sets headerEnabled to true, so this stays false unless a patch
        // changes the flag.
        return headerLayoutId != -1 && headerEnabled;
    }

    private boolean hasFooter() {
        return footerLayoutId != -1 && footerEnabled;
    }

    /**
     * Holder with no binding logic of its own, used for the header and for any footer that is not
     * the propaganda footer.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Static access to the private checks, used by the anonymous observer and span lookup; the
     * adapter passed in must not be null.
     */
    public static boolean hasHeaderOf(PtrRecyclerAdapter ptrRecyclerAdapter) {
        return ptrRecyclerAdapter.hasHeader();
    }

    public static boolean hasFooterOf(PtrRecyclerAdapter ptrRecyclerAdapter) {
        return ptrRecyclerAdapter.hasFooter();
    }
}
