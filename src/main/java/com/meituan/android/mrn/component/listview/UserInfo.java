/*
 * Hosts a vertical, pull-to-refresh RecyclerView for a React Native screen whose rows are item
 * views supplied from outside through addItemView, and reports list activity back to JavaScript as
 * events. The caller gives one view-type id per row with setDataViewTypeList. ListAdapter2 turns
 * each id into a fixed-height ItemContainerView holder and, on bind, either reuses the item view
 * already in the holder or moves a matching pooled ListItemView into it. Row heights come from the
 * most recently added item view of each type, and the same heights drive computeScrollOffset.
 * Holder creations are tallied per type and, like item additions, flushed through 100 ms debounced
 * runnables. Selection, end of list, scroll, pull-to-refresh and the tallies all go out through
 * the UIManagerModule event dispatcher.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfo extends MRNListRecyclerLayout {
    /**
     * Read by the PatchProxy guard at the top of this class's guarded methods: when
     * PatchProxy.isSupport accepts a call, its arguments go to PatchProxy.accessDispatch, whose
     * result is returned where there is one, and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The list from getRefreshableView, held as a RecyclerView so the layout manager, adapter and
     * scroll listener can be attached; the adapter's observer requests its layout after each full
     * data change.
     */
    private RecyclerView recyclerView2;
    /**
     * Shared by the scroll listener, computeScrollOffset and scrollToPositionWithOffset, so all
     * positions and offsets come from this one manager.
     */
    private LinearLayoutManager layoutManager;
    private ListAdapter2 adapter;

    /**
     * Pool of added item views not yet handed to a holder; takeItemView removes entries from it
     * and reset empties it.
     */
    private List<ListItemView> itemViews;
    /**
     * Taken in the constructor from the ReactContext's UIManagerModule; all five event types below
     * are sent through it, so getContext() must be a ReactContext or the cast fails during
     * construction.
     */
    private EventDispatcher eventDispatcher;

    public UserInfo(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "597ecc543c584dbea0f8ff531a263ba0", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "597ecc543c584dbea0f8ff531a263ba0");
            return;
        }
        recyclerView2 = (RecyclerView) getRefreshableView();
        // Asks for extra layout space equal to this layout's measured height, so about one screen
        // of rows beyond the visible area is laid out ahead of scrolling; before the first measure
        // this is 0 and no extra space is used.
        layoutManager = new LinearLayoutManager(context) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                Object[] objArr2 = {state};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "3522869bcbdd688985e252967adb1edb", RobustBitConfig.DEFAULT_VALUE)) {
                    return (int) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "3522869bcbdd688985e252967adb1edb");
                }
                return UserInfo.this.getMeasuredHeight();
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setInitialPrefetchItemCount(10);
        recyclerView2.setLayoutManager(layoutManager);
        // Keeping up to 10 scrolled-off holders in the view cache lets RecyclerView reattach them
        // without a new bind when the user scrolls back a short way.
        recyclerView2.setItemViewCacheSize(10);
        adapter = new ListAdapter2();
        recyclerView2.setAdapter(adapter);
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect patchRedirect;
            // Despite its name, this stores the last value of findLastVisibleItemPosition; it
            // starts at -1, the same value RecyclerView uses for no position, so the first
            // callback that finds a visible row counts as a change.
            private int lastFirstPosition = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Object[] objArr2 = {recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "7d383e1f5aa40170a5e0c469fe1cee41", RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "7d383e1f5aa40170a5e0c469fe1cee41");
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                int currentPosition = layoutManager.findLastVisibleItemPosition();
                // Example: with 20 rows, when the last visible position moves from 18 to 19, 19 +
                // 1 == 20 and onEndReached is sent once. Later callbacks that still see 19 send
                // nothing until the position changes and comes back to 19.
                if (lastFirstPosition != currentPosition) {
                    lastFirstPosition = currentPosition;
                    if (currentPosition + 1 == layoutManager.getItemCount()) {
                        eventDispatcher.dispatchEvent(new EndReachedEvent(getId()));
                    }
                }

                // Sent on every scroll callback, even when no position changed, and carries the
                // estimated offset from the top rather than the distance of this step.
                eventDispatcher.dispatchEvent(new ScrollEvent(getId(), computeScrollOffset()));
            }
        });
        itemViews = new ArrayList<>();
        eventDispatcher = ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher();
        // A pull gesture only notifies JavaScript with onPullRefresh; the data and any refresh
        // state are left for the JavaScript side to update.
        setOnRefreshListener(new MRNListPullToRefreshBaseLayout.OnRefreshListener<RecyclerView>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onRefresh(MRNListPullToRefreshBaseLayout<RecyclerView> refreshView) {
                Object[] objArr2 = {refreshView};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "cf2ed751a56e6dcd9cc235afe48b735d", RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "cf2ed751a56e6dcd9cc235afe48b735d");
                    return;
                }
                eventDispatcher.dispatchEvent(new PullRefreshEvent(getId()));
            }
        });
    }

    /**
     * Estimates how far the list has scrolled from its top: the hidden part of the first visible
     * row plus the type heights of every row above it. Example: first visible position 3 with its
     * top at -25 px, and rows 0 to 2 of types whose heights are 200 px each, gives 25 + 600 = 625
     * px. With no visible row the position is -1, no view is found and the loop runs zero times,
     * so 0 is returned.
     */
    private int computeScrollOffset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "82895edb7d0d25f1931a80d935ba0101", RobustBitConfig.DEFAULT_VALUE)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "82895edb7d0d25f1931a80d935ba0101");
        }
        int scrollOffset = 0;
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        if (firstView != null) {
            scrollOffset = -firstView.getTop();
        }
        for (int i = 0; i < firstVisibleItemPosition; ++i) {
            // Uses the current height for each row's type instead of measuring laid-out rows, so
            // the sum is only an estimate when heights differ within a type or a type's height
            // changed after its holders were created.
            scrollOffset += getItemHeight(adapter.itemTypes.get(i));
        }
        return scrollOffset;
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    @Override
    public RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9b1e36e9c6fda4d1d0547067f02bceec", RobustBitConfig.DEFAULT_VALUE)) {
            return (RecyclerView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9b1e36e9c6fda4d1d0547067f02bceec");
        } else {
            recyclerView = new RecyclerView(context, attrs) {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    Object[] objArr2 = {ev};
                    ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "bacdfde365d8f282b8b6148a30c0ddcc", RobustBitConfig.DEFAULT_VALUE)) {
                        return (boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "bacdfde365d8f282b8b6148a30c0ddcc");
                    }
                    try {
                        // Once RecyclerView claims the touch stream, React Native is told that a
                        // native gesture has started, so JavaScript touch handling for the same
                        // gesture is cancelled rather than running alongside the scroll.
                        if (super.onInterceptTouchEvent(ev)) {
                            NativeGestureUtil.notifyNativeGestureStarted(this, ev);
                            return true;
                        }
                    } catch (IllegalArgumentException e) {
                        Log.w("ReactNative", "Error intercepting touch event.", e);
                    }

                    return false;
                }
            };
            return recyclerView;
        }
    }

    /**
     * Last width and height MeasureSpec values passed to onMeasure, packed specs rather than pixel
     * sizes, replayed by the pass that requestLayout posts.
     */
    private int cachedMeasuredWidth, cachedMeasuredHeight;
    /**
     * Last bounds passed to onLayout, reused by the same posted pass so the view is laid out again
     * in place.
     */
    private int cachedLayoutLeft, cachedLayoutTop, cachedLayoutRight, cachedLayoutBottom;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aff45d0b085cd23b8f096c50dd297755", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aff45d0b085cd23b8f096c50dd297755");
            return;
        }
        // Stored before calling super so the values are present even if the base measure itself
        // triggers requestLayout.
        cachedMeasuredWidth = widthMeasureSpec;
        cachedMeasuredHeight = heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Object[] objArr = {Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ba81e16a8bc9e16afed745c7c8e62f80", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ba81e16a8bc9e16afed745c7c8e62f80");
            return;
        }
        cachedLayoutLeft = l;
        cachedLayoutTop = t;
        cachedLayoutRight = r;
        cachedLayoutBottom = b;

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void requestLayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e434ebf5b1c28c10fb863c3d067d546d", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e434ebf5b1c28c10fb863c3d067d546d");
            return;
        }
        super.requestLayout();
        // Before the first measure the width or height is 0 and only the normal request is made.
        // Afterwards a measure and layout is posted that uses the cached specs and bounds, so a
        // change requested from inside the list is applied without waiting for a parent to run a
        // pass.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            post(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "779310663662aed9caf14d7c37557c40", RobustBitConfig.DEFAULT_VALUE)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "779310663662aed9caf14d7c37557c40");
                        return;
                    }
                    // forceLayout is needed because measure skips the work when the specs match
                    // the last pass and no layout is pending; without it, replaying the same
                    // cached specs would do nothing.
                    forceLayout();
                    measure(cachedMeasuredWidth, cachedMeasuredHeight);
                    layout(cachedLayoutLeft, cachedLayoutTop, cachedLayoutRight, cachedLayoutBottom);
                }
            });
        }
    }

    /**
     * Registers an externally built row view: it becomes available to takeItemView, sets the
     * height for its type, and its selections are forwarded to JavaScript.
     */
    public void addItemView(ListItemView itemView) {
        Object[] objArr = {itemView};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "278256900feee7a050e2b1547b43ac18", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "278256900feee7a050e2b1547b43ac18");
            return;
        }
        itemView.setOnSelectIndex(new ListItemView.OnSelectIndexListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSelect(ListItemView itemView, int index) {
                Object[] objArr2 = {itemView, Integer.valueOf(index)};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "a355a3d0d4b8feef6461b11cc4a9bf1a", RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "a355a3d0d4b8feef6461b11cc4a9bf1a");
                } else {
                    // Reports the index chosen by the item view as onSelectIndex, tagged with this
                    // list's view id.
                    eventDispatcher.dispatchEvent(new SelectIndexEvent(getId(), index));
                }
            }

        });

        itemViews.add(itemView);
        // The last view added for a type replaces any earlier one here, so getItemHeight follows
        // the newest view of each type.
        viewByType.put(itemView.getViewType(), itemView);
        removeCallbacks(notifyRunnable);
        // Debounces the adapter refresh: adds at 0, 30 and 60 ms cancel each other's pending run
        // and leave one notifyDataSetChanged at about 160 ms.
        postDelayed(notifyRunnable, 100);
    }

    /**
     * Puts the row at position at the top of the list, shifted by offset pixels, through the
     * shared layout manager.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        Object[] objArr = {Integer.valueOf(position), Integer.valueOf(offset)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5a3a147f94479170d3e98aec3c31d142", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5a3a147f94479170d3e98aec3c31d142");
            return;
        }

        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    /**
     * Empties the item-view pool and the row list; viewByType and pending tallies are left as they
     * are, so heights from earlier views still apply to later rows of the same types.
     */
    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "630e0ab1f80a94aff60cd3be426f1827", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "630e0ab1f80a94aff60cd3be426f1827");
            return;
        }

        if (itemViews != null) {
            itemViews.clear();
        }
        // A null list makes getItemCount return 0, and setItemTypes notifies the adapter at once,
        // so all rows disappear on the next layout.
        adapter.setItemTypes(null);
    }

    /**
     * Sets the row sequence by type id; the adapter keeps this list object itself, so later edits
     * by the caller show up after the next data-change notification.
     */
    public void setDataViewTypeList(List<Integer> itemTypes) {
        Object[] objArr = {itemTypes};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ff1e0f0f1ef814fcdb45bd918bcca44f", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ff1e0f0f1ef814fcdb45bd918bcca44f");
            return;
        }
        adapter.setItemTypes(itemTypes);


        // cache views
        for (int i = 0, N = itemTypes.size(); i < N; ++i) {
            // Lets the shared recycled pool keep up to 30 spare holders of each type that occurs;
            // a type that appears many times is simply set to 30 again.
            recyclerView.getRecycledViewPool().setMaxRecycledViews(itemTypes.get(i), 30);
        }
    }

    /**
     * Refreshes the adapter at once, unlike the 100 ms delayed refresh that addItemView schedules.
     */
    public void notifyDataChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e427bf31b6e52f5d3d29fda35e66895d", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e427bf31b6e52f5d3d29fda35e66895d");
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first pooled item view with the given type and removes it from the pool, or null
     * when none matches.
     */
    private ListItemView takeItemView(int viewType) {
        Object[] objArr = {Integer.valueOf(viewType)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2d2f3910bde3310a06f7913e6f961ab3", RobustBitConfig.DEFAULT_VALUE)) {
            return (ListItemView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2d2f3910bde3310a06f7913e6f961ab3");
        } else {
            ListItemView targetItemView = null;
            for (int i = 0; i < itemViews.size(); ++i) {
                ListItemView itemView = itemViews.get(i);
                if (itemView.getViewType() == viewType) {
                    targetItemView = itemView;
                    break;
                }
            }
            if (targetItemView != null) {
                // Removing the view means each pooled view is handed to at most one holder;
                // nothing in this class puts it back in the pool later.
                itemViews.remove(targetItemView);
            }
            return targetItemView;
        }
    }

    /**
     * Fallback row height of 80 dp converted to pixels when the field is created, for example 200
     * px at a density of 2.5.
     */
    private int defaultItemHeight = (int) PixelUtil.toPixelFromDIP(80.0F);

    private int getItemHeight(int viewType) {
        Object[] objArr = {Integer.valueOf(viewType)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ae5c82f51507aa1619ec089920dd776d", RobustBitConfig.DEFAULT_VALUE)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ae5c82f51507aa1619ec089920dd776d");
        } else {
            View itemView = viewByType.get(viewType);
            // A registered view that has not been measured yet reports 0, so rows of its type get
            // zero height until a later holder is created after it is measured.
            return itemView != null ? itemView.getMeasuredHeight() : defaultItemHeight;
        }
    }

    /**
     * Counts one more holder created for this type and restarts the 100 ms flush, so a burst of
     * creations is reported in a single event.
     */
    private void reinforceView(int viewType) {
        Object[] objArr = {Integer.valueOf(viewType)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "463297049e4b64ed2d6358077e150da0", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "463297049e4b64ed2d6358077e150da0");
            return;
        }
        // Example: the first creation for type 4 stores 1; two more before the flush make it 3,
        // sent as one entry.
        int count = pendingReinforceCounts.containsKey(viewType) ? pendingReinforceCounts.get(viewType) : 0;
        pendingReinforceCounts.put(viewType, count + 1);
        removeCallbacks(reinforceRunnable);
        postDelayed(reinforceRunnable, 100);
    }

    /**
     * Holder creations per view type since the last flush of reinforceRunnable.
     */
    private Map<Integer, Integer> pendingReinforceCounts = new HashMap<>();

    private Runnable reinforceRunnable = new Runnable() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cac782679787fb238637d66b2b1c56c2", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cac782679787fb238637d66b2b1c56c2");
                return;
            }
            // The event gets its own copy because the dispatcher sends it later; clearing the
            // shared map afterwards would otherwise empty the payload before dispatch.
            Map<Integer, Integer> counts = new HashMap<>(pendingReinforceCounts);
            eventDispatcher.dispatchEvent(new ReinforceViewListEvent(getId(), counts));

            pendingReinforceCounts.clear();
        }
    };

    /**
     * Posted by addItemView so that several additions lead to one adapter refresh.
     */
    private Runnable notifyRunnable = new Runnable() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "11cc4dd17eb9344f2e538ab41601a11b", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "11cc4dd17eb9344f2e538ab41601a11b");
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Newest added view of each type, used only as the height source for that type.
     */
    private Map<Integer, View> viewByType = new HashMap<>();

    /**
     * Holder whose item view must be an ItemContainerView; both accessors cast to it and pass the
     * row view through.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;

        public ItemViewHolder(ItemContainerView itemView) {
            super(itemView);
            Object[] objArr = {itemView};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c3f2c126f7fef757b74a027efe0598ca", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c3f2c126f7fef757b74a027efe0598ca");
            }
        }

        public ListItemView getItemView() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            return (ListItemView) (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c2e88fbe11ba35b710cb0a23a75e048b", RobustBitConfig.DEFAULT_VALUE) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c2e88fbe11ba35b710cb0a23a75e048b") : ((ItemContainerView) itemView).getItemView());
        }

        public void setItemView(ListItemView itemView) {
            Object[] objArr = {itemView};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3cc77ad98e3ba99146e004b01c5f088a", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3cc77ad98e3ba99146e004b01c5f088a");
            } else {
                ((ItemContainerView) this.itemView).setItemView(itemView);
            }
        }
    }

    /**
     * Adapter whose rows are defined only by the type-id list; row content comes from pooled item
     * views rather than from data bound here.
     */
    public class ListAdapter2 extends RecyclerView.Adapter {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Type id of each row in order; null means no rows.
         */
        private List<Integer> itemTypes;

        public ListAdapter2() {
            Object[] objArr = {UserInfo.this};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "65703ec49cf2b4f4cf9f32db2b295be0", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "65703ec49cf2b4f4cf9f32db2b295be0");
                return;
            }
            registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onChanged() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "6dd40363d80c79f6c145287702452c8c", RobustBitConfig.DEFAULT_VALUE)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "6dd40363d80c79f6c145287702452c8c");
                        return;
                    }
                    super.onChanged();
                    // Each full data change also requests layout of the list, so a change in row
                    // count or types is laid out even when the list is not otherwise invalidated.
                    recyclerView2.requestLayout();
                }
            });
        }

        public void setItemTypes(List<Integer> itemTypes) {
            Object[] objArr = {itemTypes};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1eaa830c2daf0970ea4da863c8aa7384", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1eaa830c2daf0970ea4da863c8aa7384");
                return;
            }
            this.itemTypes = itemTypes;

            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((ItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            // A null type list counts as zero rows.
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "41692508db7b711c79d3f5eccad7db57", RobustBitConfig.DEFAULT_VALUE) ? (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "41692508db7b711c79d3f5eccad7db57") : itemTypes != null ? itemTypes.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            Object[] objArr = {Integer.valueOf(position)};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            // The stored id is used directly as the RecyclerView view type, so holders are created
            // and recycled only among rows of the same type id.
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cc4bdc9eba63701e3b3c7d5d24cf8087", RobustBitConfig.DEFAULT_VALUE) ? (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cc4bdc9eba63701e3b3c7d5d24cf8087") : itemTypes.get(position);
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            Object[] objArr = {parent, Integer.valueOf(viewType)};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0906b6a28d6e7050039d43c4dbc98f7b", RobustBitConfig.DEFAULT_VALUE)) {
                return (ItemViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0906b6a28d6e7050039d43c4dbc98f7b");
            } else {
                ItemContainerView wrapper = new ItemContainerView(getContext());
                int itemHeight = getItemHeight(viewType);
                // The container height is fixed at creation from the type's current height, so a
                // recycled holder keeps that height even if the type's height changes later.
                wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

                //reinforce itemView
                reinforceView(viewType);

                return new ItemViewHolder(wrapper);
            }
        }

        public void bindItemViewHolder(ItemViewHolder holder, int position) {
            Object[] objArr = {holder, Integer.valueOf(position)};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f2f473ac3750bf67492cb63cd448180", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f2f473ac3750bf67492cb63cd448180");
                return;
            }

            // A holder that already has an item view reuses it and only selects the new position
            // on it.
            ListItemView attachedView = holder.getItemView();
            if (attachedView != null) {
                attachedView.selectIndex(position, true);
            } else {
                // An empty holder takes a pooled view of the row's type; if the pool has none, the
                // holder stays empty for this bind and is filled on a later bind once a view is
                // available.
                ListItemView takenView = takeItemView(getItemViewType(position));
                if (takenView != null) {
                    takenView.selectIndex(position, true);
                    holder.setItemView(takenView);
                }
            }
        }
    }

    /**
     * Carries the per-type holder creation counts to JavaScript under the name reinforceViewList.
     */
    public static class ReinforceViewListEvent extends Event<SelectIndexEvent> {
        public static ChangeQuickRedirect patchRedirect;

        private Map<Integer, Integer> counts;

        private ReinforceViewListEvent(int viewId, Map<Integer, Integer> counts) {
            super(viewId);
            Object[] objArr = {Integer.valueOf(viewId), counts};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1ff44ffc09bc8796aeaf4737e1382b2e", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1ff44ffc09bc8796aeaf4737e1382b2e");
                return;
            }
            this.counts = counts;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            Object[] objArr = {rctEventEmitter};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bf13728c655fec14404148b71f0d9b2c", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bf13728c655fec14404148b71f0d9b2c");
                return;
            }
            WritableMap event = Arguments.createMap();
            // Each type id becomes a string key with its count as value, for example {4: 3, 7: 1}
            // becomes {"4": 3, "7": 1}.
            for (Integer type : counts.keySet()) {
                int times = counts.get(type);
                event.putInt(String.valueOf(type), times);
            }

            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
        }

        @Override
        public String getEventName() {
            return "reinforceViewList";
        }
    }

    /**
     * Carries the selected index to JavaScript as {"index": n} under onSelectIndex.
     */
    public static class SelectIndexEvent extends Event<SelectIndexEvent> {
        public static ChangeQuickRedirect patchRedirect;

        private int index;

        private SelectIndexEvent(int viewId, int index) {
            super(viewId);
            Object[] objArr = {Integer.valueOf(viewId), Integer.valueOf(index)};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "66408d88d50242329891cb32d221ded6", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "66408d88d50242329891cb32d221ded6");
                return;
            }
            this.index = index;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            Object[] objArr = {rctEventEmitter};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e832e0c5c83e0ea78db6f59b3830544a", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e832e0c5c83e0ea78db6f59b3830544a");
                return;
            }
            WritableMap event = Arguments.createMap();
            event.putInt("index", index);

            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
        }

        @Override
        public String getEventName() {
            return "onSelectIndex";
        }
    }

    /**
     * Carries the estimated offset from computeScrollOffset, stored in scrollDelta, to JavaScript
     * under onScroll.
     */
    public static class ScrollEvent extends Event<ScrollEvent> {
        public static ChangeQuickRedirect patchRedirect;

        private int scrollDelta;

        private ScrollEvent(int viewId, int scrollDelta) {
            super(viewId);
            Object[] objArr = {Integer.valueOf(viewId), Integer.valueOf(scrollDelta)};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3e4ccfc637d0ac329b7cfcef983bff6c", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3e4ccfc637d0ac329b7cfcef983bff6c");
                return;
            }
            this.scrollDelta = scrollDelta;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            Object[] objArr = {rctEventEmitter};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "94768dce46ee153a778c4de2629c23cb", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "94768dce46ee153a778c4de2629c23cb");
                return;
            }
            WritableMap event = Arguments.createMap();
            // The pixel offset is converted to density-independent units, for example 625 px at a
            // density of 2.5 is sent as 250.0.
            event.putDouble("delta", PixelUtil.toDIPFromPixel(scrollDelta));

            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
        }

        @Override
        public String getEventName() {
            return "onScroll";
        }
    }

    /**
     * Sent with an empty payload when the last row becomes visible; the event name alone carries
     * the meaning.
     */
    public static class EndReachedEvent extends Event<EndReachedEvent> {
        public static ChangeQuickRedirect patchRedirect;

        private EndReachedEvent(int viewId) {
            super(viewId);
            Object[] objArr = {Integer.valueOf(viewId)};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b8f6e0abf5a2bab94bed648d95e49410", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b8f6e0abf5a2bab94bed648d95e49410");
            }
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            Object[] objArr = {rctEventEmitter};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ecfa14253ad0c16c22eaec4978c130c8", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ecfa14253ad0c16c22eaec4978c130c8");
                return;
            }
            WritableMap event = Arguments.createMap();

            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
        }

        @Override
        public String getEventName() {
            return "onEndReached";
        }
    }

    /**
     * Sent with an empty payload when the user pulls to refresh.
     */
    public static class PullRefreshEvent extends Event<PullRefreshEvent> {
        public static ChangeQuickRedirect patchRedirect;

        private PullRefreshEvent(int viewId) {
            super(viewId);
            Object[] objArr = {Integer.valueOf(viewId)};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0065a021bcdd87fbc1495980c7844b5b", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0065a021bcdd87fbc1495980c7844b5b");
            }
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            Object[] objArr = {rctEventEmitter};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9f71bd255f7b935c3c57379dd77ab312", RobustBitConfig.DEFAULT_VALUE)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9f71bd255f7b935c3c57379dd77ab312");
                return;
            }
            WritableMap event = Arguments.createMap();

            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
        }

        @Override
        public String getEventName() {
            return "onPullRefresh";
        }
    }
}
