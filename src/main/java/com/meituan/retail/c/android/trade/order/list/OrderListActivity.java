/*
 * Shows the order list screen. onCreate reads a tab position and an optional array of OrderType
 * ordinals from the launching Intent, resolves them through parseTabType into the default tab, and
 * stores that tab's ordinal in statParams for getStatParams. start and startWithTab launch it, and
 * startWithTab writes the same "key_tab_position" extra that onCreate reads. setupMenu builds the
 * toolbar title and, when a config flag is on, an invoice link from createInvoiceView. Most
 * methods first ask PatchProxy whether a replacement is registered and, if so, dispatch to it and
 * skip their own body.
 */
package com.meituan.retail.c.android.trade.order.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.StatisticsUtils;
import com.meituan.retail.c.android.app.AppConfig;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.model.order.OrderType;
import com.meituan.retail.c.android.trade.shoppingcart.CartNavigator;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.BundleUtils;
import com.meituan.retail.client.android.utils.RouteConfig;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class OrderListActivity extends BaseActivity {
    /**
     * Patch hook checked by this class's methods; OrderMarketActivity checks its own redirect2
     * field instead.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Only "tab_name" is ever written, in onCreate. The map is allocated only in the constructor's
     * unpatched branch, so it stays null when a patch handles construction.
     */
    private HashMap<String, Object> statParams;

    public OrderListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "391145800444a26c93dc9ec85a87b034", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "391145800444a26c93dc9ec85a87b034", new Class[0], Void.TYPE);
        } else {
            this.statParams = new HashMap<>(3);
        }
    }

    public static void start(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, redirect, true, "0bb226f219049f038718c99956ef0894", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, redirect, true, "0bb226f219049f038718c99956ef0894", new Class[]{Context.class}, Void.TYPE);
        } else {
            // No extras are set, so onCreate gets its defaults, tab index 0 and no ordinal array,
            // and parseTabType returns OrderType.values()[0].
            context.startActivity(new Intent(context, OrderListActivity.class));
        }
    }

    public static void startWithTab(Context context, int defaultTabPos) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(defaultTabPos)}, null, redirect, true, "5edab12a52a2937b9f4df3ffb190f7f1", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(defaultTabPos)}, null, redirect, true, "5edab12a52a2937b9f4df3ffb190f7f1", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Without a "key_tab_type_ordinals" extra, parseTabType uses defaultTabPos directly as the
        // ordinal, so position 2 selects OrderType.values()[2].
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("key_tab_position", defaultTabPos);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, redirect, false, "84d61a94056c63b3f9c1d41a7714fcb6", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, redirect, false, "84d61a94056c63b3f9c1d41a7714fcb6", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(data);
        setContentView(TradeResources.Layout2.trade_activity_order_list);
        Bundle bundle = getIntent().getExtras();
        // 0 and null are the defaults passed for missing keys; the stats map gets the resolved
        // type's ordinal, not the raw position.
        OrderType defaultTabType = parseTabType(BundleUtils.getInt(bundle, "key_tab_position", 0), BundleUtils.getIntArray(bundle, "key_tab_type_ordinals", (int[]) null));
        this.statParams.put("tab_name", Integer.valueOf(defaultTabType.ordinal()));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(TradeResources.TradeColors.trade_colorGrayLight);
        }
        // This lookup is not null-checked, unlike the title below, so the layout must contain the
        // toolbar id.
        findViewById(TradeResources.Id.toolbar).setBackgroundResource(TradeResources.TradeColors.trade_colorWhite);
        View titleView = findViewById(TradeResources.Id.tv_title_toolbar);
        if (titleView != null) {
            // Repeated taps on the title show a hidden toast.
            int[] clickCount = {0};
            titleView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "fa31508f49ca4aaa7fc87f7134908d6d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "fa31508f49ca4aaa7fc87f7134908d6d", new Class[]{View.class}, Void.TYPE);
                    } else if (clickCount[0]++ >= 7) {
                        clickCount[0] = 0;
                        ToastUtils2.show(":9bb93c9", 4000);
                    }
                }
            });
        }
    }

    /**
     * With an ordinal array, the position indexes that array and the stored ordinal picks the enum
     * value; without one, the position is the ordinal. Any exception, such as an out-of-range
     * index into either array, yields OrderType.ALL. Example: ordinals {4, 1} with index 1 give
     * values()[1], while index 2 falls back to ALL.
     */
    private static OrderType parseTabType(int index, @Nullable int[] ordinals) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), ordinals}, null, redirect, true, "d5a2185f6c13196488be1b3c130f4d58", 4611686018427387904L, new Class[]{Integer.TYPE, int[].class}, OrderType.class)) {
            return (OrderType) PatchProxy.accessDispatch(new Object[]{new Integer(index), ordinals}, null, redirect, true, "d5a2185f6c13196488be1b3c130f4d58", new Class[]{Integer.TYPE, int[].class}, OrderType.class);
        }
        try {
            return OrderType.values()[ordinals != null ? ordinals[index] : index];
        } catch (Exception e) {
            return OrderType.ALL;
        }
    }

    @Override
    public void setupMenu(ActionBarConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, redirect, false, "9d251c435ef11014fff559137eb4a8eb", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, redirect, false, "9d251c435ef11014fff559137eb4a8eb", new Class[]{ActionBarConfig.class}, Void.TYPE);
            return;
        }
        config.addMenuItem(TradeResources.StringRes.trade_mine_order).setShowArrow(true);
        AppConfig appConfig = AppConfig.getInstance();
        // The invoice view is added only when "blg_invoice_show" is true, and "blg_invoice_desc",
        // empty by default, supplies its text.
        if (appConfig.getBoolean("blg_invoice_show", false)) {
            config.setRightView(createInvoiceView(appConfig.getString("blg_invoice_desc", "")));
        }
    }

    /**
     * Returns the TextView found inside the parentless inflated layout, not the layout root. A
     * view exposure is reported each time this runs; a tap reports a click under the same ids and
     * opens the invoice route through CartNavigator.
     */
    private View createInvoiceView(String desc) {
        if (PatchProxy.isSupport(new Object[]{desc}, this, redirect, false, "0c0edb267deb8ddc5a7815711ebb6743", 4611686018427387904L, new Class[]{String.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{desc}, this, redirect, false, "0c0edb267deb8ddc5a7815711ebb6743", new Class[]{String.class}, View.class);
        }
        TextView view = (TextView) LayoutInflater.from(this).inflate(TradeResources.Layout2.trade_order_list_invoice, null, false).findViewById(TradeResources.Id.text);
        view.setText(desc);
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "2bd5b27fce684ddce5936cc7f82afe0c", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "2bd5b27fce684ddce5936cc7f82afe0c", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Analytics.reportClick(StatisticsUtils.pageKeyOf(OrderListActivity.this), "c_rf17qxo", "b_afqa8g5p");
                CartNavigator.openPage(OrderListActivity.this, RouteConfig.invoicePage.getUrl());
            }
        });
        Analytics.reportView(StatisticsUtils.pageKeyOf((Object) this), "c_rf17qxo", "b_af00ern4");
        return view;
    }

    @Override
    @NonNull
    public String getPageId() {
        // createInvoiceView reports with this id as a literal, so an override here does not change
        // those events.
        return "c_rf17qxo";
    }

    @Override
    @Nullable
    public HashMap<String, Object> getStatParams() {
        // Before onCreate runs, the map has no "tab_name" entry.
        return this.statParams;
    }
}
