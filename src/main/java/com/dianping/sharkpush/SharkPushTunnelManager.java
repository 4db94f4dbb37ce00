/*
 * Keeps one current HeartbeatTunnel for the push channel in an atomic reference and replaces it
 * whenever a connect attempt succeeds. Event bus messages start connects, forward messages to the
 * tunnel, close it or report its status, and tunnel messages are posted back to the bus.
 * tryConnect passes a series of gates and then runs either a racing or a single-address connector,
 * with racingRef making sure only one runs at a time. Type 1 tunnel events can switch the tunnel
 * to a higher-scored address through connectAddress. Background requests schedule a delayed soft
 * close, and foreground requests cancel it and reconnect.
 */
package com.dianping.sharkpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dianping.nvnetwork.NetworkCenter;
import com.dianping.nvnetwork.NetworkManager;
import com.dianping.nvnetwork.debug.DebugEventDispatcher;
import com.dianping.nvnetwork.debug.NVDebugEventCode;
import com.dianping.nvnetwork.tunnel.TunnelIpCache;
import com.dianping.nvnetwork.tunnel2.AddressRanking;
import com.dianping.nvnetwork.tunnel2.BaseTunnel;
import com.dianping.nvnetwork.tunnel2.TunnelConnector;
import com.dianping.nvnetwork.tunnel2.TunnelEvent;
import com.dianping.nvnetwork.util.DebugLogger;
import com.dianping.nvnetwork.util.EventBus;
import com.dianping.nvnetwork.util.LooperProvider;
import com.dianping.nvnetwork.util.NetworkUtils;

import java.net.SocketAddress;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action1;

@SuppressWarnings("unchecked")
public class SharkPushTunnelManager implements NetworkManager.TunnelListener {
    /**
     * The live tunnel. It is swapped in by getAndSet on a successful connect and cleared only by
     * onTunnelClosed while it still holds that same tunnel.
     */
    private AtomicReference<HeartbeatTunnel> tunnelRef;
    /**
     * The connector in flight. While it is non-null, tryConnect returns early. It is cleared by
     * onFailed or onComplete.
     */
    private AtomicReference<SingleAddressConnector> racingRef;
    /**
     * The pending soft-close runnable. compareAndSet on both the set and the clear keeps at most
     * one posted and lets a cancel and a run race without both acting.
     */
    private AtomicReference<Runnable> softCloseTask;
    private Handler handler;
    /**
     * Starts at -10000 and is switched between 10000 and -10000 only by onTunnelMessage.
     */
    private int tunnelStatus;
    private TunnelIpCache tunnelConfig;
    private Context appContext;

