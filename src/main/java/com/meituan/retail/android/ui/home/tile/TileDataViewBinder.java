/*
 * Binds one row of tiles into a RecyclerView and runs per-tile count-downs over it.
 * refreshCountDown resets every tracked count-down and rebuilds countDownMap, keyed by tile index,
 * from items whose type is 10 and whose timeCountDown list is not empty. startCountDownIfNeed then
 * creates a CountDownHelper; on each tick it lowers the head value of every list, then shows that
 * value in the matching tile, moves to the next value, or drops the entry. Every view change goes
 * through currentHolder, using the tile index as a child index of its TileGroup. A BusMessageEmpty
 * unregisters the binder and stops the count-down.
 */
package com.meituan.retail.android.ui.home.tile;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritor.widget.view.GAExposeTracker;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.android.model.home.TileItem;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.CountDownHelper;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.TimeUtils;
import com.meituan.retail.c.android.utils.busmessage.BusMessageEmpty;
import com.meituan.retail.android.widget.TileGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class TileDataViewBinder extends ItemViewBinder<TileData, TileDataViewBinder.TileViewHolder> {

    /**
     * Only one helper is kept; startCountDownIfNeed cancels the previous one before making a new
     * one.
     */
    private CountDownHelper countDown;
    private String tag = "HomePageTileDataViewBinder";
    /**
     * Maps a tile's index in getTiles() to that item's own timeCountDown list as stored by put, so
     * the set and remove calls in onTick change the item's list as well.
     */
    private Map<Integer, List<Long>> countDownMap = new HashMap<>();
    /**
     * Set in onCreateViewHolder; when more than one holder is created, only the latest one
     * receives count-down view updates.
     */
    private TileViewHolder currentHolder;

    public TileDataViewBinder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6d40abae0e34353c1ab54111c9d859f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6d40abae0e34353c1ab54111c9d859f9");
            return;
        }
        // Registration lets handleIBusMessage receive messages; that handler unregisters again.
        EventBus.getInstance().register(this);
    }

    @NonNull
    @Override
    public TileViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{inflater, viewGroup}, this, patchRedirect, false, "f81c460fd23e3dbf4f9800f2414d79cc", 4611686018427387904L)) {
            return (TileViewHolder) PatchProxy.accessDispatch(new Object[]{inflater, viewGroup}, this, patchRedirect, false, "f81c460fd23e3dbf4f9800f2414d79cc");
        }
        View root = inflater.inflate(R.layout.home_fragment_tile_layout, viewGroup, false);
        // The new holder is kept as currentHolder before it is returned.
        currentHolder = new TileViewHolder(root);
        return currentHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TileViewHolder viewHolder, @NonNull TileData tileData) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, tileData}, this, patchRedirect, false, "ef2ca363268904b6920fe4cb96ce18a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, tileData}, this, patchRedirect, false, "ef2ca363268904b6920fe4cb96ce18a2");
            return;
        }
        viewHolder.bindData(tileData);

        // 曝光埋点
        GAExposeTracker.getInstance().addExposeView(viewHolder.itemView, viewHolder.getLayoutPosition());
    }

    /**
     * Only fills countDownMap; ticking starts when startCountDownIfNeed is called afterwards.
     */
    public void refreshCountDown(TileData tileData) {
        if (PatchProxy.isSupport(new Object[]{tileData}, this, patchRedirect, false, "22e1ffdfa25938600ef7c8c542fdfa7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tileData}, this, patchRedirect, false, "22e1ffdfa25938600ef7c8c542fdfa7c");
            return;
        }
        try {
            // Removing every entry through removeEntry, rather than calling clear, also restores
            // each tracked tile's subtitle and hides its count-down view.
            Iterator<Map.Entry<Integer, List<Long>>> it = countDownMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, List<Long>> entry = it.next();
                if (entry == null) {
                    continue;
                }
                removeEntry(it, entry);
            }

        } catch (Exception e) {
            // An exception while resetting views is printed, and the rebuild below still runs.
            e.printStackTrace();
        }

        // With no data or fewer than two tiles the map is left empty, so startCountDownIfNeed
        // returns without starting anything.
        if (tileData == null
                || CollectionUtils.isEmpty(tileData.getTiles())
                || tileData.getTiles().size() < 2) {
            return;
        }
        Logger2.debugFormat(tag, "addTimeInterval2Map");
        // Drops any entries left behind if the loop above stopped on an exception.
        countDownMap.clear();
        List<TileItem> tiles = tileData.getTiles();
        // Keys are indices in the full list, even past the six that bindData shows; removeEntry
        // and showCountDown skip keys at or beyond the TileGroup's child count.
        for (int i = 0, len = tiles.size(); i < len; i++) {
            addTimeInterval(i, tiles.get(i));
        }
    }

    public void startCountDownIfNeed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cdc316a4214d33203e387da2fd1deb81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cdc316a4214d33203e387da2fd1deb81");
            return;
        }
        Logger2.debugFormat(tag, "startCountDownIfNeed");
        if (countDownMap.size() == 0) {
            return;
        }
        if (countDown != null) {
            // The old helper is cancelled and dropped so two callbacks never decrement the same
            // lists.
            countDown.cancel();
            countDown = null;
        }

        countDown = new CountDownHelper(new CountDownHelper.CountDownCallback() {
            @Override
            public void onTick() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8815c8122b450193ddf5bbbb4a63b4e6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8815c8122b450193ddf5bbbb4a63b4e6");
                    return;
                }
                Iterator<Map.Entry<Integer, List<Long>>> it = countDownMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, List<Long>> entry = it.next();
                    // An entry with no list or a null head value is removed, and its tile is
                    // restored.
                    if (entry.getValue() == null || entry.getValue().get(0) == null) {
                        removeEntry(it, entry);
                        continue;
                    }
                    Long val = entry.getValue().get(0);
                    // Each tick lowers the head value by one; for a list [3, 5] the ticks show 2
                    // and 1, the tick reaching 0 removes the 3 and leaves [5], the next shows 4,
                    // and when that reaches 0 the single-value list removes the entry and the
                    // subtitle returns.
                    Long newVal = val - 1;
                    entry.getValue().set(0, newVal);
                    Long nv = entry.getValue().get(0);
                    if (nv > 0) {
                        // 展示时间值
                        showCountDown(entry, nv);
                    } else {
                        if (entry.getValue().size() == 1) {
                            removeEntry(it, entry);
                        } else if (entry.getValue().size() == 2) {
                            entry.getValue().remove(0);
                        } else {
                            // Lists longer than two are dropped once their head reaches 0 rather
                            // than advanced.
                            removeEntry(it, entry);
                        }
                    }
                }
            }

            @Override
            public boolean shouldTick() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "30046ef46f13a53b45b54bf3b3fb8408", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "30046ef46f13a53b45b54bf3b3fb8408");
                }
                return countDownMap.size() == 0;
            }
        });
        countDown.start();

    }

    /**
     * it must currently stand on entry, since it.remove() deletes the element last returned; the
     * view reset afterwards runs only when the key is a valid child index of currentHolder's
     * TileGroup.
     */
    private void removeEntry(Iterator<Map.Entry<Integer, List<Long>>> it, Map.Entry<Integer, List<Long>> entry) {
        if (PatchProxy.isSupport(new Object[]{it, entry}, this, patchRedirect, false, "1f753d74ac3e105a1780003d9c4a12a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{it, entry}, this, patchRedirect, false, "1f753d74ac3e105a1780003d9c4a12a6");
            return;
        }
        it.remove();
        if (entry.getKey() == null
                || entry.getKey() < 0
                || currentHolder == null
                || currentHolder.tileGroup == null
                || currentHolder.tileGroup.getChildCount() <= entry.getKey()) {
            return;
        }
        // Reverses showCountDown: the subtitle becomes visible again and the count-down view is
        // gone.
        View child = currentHolder.tileGroup.getChildAt(entry.getKey());
        if (child != null) {
            View tvSub = child.findViewById(R.id.tv_sub_title);
            if (tvSub != null) {
                tvSub.setVisibility(View.VISIBLE);
            }

            View tvCountDown = child.findViewById(R.id.tv_count_down);
            if (tvCountDown != null) {
                tvCountDown.setVisibility(View.GONE);
            }
        }
    }

    private void showCountDown(Map.Entry<Integer, List<Long>> entry, long nv) {
        if (PatchProxy.isSupport(new Object[]{entry, new Long(nv)}, this, patchRedirect, false, "db4991582d51a485d51a53ab2c2a3c4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{entry, new Long(nv)}, this, patchRedirect, false, "db4991582d51a485d51a53ab2c2a3c4a");
            return;
        }
        // Unlike removeEntry, this also requires attached, so while the row is detached the values
        // keep falling but no views are touched.
        if (!attached
                || entry.getKey() == null
                || entry.getKey() < 0
                || currentHolder == null
                || currentHolder.tileGroup == null
                || currentHolder.tileGroup.getChildCount() <= entry.getKey()) {
            return;
        }
        View child = currentHolder.tileGroup.getChildAt(entry.getKey());
        if (child != null) {
            View tv = child.findViewById(R.id.tv_sub_title);
            if (tv != null && tv.getVisibility() == View.VISIBLE) {
                tv.setVisibility(View.GONE);
            }
            HomeTileCountDownTextView tvCountDown = child.findViewById(R.id.tv_count_down);
            if (tvCountDown != null) {
                tvCountDown.setVisibility(View.VISIBLE);
                // TimeUtils.splitHms turns the remaining value into the array setTime takes;
                // setTime ignores any result whose length is not 3.
                tvCountDown.setTime(TimeUtils.splitHms(nv));
            }
        }
    }

    private boolean hasCountDown(TileItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "9fa19bf7e0b934aac837b62cd3e88dcf", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "9fa19bf7e0b934aac837b62cd3e88dcf");
        }
        // Only an item whose type is exactly 10 and whose timeCountDown list is not empty
        // qualifies, which gives onTick an element at get(0) when ticking starts.
        return item.type == 10 && !CollectionUtils.isEmpty(item.timeCountDown);
    }

    private void addTimeInterval(int idx, TileItem item) {
        if (PatchProxy.isSupport(new Object[]{idx, item}, this, patchRedirect, false, "0a61cc547bfd01161431d5dfa5815d45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{idx, item}, this, patchRedirect, false, "0a61cc547bfd01161431d5dfa5815d45");
            return;
        }
        if (hasCountDown(item)) {
            countDownMap.put(idx, item.timeCountDown);
        }
    }

    @Subscribe
    public void handleIBusMessage(BusMessageEmpty busMessageEmpty) {
        if (PatchProxy.isSupport(new Object[]{busMessageEmpty}, this, patchRedirect, false, "02e9ca94ebe82594dff6c756b89b6536", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{busMessageEmpty}, this, patchRedirect, false, "02e9ca94ebe82594dff6c756b89b6536");
            return;
        }
        EventBus.getInstance().unregister(this);
        countDownMap.clear();
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared by all holders of this binder; it is written only by the attach and detach hooks and
     * read only by showCountDown.
     */
    private boolean attached = false;

    public class TileViewHolder extends RecyclerView.ViewHolder {
        private TileGroup tileGroup;

        public TileViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{TileDataViewBinder.this, itemView}, this, patchRedirect, false, "70954e928c7a5596cb509fc98e6c150f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{TileDataViewBinder.this, itemView}, this, patchRedirect, false, "70954e928c7a5596cb509fc98e6c150f");
                return;
            }
            tileGroup = (TileGroup) itemView.findViewById(R.id.icl_card);
        }

        public void bindData(@NonNull TileData data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "a61e9c565f64a53754267b3ca7e2ae88", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "a61e9c565f64a53754267b3ca7e2ae88");
                return;
            }
            Logger2.debugFormat("index_card", "ViewHolder bindData");
            // A null list leaves the TileGroup showing whatever it had before.
            if (data.getTiles() == null) {
                return;
            }
            // at most six tiles are shown
            final List<TileItem> list = data.getTiles().size() > 6 ? data.getTiles().subList(0, 6) : data.getTiles();
            // For eight tiles, subList(0, 6) passes indices 0 to 5, and the two others get no view
            // even if countDownMap tracks them.
            tileGroup.setTileList(list);
        }

    }

    // attach hook of the binder: count-down views may be updated from now on
    @Override
    public void onViewAttachedToWindow(@NonNull TileViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "941b8c9b682e4ef4e876aa8f651346c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "941b8c9b682e4ef4e876aa8f651346c0");
            return;
        }
        super.onViewAttachedToWindow(holder);
        attached = true;
    }

    // detach hook of the binder: count-down views are no longer updated
    @Override
    public void onViewDetachedFromWindow(@NonNull TileViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "b1505741f245b3966eba95a8c16ee4ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "b1505741f245b3966eba95a8c16ee4ef");
            return;
        }
        super.onViewDetachedFromWindow(holder);
        // One field serves every holder, so detaching any holder stops count-down view updates for
        // all of them.
        attached = false;
    }
}
