/*
 * Links a dynamic item section to a margin view so that expose events drive an attach-status
 * manager over the section's cell items. An expose start that arrives before the view and manager
 * exist is stored with its direction and replayed by attachMarginView. The manager is built once,
 * from the first non-null container, and reads the live cellItems list and the shared handler list
 * on each query. Scroll end recomputes attach status and then stops it.
 */
package com.dianping.shield.dynamic.items;

import android.graphics.Rect;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.shield.dynamic.views.DMBaseMarginView;
import com.dianping.shield.entity.ExposeInfo2;
import com.dianping.shield.entity.ExposeScope;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.adapter.AttachStatusManager;
import com.dianping.shield.node.adapter.StatusManager;
import com.dianping.shield.node.adapter.status.ContainerStatusView;
import com.dianping.shield.node.adapter.status.EdgeRectProvider;
import com.dianping.shield.node.adapter.status.ElementProvider;
import com.dianping.shield.node.adapter.status.StatusHandler;
import com.dianping.shield.node.cellnode.CellNode;
import com.dianping.shield.node.cellnode.CellNodeCallback;
import com.dianping.shield.node.itemcallbacks.ItemScrollExposeCallback;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MarginItemSection extends DynamicItemBase implements ItemScrollExposeCallback {

    protected AttachStatusManager<ViewInfoItem> attachStatusManager;
    /**
     * Set when onExposeStart fires before the manager or view exists; cleared only after
     * attachMarginView replays the start.
     */
    private boolean pendingExpose;
    /**
     * Direction of the deferred expose start, passed to startExpose when it is replayed.
     */
    private ScrollDirection scrollDirection;
    protected DMBaseMarginView marginView;
    protected ArrayList<StatusHandler<ViewInfoItem>> statusHandlers;
    public ArrayList<ViewInfoItem> cellItems;

    public MarginItemSection(HoloAgent holoAgent) {
        super(holoAgent);
        pendingExpose = false;
        cellItems = new ArrayList<>();
        initStatusHandlers();
    }

    private void initStatusHandlers() {
        statusHandlers = new ArrayList<>();
        // The only handler forwards each status callback to that node's own listener and skips
        // callbacks without one.
        statusHandlers.add(new StatusHandler<ViewInfoItem>() {
            @Override
            public void handleStatus(@NotNull CellNodeCallback<ViewInfoItem> viewCallbackInfo) {
                if (viewCallbackInfo != null && viewCallbackInfo.statusListener != null) {
                    viewCallbackInfo.statusListener.onStatusChanged(viewCallbackInfo);
                }
            }
        });
    }

    public ArrayList<ViewInfoItem> getCellItems() {
        return cellItems;
    }

    public void attachMarginView(DMBaseMarginView marginView) {
        this.marginView = marginView;
        // Calling getStatusManagers here builds attachStatusManager when the container is
        // non-null, which must happen before the replay check below reads it.
        this.marginView.setStatusManagers(getStatusManagers(this.marginView.getContainerView()));
        // Replay an expose start that arrived before the margin view was attached
        if (pendingExpose) {
            // With a null container no manager exists, so pendingExpose stays true until a later
            // attach succeeds.
            if (attachStatusManager != null) {
                attachStatusManager.handleAction(AttachStatusManager.Action.ACT_START);
                this.marginView.startExpose(scrollDirection, null);
                pendingExpose = false;
            }
        }
    }

    public void setPendingExpose(boolean pendingExpose, ScrollDirection scrollDirection) {
        // The direction is stored even when pendingExpose is false, replacing any earlier deferred
        // direction.
        this.pendingExpose = pendingExpose;
        this.scrollDirection = scrollDirection;

    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // Every cell item is given the section's own width and height.
        if (cellItems != null) {
            for (ViewInfoItem viewItem : cellItems) {
                viewItem.setSize(width, height);
            }
        }
    }

    /**
     * Returns an empty list for a null container, otherwise a one-element list; later calls reuse
     * the first manager, whose edge provider still holds the first container.
     */
    public ArrayList<StatusManager<?>> getStatusManagers(ContainerStatusView container) {
        ArrayList<StatusManager<?>> statusManagers = new ArrayList<>();
        if (container != null) {
            if (attachStatusManager == null) {
                attachStatusManager = new AttachStatusManager<>(new EdgeRectProvider() {
                    @NotNull
                    @Override
                    public Rect getEdgeRect() {
                        return container.getContainerEdgeRect();
                    }
                });
                attachStatusManager.setElementProvider(new ElementProvider() {
                    @Override
                    public int getElementCount() {
                        // The count and elements are read from cellItems on every call, so items
                        // added after the manager is built are still seen.
                        return getCellItems().size();
                    }

                    @Override
                    public ViewInfoItem getElement(int row) {
                        return getCellItems().get(row);
                    }

                    @NotNull
                    @Override
                    public ArrayList<StatusHandler<ViewInfoItem>> getStatusHandlers() {
                        return statusHandlers;
                    }
                });
            }
            statusManagers.add(attachStatusManager);
        }
        return statusManagers;
    }

    @Override
    public void onExposeStart(@NotNull ExposeScope scope, @NotNull ScrollDirection direction, @Nullable Object obj, @Nullable CellNode node, @Nullable ExposeInfo2 exposeInfo) {
        // A start without both manager and view is deferred instead of dropped, so
        // attachMarginView can replay it.
        if ((attachStatusManager == null) || (marginView == null)) {
            setPendingExpose(true, direction);
            return;
        }
        attachStatusManager.handleAction(AttachStatusManager.Action.ACT_START);
        marginView.startExpose(direction, null);
    }

    @Override
    public void onExposeEnd(@NotNull ExposeScope scope, @NotNull ScrollDirection direction, @Nullable Object obj, @Nullable CellNode node, @Nullable ExposeInfo2 exposeInfo) {
        // An end without manager or view is dropped, and any pending start stays pending.
        if ((attachStatusManager == null) || (marginView == null)) {
            return;
        }
        // The view stops exposing before the manager stops, the reverse of the start order in
        // onExposeStart.
        marginView.endExpose(direction, null);
        attachStatusManager.handleAction(AttachStatusManager.Action.ACT_STOP);
    }

    public void handleScrollEnd(@NotNull ScrollDirection direction) {
        if (attachStatusManager == null) {
            return;
        }
        ScrollDirection currentScrollDirection = ScrollDirection.resolve(direction);
        // Resetting first makes updateAttachStatus compute every item's status afresh from the
        // current container edge rect before the stop action runs.
        attachStatusManager.resetStatus();
        attachStatusManager.updateAttachStatus();
        attachStatusManager.setScrollDirection(currentScrollDirection);
        attachStatusManager.handleAction(AttachStatusManager.Action.ACT_STOP);
    }
}