    public SharkPushTunnelManager(Context context) {
        tunnelRef = new AtomicReference<>();
        racingRef = new AtomicReference<>();
        softCloseTask = new AtomicReference<>();
        handler = new Handler(LooperProvider.getLooper());
        tunnelStatus = -10000;
        appContext = context.getApplicationContext();
        tunnelConfig = TunnelIpCache.getInstance(appContext);

        NetworkManager.getInstance().addTunnelListener(this);

        EventBus.getInstance().toObservable(Message.class)
                .a(rx.schedulers.a.d())
                .a(new Action1<Message>() {
                    @Override
                    public void call(Message message) {
                        // Both arg1 and what are matched here, while the 30000 and 100xx branches
                        // below match on what alone.
                        if (message.arg1 == 13579
                                && message.what == 20000) {
                            PushUtils.log("Sharkpush Tunnel", " try connect");
                            tryConnect();
                        } else if (message.arg1 == 13579
                                && message.what == 150) {
                            // forward to the current tunnel
                            HeartbeatTunnel tunnel = SharkPushTunnelManager.this.tunnelRef.get();
                            if (tunnel != null) {
                                tunnel.handleMessage(message);
                            }
                        } else if (message.what == 30000) {
                            DebugLogger.debug(">>>> notify disconnect.");
                            PushUtils.log("Sharkpush Tunnel", " try reconnect");
                            HeartbeatTunnel tunnel = SharkPushTunnelManager.this.tunnelRef.get();
                            if (tunnel != null) {
                                tunnel.close();
                            }
                            tryConnect();
                        } else if (message.what == 10004) {
                            PushUtils.log("Sharkpush Tunnel", " Debug :: CODE_DEBUG_QUERY_SHARK_PUSH_INIT_DATA");
                            HeartbeatTunnel tunnel = SharkPushTunnelManager.this.tunnelRef.get();
                            if (tunnel != null) {
                                // Debug listeners get the tunnel's status info, or null when no
                                // tunnel exists, which is the same payload that onTunnelClosed
                                // sends.
                                DebugEventDispatcher.dispatch(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, tunnel.getStatusInfo());
                            } else {
                                DebugEventDispatcher.dispatch(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, null);
                            }
                        } else if (message.what == 10005) {
                            PushUtils.log("Sharkpush Tunnel", " Debug :: CODE_DEBUG_CLOSE_SHARK_PUSH_TUNNEL");
                            HeartbeatTunnel tunnel = SharkPushTunnelManager.this.tunnelRef.get();
                            if (tunnel != null) {
                                tunnel.close();
                            }
                        } else if (message.what == 10006) {
                            PushUtils.log("Sharkpush Tunnel", " Debug :: CODE_DEBUG_RE_CONNECT_SHARK_PUSH_TUNNEL");
                            tryConnect();
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        EventBus.getInstance().toObservable(TunnelEvent.class)
                .k()
                .a(rx.schedulers.a.c())
                .c(new Action1<TunnelEvent>() {
                    @Override
                    public void call(TunnelEvent connectEvent) {
                        // Only type 1 events are acted on. Their data is cast to a list of scored
                        // addresses and handed to checkTunnelBehind, which reads the tunnel
                        // reference when it runs rather than now.
                        if (connectEvent.type == 1) {
                            final LinkedList connectList = (LinkedList) connectEvent.data;
                            rx.c.c()
                                    .b(3, TimeUnit.SECONDS, rx.schedulers.a.d())
                                    .c(new Action1() {
                                        @Override
                                        public void call(Object o) {
                                            checkTunnelBehind(connectList);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Treats index 0 as the best address and compares it against the current tunnel. An empty list
     * or a missing tunnel means nothing to compare, so it returns.
     */
    private void checkTunnelBehind(LinkedList<AddressRanking.ScoredAddress> addresses) {
        HeartbeatTunnel tunnel = tunnelRef.get();
        if (addresses.isEmpty()
                || tunnel == null)
            return;

        AddressRanking.ScoredAddress topAddress = addresses.get(0);
        LinkedList<SocketAddress> adds = new LinkedList<>();
        for (AddressRanking.ScoredAddress add : addresses) {
            adds.add(add.address);
        }

        // indexOf matches by SocketAddress equality. If the tunnel's address is in the list, the
        // fresh ranking score is used; otherwise it falls back to the score the tunnel itself
        // reports.
        int addressIndex = adds.indexOf(tunnel.getAddress());
        int tunnelScore = addressIndex != -1 ? addresses.get(addressIndex).getScore() : tunnel.getScore();
        // Switch when the best address scores above the current tunnel's score plus the
        // threshold. For example, with a top score of 140, a tunnel score of 100 and a threshold of
        // 30, 140 > 130, so a new tunnel is connected to the top address.
        if (topAddress.getScore() > tunnelScore + NetworkManager.getInstance().getScoreThreshold()) {
            connectAddress(topAddress.address);
        }
    }

    /**
     * Opens a standalone tunnel with a 5000 ms timeout, skipping tryConnect's gates and racingRef.
     * A failure is ignored, so the existing tunnel stays in use.
     */
    public void connectAddress(SocketAddress address) {
        if (address == null) {
            return;
        }
        new HeartbeatTunnel(this, address).connect(5000, new BaseTunnel.ConnectCallback<HeartbeatTunnel>() {
            @Override
            public void onConnectFailed(HeartbeatTunnel tunnel, int errorCode, Object something) {

            }

            @Override
            public void onConnectSuccess(HeartbeatTunnel tunnel, int state) {
                // Swapping before closing means tunnelRef never goes null in between. If the old
                // tunnel's close reports back through onTunnelClosed, that compareAndSet fails
                // because the reference already holds the new tunnel.
                HeartbeatTunnel old = tunnelRef.getAndSet(tunnel);
                if (old != null) {
                    old.close();
                }
                tunnel.startHeartbeat();
                DebugEventDispatcher.dispatch(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, tunnel.getStatusInfo());
            }

        });
    }

    /**
     * Each gate returns without connecting: push disabled, network status 10000, status 10002 with
     * push disabled on that network, push not enabled, a tunnel already live, a connector already
     * running, or no network.
     */
    public void tryConnect() {
        if (NetworkManager.getInstance().isSharkPushDisabled() || NetworkCenter.getNetworkStatus() == 10000)
            return;

        if (NetworkCenter.getNetworkStatus() == 10002 && NetworkManager.getInstance().isPushDisabledOnNetwork()) {
            return;
        }

        if (!NetworkManager.getInstance().isSharkPushEnabled())
            return;

        if (tunnelRef.get() != null)
            return;

        if (racingRef.get() != null) {
            return;
        }

        if (!isNetworkAvailable())
            return;

        TunnelIpCache.ConnectionAddresses addresses;
        SingleAddressConnector connector;
        addresses = tunnelConfig.getAddresses();
        // type 3 races all addresses at once
        if (addresses.type == 3) {
            connector = new RacingTunnelConnector(addresses);
        } else {
            connector = new SingleAddressConnector(tunnelConfig.getAddresses());
        }
        // Two callers can both pass the null check above. Only the one whose compareAndSet wins
        // starts its connector, and the other's connector is discarded unused.
        if (!racingRef.compareAndSet(null, connector)) {
            return;
        }

        connector.connect(new TunnelConnector.RaceCallback<HeartbeatTunnel>() {

            @Override
            public void onConnected(HeartbeatTunnel tunnel, int state) {
                // Same swap-then-close order as connectAddress. racingRef is left set here and is
                // released by onComplete or onFailed.
                HeartbeatTunnel old = tunnelRef.getAndSet(tunnel);
                if (old != null) {
                    old.close();
                }
                tunnel.startHeartbeat();
                DebugEventDispatcher.dispatch(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, tunnel.getStatusInfo());
            }

            @Override
            public void onFailed(Object reason) {
                DebugLogger.log("shark push racing connect failed:" + reason);
                // Releasing the reference lets the next tryConnect build a new connector.
                racingRef.set(null);
            }

            @Override
            public void onComplete(int connectState) {
                DebugLogger.log("shark push racing connect complete.");
                racingRef.set(null);
            }

        });
    }

    /**
     * Does nothing without a live tunnel or if a close is already pending. The delay comes from
     * getMaxConnections, in milliseconds.
     */
    private void scheduleSoftClose() {
        if (softCloseTask.get() == null && tunnelRef.get() != null) {
            final Runnable softCloseRunnable = new Runnable() {
                @Override
                public void run() {
                    // If onTunnelBgRequired has already taken this runnable out of softCloseTask,
                    // this compareAndSet fails. A run that slips past removeCallbacks then does
                    // nothing.
                    if (softCloseTask.compareAndSet(this, null)) {
                        DebugLogger.debug("start soft close sharkpush connection.");
                        HeartbeatTunnel tunnel = tunnelRef.get();
                        if (tunnel != null) {
                            tunnel.close();
                        }
                    }
                }
            };

            // Another thread may have installed its own runnable since the check, so this one is
            // posted only if it won.
            if (softCloseTask.compareAndSet(null, softCloseRunnable)) {
                postDelayedTask(softCloseRunnable, getMaxConnections());
            }
        }
    }

    public void postDelayedTask(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }

    public void removeTask(Runnable task) {
        handler.removeCallbacks(task);
    }

    private boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(appContext);
    }

    /**
     * Only the current tunnel can clear the reference. A replaced tunnel closing later leaves its
     * successor in place.
     */
    public void onTunnelClosed(HeartbeatTunnel tunnel) {
        if (tunnelRef.compareAndSet(tunnel, null)) {
            DebugEventDispatcher.dispatch(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, null);
        }
    }

    @Override
    public void onTunnelBgRequired(boolean bg) {
        if (bg) {
            scheduleSoftClose();
        } else {
            Runnable runnable = softCloseTask.get();
            // The cancel only proceeds if the runnable has not already claimed itself. A run that
            // already won is not undone, and the tryConnect below then reconnects.
            if (runnable != null && softCloseTask.compareAndSet(runnable, null)) {
                removeTask(runnable);
            }
            tryConnect();
        }
    }

    public int getTunnelStatus() {
        return tunnelStatus;
    }

    /**
     * Messages from tunnels that are no longer current are dropped. what 1 and 2 become 10000 and
     * -10000 and update tunnelStatus. what 4 becomes 151 with its payload. Any other value is
     * posted with what left at 0.
     */
    public void onTunnelMessage(HeartbeatTunnel tunnel, Message msg) {
        if (tunnel == tunnelRef.get()) {
            Message message = new Message();
            message.arg1 = 13579;
            if (msg.what == 1) {
                message.what = 10000;
                tunnelStatus = 10000;
                DebugLogger.debug("sharkpush", "tunnel->tunnel connected.");
            } else if (msg.what == 2) {
                message.what = -10000;
                tunnelStatus = -10000;
                DebugLogger.debug("sharkpush", "tunnel->tunnel disconnected.");
            } else if (msg.what == 4) {
                //receive message.
                message.what = 151;
                message.obj = msg.obj;
            }
            // Posted with arg1 13579, but the bus subscriber above forwards to the tunnel only
            // when what is 150, so 151 does not loop back.
            EventBus.getInstance().post(message);
        }
    }

    /**
     * Returns the soft close delay, which scheduleSoftClose uses as the postDelayed delay.
     */
    public int getMaxConnections() {
        return NetworkManager.getInstance().getSoftCloseDelay();
    }

    /**
     * A connector whose tunnels all report to this manager and use a 5000 ms connect timeout.
     */
    public class SingleAddressConnector extends TunnelConnector {

        public SingleAddressConnector(TunnelIpCache.ConnectionAddresses tunnelAddresses) {
            super(tunnelAddresses);
        }

        @Override
        public int getTimeout() {
            return 5000;
        }

        @Override
        public BaseTunnel newTunnel(SocketAddress address) {
            return createTunnel(address);
        }

        public HeartbeatTunnel createTunnel(SocketAddress address) {
            return new HeartbeatTunnel(SharkPushTunnelManager.this, address);
        }
    }

    /**
     * Creates one tunnel per configured address up front and queues them, to be launched in
     * batches by connect.
     */
    public class RacingTunnelConnector extends SingleAddressConnector {
        private LinkedBlockingQueue<HeartbeatTunnel> pendingQueue;

        public RacingTunnelConnector(TunnelIpCache.ConnectionAddresses tunnelAddresses) {
            super(tunnelAddresses);
            pendingQueue = new LinkedBlockingQueue<>();
            for (SocketAddress address : tunnelAddresses.addresses) {
                pendingQueue.add(createTunnel(address));
            }
        }

        @Override
        public synchronized void connect(TunnelConnector.RaceCallback<HeartbeatTunnel> callback) {
            if (isFinished())
                return;

            if (getConnectingCount().get() == 0) {
                this.callback = callback;
                startTime = System.currentTimeMillis();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (getState() != limit
                                && !pendingQueue.isEmpty()) {
                            while (getActiveCount() <= limit) {
                                final HeartbeatTunnel next = pendingQueue.poll();
                                if (next == null) {
                                    break;
                                }
                                PushUtils.log("Sharkpush Tunnel", "start connect to : " + next.getAddress());
                                getConnectingCount().incrementAndGet();
                                // This connector is the callback for each tunnel, so each success
                                // runs onConnectSuccess below.
                                next.connect(getTimeout(), RacingTunnelConnector.this);
                                trackTunnel(next);
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();

            }
            setStarted(true);
        }

        @Override
        public synchronized void onConnectSuccess(HeartbeatTunnel tunnel, int state) {
            super.onConnectSuccess(tunnel, state);
            // Once the state reaches limit, the tunnels still queued are dropped so the launcher
            // loop has nothing left to start.
            if (getState() == limit) {
                pendingQueue.clear();
            }
            PushUtils.log("Sharkpush Tunnel", "connect success : " + tunnel.getStatusInfo());
        }
    }
}
