/*
 * Drives a popup that lets the user pick a shipping address from a PoiLocation. The popup
 * controller is handed in through setController. Then setData builds one AddressItem per address,
 * lifting the suggested one to the top, and sizes the RecyclerView. Tapping a row posts the chosen
 * ShippingAddress on the EventBus with code 2, and tapping the other-address area posts a tip
 * string with code 1. Each of these, like the close button, ends in dismiss, which asks the
 * controller to finish the popup.
 */
package com.meituan.retail.c.android.ui.retailpopup.switchshippingaddress;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.adapter.AdapterItem;
import com.meituan.retail.c.android.adapter.EmptyItem;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.adapter.MultiTypeAdapter;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupListener;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupPresenter;
import com.meituan.retail.c.android.utils.busmessage.BusMessageValue;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.DebouncedClickListener;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchShippingAddressLayout extends RelativeLayout implements View.OnClickListener, RetailPopupListener<PoiLocation> {
    /**
     * Static guard object checked at the top of most methods. When PatchProxy.isSupport returns
     * true for it, the call goes to PatchProxy.accessDispatch and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String tipText;
    public String headerText;
    public String footerText;
    /**
     * Set by setData only when the suggested address is found in the list. The tip message reads
     * it when asked, so a null or empty value gives an empty tip.
     */
    private String suggestedAddressName;
    private ImageView closeButton;
    private TextView titleView;
    private TextView subTitleView;
    private RecyclerView addressList;
    private LinearLayout otherAddressLayout;  //其他收货地址
    private MultiTypeAdapter addressAdapter = new MultiTypeAdapter();
    /**
     * setData appends rows here and then hands this same list to the adapter.
     */
    private List<AdapterItem> addressItems = new ArrayList<>();
    /**
     * Controller supplied by setController. dismiss dereferences it, so it must be set before
     * setData, onClick or a row tap can reach dismiss.
     */
    private RetailPopupPresenter listener;

    public SwitchShippingAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When the guard reports support, dispatch replaces the constructor body, so the three
        // text fields are left unset.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "");
            return;
        }
        tipText = "";
        headerText = "";
        footerText = "";
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onFinishInflate();

        // Children are looked up here, not in the constructor, because they exist only once
        // inflation has finished. setupViews below dereferences these fields, so it must run after
        // these lookups.
        closeButton = findViewById(HomeResources.IdRes2.iv_close);
        titleView = findViewById(HomeResources.IdRes2.tv_title);
        subTitleView = findViewById(HomeResources.IdRes2.tv_sub_title);
        addressList = findViewById(HomeResources.IdRes2.rv_mutli_shipping_address);
        otherAddressLayout = findViewById(HomeResources.IdRes2.other_address);

        setupViews();
        Reporter2.reportWithConfig("");
    }

    private void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // The close button and the other-address area share this class as their listener. That is
        // why onClick treats any view that is not closeButton as the other-address area.
        closeButton.setOnClickListener(new DebouncedClickListener(this));
        otherAddressLayout.setOnClickListener(new DebouncedClickListener(this)); //其他收货地址
        addressList.setAdapter(addressAdapter);
        addressList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "");
            return;
        }
        if (view == closeButton) {
            dismiss();
        } else {  //其他收货地址
            // The tip text is built when a receiver calls getValue, not when the message is
            // created. Code 1 marks it as the tip message, as opposed to code 2 for a picked
            // address.
            BusMessageValue tipMessage = new BusMessageValue() {
                @Override
                public Object getValue() {
                    return getTipText();
                }

                @Override
                public int getCode() {
                    return 1;
                }

                public String getTipText() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                    }
                    //没有返回推荐地址，不显示提示
                    if (TextUtils.isEmpty(suggestedAddressName)) {
                        return "";
                    }
                    return String.format(view.getContext().getResources().getString(HomeResources.StringRes2.homn_shipping_address_tip), suggestedAddressName);
                }
            };
            EventBus.getInstance().post(tipMessage);
            Reporter2.reportDefault("");
            dismiss();
        }
    }

    @Override
    public void setData(PoiLocation data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "");
            return;
        }
        // A null location or an empty address list closes the popup at once instead of showing an
        // empty list.
        if (data != null && !CollectionUtils.isEmpty(data.shippingAddressList)) {
            // The sub-title shows the server tip only when it is non-empty. Otherwise it is GONE,
            // so it takes no space.
            if (TextUtils.isEmpty(data.tip)) {
                subTitleView.setVisibility(GONE);
            } else {
                subTitleView.setText(data.tip);
                subTitleView.setVisibility(VISIBLE);
            }

            // 当地址不少于3个，addresslist固定高度，显示处理
            if (data.shippingAddressList.size() >= 3) {
                addressList.getLayoutParams().height = ScreenUtils.dpToPx(addressList.getContext(), 180f);
            } else {
                addressList.getLayoutParams().height = ScreenUtils.dpToPx(addressList.getContext(), 120f);
            }
            // Setting the same params object again makes the view request a new layout with the
            // changed height. Editing the height field alone would not trigger a relayout.
            addressList.setLayoutParams(addressList.getLayoutParams());

            ShippingAddress suggestedAddress = null;

            //当命中服务端时，收货地址中(包括suggested和shippingaddress列表), 高亮的地址和推荐地址一定要一致。
            for (ShippingAddress shippingAddress : data.shippingAddressList) {
                // Entries are matched to the suggested address by id. Every matching entry is left
                // out of the normal rows, so if two entries share that id, neither appears below
                // and only one suggested row is added. A null entry never matches and is added as
                // a normal row.
                if (data.suggestedShippingAddress != null && shippingAddress != null && (data.suggestedShippingAddress.id == shippingAddress.id)) {
                    suggestedAddress = shippingAddress;
                } else {
                    addressItems.add(new AddressItem(false, shippingAddress));
                }
            }

            if (suggestedAddress != null) {
                // Inserted at index 0 so the suggested row takes position 0 and the theme colour
                // in bind. The row is built from data.suggestedShippingAddress, not from the
                // matching list entry. For example, list [A, B, C] with a suggested id equal to
                // B's gives rows [suggested, A, C].
                addressItems.add(0, new AddressItem(true, data.suggestedShippingAddress));
                suggestedAddressName = data.suggestedShippingAddress.addressName;
            }
            Logger2.debugFormat("", "", new Object[0]);
            // The whole list is redrawn through notifyDataSetChanged; no per-item change notices
            // are sent.
            addressAdapter.setItems(addressItems);
            addressAdapter.notifyDataSetChanged();
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Only asks the controller to finish; whether the popup is still alive is left to
        // finishIfAlive.
        listener.finishIfAlive();
    }

    @Override
    public void setController(RetailPopupPresenter popupListener) {
        this.listener = popupListener;
    }

    /**
     * One row of the list, holding its address and whether it is the suggested one. The flag only
     * feeds the report value on click, while the row's name colour depends on its position.
     */
    public class AddressItem extends EmptyItem {

        private boolean suggested = false;
        private ShippingAddress address;

        public AddressItem(boolean suggested, ShippingAddress address) {
            // The outer instance is passed first in the guard's arguments because this is an inner
            // class.
            if (PatchProxy.isSupport(new Object[]{SwitchShippingAddressLayout.this, new Byte(suggested ? (byte) 1 : (byte) 0), address}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{SwitchShippingAddressLayout.this, new Byte(suggested ? (byte) 1 : (byte) 0), address}, this, changeQuickRedirect, false, "");
                return;
            }
            this.suggested = suggested;
            this.address = address;
        }

        @Override
        public int getLayoutId() {
            return HomeResources.LayoutRes2.dialog_switch_shipping_address_item;
        }

        /**
         * Binds one row by wiring its click first, then filling in the tag and name views.
         */
        @Override
        public void bind(ItemViewHolder holder, final int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, false, "");
                return;
            }
            Logger2.debugFormat("", "" + position, new Object[0]);
            // The handler captures this item's address and its bound position, so a tap always
            // sends the address this row was bound with.
            holder.findViewById(HomeResources.IdRes2.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "");
                        return;
                    }
                    Logger2.info("", "" + position);
                    // Code 2 carries the chosen ShippingAddress as its value, read back through
                    // getShippingAddress when a receiver asks.
                    BusMessageValue addressMessage = new BusMessageValue() {
                        @Override
                        public Object getValue() {
                            return getShippingAddress();
                        }

                        @Override
                        public int getCode() {
                            return 2;
                        }

                        public ShippingAddress getShippingAddress() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                                return (ShippingAddress) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                            }
                            return address;
                        }
                    };
                    EventBus.getInstance().post(addressMessage);

                    Map<String, Object> values = new HashMap<>();
                    // The report value is 1 for the suggested row and 0 for any other row.
                    values.put("", suggested ? 1 : 0);
                    Reporter2.reportDefault("", values);
                    // Every row tap closes the popup after posting, the same way the other-address
                    // tap does.
                    dismiss();
                }
            });

            TextView addressTag = (TextView) holder.findViewById(HomeResources.IdRes2.iv_address_tag);
            // Rows with no tag hide the tag view entirely. A non-empty tag gets its text and one
            // of three text and background colour pairs.
            if (TextUtils.isEmpty(address.addressTag)) {
                addressTag.setVisibility(GONE);
            } else {
                addressTag.setVisibility(VISIBLE);
                addressTag.setText(address.addressTag);

                //按标签文案设置标签颜色
                if ("".equals(address.addressTag)) {
                    addressTag.setTextColor(ContextCompat.getColor(addressTag.getContext(), HomeResources.ColorRes2.maicai_controls_skin_adress_tag_select_address_color_text));
                    addressTag.setBackgroundColor(ContextCompat.getColor(addressTag.getContext(), HomeResources.ColorRes2.maicai_controls_skin_adress_tag_select_address_color_background));
                } else if ("".equals(address.addressTag)) {
                    addressTag.setTextColor(ContextCompat.getColor(addressTag.getContext(), HomeResources.ColorRes2.tag_company_shipping_address_text_color));
                    addressTag.setBackgroundColor(ContextCompat.getColor(addressTag.getContext(), HomeResources.ColorRes2.tag_company_shipping_address_bg_color));
                } else {
                    addressTag.setTextColor(ContextCompat.getColor(addressTag.getContext(), HomeResources.ColorRes2.tag_other_shipping_address_text_color));
                    addressTag.setBackgroundColor(ContextCompat.getColor(addressTag.getContext(), HomeResources.ColorRes2.tag_other_shipping_address_bg_color));
                }
            }

            //首项地址使用主题色，其余使用主色
            TextView addressName = (TextView) holder.findViewById(HomeResources.IdRes2.tv_shipping_address);
            // With rows [suggested, A, C], only the suggested row gets the theme colour. When no
            // suggested address matched, rows [A, B] give A the theme colour instead, so the first
            // normal address is highlighted.
            addressName.setTextColor(ContextCompat.getColor(addressName.getContext(), (position == 0 ? HomeResources.ColorRes2.maicai_controls_skin_theme_color : HomeResources.ColorRes2.colorPrimary)));
            addressName.setText(address.addressName);
        }
    }
}
