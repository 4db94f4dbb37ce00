/*
 * Tracks a process-wide connected flag from connection state broadcasts sent by the locate module.
 * onReceive reads the connection_state extra, logs it, sets connected true for CONNECTED and false
 * for CONNECTING, IDLE or DISCONNECTING.
 */
package com.sankuai.meituan.location.collector.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 用于接收定位模块发送的连接状态变更广播
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false, so until a CONNECTED broadcast arrives the flag reads as disconnected.
     */
    public static boolean connected = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] args = {context, intent};
        ChangeQuickRedirect redirect = ConnectivityReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4802e933880a05222533fbedae54cabb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4802e933880a05222533fbedae54cabb");
            return;
        }
        // Broadcasts with any other action are ignored and leave connected as it was.
        if ("com.meituan.android.common.locate.provider.ConnectivityReceiver".equals(intent.getAction())) {
            Serializable message = intent.getSerializableExtra("connection_state");
            // A missing extra becomes an empty string, which matches no branch, so connected keeps
            // its previous value, as it does for any unrecognised state.
            String stateString = message == null ? "" : message.toString();
            LogUtils.d("ConnectivityReceiver " + stateString.toString());
            if (stateString.equals("CONNECTING")) {
                LogUtils.d("ConnectivityReceiver CONNECTING");
                connected = false;
            } else if (stateString.equals("CONNECTED")) {
                LogUtils.d("ConnectivityReceiver CONNECTED");
                connected = true;
            } else if (stateString.equals("IDLE")) {
                // err defaults to 0 when the intent carries no such extra.
                LogUtils.d("ConnectivityReceiver IDLE errorCode: " + intent.getIntExtra("err", 0));
                connected = false;
            } else if (stateString.equals("DISCONNECTING")) {
                LogUtils.d("ConnectivityReceiver DISCONNECTING");
                connected = false;
            }
        }
    }
}
