/*
 * Drives the order confirmation screen. It turns an OnlinePreview into an ordered list of
 * RecyclerView items, sends taps, tab picks and checkbox changes to a DataLoader presenter, and
 * draws what the presenter reports back through the PreviewViews callback. One shared
 * ItemViewHolder config carries the listeners into the items, so items built as field initialisers
 * still see listeners that onCreate sets later. onCreate renders an empty preview; onViewCreated
 * builds PreviewViews and starts the presenter, and onDestroyView destroys it. Pay results, picker
 * results and errors all end in finishWithResult, which decides which screen, if any, opens before
 * the activity finishes.
 */
package com.meituan.retail.c.android.ui.order.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.UserSession;
import com.meituan.retail.c.android.adapter.FooterBar;
import com.meituan.retail.c.android.adapter.ListItem;
import com.meituan.retail.c.android.adapter.OrderItemAdapter;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.c.android.location.CityManager;
import com.meituan.retail.c.android.model.order.DeliveryDate;
import com.meituan.retail.c.android.model.order.DeliveryTimeSlot;
import com.meituan.retail.c.android.model.order.OnlinePreview;
import com.meituan.retail.c.android.model.order.OrderCoupon;
import com.meituan.retail.c.android.model.order.OrderPackage;
import com.meituan.retail.c.android.model.order.OrderPriceInfo;
import com.meituan.retail.c.android.model.order.OrderSku;
import com.meituan.retail.c.android.model.order.PayInfo;
import com.meituan.retail.c.android.model.order.ResponseErrorButtonView;
import com.meituan.retail.c.android.model.order.ResponseErrorReason;
import com.meituan.retail.c.android.model.order.SoldOutItem;
import com.meituan.retail.c.android.model.shippingaddress.PreviewAddressItem;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;
import com.meituan.retail.c.android.model.user.UserCouponItem;
import com.meituan.retail.c.android.model.user.UserSelectCouponList;
import com.meituan.retail.c.android.network.ApiError2;
import com.meituan.retail.c.android.ui.BackPressHandler;
import com.meituan.retail.c.android.ui.ShellActivity;
import com.meituan.retail.c.android.ui.home.HomeLocationManager;
import com.meituan.retail.c.android.ui.order.coupon.SelectCouponActivity;
import com.meituan.retail.c.android.ui.order.detail.OrderDetailActivity;
import com.meituan.retail.c.android.ui.order.list.OrderListActivity;
import com.meituan.retail.c.android.ui.order.packeagedetail.PackageDetailActivity;
import com.meituan.retail.c.android.ui.shippingaddress.EditShippingAddressActivity;
import com.meituan.retail.android.utils.BundleUtils;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.JsonParser;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.c.android.widget.AlertDialogBuilder;
import com.meituan.retail.c.android.widget.notifybar.NotificationBarView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds the state that survives between presenter callbacks: the last rendered preview, the
 * package items keyed by id, and the returnToMain and paySuccess flags that later decide where
 * finishing leads. Each method first asks PatchProxy whether a redirect is installed for it. If
 * one is, the call is dispatched there and the method's own body is skipped.
 */
