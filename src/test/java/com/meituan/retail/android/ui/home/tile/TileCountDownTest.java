package com.meituan.retail.android.ui.home.tile;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.retail.android.model.home.TileItem;
import com.meituan.retail.c.android.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The home tiles' sec-kill count-down (job: home screen, tile section). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TileCountDownTest {

    private static TileItem secKill(Long... countDown) {
        TileItem item = new TileItem();
        item.type = TileItem.TYPE_SECOND_KILL;
        item.showType = 2;
        item.subTitle = "sub";
        item.timeCountDown = new ArrayList<>(Arrays.asList(countDown));
        item.itemList = new ArrayList<>();
        item.itemList.add(new TileItem.TileProduct());
        item.itemList.add(new TileItem.TileProduct());
        return item;
    }

    @Test
    public void serverTimesBecomeSecondsLeftPerPeriod() {
        TileItem item = new TileItem();
        item.timeInterval = Arrays.asList(11_500L, 71_000L);
        item.switchTimeToCountDown(1_000L);
        // wait until the sale starts (10 s), then the sale's own length (59 s)
        assertEquals(Arrays.asList(10L, 59L), item.timeCountDown);
        // once the first instant has passed, only the sale's length is left
        item.switchTimeToCountDown(20_000L);
        assertEquals(Arrays.asList(59L), item.timeCountDown);
    }

    @Test
    public void countDownTicksMovesToNextPeriodAndGivesTheSubtitleBack() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        Fresco.initialize(app);
        TileDataViewBinder binder = new TileDataViewBinder();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TileDataViewBinder.TileViewHolder holder = binder.onCreateViewHolder(
                LayoutInflater.from(parent.getContext()), parent);
        TileItem twoPeriods = secKill(1L, 3L);
        TileItem onePeriod = secKill(2L);
        TileData data = new TileData();
        List<TileItem> tiles = Arrays.asList(twoPeriods, onePeriod);
        data.setTiles(tiles);
        binder.onBindViewHolder(holder, data);
        binder.onViewAttachedToWindow(holder);
        binder.refreshCountDown(data);
        binder.startCountDownIfNeed();

        shadowOf(Looper.getMainLooper()).idle(); // first tick at once
        assertEquals(Arrays.asList(3L), twoPeriods.timeCountDown); // 1 -> 0: next period
        assertEquals(Arrays.asList(1L), onePeriod.timeCountDown);
        View second = ((android.view.ViewGroup) holder.itemView.findViewById(R.id.icl_card)).getChildAt(1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_count_down).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_sub_title).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(2L), twoPeriods.timeCountDown);
        // the single period is over: the tile shows its subtitle again
        assertEquals(View.GONE, second.findViewById(R.id.tv_count_down).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_sub_title).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList(0L), twoPeriods.timeCountDown);
    }
}
