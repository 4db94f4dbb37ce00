/*
 * Binds the home toolbox item in a multitype list and opens it automatically when the user is
 * found to be inside a shop. The binder keeps the last created holder and acts on it only after
 * bindData marks it bound. Inside-shop callbacks and bus messages both lead here. Entering a shop
 * extends the toolbox or shows its tip, then posts a state 9 message, while a state 7 message
 * schedules a refresh. A BusMessageEmpty undoes the constructor's registrations.
 */
package com.meituan.retail.c.android.ui.home.toolbox;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.android.poi.location.PoiLocationHolder;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.client.android.ui.home.title.TitleAreaModule;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.c.android.utils.busmessage.BusMessageEmpty;
import com.meituan.retail.c.android.utils.busmessage.BusMessageStatus;
import com.squareup.otto.Subscribe;

import me.drakeet.multitype.ItemViewBinder;

public class ToolBoxViewBinder extends ItemViewBinder<ToolBoxResponse, ToolBoxViewBinder.ToolBoxViewHolder> implements PoiLocationHolder.InsideShopListener {
    private ToolBoxViewHolder toolBoxHolder;
    private TitleAreaModule titleArea;
    private ToolBoxReadyCheck visibilityCheck;
    /**
     * Posted by updateToolBoxData; it rechecks the holder at run time because the stored holder
     * can be replaced or not yet bound.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (toolBoxHolder != null && toolBoxHolder.dataBound && toolBoxHolder.toolBoxLayout != null) {
                toolBoxHolder.toolBoxLayout.refresh();
            }
        }
    };

    public interface ToolBoxReadyCheck {
        boolean canShowToolBox();
    }

    @Override
    public void onBindViewHolder(@NonNull ToolBoxViewHolder holder, @NonNull ToolBoxResponse item) {
        bindHolder(holder, item);
    }

    @NonNull
    @Override
    public ToolBoxViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        return createViewHolder(inflater, root);
    }

    public void setTitleArea(TitleAreaModule titleArea) {
        this.titleArea = titleArea;
    }

    public class ToolBoxViewHolder extends RecyclerView.ViewHolder {

        private ToolBoxParentLayout parentLayout;
        private ToolBoxLayout toolBoxLayout;
        private boolean dataBound = false;

        public ToolBoxViewHolder(View itemView) {
            super(itemView);
            parentLayout = (ToolBoxParentLayout) itemView.findViewById(HomeResources.IdRes.fl_toolbox_parent);
            toolBoxLayout = (ToolBoxLayout) itemView.findViewById(HomeResources.IdRes.toolbox);

            // Shifts the layout up by its own height, consistent with the closed state set next.
            toolBoxLayout.setTopMargin(-toolBoxLayout.getResources().getDimensionPixelSize(HomeResources.HomeDimenRes.home_toolbox_height));
            toolBoxLayout.setStatus(ToolBoxLayout.stateClosed);
        }

        public void bindData(@NonNull ToolBoxResponse response) {
            Logger2.info("",
                    "bindData");
            // Must be set before updateToolBoxStatus runs. That method works on toolBoxHolder, not
            // on this holder directly.
            dataBound = true;
            updateToolBoxStatus();
        }
    }

    public ToolBoxViewBinder(ToolBoxReadyCheck visibilityCheck) {
        this.visibilityCheck = visibilityCheck;
        EventBus.getInstance().register(this);
        PoiLocationHolder.getInstance().addInsideShopListener(this);
    }

    @NonNull
    public ToolBoxViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Each new holder replaces the stored one, so only the latest receives status changes and
        // refreshes.
        toolBoxHolder = new ToolBoxViewHolder(
                inflater.inflate(HomeResources.LayoutRes.home_fragment_tool_box_layout, parent, false));
        Logger2.info("",
                "onCreateViewHolder");
        // The title area becomes the listener only if setTitleArea ran before the holder was
        // created.
        if (titleArea != null) {
            toolBoxHolder.toolBoxLayout.setToolBoxVisibleListener(titleArea);
        }
        return toolBoxHolder;
    }

    public void bindHolder(@NonNull ToolBoxViewHolder holder, @NonNull ToolBoxResponse response) {
        holder.bindData(response);
    }

    @Override
    public void onInsideShopChanged(boolean insideShop) {
        Logger2.info("",
                "storeLocationCallBack");
        // Only entering a shop acts; leaving is ignored, and the owner's check can still veto.
        if (insideShop && visibilityCheck != null && toolBoxHolder != null && toolBoxHolder.dataBound
                && toolBoxHolder.toolBoxLayout != null) {
            if (visibilityCheck.canShowToolBox()) {
                Logger2.info("",
                        "");
                updateToolBoxStatus();
            }
        }
    }

    private void updateToolBoxStatus() {
        Logger2.info("",
                "updateToolBoxStatus");
        boolean insideShop = PoiLocationHolder.getInstance().isInsideShop();
        boolean locating = PoiLocationHolder.getInstance().isLocating();
        // This method sets locating to true itself, so later calls do nothing until locating is
        // set false again; the toolbox opens at most once per such round.
        if (locating) {//locating时什么也没干，但locating的值掌管着这个类的insideshop时动作
            return;
        }
        if (insideShop) {
            Logger2.info("",
                    "");
            PoiLocationHolder.getInstance().setLocating(true);
            // A closed toolbox is extended on the layout's message queue, with the hide message
            // following. An opened one only shows its tip. Any other status changes nothing but
            // still reports.
            if (toolBoxHolder.toolBoxLayout.getStatus() == ToolBoxLayout.stateClosed) {
                toolBoxHolder.toolBoxLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        toolBoxHolder.toolBoxLayout.handleExtend(true);
                        postHideMessage();
                    }
                });
            } else if (toolBoxHolder.toolBoxLayout.getStatus() == ToolBoxLayout.stateOpened) {
                toolBoxHolder.parentLayout.showTip();
                postHideMessage();
            }
            Reporter2.reportWithConfig("");
        }
    }

    public void changeToolBoxVisibility() {
        Logger2.info("",
                "changeToolBoxVisibility");
        if (toolBoxHolder != null && toolBoxHolder.dataBound && toolBoxHolder.toolBoxLayout != null) {
            toolBoxHolder.toolBoxLayout.handleExtend(false);
        }
    }

    private void updateToolBoxData() {
        Logger2.info("",
                "updateToolBoxData");
        if (toolBoxHolder == null || !toolBoxHolder.dataBound || toolBoxHolder.toolBoxLayout == null) {
            return;
        }
        // Removing first collapses repeated state 7 messages into one pending refresh. A settled
        // layout refreshes on the next loop pass; otherwise it waits 2200 ms.
        AppDelegate.getMainHandler().removeCallbacks(refreshRunnable);
        if (toolBoxHolder.toolBoxLayout.isSettled()) {
            AppDelegate.getMainHandler().postDelayed(refreshRunnable, 0);
        } else {
            AppDelegate.getMainHandler().postDelayed(refreshRunnable, 2200L);
        }
    }

    private void postHideMessage() {
        // The binder also subscribes to BusMessageStatus, but its handler reacts only to 7, so it
        // ignores this message.
        BusMessageStatus uiMessage = new BusMessageStatus() {
            @Override
            public int getState() {
                return 9;
            }
        };
        EventBus.getInstance().postToBus(uiMessage);
    }

    /**
     * Otto routes messages by parameter type, so each overload receives only its own message
     * class.
     */
    @Subscribe
    public void handleIBusMessage(BusMessageStatus busMessage) {
        int state = busMessage.getState();
        if (state == 7) {
            updateToolBoxData();
        }
    }

    @Subscribe
    public void handleIBusMessage(BusMessageEmpty busMessage) {
        Logger2.info("",
                "handleIBusMessage");
        // After this the binder gets no bus or location callbacks, and a refresh queued on the
        // main handler is dropped.
        EventBus.getInstance().unregister(this);
        PoiLocationHolder.getInstance().removeInsideShopListener(this);
        AppDelegate.getMainHandler().removeCallbacks(refreshRunnable);
    }
}
