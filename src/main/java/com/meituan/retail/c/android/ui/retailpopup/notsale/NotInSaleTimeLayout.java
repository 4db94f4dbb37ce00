/*
 * A popup content view that turns a JSON array of key/value pairs into one SaleTimeItemLayout row
 * per non-null entry. setController must run before setData, because setData asks the presenter
 * whether the activity is alive and every failure path calls dismiss. setData parses the data into
 * saleTimeItems, which addItemViews then reads to build the rows. Null or empty input, unparseable
 * JSON and an empty array all close the popup instead of showing it. Once rows are shown, a tap on
 * the root layout or on the close view goes through onClick to dismiss.
 */
package com.meituan.retail.c.android.ui.retailpopup.notsale;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.goods.GoodsDetail;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupListener;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupPresenter;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.DebouncedClickListener;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NotInSaleTimeLayout extends RelativeLayout implements View.OnClickListener, RetailPopupListener<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag used for this class's debug and error log lines.
     */
    public static final String TAG = "NotInSaleTimeLayout";
    private TextView closeView;
    private LinearLayout contentLayout;
    private RetailPopupPresenter popup;
    /**
     * Filled by setData from the parsed JSON and read by addItemViews; each successful parse
     * replaces the list.
     */
    public ArrayList<GoodsDetail.KeyValue> saleTimeItems;

    public NotInSaleTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5a08625614d6a717fccd06472117770b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5a08625614d6a717fccd06472117770b");
        }
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "71ab5da2fb211281246ca2f60311eb7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "71ab5da2fb211281246ca2f60311eb7b");
            return;
        }
        super.onFinishInflate();
        this.closeView = (TextView) findViewById(HomeResources.IdRes2.tv_close);
        // Both views must be bound here before setData runs, because addItemViews uses closeView
        // and contentLayout.
        this.contentLayout = (LinearLayout) findViewById(HomeResources.IdRes2.content);
    }

    private void addItemViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c09785ac28081febe5b1f103366f1293", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c09785ac28081febe5b1f103366f1293");
            return;
        }
        // Listeners are attached only once there are items to show, so taps on the root layout and
        // on closeView both end in onClick.
        setOnClickListener(new DebouncedClickListener(this));
        this.closeView.setOnClickListener(new DebouncedClickListener(this));
        // Walk backwards and insert at index 0 so the items keep their list order ahead of existing children.
        for (int i = this.saleTimeItems.size() - 1; i >= 0; i--) {
            // Null entries, which Gson produces for JSON null elements, are skipped and get no
            // row.
            if (this.saleTimeItems.get(i) != null) {
                // The row is inflated without a parent, and the inflater runs its onFinishInflate
                // before returning, so its text views are bound before setTitle and setContent.
                SaleTimeItemLayout body = (SaleTimeItemLayout) LayoutInflater.from(getContext()).inflate(HomeResources.LayoutRes2.dialog_not_in_sale_time_item, null);
                // The entry's key becomes the row's title and its value becomes the row's content.
                body.setTitle(this.saleTimeItems.get(i).k);
                body.setContent(this.saleTimeItems.get(i).v);
                // With items [A, null, C]: i=2 puts C at index 0, i=1 is skipped, and i=0 puts A
                // at index 0, giving A, C, followed by any children that were already there.
                this.contentLayout.addView(body, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a3d34156f4322bc905a7f262441e7f5f", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a3d34156f4322bc905a7f262441e7f5f");
            return;
        }
        // Every debounced tap on the root layout or on closeView closes the popup.
        dismiss();
    }

    @Override
    public void setData(String data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b2bd9788a3c9225092b69c23db58afa4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b2bd9788a3c9225092b69c23db58afa4");
            return;
        }
        // Logs the raw string before any checks, so even empty input is recorded.
        Logger2.debugFormat(TAG, "show  data = " + data, new Object[0]);
        // Null or empty input closes the popup at once, before the presenter is asked whether the
        // activity is alive.
        if (TextUtils.isEmpty(data)) {
            dismiss();
            return;
        }
        // If the presenter reports the activity gone, the method returns without showing the view
        // or parsing the data.
        if (!this.popup.isActivityAlive()) {
            return;
        }
        // The view is made visible before parsing, so a parse failure below dismisses a popup that
        // has already been shown.
        setVisibility(View.VISIBLE);
        try {
            // The TypeToken carries the generic element type so that Gson builds KeyValue entries
            // instead of untyped maps.
            this.saleTimeItems = (ArrayList) new Gson().fromJson(data, new TypeToken<List<GoodsDetail.KeyValue>>() {
            }.getType());
        } catch (Exception e) {
            // Any exception while parsing or casting, such as input that is not a JSON array, is
            // logged and closes the popup.
            e.printStackTrace();
            Logger2.error(TAG, "parse json data error!");
            dismiss();
            return;
        }
        // An empty array "[]" parses without error but yields nothing to show, so it also closes
        // the popup.
        if (CollectionUtils.isEmpty((Collection) this.saleTimeItems)) {
            dismiss();
        } else {
            // Rows are added to whatever contentLayout already holds, so a second successful
            // setData call adds a second set of rows.
            addItemViews();
        }
    }

    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1d04bb83df016b1a9da298acdfd51cbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1d04bb83df016b1a9da298acdfd51cbb");
            return;
        }
        // Like every other close path here, this needs setController to have run first; the
        // presenter decides whether anything is still alive to finish.
        this.popup.finishIfAlive();
    }

    @Override
    public void setController(RetailPopupPresenter popup) {
        // Stores the presenter that setData and dismiss use later.
        this.popup = popup;
    }
}
