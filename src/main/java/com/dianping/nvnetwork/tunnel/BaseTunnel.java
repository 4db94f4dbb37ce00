/*
 * Keeps one socket tunnel to a server and sends request packets over it, matching responses back
 * by packet id. send() stores a TunnelRequest in requestMap and schedules it through postDelayed;
 * its first run puts it on a bounded sendQueue and starts a single SendThread, which connects on
 * demand, writes the packet and arms an ack timeout. Connection attempts race one thread per
 * address, and the first to finish becomes the tunnel; lock guards the tunnel field,
 * connectingCount, the encryption state and the send loop's wait for a connection. While a secure
 * tunnel negotiates encryption, https requests wait in encryptQueue until handleEncryptSuccess,
 * the encrypt timeout or a break releases them. Every finished request passes through
 * removeRequest to the subclass's sendRequest.
 */
package com.dianping.nvnetwork.tunnel;

import android.os.Message;
import android.text.TextUtils;

import com.dianping.networklog.NetworkLog;
import com.dianping.nvnetwork.NetworkCenter;
import com.dianping.nvnetwork.NetworkManager;
import com.dianping.nvnetwork.tunnel.Encrypt.SocketSecureManager;
import com.dianping.nvnetwork.util.DebugLogger;
import com.dianping.nvnetwork.util.EventBus;
import com.dianping.nvnetwork.util.TextUtils2;

import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses supply scheduling (post, postDelayed), addresses, request objects and delivery of
 * results; this class owns the connection and the request lifecycle.
 */
public abstract class BaseTunnel implements NetworkManager.TunnelListener {
    /**
     * Counts consecutive ack timeouts. It is static, so one count is shared by every BaseTunnel
     * instance. It goes back to 0 on a connect, on any matched response error report, and after
     * the limit triggers a close.
     */
    private static int ackTimeoutCount;
    public TunnelFilter tunnelInfo;
    public long connectTime;
    /**
     * Requests by packet id that still wait for a result. Removing an entry is what marks a
     * request finished, so later timeouts, responses and breaks check identity against this map.
     */
    public ConcurrentHashMap<String, TunnelRequest> requestMap;
    /**
     * True while a fresh secure tunnel negotiates encryption; during that time https requests
     * queue in encryptQueue instead of being sent.
     */
    private boolean encrypting;
    protected SocketSecureManager secureManager;
    /**
     * The current connection, or null. It is volatile so unlocked readers such as connect() and
     * switchTunnelIfNeeded see updates; every write happens under lock.
     */
    private volatile TunnelConnection tunnel;
    /**
     * Holds at most 20 requests, the capacity set in the constructor. add() throws
     * IllegalStateException when the queue is full, and callers turn that into status -155.
     */
    protected BlockingQueue<TunnelRequest> sendQueue;
    /**
     * https requests parked during encryption, each tagged with the tunnel it waited on.
     */
    protected List<TunnelRequest> encryptQueue;
    private int tunnelState;
    private long connectStartTime;
    private long lastSendTime;
    /**
     * The last task made by scheduleSoftClose, kept so that onSecureChanged(false) can hand it to
     * post.
     */
    private Runnable softCloseTask;
    private Object lock;
    private boolean longConnection;
    private EncryptTimeoutTask encryptTimeoutTask;
    /**
     * Number of connect threads still running; connectAll starts no new round while it is
     * non-zero.
     */
    private AtomicInteger connectingCount;
    /**
     * The single SendThread, guarded by the BaseTunnel monitor rather than by lock; null when none
     * runs.
     */
    private Thread sendThread;

