/*
 * Starts the payment cashier for an order at JavaScript's request, under the name RETOrder, and
 * reports the outcome back. payOrder builds a cashier URI carrying the trade number and pay token
 * and starts it for a result with REQUEST_CODE_CASHIER. It then registers an ActivityEventListener
 * that holds the same promise. When a result with that request code arrives, the listener resolves
 * a map with code 0 or 1 and unregisters itself.
 */
package com.meituan.retail.app.android.mrn.bridges;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderModule extends ReactContextBaseJavaModule {

    public static final String TAG = "OrderModule";
    /**
     * Static hook checked through PatchProxy, including inside the anonymous listener; an active
     * patch replaces the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "694e0653158afb1e8f448817f6a8e737", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "694e0653158afb1e8f448817f6a8e737");
        }
    }

    @Override
    public String getName() {
        return "RETOrder";
    }

    /**
     * Lets onActivityResult pick out the cashier's result from every activity result the React
     * context sees.
     */
    private static final int REQUEST_CODE_CASHIER = 0x67;

    /**
     * 发起收银台支付入口
     */
    @ReactMethod
    public void payOrder(final ReadableMap payInfo, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{payInfo, promise}, this, changeQuickRedirect, false, "9117ab549c679f1e001d835887537ee0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{payInfo, promise}, this, changeQuickRedirect, false, "9117ab549c679f1e001d835887537ee0");
            return;
        }
        // Without a current activity the promise is rejected at once and nothing is launched.
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject(new RuntimeException("activity not exist !"));
            return;
        }
        String tradeNo = payInfo.getString("tradeNo");
        String payToken = payInfo.getString("payToken");
        Uri.Builder b = Uri.parse("meituanpayment://cashier/launch").buildUpon();
        // Uri.Builder encodes the trade number and pay token as the trade_number and pay_token
        // query parameters.
        b.appendQueryParameter("trade_number", tradeNo);
        b.appendQueryParameter("pay_token", payToken);
        Uri cashierUri = b.build();
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                cashierUri);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the target activity
        // and clears anything above it in the task, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Restricting the intent to this app's own package means the cashier URI resolves only to
        // an activity inside this app.
        intent.setPackage(getCurrentActivity().getPackageName());

        activity.startActivityForResult(intent, REQUEST_CODE_CASHIER);

        // A new listener is registered on every payOrder call, and each one captures that call's
        // promise.
        getReactApplicationContext().addActivityEventListener(new ActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "13b526eae4745a2cf65945d766eb1a12", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "13b526eae4745a2cf65945d766eb1a12");
                    return;
                }
                // Results with any other request code are ignored, and the listener stays
                // registered until its own result arrives.
                if (requestCode == REQUEST_CODE_CASHIER) {
                    WritableMap payResult = Arguments.createMap();
                    // RESULT_OK (-1) maps to code 0; any other result code, such as
                    // RESULT_CANCELED (0) when the user backs out, maps to 1.
                    if (resultCode == activity.RESULT_OK) {
                        payResult.putInt("code", 0);
                    } else {
                        payResult.putInt("code", 1);
                    }
                    promise.resolve(payResult);
                    // Removing the listener after resolving keeps a later cashier result from
                    // reaching this promise, which has already been settled.
                    getReactApplicationContext().removeActivityEventListener(this);
                }

            }

            @Override
            public void onNewIntent(Intent intent) {

            }
        });
    }
}
