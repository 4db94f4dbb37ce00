/*
 * Pins a copy of a list row on top of a RecyclerView. attachToRecyclerView registers a scroll
 * listener, and every scroll then runs updateStickyView. That method takes the first visible
 * adapter position and asks the StickyCallback whether its view type should stick. It then either
 * builds and binds a holder into this FrameLayout or clears the layout and hides it. TypeMatcher
 * is a separate helper that tells whether an item of an exact class occurs at or before an index.
 * Each constructor and most methods first offer the call to PatchProxy; when isSupport accepts it,
 * the dispatched result is returned instead of running the body.
 */
package com.meituan.retail.android.widget.recycleview;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.retail.c.android.widget.VisibilityListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * updateStickyView adds a child only when none is present, so through this class the layout holds
 * at most one view: the item view of stickyViewHolder. The layout is GONE whenever that child has
 * been removed.
 */
public class RecycleViewStickyLayout extends FrameLayout {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Stateless helper for locating items by runtime class. Matching uses getClass().equals, so an
     * instance of a subclass never matches its parent class.
     */
    public static class TypeMatcher {
        public static ChangeQuickRedirect patchRedirect;

        public TypeMatcher() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "367c6ebf8bf1c84a8204fcd7d271cf3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "367c6ebf8bf1c84a8204fcd7d271cf3f", new Class[0], Void.TYPE);
            }
        }

        /**
         * Reads the adapter's item list at call time, so the answer follows whatever list the
         * adapter holds at that moment.
         */
        public boolean matchesAt(me.drakeet.multitype.MultiTypeAdapter items, int index, Class<?> clazz) {
            if (PatchProxy.isSupport(new Object[]{items, new Integer(index), clazz}, this, patchRedirect, false, "cc0f3cc741a6f405f84534b64878c738", 4611686018427387904L, new Class[]{me.drakeet.multitype.MultiTypeAdapter.class, Integer.TYPE, Class.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{items, new Integer(index), clazz}, this, patchRedirect, false, "cc0f3cc741a6f405f84534b64878c738", new Class[]{me.drakeet.multitype.MultiTypeAdapter.class, Integer.TYPE, Class.class}, Boolean.TYPE)).booleanValue();
            }
            // Delegates on the list returned by getItems(); the same bounds and sentinel rules as
            // isTypeAtOrBefore apply.
            return isTypeAtOrBefore(items.getItems(), index, clazz);
        }

        /**
         * True only when index is inside the list and some item at or before index has the class.
         * For items [A, B, A]: index 2 with A gives 2 <= 2, true; index 2 with B finds 1 <= 2,
         * true; index 0 with B finds 1 > 0, false. A negative index fails because any found
         * position is at least 0.
         */
        public boolean isTypeAtOrBefore(List<?> items, int index, Class<?> clazz) {
            if (PatchProxy.isSupport(new Object[]{items, new Integer(index), clazz}, this, patchRedirect, false, "c3ffe22c9e181a41b5c7b3802bbba23e", 4611686018427387904L, new Class[]{List.class, Integer.TYPE, Class.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{items, new Integer(index), clazz}, this, patchRedirect, false, "c3ffe22c9e181a41b5c7b3802bbba23e", new Class[]{List.class, Integer.TYPE, Class.class}, Boolean.TYPE)).booleanValue();
            }
            return items.size() > index && indexOfType(items, index, clazz) <= index;
        }

        // Returns index if the item there has the given class, else the first index of that class,
        // or Integer.MAX_VALUE when none matches.
        public int indexOfType(List<?> items, int index, Class<?> clazz) {
            if (PatchProxy.isSupport(new Object[]{items, new Integer(index), clazz}, this, patchRedirect, false, "3b734a22fd1614d408552ece741b6281", 4611686018427387904L, new Class[]{List.class, Integer.TYPE, Class.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{items, new Integer(index), clazz}, this, patchRedirect, false, "3b734a22fd1614d408552ece741b6281", new Class[]{List.class, Integer.TYPE, Class.class}, Integer.TYPE)).intValue();
            } else if (index < 0 || index >= items.size() || !items.get(index).getClass().equals(clazz)) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getClass().equals(clazz)) {
                        return i;
                    }
                }
                // Using Integer.MAX_VALUE for no match makes any "<= index" test by a caller false
                // without a separate check.
                return Integer.MAX_VALUE;
            }
            return index;
        }
    }

    /**
     * Supplies the pinned view. On each scroll, isStickyViewType gets the first visible item's
     * adapter type and position. createStickyViewHolder is called with this layout as parent, and
     * only when no child is present. bindStickyViewHolder fills the holder right after creation
     * and again on rebindStickyView.
     */
    public interface StickyCallback {
        RecyclerView.ViewHolder createStickyViewHolder(ViewGroup parent, int viewType);

        void bindStickyViewHolder(RecyclerView.ViewHolder viewHolder, int position);

        boolean isStickyViewType(int viewType, int position);
    }

    /**
     * Set only once, by attachToRecyclerView. updateStickyView and getFirstVisibleItemPosition
     * dereference it; they are reached through the listener registered on it, or through
     * rebindStickyView once a holder exists.
     */
    private RecyclerView recyclerView;
    /**
     * Replaced on each change from hidden to shown and left in place after hiding. For that reason
     * rebindStickyView also checks visibility before binding.
     */
    private RecyclerView.ViewHolder stickyViewHolder;
    /**
     * Told when the pinned view is shown or hidden. Null means no notifications.
     */
    private VisibilityListener visibilityListener;
    private StickyCallback stickyCallback;

    /**
     * Built in each constructor but registered only by attachToRecyclerView. Every scroll it
     * receives leads into updateStickyView.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Static bridge from the anonymous scroll listeners to the private updateStickyView. The
     * enclosing instance is passed explicitly, so all four constructors' listeners share one entry
     * point.
     */
    public static void refreshFromScroll(RecycleViewStickyLayout wrapper) {
        wrapper.updateStickyView();
    }

    public RecycleViewStickyLayout(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "a79bf78cdf0918d2feb0dc21bb158c4d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "a79bf78cdf0918d2feb0dc21bb158c4d", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Created here rather than in attachToRecyclerView, so the listener exists before any
            // RecyclerView is known. It runs the default onScrolled first and then refreshes the
            // pinned view.
            scrollListener = new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "31e80cf8241cb8e0bfe3cb61dbcfc42b", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "31e80cf8241cb8e0bfe3cb61dbcfc42b", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    refreshFromScroll(RecycleViewStickyLayout.this);
                }
            };
        }
    }

    public RecycleViewStickyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "981f338a8b9bbb99a196e85633b3aebd", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "981f338a8b9bbb99a196e85633b3aebd", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // Same listener as in the one-argument constructor.
            scrollListener = new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "31e80cf8241cb8e0bfe3cb61dbcfc42b", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "31e80cf8241cb8e0bfe3cb61dbcfc42b", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    refreshFromScroll(RecycleViewStickyLayout.this);
                }
            };
        }
    }

    public RecycleViewStickyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "13fe7ac1588d23af680e28c22a045f7f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "13fe7ac1588d23af680e28c22a045f7f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Same listener as in the one-argument constructor.
            scrollListener = new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "31e80cf8241cb8e0bfe3cb61dbcfc42b", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "31e80cf8241cb8e0bfe3cb61dbcfc42b", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    refreshFromScroll(RecycleViewStickyLayout.this);
                }
            };
        }
    }

    @TargetApi(21)
    public RecycleViewStickyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "f28b4aa6236b6c7519da9b84c8fad69e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "f28b4aa6236b6c7519da9b84c8fad69e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Same listener as in the one-argument constructor; this constructor is marked for API
            // 21 because the four-argument FrameLayout constructor it calls needs that level.
            scrollListener = new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "31e80cf8241cb8e0bfe3cb61dbcfc42b", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "31e80cf8241cb8e0bfe3cb61dbcfc42b", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    refreshFromScroll(RecycleViewStickyLayout.this);
                }
            };
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void setOnVisibilityChangedListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, patchRedirect, false, "acc8373113eb229eae44d30b230497a2", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, patchRedirect, false, "acc8373113eb229eae44d30b230497a2", new Class[]{RecyclerView.class}, Void.TYPE);
            return;
        }
        // Only the first RecyclerView is taken. Later calls, even with a different view, are
        // ignored, and no listener is removed here.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
            recyclerView.addOnScrollListener(scrollListener);
            // Starts hidden; nothing shows until the first onScrolled call runs updateStickyView.
            setVisibility(GONE);
        }
    }

    /**
     * Without a callback, updateStickyView treats every position as not sticky and keeps the
     * layout hidden.
     */
    public void setOnStickyListener(StickyCallback stickyCallback) {
        this.stickyCallback = stickyCallback;
    }

    /**
     * Refreshes the existing holder's content for the current first visible position without
     * recreating it. This matters because updateStickyView binds only when it creates a holder.
     */
    public void rebindStickyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3e93d7f31aa0c7884e0d7e25b18b42ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3e93d7f31aa0c7884e0d7e25b18b42ff", new Class[0], Void.TYPE);
            return;
        }
        // Does nothing before any holder exists or while the layout is hidden, since the retained
        // holder may belong to a view that was removed.
        if (stickyCallback != null && stickyViewHolder != null) {
            if (getVisibility() == VISIBLE) {
                int pos = getFirstVisibleItemPosition();
                stickyCallback.bindStickyViewHolder(stickyViewHolder, pos);
            }
        }
    }

    /**
     * Decides visibility from the first visible position alone. A non-sticky type clears and hides
     * the layout, and a sticky type creates a pinned view only if none exists.
     */
    private void updateStickyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7c1c330c84df607095376fb87e72a63a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7c1c330c84df607095376fb87e72a63a", new Class[0], Void.TYPE);
            return;
        }
        int position = getFirstVisibleItemPosition();
        int viewType = recyclerView.getAdapter().getItemViewType(position);
        boolean isStickyVisible = stickyCallback != null && stickyCallback.isStickyViewType(viewType, position);
        // This branch runs on every non-sticky scroll, so removeAllViews and onStickyHidden repeat
        // even while the layout is already hidden.
        if (!isStickyVisible) {
            removeAllViews();
            setVisibility(GONE);
            if (visibilityListener != null) {
                visibilityListener.onStickyHidden(this);
            }
        } else if (getChildCount() <= 0) {
            // Example: position 4 with view type 2 becomes first visible, isStickyViewType(2, 4)
            // returns true, and no child is present. A type-2 holder is then created, its itemView
            // is added, it is bound to position 4, and the layout becomes VISIBLE.
            stickyViewHolder = stickyCallback.createStickyViewHolder(this, viewType);
            addView(stickyViewHolder.itemView);
            if (stickyViewHolder != null) {
                stickyCallback.bindStickyViewHolder(stickyViewHolder, position);
            }
            setVisibility(VISIBLE);
            if (visibilityListener != null) {
                visibilityListener.onStickyShown(this);
            }
        }
    }

    /**
     * Returns -1 when the RecyclerView has no layout manager, or has one that is none of the three
     * kinds checked.
     */
    private int getFirstVisibleItemPosition() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c26ce8b8e82abafadde9e362254284bc", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c26ce8b8e82abafadde9e362254284bc", new Class[0], Integer.TYPE)).intValue();
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // GridLayoutManager extends LinearLayoutManager, so both branches call the same
            // method.
            if (layoutManager instanceof GridLayoutManager) {
                return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // A staggered grid reports one first visible position per span, filled into this
                // array. The smallest entry is the earliest visible item.
                int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(lastPositions);
                return findMinValue(lastPositions);
            }
        }
        return -1;
    }

    /**
     * Seeds min with element 0 and scans the rest, so the array must hold at least one entry. For
     * example, [7, 3, 5] gives 3.
     */
    private int findMinValue(int[] lastPositions) {
        if (PatchProxy.isSupport(new Object[]{lastPositions}, this, patchRedirect, false, "c1d55e4a372b984ced6d4134574b7a6d", 4611686018427387904L, new Class[]{int[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{lastPositions}, this, patchRedirect, false, "c1d55e4a372b984ced6d4134574b7a6d", new Class[]{int[].class}, Integer.TYPE)).intValue();
        }
        int min = lastPositions[0];
        for (int i = 1; i < lastPositions.length; i++) {
            if (lastPositions[i] < min) {
                min = lastPositions[i];
            }
        }
        return min;
    }

}