    public BaseTunnel() {
        requestMap = new ConcurrentHashMap<>();
        connectingCount = new AtomicInteger();
        lock = new Object();
        sendQueue = new LinkedBlockingQueue<>(20);
        encryptQueue = Collections.synchronizedList(new LinkedList<TunnelRequest>());
        longConnection = true;
        // -10000: disconnected, 10000: connected
        tunnelState = -10000;

        // Registers for TunnelListener callbacks such as onSecureChanged.
        NetworkManager.getInstance().addTunnelListener(this);
        secureManager = SocketSecureManager.newInstance();
        // Messages from the EventBus arrive on an rx scheduler thread. what 20000 triggers
        // reconnect, what 150 is forwarded to a secure tunnel, and what 30000, checked without
        // arg1, closes the current tunnel under lock and then reconnects.
        EventBus.getInstance().toObservable(Message.class).k().a(rx.schedulers.a.d())
                .a(new rx.functions.Action1<Message>() {
                    @Override
                    public void call(Message msg) {
                        // arg1 13579 marks messages of the network manager
                        if (msg.arg1 == 13579 &&
                                msg.what == 20000) {
                            reconnect();
                        } else if (msg.arg1 == 13579 &&
                                msg.what == 150) {
                            if (tunnel != null && tunnel instanceof com.dianping.nvnetwork.tunnel.impl.SecureTunnelConnection) {
                                tunnel.handleMessage(msg);
                            }
                        } else if (msg.what == 30000) {
                            DebugLogger.debug(">>>> notify disconnect.");
                            // Closing under lock keeps the send loop, which writes only while
                            // holding lock, off the connection being closed.
                            synchronized (lock) {
                                if (tunnel != null) {
                                    tunnel.close();
                                    tunnel = null;
                                }
                            }
                            reconnect();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Starts one connect thread per address, so the fastest server wins. It returns without action
     * when ca is null, tunnels are disabled or suspended, the network state forbids it,
     * canConnect() is false, the list is empty, or a tunnel or a connect round already exists.
     */
    private void connectAll(final TunnelIpCache.ConnectionAddresses ca) {
        if (ca == null) {
            return;
        }

        if (NetworkManager.getInstance().isTunnelDisabled() || NetworkCenter.getNetworkState() == 10000
                || (NetworkCenter.getNetworkState() == 10002 && NetworkManager.getInstance().isMobileTunnelDisabled())) {
            return;
        }

        if (NetworkManager.getInstance().isConnectSuspended()) {
            return;
        }
        synchronized (lock) {
            if (connectingCount.get() != 0 || tunnel != null) {
                return;
            }

            // Copies the list, so the loop does not depend on later changes to ca.
            ArrayList<SocketAddress> addresses = new ArrayList<>(ca.addresses);
            log("addConnection~~ :Start Time : " + System.currentTimeMillis());
            if (!canConnect() || addresses.isEmpty()) {
                return;
            }

            // Marks the start of the round; onConnected subtracts it to report the connect cost.
            connectStartTime = getNowMillis();
            for (final SocketAddress address : addresses) {
                // The count is incremented while lock is held, and each thread decrements it only
                // under lock, so it cannot drop to 0 before every thread of the round is counted.
                connectingCount.getAndIncrement();
                new Thread("tunnel_connect") {
                    public void run() {
                        super.run();

                        try {
                            NetworkLog.log("start connect to " + address.toString());
                            Socket socket = new Socket();
                            // Blocks for up to getConnectTimeout() ms, which is 15000 by default.
                            socket.connect(address, getConnectTimeout());
                            TunnelConnection conn = createTunnel();
                            conn.setSocket(socket);
                            conn.setOwner(BaseTunnel.this);
                            // onConnected decides under lock whether this connection becomes the
                            // tunnel or is closed because another thread won the race.
                            onConnected(address, conn);
                        } catch (Exception e) {
                            synchronized (BaseTunnel.this.lock) {
                                // Only the last thread to finish reports failure, and only if no
                                // thread connected. For example, with three addresses, two
                                // failures and one success, the success sets tunnel, so no failure
                                // is reported.
                                if (connectingCount.decrementAndGet() == 0) {
                                    if (tunnel == null) {
                                        onConnectCost(address, -1);
                                        log("fail connect socket : " + address.toString());
                                        onConnectFailed(ca);
                                    }
                                    // Wakes the send loop waiting in lock.wait, so it stops
                                    // waiting once every attempt has failed.
                                    BaseTunnel.this.lock.notify();
                                }
                            }
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Checks the volatile tunnel without lock; connectAll repeats the check under lock.
     */
    public void connect() {
        if (tunnel == null) {
            TunnelIpCache.ConnectionAddresses ca = getAddresses();
            connectAll(ca);
        }
    }

    public void reconnect() {
        connect();
    }

    /**
     * A soft close detaches the tunnel at once, so new sends go through a reconnect, and closes
     * the old connection only after getConnectTimeout() ms. Until then, responses arriving on it
     * are still matched by id, since handleResponse does not check the tunnel.
     */
    public void closeTunnel(boolean softClose) {
        synchronized (lock) {
            if (tunnel != null) {
                if (softClose) {
                    final TunnelConnection previous = tunnel;
                    tunnel = null;
                    reconnect();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (previous != null) {
                                log("softclose : " + previous.getClass().getSimpleName());
                                NetworkLog.log("softclose : " + previous.toString());
                                previous.close();
                            }
                        }
                    }, getConnectTimeout());
                } else {
                    tunnel.close();
                    tunnel = null;
                }
            }
        }
    }

    /**
     * Unlike a soft closeTunnel, this closes whatever tunnel is current when the delay ends, not
     * the one current now, and it does not reconnect.
     */
    private void scheduleSoftClose() {
        softCloseTask = new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (tunnel != null) {
                        log("softclose : " + tunnel.getClass().getSimpleName());
                        NetworkLog.log("softclose : " + tunnel.toString());
                        tunnel.close();
                        tunnel = null;
                    }
                }
            }
        };
        postDelayed(softCloseTask, getConnectTimeout());
    }

    /**
     * A missing id is generated so the request can be keyed in requestMap. Sending again with an
     * id that is already present replaces the earlier map entry, and the earlier request then
     * fails the identity checks that timeouts and breaks use.
     */
    public void send(Packet packet, int timeout, Object userdata) {
        if (packet.id == null) {
            packet.id = IdGenerator.generateId();
        }

        TunnelRequest item = newRequest(packet, userdata);
        item.timeout = timeout;
        synchronized (requestMap) {
            requestMap.put(packet.id, item);
        }
        // The first run of the request, in TunnelRequest.run, queues it and starts the send
        // thread; postDelayed with 0 moves that work onto the subclass's scheduler.
        postDelayed(item, 0);
    }

    /**
     * Responses for ids no longer in requestMap, such as duplicates or answers after a timeout,
     * are ignored.
     */
    public void handleResponse(TunnelPush push) {
        TunnelRequest item = requestMap.get(push.id);
        if (item != null) {
            item.response = push;
            removeRequest(item);
        }
    }

    /**
     * Fails every pending request sent on conn with errCode, unless it already has a response. If
     * conn is the current tunnel, it also ends the encryption wait and drops the tunnel, so the
     * next send reconnects.
     */
    public void handleBreak(TunnelConnection conn, int errCode) {
        synchronized (lock) {
            // Works on a snapshot, so removals made by removeRequest do not affect the iteration.
            ArrayList<TunnelRequest> items = new ArrayList<>();
            for (Map.Entry<String, TunnelRequest> ent : requestMap.entrySet()) {
                items.add(ent.getValue());
            }
            log("encrypt > postBroke");
            // Requests of conn that are parked in the encrypt queue fail first, with -157.
            clearEncryptQueue(conn);
            for (TunnelRequest item : items) {
                // The identity check skips entries that a newer request with the same id has
                // replaced.
                if (item.tunnel == conn && item == requestMap.get(item.packet.id)) {
                    if (item.response == null) {
                        TunnelPush push = new TunnelPush();
                        push.id = item.packet.id;
                        push.status = errCode;
                        item.response = push;
                    }
                    removeRequest(item);
                }
            }

            if (conn == tunnel) {
                if (encryptTimeoutTask != null) {
                    post(encryptTimeoutTask);
                }
                encrypting = false;
                onConnectionClosed(conn);
                log("tunnel connect break");
                tunnel = null;
            }
        }
    }

    public void onResponseError(final TunnelConnection conn, int errCode, String id) {
        TunnelRequest item = null;
        // For a known pending id, the ack timeout task is passed to post and the shared
        // ackTimeoutCount goes back to 0.
        if (!TextUtils.isEmpty(id)) {
            item = requestMap.get(id);
            if (item != null) {
                if (item.timeoutTask != null) {
                    post(item.timeoutTask);
                }
                ackTimeoutCount = 0;
            }
        }

        // errCode 1 only notifies onRequestDone and leaves the request pending. Negative codes
        // fail the request; other positive codes do nothing here.
        if (errCode == 1) {
            if (item != null) {
                onRequestDone(item);
            }
        } else if (errCode < 0) {
            if (NetworkCenter.getMonitorService() != null) {
                String url = null;
                if (item != null && item.packet != null) {
                    url = item.packet.url;
                }
                // The monitor value is errCode shifted by 190; for example, errCode -150 gives
                // -340.
                NetworkCenter.getMonitorService().pv4(0, "tunnel_response_parse_failed", 1, 2, errCode - 190, 0, 0, 0, null, url, 1);
            }
            if (item != null) {
                TunnelPush push = new TunnelPush();
                                push.id = item.packet.id;
                                // -193 + 31 evaluates to -162.
                                push.status = -193 + 31;
                                handleResponse(push);
                // Codes in (-200, -100] on the current tunnel close it as bad and report
                // ack_unsent. Codes in (-300, -200], or exactly -1, only mark the tunnel broken in
                // NetworkManager. For example, -150 takes the first branch, -250 and -1 take the
                // second, and -50 takes neither.
                if (conn == tunnel && errCode > -200 && errCode <= -100) {
                    closeBadConnection(conn);
                    if(conn != null && NetworkCenter.getMonitorService() != null){
                        try {
                            String address = conn.getSocket().getInetAddress().getHostAddress();
                            NetworkCenter.getMonitorService().pv3(0, "ack_unsent", NetworkCenter.getNetworkInfo().getNetworkType(), 1, IdGenerator.hashAddress(address), 0, 0, 200, address, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (conn == tunnel && (errCode > -300 && errCode <= -200 || errCode == -1)) {
                    NetworkManager.getInstance().setTunnelBroken(true);
                }
            }
        }
    }

    /**
     * Acts only when the feature is enabled and conn is still the current tunnel. It marks the
     * connection's IP as bad in TunnelIpCache, resets the cache index to 0, soft-closes and
     * reconnects. If reading the IP throws, the exception is ignored and the close still happens.
     */
    private void closeBadConnection(TunnelConnection conn) {
        if (NetworkManager.getInstance().isCloseBadConnectionEnabled() && conn == tunnel) {
            if (conn != null) {
                try {
                    String ip = conn.getSocket().getInetAddress().getHostAddress();
                    if (!TextUtils.isEmpty(ip)) {
                        TunnelIpCache.getInstance(NetworkCenter.getContext()).markBadIp(ip);
                    }
                } catch (Exception e) {
                }
            }
            TunnelIpCache.getInstance(NetworkCenter.getContext()).setCurrentIndex(0);
            closeTunnel(true);
            // closeTunnel(true) already reconnects, so this call returns early in connectAll once
            // that started a connect round.
            reconnect();
        }
    }

    /**
     * The only consumer of sendQueue; it exits only when interrupted while waiting in take().
     */
    public class SendThread extends Thread {
        public SendThread() {
            super("tunnel_send");
        }

        @Override
        public void run() {
            sendLoop();
        }

        private void sendLoop() {
            while (true) {
                TunnelRequest request;
                try {
                    request = sendQueue.take();
                } catch (InterruptedException e) {
                    // Clears sendThread only if it still points to this thread, so a replacement
                    // started meanwhile is kept.
                    synchronized (BaseTunnel.this) {
                        if (sendThread == this) {
                            sendThread = null;
                        }
                        break;
                    }
                }

                boolean isTunnelDisconnect = false;
                // The connect wait is in ms and at least 1, because wait(0) would block until
                // notified.
                long mTimeout = NetworkManager.getInstance().getConnectWaitTimeout() > 0 ? NetworkManager.getInstance().getConnectWaitTimeout() : 1;
                synchronized (BaseTunnel.this.lock) {
                    if (tunnel == null) {
                        connect();
                        // Waits for a connection only if the last send was more than 700 ms ago
                        // and a connect is in flight; onConnected or the last failed connect
                        // thread notifies lock to end the wait early. For example, sends 200 ms
                        // apart do not wait, and while disconnected they fail at once with -150.
                        if (lastSendTime + 700 < getNowMillis()) {
                            try {
                                if (connectingCount.get() > 0) {
                                    isTunnelDisconnect = true;
                                    BaseTunnel.this.lock.wait(mTimeout);
                                }
                            } catch (InterruptedException ie) {
                            }
                        } else {
                            isTunnelDisconnect = false;
                        }
                    }
                    lastSendTime = getNowMillis();
                }

                boolean bErrorSend = false;
                synchronized (BaseTunnel.this.lock) {
                    // During encryption on a secure tunnel, https requests are parked instead of
                    // sent. The size check lets the queue grow to 11: at size 10 one more request
                    // is added, and at size 11 the request fails with -155.
                    if (tunnel != null && tunnel instanceof com.dianping.nvnetwork.tunnel.impl.SecureTunnelConnection && TextUtils2.isHttps(request.packet.url) && encrypting && !secureManager.isEncrypted()) {
                        if (encryptQueue.size() <= 10) {
                            request.tunnel = tunnel;
                            encryptQueue.add(request);
                            log("encrypt > add https to queue url : " + request.packet.url);
                        } else {
                            TunnelPush push = new TunnelPush();
                            push.id = request.packet.id;
                            push.status = -155;
                            request.response = push;
                            removeRequest(request);
                        }
                        // continue skips the send block below for both parked and rejected
                        // requests.
                        continue;
                    }
                }
                synchronized (BaseTunnel.this.lock) {
                    // set when the tunnel failed while sending the packet
                    boolean sendFailed = false;
                    if (tunnel != null) {
                        boolean status = false;
                        try {
                            // On success the request is bound to this tunnel, so handleBreak and
                            // ack timeouts can match it, and its ack timer starts.
                            tunnel.send(request.packet);
                            status = true;
                            request.tunnel = tunnel;
                            postDelayed(request.getTimeoutTask(), NetworkManager.getInstance().getAckTimeout());
                        } catch (Exception e) {
                            if (isDebug()) {
                                log("send error in " + tunnel + " " + String.valueOf(e.getClass()) + " " + e.getMessage());
                            }
                            // A write failure drops the tunnel and starts a reconnect at once.
                            tunnel.close();
                            tunnel = null;
                            connect();
                            sendFailed = true;
                        }
                        if (!status) {
                            bErrorSend = true;
                        }
                    } else {
                        bErrorSend = true;
                    }
                    // The error status is -150 with no tunnel, -157 if the loop waited for a
                    // connection that did not come, and -154 if the write threw; -154 overrides
                    // -157.
                    if (bErrorSend) {
                        int networkErrorType = -157;
                        int errType = -150;
                        if (isTunnelDisconnect) {
                            errType = networkErrorType;
                        }
                        if (sendFailed) {
                            errType = -154;
                        }
                        TunnelPush push = new TunnelPush();
                        push.id = request.packet.id;
                        push.status = errType;
                        handleResponse(push);
                    }
                }
            }
        }
    }

    /**
     * Moves parked requests that are still pending back onto sendQueue in order, then empties
     * encryptQueue and ends encryption. A request that does not fit in the 20-slot queue is logged
     * and left only in requestMap.
     */
    public void handleEncryptSuccess() {
        synchronized (lock) {
            log("encrypt > handlerEncryptSuccess start");
            if (encryptTimeoutTask != null) {
                post(encryptTimeoutTask);
            }
            if (tunnel != null && !encryptQueue.isEmpty()) {
                Iterator<TunnelRequest> iterator = encryptQueue.iterator();
                while (iterator.hasNext()) {
                    TunnelRequest request = iterator.next();
                    // Skips entries that are already finished or replaced by a newer request with
                    // the same id.
                    if (requestMap.get(request.packet.id) == request) {
                        try {
                            sendQueue.add(request);
                            log("encrypt > https item add session queue , URL add  : " + request.packet.url);
                        } catch (Exception e) {
                            if (e instanceof IllegalStateException) {
                                log("encrypt > https add sendqueue failure , because limit ");
                            }
                            e.printStackTrace();
                        }
                    }
                }
                encryptQueue.clear();
            }
            encrypting = false;
        }

        log("encrypt > handlerEncryptSuccess end");
    }

    /**
     * The task's own tunnel field shadows BaseTunnel.tunnel. expire fails the requests parked for
     * that connection with -157 and then nulls only this field, so a second run does nothing.
     */
    public class EncryptTimeoutTask implements Runnable {
        private TunnelConnection tunnel;

        public EncryptTimeoutTask(TunnelConnection conn) {
            tunnel = conn;
        }

        @Override
        public void run() {
            expire();
        }

        public void expire() {
            synchronized (lock) {
                log("encrypt > https encrypt timeout , clear item from queue");
                if (tunnel != null) {
                    clearEncryptQueue(tunnel);
                    encrypting = false;
                    tunnel = null;
                }
            }
        }
    }

    /**
     * Ends any earlier encryption wait at once by calling expire directly. It then starts a new
     * wait of getEncryptTimeout() ms for the current tunnel when shouldEncrypt() holds.
     */
    private void startEncryptTimeout() {
        synchronized (lock) {
            if (encryptTimeoutTask != null) {
                post(encryptTimeoutTask);
                encryptTimeoutTask.expire();
                encryptTimeoutTask = null;

            }
            int mTimeout = NetworkManager.getInstance().getEncryptTimeout();
            if (shouldEncrypt()) {
                encrypting = true;
                log("encrypt > start https encrypt wait");
                encryptTimeoutTask = new EncryptTimeoutTask(tunnel);
                postDelayed(encryptTimeoutTask, mTimeout);
            } else {
                encrypting = false;
            }
        }
    }

    /**
     * Encryption is awaited only for a secure tunnel with a positive encrypt timeout that is not
     * yet encrypted and has encryption enabled.
     */
    private boolean shouldEncrypt() {
        // Reads the volatile field once, so the null and type checks see the same connection.
        TunnelConnection localtunnel = tunnel;
        NetworkManager manager = NetworkManager.getInstance();
        boolean result = manager.getEncryptTimeout() > 0 && localtunnel != null
                && localtunnel instanceof com.dianping.nvnetwork.tunnel.impl.SecureTunnelConnection
                && !secureManager.isEncrypted() && !manager.isEncryptDisabled();
        return result;
    }

    /**
     * The first connection of a round becomes the tunnel, and any other one is closed. Every call
     * decrements connectingCount, matching the increment in connectAll.
     */
    public void onConnected(SocketAddress addr, TunnelConnection conn) {
        synchronized (lock) {
            if (tunnel == null) {
                long costs = getNowMillis() - connectStartTime;
                if (isDebug()) {
                    log(addr + " connected in " + costs + "ms");
                }
                log("encrypt > connected");

                ackTimeoutCount = 0;
                tunnel = conn;
                // open and notifyConnected run before startEncryptTimeout, which sets encrypting
                // again from shouldEncrypt().
                tunnel.open();
                if (shouldEncrypt()) {
                    encrypting = true;
                }
                tunnel.notifyConnected();
                startEncryptTimeout();
                log("Tunnel connected");
                // Wakes the send loop waiting for a connection.
                lock.notify();
                onConnectCost(addr, costs);
            } else if (tunnel != conn) {
                conn.close();
            }

            connectingCount.decrementAndGet();
        }
        DebugLogger.log("handlerTunnelConnect end");
    }

    public void bindTunnelInfo(TunnelConnection conn, TunnelFilter tm) {
        this.tunnelInfo = tm;
        // connectTime is in getNowMillis() units, not wall-clock time.
        connectTime = getNowMillis();
    }

    /**
     * Removes the request without a result. Unlike removeRequest, it does not call sendRequest,
     * clear the encrypt queue entry or touch the ack timer. A later response for the id is ignored
     * because the id is no longer mapped.
     */
    public void cancel(String id) {
        TunnelRequest item = requestMap.remove(id);
        if (item != null) {
            sendQueue.remove(item);
            post(item);
        }
    }

    /**
     * The common completion path. It unmaps the request, drops it from both queues, passes it and
     * its ack timer to post, and delivers it through sendRequest; every caller here sets its
     * response first.
     */
    private void removeRequest(TunnelRequest request) {
        requestMap.remove(request.packet.id);
        encryptQueue.remove(request);
        sendQueue.remove(request);
        post(request);
        if (request.timeoutTask != null) {
            post(request.timeoutTask);
        }
        sendRequest(request);
    }

    /**
     * Monotonic milliseconds from System.nanoTime, unaffected by clock changes; only differences
     * between values are meaningful.
     */
    public long getNowMillis() {
        return System.nanoTime() / 1000000;
    }

    /**
     * A Runnable that is scheduled twice: the first run queues the packet, and the second, after
     * timeout ms, expires it if it is still pending.
     */
    public class TunnelRequest implements Runnable {
        public Packet packet;

        /**
         * Request timeout in ms; with 0 or less, no expiry run is scheduled.
         */
        public long timeout;
        public long startTime;
        public TunnelPush response;
        /**
         * The tunnel the packet was written to or parked for; null until then.
         */
        public TunnelConnection tunnel;
        public Runnable timeoutTask;

        /**
         * Created once per request and reused; here tunnel is this request's own field. Each
         * firing raises the shared ackTimeoutCount. When the count reaches getMaxAckTimeoutCount()
         * and the request's tunnel is still current, the connection is closed as bad and reported.
         * For example, with a maximum of 3, three ack timeouts with no response report in between
         * close the tunnel.
         */
        public Runnable getTimeoutTask() {
            if (timeoutTask == null) {
                timeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        DebugLogger.log("ack timeout" + ackTimeoutCount);
                        ackTimeoutCount++;
                        if (ackTimeoutCount >= NetworkManager.getInstance().getMaxAckTimeoutCount()
                                && tunnel == BaseTunnel.this.tunnel) {
                            closeBadConnection(tunnel);
                            if(tunnel != null && NetworkCenter.getMonitorService() != null){
                                try {
                                    String address = tunnel.getSocket().getInetAddress().getHostAddress();
                                    NetworkCenter.getMonitorService().pv3(0, "ack_timeout", NetworkCenter.getNetworkInfo().getNetworkType(), 1, IdGenerator.hashAddress(address), 0, 0, 200, address, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ackTimeoutCount = 0;
                        }
                    }
                };
            }
            return timeoutTask;
        }

        @Override
        public void run() {
            // A startTime of 0 marks the first run.
            if (startTime == 0) {
                startTime = getNowMillis();
                if (timeout > 0)
                    postDelayed(this, timeout);
                try {
                    // add throws when all 20 slots are taken; the request then finishes at once
                    // with -155.
                    sendQueue.add(this);
                } catch (Exception e) {
                    log("encrypt > sendqueue beyond limit");
                    TunnelPush push = new TunnelPush();
                    push.id = packet.id;
                    push.status = -155;
                    response = push;
                    removeRequest(this);
                    return;
                }
                // Starts the send thread lazily; it synchronizes on BaseTunnel.this, like the exit
                // path in sendLoop.
                synchronized (BaseTunnel.this) {
                    if (sendThread == null) {
                        sendThread = new SendThread();
                        sendThread.start();
                    }
                }
            } else if (timeout > 0 && response == null && requestMap.get(packet.id) == this) {
                long mTimeout = 1;
                // The request expires when elapsed time plus 1 ms reaches timeout. With timeout
                // 5000 and startTime 1000, a run at 5999 gives 4999 + 1 = 5000 and fails the
                // request with -151.
                if (getNowMillis() - startTime + mTimeout >= timeout) {
                    response = new TunnelPush();
                    response.id = packet.id;
                    response.status = -151;
                    removeRequest(this);
                }
            }
        }
    }

    /**
     * Collects the matching requests into a separate list first, because handleResponse calls
     * removeRequest, which removes from encryptQueue during the loop. Requests still pending fail
     * with -157, and the rest are removed at the end.
     */
    private void clearEncryptQueue(TunnelConnection conn) {
        synchronized (lock) {
            if (!encryptQueue.isEmpty()) {
                List<TunnelRequest> waitForRemove = new LinkedList<>();
                List<TunnelRequest> temp = new LinkedList<>();
                for (TunnelRequest request : encryptQueue) {
                    if (request.tunnel == conn) {
                        temp.add(request);
                    }
                }

                for (TunnelRequest request : temp) {
                    log("encrypt > clear https Ca cheQueue");
                    waitForRemove.add(request);
                    if (requestMap.get(request.packet.id) == request) {
                        log("encrypt > encrypt timeout");
                        TunnelPush push = new TunnelPush();
                        push.id = request.packet.id;
                        push.status = -157;
                        handleResponse(push);
                    }
                }
                encryptQueue.removeAll(waitForRemove);
            }
        }
    }

    /**
     * Reads the long connection setting on each call. When it is enabled, the result is a
     * SecureTunnelConnection whose isEncryptEnabled follows the encrypt-disabled flag at the
     * moment it is asked; otherwise it is a SocketTunnel.
     */
    public TunnelConnection createTunnel() {
        longConnection = NetworkManager.getInstance().isLongConnectionEnabled();
        return longConnection ? new com.dianping.nvnetwork.tunnel.impl.SecureTunnelConnection() {

            @Override
            public boolean isEncryptEnabled() {
                return !NetworkManager.getInstance().isEncryptDisabled();
            }
        } : new com.dianping.nvnetwork.tunnel.impl.SocketTunnel();
    }

    /**
     * Soft-closes the tunnel when its type no longer matches the long connection setting; the
     * reconnect in closeTunnel then builds the other type through createTunnel.
     */
    public void switchTunnelIfNeeded() {
        longConnection = NetworkManager.getInstance().isLongConnectionEnabled();
        TunnelConnection localtunnel = tunnel;
        if (localtunnel != null
                && (((localtunnel instanceof com.dianping.nvnetwork.tunnel.impl.SecureTunnelConnection) && !longConnection) || ((localtunnel instanceof com.dianping.nvnetwork.tunnel.impl.SocketTunnel) && longConnection))) {
            closeTunnel(true);
        }
    }

    /**
     * Finishes a pending request with status -146; unknown ids are ignored.
     */
    public void failEncrypt(String id) {
        TunnelRequest request = requestMap.get(id);
        if (request != null) {
            TunnelPush push = new TunnelPush();
            push.id = id;
            push.status = -146;
            request.response = push;
            removeRequest(request);
        }
    }

    public int getTunnelState() {
        return tunnelState;
    }

    /**
     * Acts only for secure tunnels and rebroadcasts state on the EventBus with arg1 13579. what 1
     * maps to 10000 and what 2 to -10000, each only when this.tunnel agrees (set for 1, null for
     * 2), and each also updates tunnelState. what 4 maps to 151 with the same obj. In any other
     * case a reply is still posted, with what left at 0.
     */
    public void onTunnelMessage(TunnelConnection tunnel, Message msg) {
        if (tunnel != null && tunnel instanceof com.dianping.nvnetwork.tunnel.impl.SecureTunnelConnection) {
            Message reply = new Message();
            reply.arg1 = 13579;
            if (msg.what == 1 && this.tunnel != null) {
                reply.what = 10000;
                this.tunnelState = 10000;
                DebugLogger.debug("sharkpush", "tunnel->tunnel connected.");
            } else if (msg.what == 2 && this.tunnel == null) {
                reply.what = -10000;
                this.tunnelState = -10000;
                DebugLogger.debug("sharkpush", "tunnel->tunnel disconnected.");
            } else if (msg.what == 4) {
                reply.what = 151;
                reply.obj = msg.obj;
            }
            com.dianping.nvnetwork.util.EventBus.getInstance().post(reply);
        }
    }

    @Override
    public void onSecureChanged(boolean isSecure) {
        if (isSecure) {
            scheduleSoftClose();
        } else {
            if (softCloseTask != null) {
                post(softCloseTask);
            }
            connect();
        }
    }

    /**
     * Must return a TunnelRequest tied to this instance; send() then sets its timeout and maps it.
     */
    public abstract TunnelRequest newRequest(Packet packet, Object userdata);

    /**
     * Called once per connect round, by the last failing thread, when no address connected.
     */
    public abstract void onConnectFailed(TunnelIpCache.ConnectionAddresses connectionAddresses);

    /**
     * Receives every request finished through removeRequest.
     */
    public abstract void sendRequest(TunnelRequest TunnelRequest);

    /**
     * Together with postDelayed, drives all scheduling here: first request runs, request and ack
     * timeouts, encrypt timeouts and soft closes.
     */
    public abstract void post(Runnable command);

    public abstract void postDelayed(Runnable r, long delay);

    public void onConnectionClosed(TunnelConnection conn) {
    }

    public void onAddresses(TunnelConnection conn, SocketAddress[] addresses) {
    }

    /**
     * The default is empty, so every log call in this class is silent unless a subclass overrides
     * it.
     */
    public void log(String s) {
    }

    public boolean isDebug() {
        return false;
    }

    public void onConnectCost(SocketAddress addr, long costs) {
    }

    public void onRequestDone(TunnelRequest item) {
    }

    public abstract boolean canConnect();

    public abstract TunnelIpCache.ConnectionAddresses getAddresses();

    /**
     * Used both as the socket connect timeout and as the delay before a soft-closed tunnel is
     * closed.
     */
    public int getConnectTimeout() {
        return 15000;
    }

    public int getMaxRetry() {
        return 0;
    }

}
