/*
 * Receives broadcasts and, only for the action named in KEY_ACTION, maps the connection_state
 * extra onto the static flag isVpnConnected, logging each recognised state.
 */
package com.meituan.android.common.locate.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class ConnectivityReceiver extends BroadcastReceiver {
    private static final String TAG = "ConnectivityReceiver ";
    private static final String KEY_ACTION = "com.meituan.android.common.locate.provider.ConnectivityReceiver";
    /**
     * Static, so every receiver instance shares it; only a CONNECTED state sets it true, while
     * CONNECTING, IDLE and DISCONNECTING each reset it to false.
     */
    public static boolean isVpnConnected = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When a redirect is installed and PatchProxy supports this method, the call is dispatched
        // through PatchProxy and the body below is skipped.
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{context,intent},this, changeQuickRedirect, false, 7168)){
            PatchProxy.accessDispatchVoid(new Object[]{context,intent},this, changeQuickRedirect, false, 7168);
            return;
        }
        String action = intent.getAction();
        if (KEY_ACTION.equals(action)) {
            final Serializable obj = intent.getSerializableExtra("connection_state");
            // A missing extra becomes the empty string, which matches no branch and leaves the
            // flag as it was; any unlisted state also leaves it unchanged.
            String connectionState = obj ==null? "" : obj.toString();
            LogUtils.d(TAG + connectionState.toString());
            if(connectionState.equals("CONNECTING")){
                LogUtils.d(TAG+"CONNECTING");
                isVpnConnected = false;
            } else if(connectionState.equals("CONNECTED")){
                LogUtils.d(TAG+"CONNECTED");
                isVpnConnected = true;
            } else if(connectionState.equals("IDLE")){
                int errorCode = intent.getIntExtra("err", 0);
                LogUtils.d(TAG+"IDLE errorCode: "+errorCode);
                isVpnConnected = false;
            } else if(connectionState.equals("DISCONNECTING")){
                LogUtils.d(TAG+"DISCONNECTING");
                isVpnConnected = false;
            }
        }
    }
}