public class OrderPreviewFragment extends Fragment implements BackPressHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request codes for the four screens this fragment starts for a result. onActivityResult tells
     * their replies apart by these values, so the four must stay distinct.
     */
    private static final int REQUEST_ADDRESS_EDIT = 100;
    private static final int REQUEST_ADDRESS_SELECT = 101;
    private static final int REQUEST_COUPON_SELECT = 102;
    private static final int REQUEST_PAY = 103;

    /**
     * Finish targets read by finishWithResult and buildMainIntent. A null result means
     * TARGET_MAIN. An intent without FINISH_TARGET_KEY counts as TARGET_PREVIEW, which means
     * "start this intent". TARGET_CART is what buildFinishIntent writes.
     */
    private static final int TARGET_MAIN = 0;
    private static final int TARGET_CART = 1;
    private static final int TARGET_PREVIEW = 2;
    private static final String FINISH_TARGET_KEY = "key_finish_target";

    /**
     * Extra keys in the coupon picker's reply: the chosen OrderCoupon, and a flag that is read
     * with a default of true.
     */
    private static final String KEY_SELECT_COUPON = "key_select_coupon";
    private static final String KEY_IS_SELECT_COUPON = "is_select_coupon";

    /**
     * Preview rendered by onCreate before any server data exists, so the list has its fixed rows
     * from the start.
     */
    private static OnlinePreview EMPTY_PREVIEW;

    static {
        // The class initialiser uses the same redirect check as the methods; without a redirect it
        // takes the shared instance from OnlinePreview.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8fafbd589840e8f114047d68110634b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8fafbd589840e8f114047d68110634b5", new Class[0], Void.TYPE);
        } else {
            EMPTY_PREVIEW = OnlinePreview.sInstance;
        }
    }

    /**
     * Created in onViewCreated, so it is null until then. Handlers that call it can run only after
     * the view exists.
     */
    private DataLoader presenter;
    /**
     * Builds the child attach listener stored in adapterConfig. Both of its overrides are empty,
     * so attaching and detaching rows has no effect here.
     */
    private RecyclerView.j createScrollListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d371388eb04011ec2b2f1c16b3754f5", 4611686018427387904L, new Class[0], RecyclerView.j.class)) {
            return (RecyclerView.j) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d371388eb04011ec2b2f1c16b3754f5", new Class[0], RecyclerView.j.class);
        }
        return new RecyclerView.j() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChildAttachedToWindow(View view) {
            }

            @Override
            public void onChildDetachedFromWindow(View view) {
            }
        };
    }

    /**
     * Log tag used by onSkuChanged and by the title fade logging in PreviewViews.
     */
    private String TAG = "OrderPreviewFragment";
    /**
     * Analytics helper taken from PreviewTracker in onCreate. The chained put calls add parameters
     * that the next click, view or tap call reports together.
     */
    private PreviewTracker analytics;
    /**
     * Returns the position in addresses of the first entry whose id equals the id of address, or
     * -1 when none matches. For example, with ids [7, 12, 30] and an address of id 12 the result
     * is 1; with id 99 it is -1. The -1 then means that no entry counts as the current choice in
     * the picker dialog.
     */
    private static int indexOfAddress(ShippingAddress address, List<ShippingAddress> addresses) {
        if (PatchProxy.isSupport(new Object[]{address, addresses}, null, changeQuickRedirect, true, "9a0517493b3c665744935ccf81a246bf", 4611686018427387904L, new Class[]{ShippingAddress.class, List.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{address, addresses}, null, changeQuickRedirect, true, "9a0517493b3c665744935ccf81a246bf", new Class[]{ShippingAddress.class, List.class}, Integer.TYPE);
        }
        int id = ShippingAddress.getAddressId(address);
        for (int i = 0; i < addresses.size(); i++) {
            if (id == addresses.get(i).id.intValue()) {
                return i;
            }
        }
        return -1;
    }

    private OrderItemAdapter adapter = new OrderItemAdapter();
    /**
     * Scans only the children the RecyclerView has laid out right now and returns the first holder
     * of the given view type. It returns null when no row of that type is on screen, which the
     * title fade logic treats as scrolled away.
     */
    @Nullable
    private static RecyclerView.ViewHolder findViewHolderByType(RecyclerView recyclerView, int type) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(type)}, null, changeQuickRedirect, true, "ceafe40b9a66bde8a219122acf1ad203", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(type)}, null, changeQuickRedirect, true, "ceafe40b9a66bde8a219122acf1ad203", new Class[]{RecyclerView.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        int count = recyclerView.getChildCount();
        for (int index = 0; index < count; index++) {
            View child = recyclerView.getChildAt(index);
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
            if (vh.getItemViewType() == type) {
                return vh;
            }
        }
        return null;
    }

    /**
     * Shared configuration passed to every list item. The items keep this one object, so listeners
     * assigned in onCreate reach items that were constructed earlier.
     */
    private ItemViewHolder adapterConfig = new ItemViewHolder();
    @Nullable
    private OnlinePreview preview;
    /**
     * Fixed items reused across renders. Each render refreshes their data and adds them to the
     * list again rather than creating new ones.
     */
    private AddressItem addressItem = new AddressItem(adapterConfig);
    private CouponItem2 couponItem = new CouponItem2(adapterConfig);
    private SoldOutController soldOutController = new SoldOutController(adapterConfig);
    private BundleItem deliveryItem = new BundleItem(adapterConfig);
    private VoucherItem voucherItem = new VoucherItem(adapterConfig);
    private FooterItem footerItem = new FooterItem(adapterConfig);

    /**
     * Set once onPoiChanged reports a poi switch. From then on finishWithResult opens the main
     * screen, unless the launch extras mark the entry source as 1, and startPay stops saving the
     * order address.
     */
    private boolean returnToMain;

    /**
     * Set by startPay to whether the pay info holds more than one order. The REQUEST_PAY branch
     * then sends the user to the order list and clears the flag again.
     */
    private boolean paySuccess;
    /**
     * Package items by package id, rebuilt by each bindPackages call. refreshPackage looks items
     * up here, and its size tells the pay result whether there were several packages.
     */
    private LongSparseArray<PackageItem> packageMap = new LongSparseArray<>(10);

    /**
     * Scratch list filled by renderPreview and emptied at its end, so every render starts from an
     * empty list.
     */
    private List<ListItem> items = new ArrayList<>(10);

    /**
     * Appends the id of every SKU in the package to skuIds and returns the same list, so callers
     * can chain or gather across packages.
     */
    private static List<Long> collectSkuIds(OrderPackage op, List<Long> skuIds) {
        if (PatchProxy.isSupport(new Object[]{op, skuIds}, null, changeQuickRedirect, true, "f05847fcaf042f5975ba40935efdbcb6", 4611686018427387904L, new Class[]{OrderPackage.class, List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{op, skuIds}, null, changeQuickRedirect, true, "f05847fcaf042f5975ba40935efdbcb6", new Class[]{OrderPackage.class, List.class}, List.class);
        }
        for (OrderSku sku : op.getSkuList()) {
            skuIds.add(sku.id);
        }
        return skuIds;
    }

    /**
     * Gathers the SKU ids of all packages into one list, in package order and then SKU order.
     * Duplicates are kept.
     */
    private static List<Long> getAllSkuIds(List<OrderPackage> packages) {
        if (PatchProxy.isSupport(new Object[]{packages}, null, changeQuickRedirect, true, "b1ad232c32b49d32b7b51ccf64135d40", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{packages}, null, changeQuickRedirect, true, "b1ad232c32b49d32b7b51ccf64135d40", new Class[]{List.class}, List.class);
        }
        List<Long> skuIds = new ArrayList<>(20);
        for (OrderPackage op : packages) {
            collectSkuIds(op, skuIds);
        }
        return skuIds;
    }

    /**
     * Sizes the list to the package's SKU count before filling it, so no growth is needed for a
     * single package.
     */
    private static List<Long> getSkuIds(OrderPackage op) {
        if (PatchProxy.isSupport(new Object[]{op}, null, changeQuickRedirect, true, "d855630993c96421a7f20e016d984a2a", 4611686018427387904L, new Class[]{OrderPackage.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{op}, null, changeQuickRedirect, true, "d855630993c96421a7f20e016d984a2a", new Class[]{OrderPackage.class}, List.class);
        }
        List<OrderSku> skuList = op.getSkuList();
        List<Long> skuIds = new ArrayList<>(skuList.size());
        return collectSkuIds(op, skuIds);
    }

    /**
     * Method references stored in fields, so adapterConfig and the views get the same listener
     * instances each time.
     */
    private View.OnClickListener clickListener = this::onViewClick;
    /**
     * Tab picks in the delivery panel go to the presenter by tab position. When a tab carries a
     * DiscountTag, the SKU ids of all its packages are reported first.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (PatchProxy.isSupport(new Object[]{tab}, this, changeQuickRedirect, false, "9db89b13c4555c988b2a8cf00f028bbc", 4611686018427387904L, new Class[]{TabLayout.Tab.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{tab}, this, changeQuickRedirect, false, "9db89b13c4555c988b2a8cf00f028bbc", new Class[]{TabLayout.Tab.class}, Void.TYPE);
                return;
            }
            DiscountTag tag = (DiscountTag) tab.getTag();
            if (tag != null) {
                analytics.put("sku_list", getAllSkuIds(tag.packages)).click("b_9t2t27s9");
            }
            presenter.selectTab(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        // Picking the current tab again is still forwarded, so the presenter can re-apply the same
        // position.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            if (PatchProxy.isSupport(new Object[]{tab}, this, changeQuickRedirect, false, "fbb109d664d9ff4433574bd5880ad4c1", 4611686018427387904L, new Class[]{TabLayout.Tab.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{tab}, this, changeQuickRedirect, false, "fbb109d664d9ff4433574bd5880ad4c1", new Class[]{TabLayout.Tab.class}, Void.TYPE);
            } else {
                presenter.selectTab(tab.getPosition());
            }
        }
    };
    private ListItem.OnSkuChangeListener skuChangeListener = this::onSkuChanged;
    /**
     * Reports a list event each time scrolling settles; state 0 is RecyclerView's idle state.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "e10cf7d2f26ad1baa080710abd9aca12", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "e10cf7d2f26ad1baa080710abd9aca12", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == 0) {
                analytics.tap("b_ugwzybp6");
            }
        }

    };

    /**
     * Redraws only the row that changed. indexOf gives -1 for an item that is not in the adapter,
     * and that case is skipped so no invalid position is notified.
     */
    private void onSkuChanged(ListItem item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, "1ae6fd12c7bfa0cedc92bd2731fa8f51", 4611686018427387904L, new Class[]{ListItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, "1ae6fd12c7bfa0cedc92bd2731fa8f51", new Class[]{ListItem.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        int adapterPosition = adapter.indexOf(item);
        Logger.d(TAG, "OnChangeListener: pos=%d", adapterPosition);
        if (adapterPosition >= 0) {
            adapter.notifyItemChanged(adapterPosition);
        }
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = this::onCheckedChanged;

    /**
     * The boolean is passed to PatchProxy as a byte of 1 or 0. The presenter receives the plain
     * value.
     */
    private void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "aa873842c452360d37c614c85a714024", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "aa873842c452360d37c614c85a714024", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
        } else {
            presenter.setChecked(isChecked);
        }
    }

    /**
     * Central click handler for all item views, the pay button and the delivery panel, dispatched
     * by view id. Views carry their model object as a tag: an OrderPackage, DeliveryTimeSlot,
     * DeliveryDate or SoldOutItem, depending on the id.
     */
    private void onViewClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f115bcd733284bc41a918d8334630b43", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f115bcd733284bc41a918d8334630b43", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_delivery_time:
            case R.id.layout_delivery_time: {
                // Delivery mode 2 adds an extra exposure event before the normal handling. A row
                // without a package tag opens the picker with package id 0.
                if (presenter.getDeliveryMode() == 2) {
                    analytics.expose("b_qjh1y8ut");
                }
                OrderPackage tag = (OrderPackage) view.getTag();
                if (tag != null) {
                    analytics.put("sku_list", getSkuIds(tag)).put("package_id", tag.getPackageId()).click("b_15pk3s0z");
                }
                presenter.openDeliveryTime(tag == null ? 0L : tag.getPackageId());
                break;
            }

            // The package id comes from the tag stored under the container_sku_detail key, while
            // the detail page receives the view's plain tag as JSON. A missing keyed tag gives
            // package id 0.
            case R.id.item_list:
            case R.id.container_sku_detail: {
                long packageId = 0L;
                OrderPackage tag = (OrderPackage) view.getTag(R.id.container_sku_detail);
                if (tag != null) {
                    packageId = tag.getPackageId();
                }
                analytics.put("package_id", packageId).click("b_xvfhbcjl");
                PackageDetailActivity.start(view.getContext(), JsonParser.toJson(view.getTag()), packageId);
                break;
            }

            // Tapping the dim overlay collapses the sold-out options.
            case R.id.dimmer_sold_out:
                soldOutController.setExpanded(false);
                break;

            // Both the panel background and the close button close the delivery panel through the
            // presenter.
            case R.id.panel_delivery_time:
            case R.id.deliver_close:
                presenter.closeDeliveryPanel();
                break;

            case R.id.layout_address_container:
                analytics.tap("b_935ks96g");
                openAddressPicker();
                break;

            case R.id.tv_create_address:
                analytics.tap("b_cyfb1cwx");
                openAddressEditor();
                break;

            case R.id.tv_empty_address:
                openAddressPicker();
                break;

            case R.id.ll_coupon_container:
                openCouponSelect();
                break;

            case R.id.et_mark:
                analytics.tap("b_xyjdnios");
                break;

            // Submitting needs an address id above 0; otherwise a toast shows the missing-address
            // tip and nothing is submitted. After a submit, the chosen address's
            // longitude,latitude is reported, plus the device location when CityManager has one.
            // In both branches the sold-out options are collapsed afterwards.
            case R.id.bt_pay_submit:
                if (presenter.getDeliveryMode() == 2) {
                    analytics.tap("b_ak2efcax");
                }
                if (ShippingAddress.getAddressId(presenter.getAddress()) > 0) {
                    // submit takes the remark typed into the delivery item and returns an event
                    // type that is reported with the click.
                    int eventType = presenter.submit(deliveryItem.getRemark());
                    analytics.put("event_type", eventType).click("b_41opnbw8");
                    ShippingAddress address = presenter.getAddress();
                    Location location = CityManager.getInstance().getLocation();
                    analytics.put("addressLocation", address.longitude + "," + address.latitude);
                    if (location != null) {
                        analytics.put("userLocation", location.getLongitude() + "," + location.getLatitude());
                    }
                    analytics.click("b_7hoh35wx");
                } else {
                    String message = getString(R.string.order_confirm_address_null_tip);
                    analytics.put("message", message).view("b_vqlfqecl");
                    ToastUtils3.show(message);
                }
                soldOutController.setExpanded(false);
                break;

            // The row's DeliveryTimeSlot tag decides the events: a pre-sell slot adds one tap
            // event before the common one, and then the slot goes to the presenter.
            case R.id.delivery_time_container: {
                DeliveryTimeSlot tag = (DeliveryTimeSlot) view.getTag();
                if (tag.preSell) {
                    analytics.tap("b_0wyoucc1");
                }
                analytics.tap("b_4tpbw2v8");
                presenter.selectDeliveryTime(tag);
                break;
            }

            case R.id.tv_delivery_date: {
                DeliveryDate tag = (DeliveryDate) view.getTag();
                if (tag != null) {
                    presenter.selectDeliveryDate(tag.dateTime);
                }
                break;
            }

            // Picks how sold-out items are handled; the option's description is reported before
            // the presenter gets its id.
            case R.id.sold_text: {
                SoldOutItem tag = (SoldOutItem) view.getTag();
                if (tag != null) {
                    analytics.put("message", tag.getDesc()).click("b_dyvu31d4");
                    presenter.selectSoldOutOption(tag.getSoldOutId());
                }
                break;
            }

            // The open event is reported only when the options go from collapsed to expanded;
            // toggle then flips the state.
            case R.id.text_sold_out:
                if (!soldOutController.isExpanded()) {
                    analytics.tap("b_7boz8que");
                }
                soldOutController.toggle();
                break;

            case R.id.select_done:
                analytics.tap("b_558zeex1");
                presenter.confirmDeliveryTime();
                break;

            default:
                break;
        }
    }

    /**
     * Focus gained on the remark field is sent on to the click handler, so focusing it reports the
     * same tap as clicking it. Losing focus does nothing.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9307b8a9092a26f829806e242ac35900", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9307b8a9092a26f829806e242ac35900", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            } else if (v.getId() == R.id.et_mark && hasFocus) {
                clickListener.onClick(v);
            }
        }
    };

    /**
     * Fills adapterConfig before the first render, because the items read their listeners and the
     * SKU decoration from it. The decoration uses the simple SKU row layout and a 10dp spacing.
     * The empty preview is then rendered, so the adapter has rows before any data arrives.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d09af37f56fe133fe745946af67a7dc3", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d09af37f56fe133fe745946af67a7dc3", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        analytics = PreviewTracker.getInstance();

        adapterConfig.itemDecoration = new com.meituan.retail.c.android.widget.DecorationBuilder().build(R.layout.item_order_preview_sku_simple, null, DisplayUtils.dp2px(getActivity(), 10.0F));
        adapterConfig.clickListener = clickListener;
        adapterConfig.tabSelectedListener = tabSelectedListener;
        adapterConfig.scrollListener = scrollListener;
        adapterConfig.checkedChangeListener = checkedChangeListener;
        adapterConfig.childAttachListener = createScrollListener();
        adapterConfig.focusChangeListener = focusChangeListener;
        renderPreview(getDefaultPreview());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "bfa195c3e9e906293fc76a07be6fd3f8", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "bfa195c3e9e906293fc76a07be6fd3f8", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.fragment_order_preview, container, false);
    }

    /**
     * The presenter's arguments are the host activity's intent extras, not the fragment arguments;
     * they are null when no activity is attached. Views are bound through PreviewViews before
     * start is called, because the presenter reports back through that callback.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "4f6666227fb4f01effd2eadaa6adf27a", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "4f6666227fb4f01effd2eadaa6adf27a", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getActivity() == null ? null : getActivity().getIntent().getExtras();
        presenter = createPresenter(new PreviewViews(view), arguments);
        presenter.start();
    }

    /**
     * Public and non-final, so a subclass can supply its own DataLoader built from the same
     * callback and extras.
     */
    public DataLoader createPresenter(PreviewCallback callback, Bundle arguments) {
        if (PatchProxy.isSupport(new Object[]{callback, arguments}, this, changeQuickRedirect, false, "3d56b245d6dcffa60e23e633486b4674", 4611686018427387904L, new Class[]{PreviewCallback.class, Bundle.class}, DataLoader.class)) {
            return (DataLoader) PatchProxy.accessDispatch(new Object[]{callback, arguments}, this, changeQuickRedirect, false, "3d56b245d6dcffa60e23e633486b4674", new Class[]{PreviewCallback.class, Bundle.class}, DataLoader.class);
        }
        return new DataLoader(callback, arguments);
    }

    public final DataLoader getPresenter() {
        return presenter;
    }

    /**
     * Destroys the presenter together with the view that its callback refers to.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cdcc37998d22ed5a7065bee1cce5f6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cdcc37998d22ed5a7065bee1cce5f6d", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        presenter.destroy();
    }

    public final ItemViewHolder getAdapterConfig() {
        return adapterConfig;
    }

    /**
     * Rebuilds the whole list in a fixed order: the address row, one row per package, coupon,
     * voucher, a 10dp grey spacer, an 11dp spacer, one row per price line, and the delivery item.
     * The sold-out list is handed to its controller but is not added as a row. onPreviewRendered
     * can still change the list before the adapter gets it. The full data set is then refreshed.
     */
    private void renderPreview(OnlinePreview preview) {
        if (PatchProxy.isSupport(new Object[]{preview}, this, changeQuickRedirect, false, "a019c5d48572d43a6b56723b09b2d769", 4611686018427387904L, new Class[]{OnlinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{preview}, this, changeQuickRedirect, false, "a019c5d48572d43a6b56723b09b2d769", new Class[]{OnlinePreview.class}, Void.TYPE);
            return;
        }
        // Kept so openCouponSelect can pass the current preview to the coupon screen.
        this.preview = preview;
        addressItem.addressSelect = preview.addressSelect;
        addressItem.setAddress(preview.shippingAddress);

        items.add(addressItem);
        bindPackages(preview);
        items.add(couponItem);

        items.add(voucherItem);
        voucherItem.setVoucher(preview.getVoucher());

        items.add(new SpaceItem(DisplayUtils.dp2px(getActivity(), 10.0F), 0xFFF4F4F4));

        items.add(new SpaceItem(DisplayUtils.dp2px(getActivity(), 11.0F)));

        for (OrderPriceInfo info : preview.getPriceList()) {
            items.add(new PriceItem(info));
        }
        soldOutController.setSoldOutList(preview.soldOutList);
        items.add(deliveryItem);

        onPreviewRendered(items, preview);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        items.clear();
    }

    /**
     * Empty hook, called after the rows are built and before the adapter receives them, so a
     * subclass can add or reorder rows.
     */
    public void onPreviewRendered(List<ListItem> List, OnlinePreview onlinePreview) {
    }

    /**
     * Creates one item per package. With more than one package each uses PackageItem; with exactly
     * one it uses SinglePackageItem. Each item gets its SKU rows and the change listener, and is
     * stored in packageMap. The map is cleared first so ids from an earlier preview do not linger.
     * If two packages share an id, the map keeps the later one while both stay in the list.
     */
    private void bindPackages(OnlinePreview preview) {
        if (PatchProxy.isSupport(new Object[]{preview}, this, changeQuickRedirect, false, "4fce8ec3094e8a43cf55552dd5c22a9b", 4611686018427387904L, new Class[]{OnlinePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{preview}, this, changeQuickRedirect, false, "4fce8ec3094e8a43cf55552dd5c22a9b", new Class[]{OnlinePreview.class}, Void.TYPE);
            return;
        }
        List<OrderPackage> packages = preview.getPackages();
        packageMap.clear();
        int packageCount = packages.size();
        for (OrderPackage op : packages) {
            ListItem item;
            if (packageCount > 1) {
                item = new PackageItem(adapterConfig, preview, op);
            } else {
                item = new SinglePackageItem(adapterConfig, preview, op);
            }
            ((PackageItem) item).setSkuItems(buildSkuItems(op, preview));
            ((PackageItem) item).setOnSkuChangeListener(skuChangeListener);
            packageMap.put(op.getPackageId(), (PackageItem) item);
            items.add(item);
        }
    }

    /**
     * Chooses the SKU row layout from the package size: several SKUs give SkuItem2 rows, and a
     * single SKU gives a SingleSkuItem with the label that the preview has for the SKU's labelKey.
     */
    private List<ListItem> buildSkuItems(OrderPackage op, OnlinePreview preview) {
        if (PatchProxy.isSupport(new Object[]{op, preview}, this, changeQuickRedirect, false, "f0ec6823b718f04658e40ac2f46e31f0", 4611686018427387904L, new Class[]{OrderPackage.class, OnlinePreview.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{op, preview}, this, changeQuickRedirect, false, "f0ec6823b718f04658e40ac2f46e31f0", new Class[]{OrderPackage.class, OnlinePreview.class}, List.class);
        }
        List<OrderSku> skuList = op.getSkuList();
        int skuCount = skuList.size();
        List<ListItem> items = new ArrayList<>();
        for (OrderSku sku : skuList) {
            ListItem item = skuCount > 1 ? new SkuItem2(sku) : new SingleSkuItem(sku, preview.getLabel(sku.labelKey));
            items.add(item);
        }
        return items;
    }

    /**
     * Wraps each discount tag in a SectionWrapper, keeping their order, and hands them to the
     * footer item that feeds the delivery panel.
     */
    private void bindSectionItems(List<DiscountTag> tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false, "f0fbbd574ae49dd2488936866beab63e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tags}, this, changeQuickRedirect, false, "f0fbbd574ae49dd2488936866beab63e", new Class[]{List.class}, Void.TYPE);
            return;
        }
        List<SectionWrapper> sections = new ArrayList<>(tags.size());
        for (DiscountTag tag : tags) {
            sections.add(new SectionWrapper(adapterConfig, tag));
        }
        footerItem.setSections(sections);
    }

    private OnlinePreview getDefaultPreview() {
        return EMPTY_PREVIEW;
    }

    /**
     * Preselects the default coupon of the current list in the coupon screen; -1 is passed when
     * there is none.
     */
    private void openCouponSelect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "837c4ae633fd00596f2474850dd43b90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "837c4ae633fd00596f2474850dd43b90", new Class[0], Void.TYPE);
            return;
        }
        analytics.expose("b_jp0o1ofy");
        UserCouponItem selected = UserSelectCouponList.getDefaultCoupon(couponItem.getCouponList());
        SelectCouponActivity.launchFromFragment(this, preview, selected == null ? -1L : selected.couponId, REQUEST_COUPON_SELECT);
    }

    /**
     * Treats a reply as a result only when the result code is RESULT_OK. Address replies are
     * applied only when data is present; the saved-address toast shows even without data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "697a01d9f4f03d6ce7a05eaa31b19fec", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "697a01d9f4f03d6ce7a05eaa31b19fec", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        final boolean hasResult = (resultCode == Activity.RESULT_OK);
        switch (requestCode) {
            case REQUEST_ADDRESS_EDIT:
                if (hasResult) {
                    ToastUtils3.show(getActivity(), R.string.shipping_address_save_address_success);
                    if (data != null) {
                        applyAddress((ShippingAddress) data.getSerializableExtra("extra_shipping_address"));
                    }
                }
                break;

            case REQUEST_ADDRESS_SELECT:
                if (hasResult && data != null) {
                    ShippingAddress address = (ShippingAddress) data.getSerializableExtra("key_select_result_address");
                    applyAddress(address);
                }
                break;

            // The flag defaults to true when the bundle or the key is missing. A false flag clears
            // the coupon. A true flag applies the returned coupon, and does nothing if none came
            // back.
            case REQUEST_COUPON_SELECT:
                if (hasResult) {
                    Bundle bundle = (data == null ? null : data.getExtras());
                    boolean result = BundleUtils.getBoolean(bundle, KEY_IS_SELECT_COUPON, true);
                    OrderCoupon coupon = (bundle != null ? (OrderCoupon) bundle.getSerializable(KEY_SELECT_COUPON) : null);
                    if (!result) {
                        applyCoupon(null);
                    } else if (coupon != null) {
                        applyCoupon(coupon);
                    }
                }
                break;

            case REQUEST_PAY:
                // only a single known order opens its detail page
                if (paySuccess || packageMap.size() > 1 || presenter.getOrderId() == 0) {
                    openOrderList(hasResult);
                } else {
                    openOrderDetail(presenter.getOrderId(), hasResult);
                }
                paySuccess = false;
                break;

            default:
                break;
        }
    }

    /**
     * A null coupon becomes id 0, which the presenter receives as the clearing choice.
     */
    private void applyCoupon(OrderCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "3fe9fe1d8218e0f01df6584733cbaa34", 4611686018427387904L, new Class[]{OrderCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "3fe9fe1d8218e0f01df6584733cbaa34", new Class[]{OrderCoupon.class}, Void.TYPE);
            return;
        }
        final long couponId = (coupon == null ? 0 : coupon.couponId);
        presenter.selectCoupon(couponId);
    }

    /**
     * Opens the address list inside ShellActivity with the current address id preselected. The
     * compat flag is copied from the launch extras as 1 or 0; it is false when the extras are
     * missing.
     */
    private void openAddressPicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db0139a5b2b099ab18b9acff3d58991a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db0139a5b2b099ab18b9acff3d58991a", new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle = (getActivity() == null ? null : getActivity().getIntent().getExtras());
        boolean compat = BundleUtils.getBoolean(bundle, "key_use_compat_request", false);
        new ShellActivity.IntentBuilder()
                .put("key_content_view_id", R.layout.activity_preview_address)
                .put("key_page_report_id", "c_t962lpo")
                .put("key_selected_address_id", ShippingAddress.getAddressId(presenter.getAddress()))
                .put("key_use_compat_request", compat ? 1 : 0)
                .startForResult(this, REQUEST_ADDRESS_SELECT);
    }

    /**
     * Only a PreviewAddressItem supplies stock pois and a ship type. Any other address has an
     * empty poi list, so a non-null plain address always takes the changePoiAddress branch, with
     * the address's own isDispatch value reported. A null address is passed to selectAddress as
     * is.
     */
    private void applyAddress(ShippingAddress address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "cc3f23988ac597e39dbc83cd6255c0f5", 4611686018427387904L, new Class[]{ShippingAddress.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "cc3f23988ac597e39dbc83cd6255c0f5", new Class[]{ShippingAddress.class}, Void.TYPE);
            return;
        }
        List stockPois = (address instanceof PreviewAddressItem) ? ((PreviewAddressItem) address).getStockPois() : Collections.emptyList();
        int isDispatch = (address instanceof PreviewAddressItem) ? ((PreviewAddressItem) address).getShipType() : (address != null ? address.isDispatch : 0);
        // an address outside the current poi's stock switches the poi
        if (address == null || stockPois.contains(AppSession.getInstance().getPoiId())) {
            presenter.selectAddress(address);
        } else {
            analytics.put("isDispatch", isDispatch).click("c_7mdqy8u", "b_mceoeo78");
            presenter.changePoiAddress(address);
        }
    }

    /**
     * Opens a blank address editor tied to the current poi; the saved address returns as
     * REQUEST_ADDRESS_EDIT.
     */
    private void openAddressEditor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fbefb800651592f74a7d33084dae66b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fbefb800651592f74a7d33084dae66b", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(getContext(), EditShippingAddressActivity.class);
        intent.putExtra("extra_poi_id", AppSession.getInstance().getPoiId());
        startActivityForResult(intent, REQUEST_ADDRESS_EDIT);
    }

    /**
     * Passes the error code, the message and any error reason back to the caller as an OK result,
     * then finishes with a null intent. That means no further screen opens unless returnToMain
     * applies.
     */
    private void finishWithError(ApiError2 e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "a6848dbc8b3cb4db544799cb0d7cbede", 4611686018427387904L, new Class[]{ApiError2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "a6848dbc8b3cb4db544799cb0d7cbede", new Class[]{ApiError2.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("error_code", e.code);
        bundle.putString("error_message", e.getErrorMessage());
        ResponseErrorReason errorReason = e.getErrorReason();
        if (errorReason != null) {
            bundle.putSerializable("error_reason", e.getErrorReason());
        }
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        }
        finishWithResult((Intent) null);
    }

    /**
     * Chooses a reaction by error code. 3006 leaves for the order list, or for the detail page
     * when an order id exists. 5 submits again with the current remark. 1005 shows the message as
     * a toast. Any other code shows a dialog when the reason carries buttons, and otherwise a
     * toast, falling back to the network-failure text when the message is empty.
     */
    private void handleRequestError(final ApiError2 e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "20be540f1acc4f3bf271365715dbaff8", 4611686018427387904L, new Class[]{ApiError2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "20be540f1acc4f3bf271365715dbaff8", new Class[]{ApiError2.class}, Void.TYPE);
            return;
        }
        switch (e.code) {

            case 3006:
                if (presenter.getOrderId() == 0) {
                    openOrderList(false);
                } else {
                    openOrderDetail(presenter.getOrderId(), false);
                }
                break;

            case 5:
                presenter.resubmit(deliveryItem.getRemark());
                break;

            case 1005:
                analytics.put("message", e.getErrorMessage()).view("b_vqlfqecl");
                ToastUtils3.show(e.getErrorMessage());
                break;

            default:
                final ResponseErrorReason errorReason = e.getErrorReason();
                if (errorReason != null && !CollectionUtils.isEmpty(errorReason.buttonViews)) {
                    showErrorDialog(e.getErrorMessage(), errorReason.buttonViews);
                } else {
                    final String message = TextUtils.isEmpty(e.getErrorMessage())
                            ? getString(R.string.app_request_net_failed)
                            : e.getErrorMessage();
                    analytics.put("message", e.getErrorMessage()).view("b_vqlfqecl");
                    ToastUtils3.show(message);
                }
                break;
        }
    }

    /**
     * With two or more buttons, the first becomes the negative button and the second the positive
     * one; any others are ignored. One button becomes the positive button. Each button runs
     * handleRequestAction with its own code. The dialog cannot be dismissed by touching outside
     * it.
     */
    private void showErrorDialog(String message, List<ResponseErrorButtonView> buttonViews) {
        if (PatchProxy.isSupport(new Object[]{message, buttonViews}, this, changeQuickRedirect, false, "8855857aa50e17b5bd4be6cd4f2f5826", 4611686018427387904L, new Class[]{String.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, buttonViews}, this, changeQuickRedirect, false, "8855857aa50e17b5bd4be6cd4f2f5826", new Class[]{String.class, List.class}, Void.TYPE);
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        builder.setMessage(message);
        int buttonCount = buttonViews.size();
        if (buttonCount > 1) {
            analytics.put("message", message).view("b_311jutyh");
            final ResponseErrorButtonView view0 = buttonViews.get(0);
            builder.setNegativeButton(view0.desc, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "6757d3b64fce62a87f12495fa4a3c169", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "6757d3b64fce62a87f12495fa4a3c169", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        handleRequestAction(view0.code);
                    }
                }
            });
            final ResponseErrorButtonView view1 = buttonViews.get(1);
            builder.setPositiveButton(view1.desc, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "2a2f3dd4e4240abf215eb8c86f535ad8", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "2a2f3dd4e4240abf215eb8c86f535ad8", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        handleRequestAction(view1.code);
                    }
                }
            });
        } else if (buttonCount == 1) {
            analytics.put("message", message).view("b_edmznba9");
            final ResponseErrorButtonView view = buttonViews.get(0);
            builder.setPositiveButton(view.desc, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "f2520e15035a3f017318817ba3641fbb", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "f2520e15035a3f017318817ba3641fbb", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        handleRequestAction(view.code);
                    }
                }
            });
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Codes 2 and 3 retry through the presenter, and 3 also passes the current remark. Code 5
     * finishes with the cart target, so no other screen starts unless returnToMain applies. Other
     * codes do nothing.
     */
    private void handleRequestAction(int action) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, "f02818f0ec280e4bbe4b8d753199401c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, "f02818f0ec280e4bbe4b8d753199401c", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (action) {
            case 2:
                presenter.retry(action);
                break;

            case 3:
                presenter.retry(action, deliveryItem.getRemark());
                break;

            case 5:
                finishWithResult(buildFinishIntent());
                break;

            default:
                break;
        }
    }

    /**
     * Both extras take the same value, so the list screen shows its push prompt exactly when
     * payment succeeded.
     */
    private void openOrderList(boolean paySuccess) {
        if (PatchProxy.isSupport(new Object[]{new Byte(paySuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4425442042bfc12538ecc1decb378247", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(paySuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4425442042bfc12538ecc1decb378247", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(getContext(), OrderListActivity.class);
        intent.putExtra("is_pay_success", paySuccess);
        intent.putExtra("is_show_push", paySuccess);
        finishWithResult(intent);
    }

    /**
     * After a successful payment the detail page is also told to show a coupon, with take type 2;
     * a failed payment omits those two extras.
     */
    private void openOrderDetail(long orderId, boolean paySuccess) {
        if (PatchProxy.isSupport(new Object[]{new Long(orderId), new Byte(paySuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9a8ff839f6a29d925cfd362f352963e2", 4611686018427387904L, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(orderId), new Byte(paySuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9a8ff839f6a29d925cfd362f352963e2", new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("is_pay_success", paySuccess);
        intent.putExtra("is_show_push", paySuccess);
        if (paySuccess) {
            intent.putExtra("is_show_coupon", true);
            intent.putExtra("coupon_take_type", 2);
        }
        finishWithResult(intent);
    }

    /**
     * Launches the cashier through a VIEW intent whose URI carries the trade number and pay token
     * as query parameters. The intent is limited to this app's package, or to an empty package
     * name when no activity is attached. The cashier's reply arrives as REQUEST_PAY.
     */
    private void startCashier(String tradeNumber, String payToken) {
        if (PatchProxy.isSupport(new Object[]{tradeNumber, payToken}, this, changeQuickRedirect, false, "90aaf57c09be90fa61db080d20d0d805", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tradeNumber, payToken}, this, changeQuickRedirect, false, "90aaf57c09be90fa61db080d20d0d805", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String action = "meituanpayment://cashier/launch";
        Uri uri = Uri.parse(action).buildUpon()
                .appendQueryParameter("trade_number", tradeNumber)
                .appendQueryParameter("pay_token", payToken)
                .build();
        intent.setData(uri);
        intent.setPackage(getActivity() == null ? "" : getActivity().getPackageName());
        startActivityForResult(intent, REQUEST_PAY);
    }

    /**
     * Decides the next screen, then finishes the host activity in every case where one is
     * attached. returnToMain wins unless the launch extra key_shopping_cart_from is 1. Otherwise
     * only an intent whose target resolves to TARGET_PREVIEW is started. Examples: the order-list
     * intent has no target key, so it counts as TARGET_PREVIEW and starts; buildFinishIntent
     * carries TARGET_CART, so nothing starts; a null intent means TARGET_MAIN and nothing starts.
     */
    private void finishWithResult(@Nullable Intent data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "4ebc9419e0ba05f2ac17698c11de0b03", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "4ebc9419e0ba05f2ac17698c11de0b03", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Bundle bundle = activity.getIntent().getExtras();
        int from = BundleUtils.getInt(bundle, "key_shopping_cart_from", 0);
        int target = (data == null ? TARGET_MAIN : data.getIntExtra(FINISH_TARGET_KEY, TARGET_PREVIEW));
        boolean main = returnToMain && from != 1;
        if (main) {
            activity.startActivity(buildMainIntent(activity, data));
        } else if (target == TARGET_PREVIEW) {
            activity.startActivity(data);
        }
        activity.finish();
    }

    /**
     * Returns true so the host does not also handle the press; leaving goes through the same path
     * as a null result.
     */
    @Override
    public boolean onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fb1c4a8c6db78be51175611df83bb73", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fb1c4a8c6db78be51175611df83bb73", new Class[0], Boolean.TYPE)).booleanValue();
        }
        finishWithResult((Intent) null);
        return true;
    }

    /**
     * Targets the main activity by class name with the order preview action. A result with a
     * non-preview target passes only that target number, for example TARGET_CART gives 1. A
     * preview-target result is nested whole so the main screen can open it. A null result adds no
     * extras.
     */
    private Intent buildMainIntent(Context context, @Nullable Intent data) {
        if (PatchProxy.isSupport(new Object[]{context, data}, this, changeQuickRedirect, false, "d74d53d13f9ee58284bd35575c99e13e", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, data}, this, changeQuickRedirect, false, "d74d53d13f9ee58284bd35575c99e13e", new Class[]{Context.class, Intent.class}, Intent.class);
        }
        Intent intent = new Intent("com.meituan.retail.c.android.intent.action.ORDER_PREVIEW")
                .setComponent(new ComponentName(context, "com.meituan.retail.c.android.ui.main.MainActivity"));
        if (data != null) {
            int from = data.getIntExtra(FINISH_TARGET_KEY, TARGET_PREVIEW);
            if (from != TARGET_PREVIEW) {
                intent.putExtra("key_main_from_order_shopping", from);
            } else {
                intent.putExtra("key_main_from_order_preview", data);
            }
        }
        return intent;
    }

    /**
     * The intent carries only the cart target, so finishWithResult starts nothing from it.
     */
    private Intent buildFinishIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2dac127ee50b2866da249a546f22d681", 4611686018427387904L, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2dac127ee50b2866da249a546f22d681", new Class[0], Intent.class);
        }
        return new Intent().putExtra(FINISH_TARGET_KEY, TARGET_CART);
    }

    /**
     * Implements the presenter callback against the inflated layout. It owns the view references,
     * the title fade, the notification bar and the delivery panel, and it tracks some events only
     * once per instance.
     */
    private class PreviewViews implements PreviewCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Separate from the fragment's own skuChangeListener field: this one binds changed items
         * into the footer bar instead of redrawing list rows.
         */
        private View.OnClickListener panelClickListener;
        private ListItem.OnSkuChangeListener skuChangeListener;
        private RecyclerView.OnScrollListener scrollListener;

        /**
         * The listeners are created before the views are looked up, because the wiring below
         * attaches them. The list uses the shared adapter and SKU decoration plus a grey divider.
         * The pay and done buttons route to the central click handler.
         */
        public PreviewViews(View view) {
            if (PatchProxy.isSupport(new Object[]{OrderPreviewFragment.this, view}, this, changeQuickRedirect, false, "a4f27e6226f5d87fb15314882b5c5159", 4611686018427387904L, new Class[]{OrderPreviewFragment.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{OrderPreviewFragment.this, view}, this, changeQuickRedirect, false, "a4f27e6226f5d87fb15314882b5c5159", new Class[]{OrderPreviewFragment.class, View.class}, Void.TYPE);
                return;
            }
            panelClickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "583753feff7104b52372a51ee8a7f367", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "583753feff7104b52372a51ee8a7f367", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Hides the panel at once, then forwards to the central handler, which tells
                    // the presenter to close it.
                    switch (v.getId()) {
                        case R.id.panel_delivery_time:
                        case R.id.deliver_close:
                            deliveryPanel.setVisibility(View.GONE);
                            adapterConfig.clickListener.onClick(v);
                            break;

                        default:
                            break;
                    }
                }
            };

            skuChangeListener = new ListItem.OnSkuChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChanged(ListItem item, int position) {
                    if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, "985d9d8579c2845a713ee4aad26c4ccd", 4611686018427387904L, new Class[]{ListItem.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, "985d9d8579c2845a713ee4aad26c4ccd", new Class[]{ListItem.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Binds the changed item into the footer bar at position 0; the sold-out
                    // controller is drawn there, not in the list.
                    item.bind(footerBar, 0);
                }
            };

            scrollListener = new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "c4b648f19286af390286a2c9c4b97803", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "c4b648f19286af390286a2c9c4b97803", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstItemPos = layoutManager.findFirstVisibleItemPosition();
                    RecyclerView.ViewHolder vh = OrderPreviewFragment.findViewHolderByType(recyclerView, addressItem.getViewType());
                    int adapterPosition = (vh == null ? -1 : vh.getAdapterPosition());

                    // the toolbar title fades out while the address item scrolls away
                    if (adapterPosition < 0 || adapterPosition < firstItemPos) {
                        getTitleView().setAlpha(0.0F);
                        getAddressTitleView().setVisibility(View.VISIBLE);
                    } else {
                        getAddressTitleView().setVisibility(View.INVISIBLE);
                        View view = vh.itemView;
                        int top = view.getTop();
                        int height = view.getHeight();
                        // Example: padding 0, row top -30 and height 120 give offset -30 and alpha
                        // 1 - 30/120 = 0.75. Top -200 gives 200/120, which is capped at 1, so
                        // alpha is 0. A row at or below the padding keeps alpha 1.
                        int offset = top - recyclerView.getPaddingTop();

                        float alpha = 1.0F;
                        if (offset < 0) {
                            alpha = 1.0F - Math.min(-offset * 1.0F / height, 1.0F);
                        }
                        getTitleView().setAlpha(alpha);
                        Logger.d(TAG, "onScrolled: dy=%d, top=%d, height=%d, offset=%d, alpha=%f", dy, top, height, offset, alpha);
                    }

                }
            };


            itemList = (RecyclerView) view.findViewById(R.id.item_list);
            deliveryPanel = view.findViewById(R.id.panel_delivery_time);
            loadingView = view.findViewById(R.id.order_loading_view);
            messageView = (TextView) view.findViewById(R.id.preview_message);

            notificationBar = (NotificationBarView) view.findViewById(R.id.nbv_notification_bar);

            // The panel SKU list reuses the same decoration object as the main list.
            itemList.setAdapter(adapter);
            itemList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            itemList.addItemDecoration(adapterConfig.itemDecoration);

            itemList.addItemDecoration(new com.meituan.retail.c.android.widget.DividerDecoration(new ColorDrawable(ContextCompat.getColor(view.getContext(), R.color.colorGrayLight))));
            deliveryPanel.setOnClickListener(panelClickListener);

            View payView = view.findViewById(R.id.ll_pay_container);
            payButton = (TextView) payView.findViewById(R.id.bt_pay_submit);
            payButton.setOnClickListener(adapterConfig.clickListener);
            totalPayView = (TextView) payView.findViewById(R.id.tv_total_pay_submit);
            totalReducedView = (TextView) payView.findViewById(R.id.total_reduced);

            RecyclerView panelList = (RecyclerView) view.findViewById(R.id.rv_sku_list);
            panelList.addItemDecoration(adapterConfig.itemDecoration);
            selectDoneView = view.findViewById(R.id.select_done);
            selectDoneView.setOnClickListener(adapterConfig.clickListener);
            view.findViewById(R.id.deliver_close).setOnClickListener(panelClickListener);

            footerBar = FooterBar.from(view);

            // Binds the sold-out controller into the footer once now, so it shows before any
            // change is reported.
            soldOutController.setOnSkuChangeListener(skuChangeListener);
            skuChangeListener.onChanged(soldOutController, 0);


            // The navigation icon reports its own tap and then leaves through onBackPressed.
            Toolbar toolbar = (Toolbar) view.findViewById(R.id.tool_bar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "84d78a275bf742e64ceed987cce1fd55", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "84d78a275bf742e64ceed987cce1fd55", new Class[]{View.class}, Void.TYPE);
                    } else {
                        analytics.tap("b_olpoh88t");
                        OrderPreviewFragment.this.onBackPressed();
                    }
                }
            });

            // Inflates the title container into the toolbar and sets the confirm title; both title
            // views are kept for the scroll fade.
            View.inflate(view.getContext(), R.layout.order_preview_title_container, toolbar);
            TextView titleView = (TextView) toolbar.findViewById(R.id.tv_title_toolbar);
            titleView.setText(R.string.order_confirm_title);

            this.titleView = titleView;
            addressTitleView = (TextView) toolbar.findViewById(R.id.address_title);
        }

        private RecyclerView itemList;
        private View deliveryPanel;
        private View loadingView;
        private TextView payButton;
        private TextView totalPayView;
        private TextView totalReducedView;
        private TextView messageView;
        private NotificationBarView notificationBar;
        private View selectDoneView;
        private FooterBar footerBar;

        private View titleView;
        public View getTitleView() {
            return titleView;
        }

        private TextView addressTitleView;
        public TextView getAddressTitleView() {
            return addressTitleView;
        }
        /**
         * Last position reported by showDeliveryPosition, reused when selectPackage asks the
         * footer to select a package.
         */
        private int deliveryPosition;

        /**
         * An empty or null message hides the view; only a non-empty message is shown and reported.
         */
        private void setMessage(String message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "e995dabe5e877851f4e904abe31bc0d3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "e995dabe5e877851f4e904abe31bc0d3", new Class[]{String.class}, Void.TYPE);
                return;
            }
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(message)) {
                analytics.expose("b_gikr69jq");
            }
        }

        @Override
        public void showLoading(boolean visible) {
            if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5a20f04a932e8f0632b6502848ef6569", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5a20f04a932e8f0632b6502848ef6569", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Applies a new preview: notification bar, list rows, pay button, reduction text, message,
         * an address dialog when the preview lists addresses, and the title fade. The SKU list and
         * voucher price are reported only the first time. A reduction of 0 or less clears the
         * reduction text.
         */
        @Override
        public void showPreview(final OnlinePreview preview) {
            if (PatchProxy.isSupport(new Object[]{preview}, this, changeQuickRedirect, false, "ced6525f10890768386e2c110f0bfb46", 4611686018427387904L, new Class[]{OnlinePreview.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{preview}, this, changeQuickRedirect, false, "ced6525f10890768386e2c110f0bfb46", new Class[]{OnlinePreview.class}, Void.TYPE);
                return;
            }
            bindNotification(preview);
            OrderPreviewFragment.this.renderPreview(preview);
            // Set after the render, so items built from the previous config see the fragment's
            // row-redraw listener from the next bind on.
            adapterConfig.skuChangeListener = OrderPreviewFragment.this.skuChangeListener;
            updatePayButton(preview.totalPay, preview.diffPriceThreshold, preview.isEnoughForPayLimit());
            final boolean canDisplayReduction = preview.totalReduced > 0;
            totalReducedView.setText(canDisplayReduction
                    ? totalReducedView.getResources().getString(R.string.blg_cart_reduce_price, StringUtils.formatPrice(preview.totalReduced))
                    : null);

            setMessage(preview.returnMessage);

            if (!skuListTracked) {
                skuListTracked = true;
                analytics.put("sku_list", getAllSkuIds(preview.getPackages())).view("b_0uhqnzht");

            }
            if (!sellPriceTracked && preview.getVoucher() != null) {
                sellPriceTracked = true;
                analytics.put("sellPrice", preview.getVoucher().amount).view("b_f7vtbvpc");
            }

            final List<ShippingAddress> addressList = preview.getAddressList();
            if (!addressList.isEmpty()) {
                showAddressPicker(preview.shippingAddress, addressList);
            }

            // The listener is removed before being added again, so repeated previews do not stack
            // copies. It stays removed when the new address has no name.
            itemList.removeOnScrollListener(scrollListener);
            String addressName = preview.shippingAddress == null ? null : preview.shippingAddress.addressName;
            if (!TextUtils.isEmpty(addressName)) {
                addressTitleView.setText(addressName);
                itemList.addOnScrollListener(scrollListener);
            }

        }

        /**
         * Index -1 from indexOfAddress leaves no entry marked as current. A negative button index
         * opens the full address picker, choosing the already selected index does nothing, and any
         * other index selects that address.
         */
        private void showAddressPicker(ShippingAddress target, final List<ShippingAddress> addresses) {
            if (PatchProxy.isSupport(new Object[]{target, addresses}, this, changeQuickRedirect, false, "fd552a920b6aa159c206d7090fe8b0fc", 4611686018427387904L, new Class[]{ShippingAddress.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{target, addresses}, this, changeQuickRedirect, false, "fd552a920b6aa159c206d7090fe8b0fc", new Class[]{ShippingAddress.class, List.class}, Void.TYPE);
                return;
            }
            final int selectId = indexOfAddress(target, addresses);
            AddressPickerDialog.show(itemList.getContext(), addresses, selectId, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "bd9dd8012a3ac24c417bae14bba8e894", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "bd9dd8012a3ac24c417bae14bba8e894", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    if (which < 0) {
                        openAddressPicker();
                    } else if (which != selectId) {
                        ShippingAddress address = addresses.get(which);
                        presenter.selectAddress(address);
                    }
                }
            });
        }

        /**
         * Amounts are cast to int before formatting. Below the pay limit the button is disabled,
         * grey, and labelled with the missing amount, and an exposure is reported; otherwise it
         * reads the pay label in white.
         */
        private void updatePayButton(long totalPay, long diffPriceThreshold, boolean isEnoughForPayLimit) {
            if (PatchProxy.isSupport(new Object[]{new Long(totalPay), new Long(diffPriceThreshold), new Byte(isEnoughForPayLimit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5708569d79d7e000e415835801a1b502", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(totalPay), new Long(diffPriceThreshold), new Byte(isEnoughForPayLimit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5708569d79d7e000e415835801a1b502", new Class[]{Long.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE);
                return;
            }

            totalPayView.setText(StringUtils.formatTotalPrice((int) totalPay));
            payButton.setEnabled(isEnoughForPayLimit);
            String payLabel = isEnoughForPayLimit
                    ? payButton.getResources().getString(R.string.order_confirm_pay)
                    : payButton.getResources().getString(R.string.shopping_cart_delivery_price_delta, StringUtils.formatDeltaPrice((int) diffPriceThreshold));
            payButton.setText(payLabel);
            payButton.setTextColor(ContextCompat.getColor(payButton.getContext(), isEnoughForPayLimit ? R.color.colorWhite : R.color.textColorTertiary));

            if (!isEnoughForPayLimit) {
                analytics.expose("b_xbjcccwv");
            }
        }

        /**
         * Guards that keep the SKU list view and the voucher price view from being reported more
         * than once per PreviewViews instance.
         */
        private boolean skuListTracked;
        private boolean sellPriceTracked;

        /**
         * While a notification shows, the list is padded down by its height and scrolled back by
         * the same amount so the content does not jump. clipToPadding is false so rows can still
         * draw in the padded area. Dismissing restores the padding and clipping.
         */
        private void bindNotification(OnlinePreview preview) {
            if (PatchProxy.isSupport(new Object[]{preview}, this, changeQuickRedirect, false, "622cc519fb07e4db517cd1c2ec960c5b", 4611686018427387904L, new Class[]{OnlinePreview.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{preview}, this, changeQuickRedirect, false, "622cc519fb07e4db517cd1c2ec960c5b", new Class[]{OnlinePreview.class}, Void.TYPE);
                return;
            }
            NotificationBarView hub = notificationBar;
            final RecyclerView list = itemList;
            hub.setOnDismissListener(new NotificationBarView.DismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShow(int offset) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, "93dad3a6be03a0fba08a897e2965d3f4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, "93dad3a6be03a0fba08a897e2965d3f4", new Class[]{Integer.TYPE}, Void.TYPE);
                        return;
                    }

                    list.setClipToPadding(false);
                    list.setPadding(0, offset, 0, 0);
                    list.scrollBy(0, -offset);
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48729f9fd285ad9a36f9d60263efe593", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48729f9fd285ad9a36f9d60263efe593", new Class[0], Void.TYPE);
                    } else {
                        list.setClipToPadding(true);
                        list.setPadding(0, 0, 0, 0);
                    }
                }
            });

            hub.update2(preview.pushMsg, "PREORDER");
        }

        /**
         * A null address is reported as an exposure before the address row is cleared.
         */
        @Override
        public void showAddress(@Nullable ShippingAddress address) {
            if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "af55b806a380e957dec8a713d933ef0b", 4611686018427387904L, new Class[]{ShippingAddress.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "af55b806a380e957dec8a713d933ef0b", new Class[]{ShippingAddress.class}, Void.TYPE);
                return;
            }
            if (address == null) {
                analytics.expose("b_e4e9up0x");
            }
            addressItem.setAddress(address);
        }

        @Override
        public void selectPackage(long packageId) {
            if (PatchProxy.isSupport(new Object[]{new Long(packageId)}, this, changeQuickRedirect, false, "2f68834d3cf4a2c897dd1d527b45301c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(packageId)}, this, changeQuickRedirect, false, "2f68834d3cf4a2c897dd1d527b45301c", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            footerItem.selectPackage(deliveryPosition, packageId);
        }

        /**
         * A new sold-out type also collapses the options list.
         */
        @Override
        public void showSoldOutType(int status) {
            if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "64e5ee9d93489946b51ef573f6031dfb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "64e5ee9d93489946b51ef573f6031dfb", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            soldOutController.setSoldOutType(status);
            soldOutController.setExpanded(false);
        }

        @Override
        public void setPayEnabled(boolean enabled) {
            if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0c4b324d09067c9468c1df2667b3079b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0c4b324d09067c9468c1df2667b3079b", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                payButton.setEnabled(enabled);
            }
        }

        /**
         * The order address is saved as the home location only while no poi switch has happened.
         * paySuccess records whether there is more than one order before the cashier starts.
         */
        @Override
        public void startPay(PayInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "8fe7c4ddf245e970a513d61bbb3fbc91", 4611686018427387904L, new Class[]{PayInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "8fe7c4ddf245e970a513d61bbb3fbc91", new Class[]{PayInfo.class}, Void.TYPE);
                return;
            }
            analytics.put("order_id", info.getOrderList()).order("b_zlf477w4");

            if (!returnToMain && info.address != null) {
                HomeLocationManager.getInstance().saveAddress(info.address);
            }
            paySuccess = info.getOrderList().size() > 1;
            startCashier(info.tradeno, info.payToken);
        }

        /**
         * Type 1 ends the screen with the error as its result, type 2 shows a toast, and type 3
         * goes through the code-based handling; other types are ignored.
         */
        @Override
        public void showError(ApiError2 ex, int type) {
            if (PatchProxy.isSupport(new Object[]{ex, new Integer(type)}, this, changeQuickRedirect, false, "c0e95f11fae4fbc45c9fb8c687c8d178", 4611686018427387904L, new Class[]{ApiError2.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ex, new Integer(type)}, this, changeQuickRedirect, false, "c0e95f11fae4fbc45c9fb8c687c8d178", new Class[]{ApiError2.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            switch (type) {
                case 1:
                    finishWithError(ex);
                    break;

                case 2:
                    String message = TextUtils.isEmpty(ex.getErrorMessage())
                            ? getString(R.string.app_request_net_failed)
                            : ex.getErrorMessage();
                    analytics.put("message", message).view("b_vqlfqecl");
                    ToastUtils3.show(message);
                    break;

                case 3:
                    handleRequestError(ex);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void requestLogin() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77eaba357350e59d6e6d6cea8c89ce77", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77eaba357350e59d6e6d6cea8c89ce77", new Class[0], Void.TYPE);
            } else {
                UserSession.getInstance().login(getActivity());
            }
        }

        @Override
        public void onDeliveryMode(int action) {
            if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, "a9f70f6a66ea86a7ffe162bf5e4ef1ef", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, "a9f70f6a66ea86a7ffe162bf5e4ef1ef", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            switch (action) {
                case 2:
                    analytics.expose("b_20y9h66g");
                    break;

                default:
                    break;
            }
        }

        @Override
        public void showDeliveryPosition(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "64a431623733b329272a8611f32b8335", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "64a431623733b329272a8611f32b8335", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            deliveryPosition = position;
            footerItem.bindPanel(deliveryPanel, position);
        }

        @Override
        public void onSellPriceChanged(long sellPrice) {
            if (PatchProxy.isSupport(new Object[]{new Long(sellPrice)}, this, changeQuickRedirect, false, "a3fd1e0841c854c2c9447b29b230491d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(sellPrice)}, this, changeQuickRedirect, false, "a3fd1e0841c854c2c9447b29b230491d", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            analytics.put("sellPrice", sellPrice).click("b_5gsc2ljl");

        }

        /**
         * The parameter hides the fragment field of the same name, so the field is reached through
         * the outer instance. Only a coupon with a description is reported, with id 0 when there
         * is no default coupon.
         */
        @Override
        public void showCoupon(CouponItem couponItem) {
            if (PatchProxy.isSupport(new Object[]{couponItem}, this, changeQuickRedirect, false, "1e73cbcd81691154641f64c50c234ec0", 4611686018427387904L, new Class[]{CouponItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{couponItem}, this, changeQuickRedirect, false, "1e73cbcd81691154641f64c50c234ec0", new Class[]{CouponItem.class}, Void.TYPE);
                return;
            }
            OrderPreviewFragment.this.couponItem.setCoupon(couponItem);
            if (!TextUtils.isEmpty(couponItem.getCouponDesc())) {
                OrderCoupon selected = UserSelectCouponList.getDefaultCoupon(couponItem.couponList);
                long couponId = selected == null ? 0 : selected.couponId;
                analytics.put("coupon_id", couponId).view("b_s6cfcyww");
            }
        }

        @Override
        public void showCouponDiscount(long price) {
            if (PatchProxy.isSupport(new Object[]{new Long(price)}, this, changeQuickRedirect, false, "d723930044d4a830667fad50b9f1da15", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(price)}, this, changeQuickRedirect, false, "d723930044d4a830667fad50b9f1da15", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                couponItem.setDiscount(price);
            }
        }

        /**
         * The done button is shown only when there is more than one tag to choose between.
         */
        @Override
        public void showDiscountTags(List<DiscountTag> tags) {
            if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false, "8c14dc204badfa6b129a267424e94979", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{tags}, this, changeQuickRedirect, false, "8c14dc204badfa6b129a267424e94979", new Class[]{List.class}, Void.TYPE);
                return;
            }
            bindSectionItems(tags);
            footerItem.bindPanel(deliveryPanel);
            selectDoneView.setVisibility(tags.size() > 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void selectTab(int index) {
            if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "25c977298c41e8aaa25430e704f99536", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "25c977298c41e8aaa25430e704f99536", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            // -2 closes the delivery panel
            if (index == -2) {
                deliveryPanel.performClick();
            } else {
                footerItem.selectTab(index);
            }
        }

        /**
         * An id missing from packageMap, such as one from an older preview, is ignored.
         */
        @Override
        public void refreshPackage(long packageId) {
            if (PatchProxy.isSupport(new Object[]{new Long(packageId)}, this, changeQuickRedirect, false, "be88c97a942826c04ba7d703aea68f39", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(packageId)}, this, changeQuickRedirect, false, "be88c97a942826c04ba7d703aea68f39", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            PackageItem packageItem = packageMap.get(packageId);
            if (packageItem != null) {
                packageItem.refresh(0);
            }
        }

        /**
         * The panel opens on the tab given by mode. Its exposure is reported only when the panel
         * goes from hidden to shown.
         */
        @Override
        public void showDeliveryPanel(int mode, Map<Long, Long> tabSkuMap) {
            if (PatchProxy.isSupport(new Object[]{new Integer(mode), tabSkuMap}, this, changeQuickRedirect, false, "b958fec8d87c7f39a73b6a77f0b0b308", 4611686018427387904L, new Class[]{Integer.TYPE, Map.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(mode), tabSkuMap}, this, changeQuickRedirect, false, "b958fec8d87c7f39a73b6a77f0b0b308", new Class[]{Integer.TYPE, Map.class}, Void.TYPE);
                return;
            }
            footerItem.setTabSkuMap(tabSkuMap);
            footerItem.selectTab(mode);
            if (deliveryPanel.getVisibility() == View.GONE) {
                analytics.expose("b_6yyfcqdd");
            }

            deliveryPanel.setVisibility(View.VISIBLE);
        }

        /**
         * Marks the session for a return to the main screen, switches the home address to the new
         * poi's address, and tells the user the poi changed. addressId is not used here.
         */
        @Override
        public void onPoiChanged(long addressId, final ShippingAddress address) {
            if (PatchProxy.isSupport(new Object[]{new Long(addressId), address}, this, changeQuickRedirect, false, "63cc329d79ea2681cd31fa0d3cd5b029", 4611686018427387904L, new Class[]{Long.TYPE, ShippingAddress.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(addressId), address}, this, changeQuickRedirect, false, "63cc329d79ea2681cd31fa0d3cd5b029", new Class[]{Long.TYPE, ShippingAddress.class}, Void.TYPE);
                return;
            }

            returnToMain = true;
            HomeLocationManager.getInstance().switchAddress(address);
            ToastUtils3.show(R.string.order_preview_poi_change_tip);
        }
    }


}
