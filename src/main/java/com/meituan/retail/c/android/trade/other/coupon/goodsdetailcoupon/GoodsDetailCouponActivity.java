/*
 * Shows a coupon popup for one goods item: start passes a poi id and sku id as Intent extras, and
 * onCreate reads them into a GoodsDetailCouponPresenter together with an inner CouponViewHolder
 * that implements CouponView. The presenter drives the holder's callbacks (loading, content,
 * coupon list, errors, opening a link), and the holder wraps each UserCouponItem in a
 * GoodsDetailCouponItem inside the shared ItemAdapter. One click listener and one item-change
 * listener reach every row through a CouponItemHandler, so a use-button click goes back to
 * presenter.useCoupon and an item change redraws only its own row. onDestroy releases the
 * presenter.
 */
package com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.retail.android.common.scheduler.Scheduler;
import com.meituan.retail.c.android.adapter.AdapterItem;
import com.meituan.retail.c.android.adapter.ItemAdapter;
import com.meituan.retail.c.android.adapter.StatefulAdapterItem;
import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.retail.c.android.network.NetworkError;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.model.coupon.CouponUseResult;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailCouponActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys written by start and read in onCreate; a missing extra reads back as 0.
     */
    private static final String POI_ID_EXTRA = "extra_poi_id";
    private static final String SKU_ID_EXTRA = "extra_sku_id";
    private GoodsDetailCouponPresenter presenter;
    private CouponItemHandler itemHandler;
    private ItemAdapter adapter;
    /**
     * The one handler for the close button, the backdrop panel and every coupon's use button; it
     * is built in the constructor so that it exists before onCreate hands it on.
     */
    private View.OnClickListener closeClickListener;
    private AdapterItem.OnItemChangedListener itemChangedListener;

    public GoodsDetailCouponActivity() {
        // If a redirect is registered for this constructor, PatchProxy runs it and returns early,
        // and the two listeners stay null; every method here opens with the same check, dispatch
        // and return.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42f4f7e149f2412341415610f71f10b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42f4f7e149f2412341415610f71f10b7", new Class[0], Void.TYPE);
            return;
        }
        this.closeClickListener = this::onViewClicked;
        this.itemChangedListener = new ItemChangedListener();
    }

    /**
     * Redraws a single row when its item reports a change; it reaches the adapter through the
     * outer activity, so it only works after onCreate has created that adapter.
     */
    class ItemChangedListener implements AdapterItem.OnItemChangedListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemChanged(AdapterItem itemData, int position) {
            if (PatchProxy.isSupport(new Object[]{itemData, new Integer(position)}, this, changeQuickRedirect, false, "b6bda6c77813d1c4fe3ee51b7e0aa824", 4611686018427387904L, new Class[]{AdapterItem.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemData, new Integer(position)}, this, changeQuickRedirect, false, "b6bda6c77813d1c4fe3ee51b7e0aa824", new Class[]{AdapterItem.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            int index = GoodsDetailCouponActivity.this.adapter.indexOf(itemData);
            // A negative index means the item is no longer in the adapter (for example after
            // showCoupons rebuilt the list), and then no row is refreshed.
            if (index >= 0) {
                GoodsDetailCouponActivity.this.adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "99e46da93c6cdcb4b5aaeb66abbbdd1b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "99e46da93c6cdcb4b5aaeb66abbbdd1b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before android.R.id.content is looked up, so that the view holder
        // finds its child views.
        setContentView(TradeResources.Layout2.trade_activity_goods_detail_coupon);
        // The adapter and handler must exist before the CouponViewHolder is built: its constructor
        // attaches this adapter to the RecyclerView, and showCoupons passes this handler into
        // every item.
        this.adapter = new ItemAdapter();
        this.itemHandler = new CouponItemHandler();
        this.itemHandler.clickListener = this.closeClickListener;
        this.itemHandler.itemChangedListener = this.itemChangedListener;
        Intent intent = getIntent();
        long poiId = intent.getLongExtra(POI_ID_EXTRA, 0L);
        long skuId = intent.getLongExtra(SKU_ID_EXTRA, 0L);
        View contentView = findViewById(android.R.id.content);
        CouponViewHolder viewHolder = new CouponViewHolder(contentView);
        // The constructor takes skuId first and poiId second, the reverse of the order the extras
        // are read in.
        this.presenter = new GoodsDetailCouponPresenter(skuId, poiId, viewHolder);
        // After start, the presenter reports back only through the viewHolder's CouponView
        // methods.
        this.presenter.start();
    }

    @Override // com.meituan.retail.c.android.ui.base.BaseActivity
    public int getPopupWindowBackground() {
        return TradeResources.TradeColors.trade_popup_window_bg;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08baaee41749da994af18358b26c15fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08baaee41749da994af18358b26c15fc", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The presenter is released after the base class has handled the destroy.
        this.presenter.destroy();
    }

    /**
     * Opens the page with the two ids as extras. If RouterUtils returns no Activity for the
     * context, FLAG_ACTIVITY_NEW_TASK is added, because Android needs it to start an activity from
     * outside an activity. Otherwise the calling Activity's pending transition is set to no
     * animation.
     */
    public static void start(@NonNull Context context, long poiId, long skuId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(poiId), new Long(skuId)}, null, changeQuickRedirect, true, "451766c36d6a381bd93afa4902a2196b", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(poiId), new Long(skuId)}, null, changeQuickRedirect, true, "451766c36d6a381bd93afa4902a2196b", new Class[]{Context.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, GoodsDetailCouponActivity.class);
        intent.putExtra(POI_ID_EXTRA, poiId);
        intent.putExtra(SKU_ID_EXTRA, skuId);
        Activity activityFromContext = RouterUtils.getActivityFromContext(context);
        if (activityFromContext == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            activityFromContext.overridePendingTransition(0, 0);
        }
        context.startActivity(intent);
    }

    // Close buttons finish the page; a coupon's use button carries its list position as tag.
    private void onViewClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6727f7f0bb121334364a61f31d81f20c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6727f7f0bb121334364a61f31d81f20c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = view.getId();
        // The close button and the backdrop panel both finish the page; any other id does
        // something only when it is the use button.
        if (id != TradeResources.Id.tv_close && id != TradeResources.Id.panel_coupon_view) {
            if (id == TradeResources.Id.bt_use) {
                // The tag must hold an Integer, and it goes unchanged to presenter.useCoupon. A
                // view with a different id or no tag never gets this far.
                int position = (Integer) view.getTag();
                this.presenter.useCoupon(position);
            }
        } else {
            finish();
        }
    }

    /**
     * Puts CouponView onto the status layout and the RecyclerView. couponItems is the list handed
     * to adapter.setItems, and showItemError uses the same positions to find a row.
     */
    class CouponViewHolder implements CouponView {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<AdapterItem> couponItems;
        private Context context;
        private StatusFrameLayout statusLayout;
        private RecyclerView recyclerView;

        public CouponViewHolder(@NonNull View view) {
            if (PatchProxy.isSupport(new Object[]{GoodsDetailCouponActivity.this, view}, this, changeQuickRedirect, false, "b1b667f7c521c8d33e7e78ee1fbf287c", 4611686018427387904L, new Class[]{GoodsDetailCouponActivity.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GoodsDetailCouponActivity.this, view}, this, changeQuickRedirect, false, "b1b667f7c521c8d33e7e78ee1fbf287c", new Class[]{GoodsDetailCouponActivity.class, View.class}, Void.TYPE);
                return;
            }
            this.context = view.getContext();
            this.statusLayout = (StatusFrameLayout) view.findViewById(TradeResources.Id.sfl_goods_detail_coupon);
            // The loading and empty states both use view_loading, and the content layout is what
            // showContent switches to.
            this.statusLayout.setStatusLayoutConfig(StatusLayoutBuilder.with(this.context).setLoadingLayout(TradeResources.Layout2.view_loading).setEmptyLayout(TradeResources.Layout2.view_loading).setContentLayout(TradeResources.Layout2.trade_content_goods_detail_coupon).build());
            view.findViewById(TradeResources.Id.tv_close).setOnClickListener(GoodsDetailCouponActivity.this.closeClickListener);
            // A tap on the panel behind the popup closes it, just as the close button does.
            view.findViewById(TradeResources.Id.panel_coupon_view).setOnClickListener(GoodsDetailCouponActivity.this.closeClickListener);
            this.recyclerView = (RecyclerView) view.findViewById(TradeResources.Id.rv_coupon_list);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            // The RecyclerView shares the activity's adapter, so ItemChangedListener and
            // showCoupons both act on the rows shown here.
            this.recyclerView.setAdapter(GoodsDetailCouponActivity.this.adapter);
        }

        @Override // com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon.CouponView
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "664148c3b2d0a0da1ee13b50a971bd9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "664148c3b2d0a0da1ee13b50a971bd9a", new Class[0], Void.TYPE);
            } else {
                this.statusLayout.showLoading();
            }
        }

        @Override // com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon.CouponView
        public void showContent() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f03c8966ec08ace7b2f473f5f5a83f09", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f03c8966ec08ace7b2f473f5f5a83f09", new Class[0], Void.TYPE);
            } else {
                this.statusLayout.showContent();
            }
        }

        @Override // com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon.CouponView
        public void showCoupons(@NonNull List<UserCouponItem> coupons) {
            if (PatchProxy.isSupport(new Object[]{coupons}, this, changeQuickRedirect, false, "bc052a949cd67a387c1943d7bcbecb50", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{coupons}, this, changeQuickRedirect, false, "bc052a949cd67a387c1943d7bcbecb50", new Class[]{List.class}, Void.TYPE);
                return;
            }
            this.statusLayout.showContent();
            int size = coupons.size();
            // couponItems is created once at the input's size and reused on later calls. Clearing
            // and refilling it in input order keeps coupon i at row i; an empty input leaves the
            // list with no rows.
            if (this.couponItems == null) {
                this.couponItems = new ArrayList(size);
            } else {
                this.couponItems.clear();
            }
            for (int i = 0; i < size; i++) {
                this.couponItems.add(new GoodsDetailCouponItem(GoodsDetailCouponActivity.this.itemHandler, coupons.get(i)));
            }
            GoodsDetailCouponActivity.this.adapter.setItems(this.couponItems);
            // A full refresh is used because every item has just been replaced.
            GoodsDetailCouponActivity.this.adapter.notifyDataSetChanged();
        }

        @Override // com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon.CouponView
        public void onRequestFailed(@NonNull NetworkError error) {
            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "125654107141042f2032b8059b6b6e80", 4611686018427387904L, new Class[]{NetworkError.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "125654107141042f2032b8059b6b6e80", new Class[]{NetworkError.class}, Void.TYPE);
                return;
            }
            GoodsDetailCouponActivity.this.finish();
            // The message is shown once the page has closed.
            Scheduler.getInstance().postDelayed(() -> showErrorToast(error), 200L);
        }

        /**
         * Static, so the delayed task holds only the error and not the view holder.
         */
        private static void showErrorToast(NetworkError error) {
            if (PatchProxy.isSupport(new Object[]{error}, null, changeQuickRedirect, true, "478f04eaaa35c1cdb332b7f7e910e1e1", 4611686018427387904L, new Class[]{NetworkError.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{error}, null, changeQuickRedirect, true, "478f04eaaa35c1cdb332b7f7e910e1e1", new Class[]{NetworkError.class}, Void.TYPE);
                return;
            }
            ToastUtils2.show(error.getMessage());
        }

        @Override // com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon.CouponView
        public void showError(@NonNull NetworkError error) {
            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "9867bf0350b8250a85abb36315b39988", 4611686018427387904L, new Class[]{NetworkError.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "9867bf0350b8250a85abb36315b39988", new Class[]{NetworkError.class}, Void.TYPE);
                return;
            }
            this.statusLayout.showContent();
            ToastUtils2.show(error.getMessage());
        }

        @Override // com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon.CouponView
        public void showItemError(@NonNull CouponUseResult item, int index) {
            if (PatchProxy.isSupport(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, "60c6fc7bcdb2fa6c98d71655f48925a4", 4611686018427387904L, new Class[]{CouponUseResult.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, "60c6fc7bcdb2fa6c98d71655f48925a4", new Class[]{CouponUseResult.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            this.statusLayout.showContent();
            ToastUtils2.show(item.message);
            ((StatefulAdapterItem) this.couponItems.get(index)).setState(0);
        }

        @Override // com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon.CouponView
        public void openCouponLink(@NonNull UserCouponItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "6cffe30e7f428b6ff58499e65739736b", 4611686018427387904L, new Class[]{UserCouponItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "6cffe30e7f428b6ff58499e65739736b", new Class[]{UserCouponItem.class}, Void.TYPE);
            } else {
                // Opens the coupon's btnLink using the holder's context, which is the activity's
                // content view context.
                RouterUtils.openLink(this.context, item.btnLink);
            }
        }
    }
}
