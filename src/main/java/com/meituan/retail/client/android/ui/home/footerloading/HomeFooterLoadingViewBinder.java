/*
 * Binds the footer row of a multitype RecyclerView to a pull-up loading view and links it to the
 * app EventBus. createViewHolder inflates the view, registers the binder on the bus and gives the
 * view the shared PullUpRefreshCallback. bindViewHolder hands each LoadMoreState to
 * FooterViewHolder.bind. A bind that leaves the view loading, or a retry through the callback,
 * posts a BusMessageCounter with count 10 through sendPullUpRefreshAction. Counter messages with
 * 11 or 12 switch the most recently created view to loading or error, and a BusMessageEmpty
 * unregisters the binder, so it must come after createViewHolder has registered it.
 */
package com.meituan.retail.client.android.ui.home.footerloading;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.LogUtils;
import com.meituan.retail.c.android.utils.busmessage.BusMessageCounter;
import com.meituan.retail.c.android.utils.busmessage.BusMessageEmpty;
import com.meituan.retail.android.widget.RetailPullUpAnimationParentView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;

import me.drakeet.multitype.ItemViewBinder;

public class HomeFooterLoadingViewBinder extends ItemViewBinder {
    /**
     * Every method below first calls PatchProxy.isSupport with this field; when that returns true,
     * PatchProxy.accessDispatch handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Only the view from the latest createViewHolder call is kept, and the bus handler updates
     * just that one. It stays null until the first holder is created, and until then the handler
     * ignores messages.
     */
    private RetailPullUpAnimationParentView pullUpView;

    /**
     * Static entry used by FooterViewHolder.bind; unlike postPullUpRefresh it calls
     * sendPullUpRefreshAction without a patch check of its own, though that method still has one.
     */
    public static void requestPullUpRefresh() {
        sendPullUpRefreshAction();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the adapter routes only LoadMoreState items and FooterViewHolder
        // holders here; any other type throws ClassCastException.
        this.bindViewHolder((FooterViewHolder)holder, (LoadMoreState)item);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Delegates so that the typed createViewHolder below can return a FooterViewHolder.
        return this.createViewHolder(inflater, parent);
    }

    @NonNull
    public FooterViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Object[] objArr = new Object[]{inflater, parent};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6e2e146543bd3b06d2632bd8cd41a6f5", 4611686018427387904L)) {
            return (FooterViewHolder)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6e2e146543bd3b06d2632bd8cd41a6f5");
        } else {
            // The binder itself joins the bus. This pairs with unregister(this) in
            // onMainActivityDestroy.
            EventBus.getInstance().register(this);
            // attachToRoot is false because RecyclerView adds the item view to the parent itself;
            // the cast requires the layout's root to be a RetailPullUpAnimationParentView.
            this.pullUpView = (RetailPullUpAnimationParentView)inflater.inflate(HomeResources.LayoutRes2.maicai_controls_pull_up_refresh_header_vertical, parent, false);
            // All footer views share the singleton callback, so a retry on any of them ends in
            // postPullUpRefresh.
            this.pullUpView.setCallBack(PullUpRefreshCallback.getCallback());
            return new FooterViewHolder(this.pullUpView);
        }
    }

    /**
     * Called from PullUpRefreshCallback.onRetry; it posts the same count-10 message that a loading
     * bind sends.
     */
    public static void postPullUpRefresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, (Object)null, changeQuickRedirect, true, "da96e6edef1f4d58379bd549f025406a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object)null, changeQuickRedirect, true, "da96e6edef1f4d58379bd549f025406a");
        } else {
            sendPullUpRefreshAction();
        }
    }

    public void bindViewHolder(@NonNull HomeFooterLoadingViewBinder.FooterViewHolder holder, @NonNull LoadMoreState item) {
        Object[] objArr = new Object[]{holder, item};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c2b1634c5f726d18b85ffa284672e804", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c2b1634c5f726d18b85ffa284672e804");
        } else {
            // All state handling lives in FooterViewHolder.bind.
            holder.bind(item);
        }
    }

    private static void sendPullUpRefreshAction() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, (Object)null, changeQuickRedirect, true, "6667642974e9c80189fc5c652941f3d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object)null, changeQuickRedirect, true, "6667642974e9c80189fc5c652941f3d9");
        } else {
            // An anonymous BusMessageCounter that overrides getCount to return the fixed count 10;
            // handleHomeLoadMoreMessage in this class takes no action for 10.
            BusMessageCounter event = new BusMessageCounter() {
                @Override
                public int getCount() {
                    return 10;
                }
            };
            // Each request is logged at error level under a fixed tag before it is posted.
            LogUtils.error("HomeFooterLoadingViewBinder", "ACTION_HOME_PULL_UP_REFRESH");
            EventBus.getInstance().postToBus(event);
        }
    }

    @Subscribe
    public void handleHomeLoadMoreMessage(BusMessageCounter eventPush) {
        Object[] objArr = new Object[]{eventPush};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c52c6c0185cd85152f1d4c2c7b84ba6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c52c6c0185cd85152f1d4c2c7b84ba6e");
        } else if (eventPush != null && this.pullUpView != null) {
            // Reached only with a non-null message and a footer view already created; in any other
            // case the message is dropped.
            LogUtils.debugFormat("HomeFooterLoadingViewBinder", "handleHomeLoadMoreMessage action = " + eventPush.getCount(), new Object[0]);
            // Only 11 (showLoading) and 12 (showError) change the view; 10 and every other count
            // fall through the switch with no effect. Example: a count of 12 calls showError on
            // the latest footer view.
            switch(eventPush.getCount()) {
            case 11:
                this.pullUpView.showLoading();
                break;
            case 12:
                this.pullUpView.showError();
            }

        }
    }

    /**
     * On this message the binder leaves the bus, the counterpart of the register(this) in
     * createViewHolder.
     */
    @Subscribe
    public void onMainActivityDestroy(BusMessageEmpty busMessage) {
        Object[] objArr = new Object[]{busMessage};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6f67e51369c39f4a8c26d5dc48fc0aa2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6f67e51369c39f4a8c26d5dc48fc0aa2");
        } else {
            LogUtils.info("HomeFooterLoadingViewBinder", "OnMainActivityDestroy");
            EventBus.getInstance().unregister(this);
        }
    }

    /**
     * Holds the footer view typed as RetailPullUpAnimationParentView, so bind can call its loading
     * methods without casting itemView.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect quickRedirect;
        private RetailPullUpAnimationParentView pullUpView;

        public FooterViewHolder(RetailPullUpAnimationParentView itemView) {
            super(itemView);
            Object[] objArr = new Object[]{itemView};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cee7dddb3a7f10864520fec719880c66", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cee7dddb3a7f10864520fec719880c66");
            } else {
                this.pullUpView = itemView;
            }
        }

        public void bind(LoadMoreState item) {
            Object[] objArr = new Object[]{item};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f0f3a065c6618b1f623b5fe97424de3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f0f3a065c6618b1f623b5fe97424de3");
            } else {
                // The item's flag is used up once. A fresh LoadMoreState starts true, so its first
                // bind clears the flag and calls showLoading, and later rebinds of the same object
                // skip this step.
                if (item.isLoading()) {
                    item.setLoading(false);
                    this.pullUpView.showLoading();
                }

                // This check runs on every bind, not only the first: while the view reports
                // loading, each bind posts another refresh request. Example: binding twice while
                // the view stays loading posts two count-10 messages.
                if (this.pullUpView.isLoading()) {
                    HomeFooterLoadingViewBinder.requestPullUpRefresh();
                }

            }
        }
    }
}
