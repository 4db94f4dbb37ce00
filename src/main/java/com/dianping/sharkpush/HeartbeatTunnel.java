/*
 * Connects the tunnel to a SharkPushTunnelManager, which does its scheduling and receives its
 * events. Incoming secure data with flag 151 goes to the manager as message code 4, and other
 * flags are only logged. startHeartbeat installs one self-rescheduling task that checks every
 * 30000 ms whether a heartbeat is due, and closes the tunnel if sending fails. stopHeartbeat
 * cancels that task and tells the manager. handleMessage covers the outgoing side: it wraps a byte
 * array from a code 150 message and sends it.
 */
package com.dianping.sharkpush;

import android.os.Message;

import com.dianping.nvnetwork.tunnel.Encrypt.SecureProtocolData;
import com.dianping.nvnetwork.tunnel2.TunnelConnection;
import com.dianping.nvnetwork.util.LogUtil;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.concurrent.atomic.AtomicReference;

public class HeartbeatTunnel extends TunnelConnection {

    private SharkPushTunnelManager handler;
    /**
     * Holds the single heartbeat task, so that stopHeartbeat can remove the same instance from the
     * manager.
     */
    private AtomicReference<Runnable> heartbeatTask;

    public HeartbeatTunnel(SharkPushTunnelManager handler, SocketAddress serverAddr) {
        super(serverAddr);
        heartbeatTask = new AtomicReference<>();
        this.handler = handler;
    }

    @Override
    public void handleSecureData(SecureProtocolData data) throws Exception {
        super.handleSecureData(data);
        // The raw payload array is handed to the manager unchanged.
        if(data.flag == 151){
            Message msg = new Message();
            msg.what = 4;
            msg.obj = data.array;
            handler.onTunnelMessage(this, msg);
        }else{
            LogUtil.log("unsupported tunnel type " + data.flag);
        }
    }

    @Override
    public void startHeartbeat() {
        super.startHeartbeat();
        // This check is only a shortcut; the compare-and-set below settles races between callers.
        if (heartbeatTask.get() == null) {
            Runnable newTask = new Runnable() {
                @Override
                public void run() {
                    // reschedules itself, then sends a heartbeat when one is due
                    handler.postDelayedTask(this, 30000L);
                    // The task reschedules itself before this try, so the 30000 ms cycle continues
                    // even when sending fails and close runs.
                    try {
                        if (shouldSendHeartbeat(30000)) {
                            try {
                                sendHeartbeat();
                            } catch (Exception e) {
                                HeartbeatTunnel.this.close();
                            }
                        }
                    } catch (IOException e) {
                        HeartbeatTunnel.this.close();
                    }
                }
            };
            // Only the caller that wins the compare-and-set sends code 1 and schedules the first
            // run; a losing caller's task is discarded unscheduled.
            if (heartbeatTask.compareAndSet(null, newTask)) {
                Message msg = new Message();
                msg.what = 1;
                handler.onTunnelMessage(this, msg);
                handler.postDelayedTask(newTask, 30000L);
            }
        }
    }

    @Override
    public void stopHeartbeat() {
        super.stopHeartbeat();
        Runnable task = heartbeatTask.get();
        if (task != null) {
            // This cancels the pending run, but the reference stays stored in heartbeatTask.
            handler.removeTask(task);
        }
        Message msg = new Message();
        msg.what = 2;
        handler.onTunnelMessage(this, msg);
        // Code 2 goes out first, then the closed notice, whether or not a task existed.
        handler.onTunnelClosed(this);
    }

    @Override
    public void postDelayed(Runnable task, long delay) {
        handler.postDelayedTask(task, delay);
    }

    @Override
    public void post(Runnable task) {
        // Immediate posts are zero-delay tasks on the manager.
        handler.postDelayedTask(task, 0L);
    }

    public void handleMessage(Message message) {
        if (message != null) {
            switch (message.what) {
                case 150:
                    boolean needtoClose = false;
                    SecureProtocolData hp = new SecureProtocolData();
                    try {
                        // If obj is not a byte array, the cast throws, and needtoClose then skips
                        // the send.
                        byte[] body = (byte[]) message.obj;
                        hp.flag = 150;
                        hp.isSecure = isSecure();
                        hp.source = body;
                    } catch (Exception e) {
                        e.printStackTrace();
                        needtoClose = true;
                    }
                    if (!needtoClose) {
                        try {
                            sendSecureData(hp);
                        } catch (IOException e) {
                            // A send failure closes the tunnel.
                            close();
                            e.printStackTrace();
                        }
                    }

                    break;
            }
        }
    }
}
