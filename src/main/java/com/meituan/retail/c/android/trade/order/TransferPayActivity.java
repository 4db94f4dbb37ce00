/*
 * Opens the payment cashier for one order, forwards the outcome to order navigation, and then
 * closes itself. onCreate copies the order id, trade number, pay token and card type from the
 * launching Intent into fields. startCashier launches the cashier by URI for a result.
 * onActivityResult turns the result code into a success flag, and notifyPayResult passes that
 * flag, with the stored orderId and cardType, to OrderNavigator.
 */
package com.meituan.retail.c.android.trade.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.retail.android.base.utils.IntentExtras;
import com.meituan.retail.client.android.trade.OrderNavigator;
import com.meituan.retail.core.android.ui.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 拉起移动收银台
 */
public class TransferPayActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from the "order_id" extra with a default of 0; a value of 0 ends the activity in
     * onCreate.
     */
    private long orderId;

    private String payToken;

    private String tradeNumber;
    /**
     * Not used to launch the cashier; it is only carried to OrderNavigator after payment.
     */
    private String cardType;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The guard is inverted here: the normal body runs only when no replacement is reported.
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "54c4323f133ab708aaad9408ec8f31b2", 4611686018427387904L)) {
            super.onCreate(savedInstanceState);
            Intent intent = getIntent();
            orderId = IntentExtras.getValue(intent, "order_id", Long.valueOf(0L)).longValue();
            tradeNumber = IntentExtras.getString(intent, "trade_number");
            payToken = IntentExtras.getString(intent, "pay_token");
            cardType = IntentExtras.getString(intent, "card_type");
            // Checked after all extras are read, so an Intent without "order_id" yields 0 and the
            // activity finishes before any cashier is launched.
            if (orderId == 0L) {
                finish();
                return;
            }
            startCashier(tradeNumber, payToken);
        } else {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "54c4323f133ab708aaad9408ec8f31b2");
        }
    }


    private void startCashier(String tradeNumber, String payToken) {
        if (PatchProxy.isSupport(new Object[]{tradeNumber, payToken}, this, changeQuickRedirect, false, "8480e189d3b38f22eece00def465670a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tradeNumber, payToken}, this, changeQuickRedirect, false, "8480e189d3b38f22eece00def465670a");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("meituanpayment://cashier/launch");
        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.appendQueryParameter("trade_number", tradeNumber);
        uriBuilder.appendQueryParameter("pay_token", payToken);
        uri = uriBuilder.build();

        intent.setData(uri);
        // setPackage limits resolution of the VIEW intent to components inside this app.
        intent.setPackage(getPackageName());
        // Request code 103 must match the case in onActivityResult, or no result is forwarded.
        startActivityForResult(intent, 103);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "1d389a9c0d7f43b527ab6d561d37a632", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "1d389a9c0d7f43b527ab6d561d37a632");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK, including RESULT_CANCELED, counts as a failed
        // payment.
        boolean success = (resultCode == Activity.RESULT_OK);
        switch (requestCode) {
            case 103:
                notifyPayResult(orderId, success);
                break;
        }
        // finish runs for every request code, so the activity closes after any result.
        finish();
    }


    private void notifyPayResult(final long orderId, final boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Long(orderId), new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0f4f9d41bc9ce16ceab09fe1a970d5f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(orderId), new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0f4f9d41bc9ce16ceab09fe1a970d5f3");
            return;
        }
        OrderNavigator.navigateToOrder(this, orderId, success, "", cardType);
    }


}
