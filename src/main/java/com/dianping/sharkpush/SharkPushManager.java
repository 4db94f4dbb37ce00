/*
 * Keeps one client session with a push server over a tunnel reached only through EventBus
 * messages: outbound frames are posted as event 150 and inbound ones arrive as event 151, both
 * tagged with arg1 13579. Token login, per-command register and unregister requests, heartbeats
 * and acks are JSON or binary bodies behind a two-byte header, and dispatchPacket routes replies
 * by the header's second byte. Shared state lives in connectState, the registrations and
 * subscribersByCmd maps and pendingCommands. One Handler on LooperProvider's looper drives every
 * timer. Commands added while not logged in wait and are sent in one batch once the login
 * succeeds.
 */
package com.dianping.sharkpush;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.dianping.nvnetwork.NetworkCenter;
import com.dianping.nvnetwork.NetworkManager;
import com.dianping.nvnetwork.debug.DebugEventDispatcher;
import com.dianping.nvnetwork.debug.NVDebugEventCode;
import com.dianping.nvnetwork.util.DebugLogger;
import com.dianping.nvnetwork.util.EventBus;
import com.dianping.nvnetwork.util.IdProvider;
import com.dianping.nvnetwork.util.LooperProvider;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class SharkPushManager {

    /**
     * Created lazily on the first registerPushToken call and supplies the "n" field of the login
     * request.
     */
    private IdProvider idProvider;

    /**
     * Preferences file "shark_push"; it holds only the push token under "spushtoken", read in the
     * constructor and rewritten on each successful login.
     */
    private SharedPreferences prefs;

    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built object.
     */
    private static volatile SharkPushManager instance;

    //connection type reported by the tunnel: 10001 or 10002, 10003 before any is reported
    private static int connectionType = 10003;

    /**
     * True between a tunnel-ready event and a tunnel-broke event; it gates the retry in
     * PushCommand.run and after a login timeout, and it ends the 1004 check loop.
     */
    private boolean tunnelReady;

    /**
     * Milliseconds to wait for a login or command reply; after a successful login it is replaced
     * by the server's "o" value in seconds.
     */
    private int registerTimeout = 30 * 1000;
    /**
     * Milliseconds between heartbeats; after a successful login it is replaced by the server's "h"
     * value in seconds, or 30 s if absent.
     */
    private int heartbeatInterval = 150 * 1000;

    //connection type last sent to the server
    private static int lastConnectionType = 10003;

    /**
     * Token issued by the server and sent back as "t" when logging in again; its checksum must
     * match the first two bytes of each push frame or the push is refused with -2.
     */
    private String pushToken;

    /**
     * Commands sent but not yet answered, keyed by request id; whichever of the reply or the
     * timeout Runnable removes the entry first handles it, so each command is settled exactly
     * once.
     */
    private ConcurrentHashMap<Integer, PushCommand> pendingCommands = new ConcurrentHashMap<>();

    //0: idle, 1: registering, 2: registered, 3: blocked by server
    private AtomicInteger connectState = new AtomicInteger(0);

    /**
     * Current user id, sent as "r" in heartbeats and compared with the user id carried in a push;
     * empty means no user.
     */
    private String userId = "";
    /**
     * Id held before the last logout, sent as "r" at login when userType is neither 1 nor 2.
     */
    private String lastUserId = "";
    /**
     * Device id from NetworkCenter; login is skipped while it is empty.
     */
    private String unionId;

    /**
     * Taken from each group push header and echoed as "b" in command requests and heartbeats.
     */
    private int bizType = 0;

    /**
     * Set when a login request goes out; login replies and timeouts report the elapsed
     * milliseconds to monitoring.
     */
    private long registerStartTime;

    /**
     * Ids of the last 50 delivered pushes, used to refuse repeats with status -4; recordMessageId
     * evicts the oldest.
     */
    private ArrayBlockingQueue<Long> recentMsgIds = new ArrayBlockingQueue<>(50);


    /**
     * Subscribers per command name; addSubscriber keeps at most one per command, though
     * notifySubscribers can leave an empty list behind.
     */
    private ConcurrentHashMap<String, List<PushSubscriber>> subscribersByCmd = new ConcurrentHashMap<>();
    /**
     * Server-side state of each command, kept apart from the subscribers so an unregister can
     * still be pending after the last subscriber is gone.
     */
    private ConcurrentHashMap<String, PushRegistration> registrations = new ConcurrentHashMap<>();

    /**
     * Wall-clock millis until which the server asked the client to stay silent; 0 means no block
     * was ever set.
     */
    private long serverBlockUntil = 0L;

    /**
     * Account type from updateUser: 1 or 2 send the current user id at login, 3 marks logout, and
     * any nonzero value is also sent as "y".
     */
    private int userType;


    /**
     * The listener is called on every real connectState change, with the new state as argument.
     */
    public void setListener(TimeoutListener listener) {
        this.listener = listener;
    }

    private TimeoutListener listener;

    /**
     * Lazily creates the shared instance under a class lock, checked twice so later calls skip the
     * lock.
     */
    public static SharkPushManager getInstance() {
        if (instance == null) {
            synchronized (SharkPushManager.class) {
                if (instance == null) {
                    instance = new SharkPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Restores the saved token, then logs in at once if the tunnel is already up, or else starts
     * the 1004 check loop with arg1 0 and arg2 1, so the first retry comes after 1 s.
     */
    public SharkPushManager() {
        prefs = NetworkCenter.getContext().getSharedPreferences("shark_push", 0);
        pushToken = prefs.getString("spushtoken", "");
        unionId = NetworkCenter.getUnionId();
        // 10000 is the same value the tunnel-ready event carries below.
        tunnelReady = (PushConfig.getTunnelState() == 10000);
        if (tunnelReady) {
            registerPushToken();
            PushUtils.monitor("sharkpush/tunnelalready", 200, 0);
        } else {
            handler.sendMessage(handler.obtainMessage(1004, 0, 1));
        }

        // Tunnel events arrive through the EventBus observable; errors from the stream reach the
        // empty handler and are ignored.
        EventBus.getInstance().toObservable(Message.class).k().a(rx.schedulers.Schedulers.d()).subscribe(new Action1<Message>() {
            @Override
            public void call(final Message message) {
                int event = message.what;
                // Only messages tagged 13579 belong to this channel; untagged ones are ignored,
                // except 10004, which just reports the current state to the debug dispatcher.
                if (message.arg1 != 13579) {
                    if (event == 10004) {
                        DebugEventDispatcher.dispatch(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE, connectState.get());
                    }else {
                        PushUtils.log("sharkpush", "unknown type.");
                    }
                    return;
                }
                // Tunnel up: log in and stop the check loop; the monitor call records a ready
                // event that arrives while already marked ready.
                if (event == 10000) {
                    if (tunnelReady) {
                        PushUtils.monitor("sharkpush/tunnelalready", 201, 0);
                    }
                    PushUtils.log("sharkpush", "tunnel ready");
                    tunnelReady = true;
                    registerPushToken();
                    handler.removeMessages(1004);
                } else if (event == -10000) {
                    if (tunnelReady) {
                        PushUtils.log("sharkpush", "tunnel broke.");
                        tunnelReady = false;
                        refreshRegistrations();
                        handler.removeMessages(1004);
                        handler.sendMessage(handler.obtainMessage(1004, 0, 1));
                    }
                    lastConnectionType = 10003;
                    setConnectState(0);
                } else if (event == 151) {
                    // Inbound frame from the tunnel; a failure is only logged, so one bad frame
                    // does not end the subscription.
                    byte[] bytes = (byte[])message.obj;
                    try {
                        dispatchPacket(bytes);
                    }
                    catch (Exception ex) {
                        PushUtils.log("sharkpush", "read bytes error:" + ex.getMessage());
                        ex.printStackTrace();
                    }
                } else if (event == 10001) {
                    // A type change is sent to the server at once only while logged in; otherwise
                    // onRegisterResponse compares it with lastConnectionType and sends it after
                    // login.
                    if (connectionType != 10001) {
                        connectionType = 10001;
                        if (getConnectState() == 2) {
                            sendClientInfo();
                        }
                    }
                } else if (event == 10002) {
                    if (connectionType != 10002) {
                        connectionType = 10002;
                        if (getConnectState() == 2) {
                            sendClientInfo();
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        // Connectivity broadcasts go to NetworkChangeReceiver with the same handler; a failure to
        // register the receiver is only printed.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            NetworkChangeReceiver receiver = new NetworkChangeReceiver(handler);
            NetworkCenter.getContext().registerReceiver(receiver, filter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Starts the heartbeat loop; each 1003 message schedules the next, so the loop runs for
        // the life of the instance.
        handler.sendEmptyMessageDelayed(1003, heartbeatInterval);
    }

    /**
     * Reports the connection type as "c" (1 for 10001, else 0) in a 0x0d frame and records it in
     * lastConnectionType, so a later login does not send it again.
     */
    private void sendClientInfo() {
        if (isBlocked()) {
            return;
        }
        try {
            JSONObject clientInfo = new JSONObject();
            clientInfo.put("i", PushUtils.nextId());
            clientInfo.put("c", (connectionType == 10001 ? 1 : 0));
            clientInfo.put("f", 1);
            clientInfo.put("u", unionId);
            sendPacket((byte) 0x0d, clientInfo.toString().getBytes());
            lastConnectionType = connectionType;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged in means state 2.
     */
    public boolean isRegistered() {
        return getConnectState() == 2;
    }

    private int getConnectState() {
        return connectState.get();
    }

    /**
     * Only a real change is stored and reported, so repeated calls with the same state stay
     * silent.
     */
    private void setConnectState(int state) {
        if(connectState.get() != state) {
            connectState.set(state);
            if (listener != null) {
                listener.onTimeout(state);
            }
        }
    }

    /**
     * Resets each registration from its first non-null subscriber: a sticky one counts as
     * registered, others go back to WAIT_UNREGISTER if an unregister was under way, else to
     * WAIT_REGISTER. Registrations with no subscriber list keep their status. The next login reply
     * then resends every WAIT or FAILED entry.
     */
    private void refreshRegistrations() {
        for (PushRegistration registration : registrations.values()) {
            List<PushSubscriber> subscribers = subscribersByCmd.get(registration.cmdName);
            if (subscribers == null) {
                continue;
            }
            for (PushSubscriber subscriber : subscribers) {
                if (subscriber == null)
                    continue;
                if (subscriber.isSticky()) {
                    registration.status = Status.REGISTER_SUCCESS;
                    break;
                } else {
                    if (registration.isUnregisterPending()) {
                        registration.status = Status.WAIT_UNREGISTER;
                    } else {
                        registration.status = Status.WAIT_REGISTER;
                    }
                    break;
                }
            }
        }
    }

    /**
     * One register (action 1) or unregister (action 0) request, possibly naming several commands
     * joined by "|"; the object itself is also the timeout Runnable posted for registerTimeout ms.
     */
    public class PushCommand implements Runnable {

        public String command;
        public int commandId;
        public int action;
        public long startTime;

        public PushCommand(String command, int commandId, int action) {
            this.command = command;
            this.commandId = commandId;
            this.action = action;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // Removing the entry first makes the timeout do nothing when the reply already arrived
            // and removed it.
            PushCommand pushCommand = pendingCommands.remove(commandId);
            if (pushCommand != null) {
                // Example: "a|b" marks both a and b failed, then the whole string is sent again as
                // one new request with a fresh id.
                String[] cmds = pushCommand.command.split("\\|");
                for (String cmd : cmds) {
                    PushRegistration registration = registrations.get(cmd);
                    if (registration != null) {
                        if (action == 0) {
                            PushUtils.log("sharkpush", "unregister command failed: timeout cmd:" + cmd);
                            registration.status = Status.UNREGISTER_FAILED;
                        } else {
                            PushUtils.log("sharkpush", "register command failed: timeout cmd:" + cmd);
                            registration.status = Status.REGISTER_FAILED;
                        }
                    }
                }
                PushUtils.monitor("sharkpush/register", -200, "command:" + pushCommand.command + " action:" + action, (int) (System.currentTimeMillis() - startTime));
                // The retry goes out whenever the tunnel is up, even if not logged in.
                if (tunnelReady) { //retry
                    registerCmd(pushCommand.command, pushCommand.action);
                }
            }
        }
    }

    /**
     * Sends the 0x01 login frame, moves to state 1 and arms the 1002 timeout. It is skipped while
     * blocked, without a unionId, or while a login is already outstanding, so many triggers
     * (timeouts, error codes, user changes) collapse into one request.
     */
    private synchronized void registerPushToken() {
        if (isBlocked()) {
            return;
        }
        if (TextUtils.isEmpty(unionId)) {
            PushUtils.log("sharkpush", "registerPushToken  unionid is empty!!");
            return;
        }
        if (getConnectState() == 1) {
            return;
        }
        // Statuses are reset first so the success reply resends every command the server may have
        // lost.
        refreshRegistrations();

        registerStartTime = System.currentTimeMillis();
        PushUtils.log("sharkpush", "start registerPushToken.");
        if (idProvider == null) {
            idProvider = new IdProvider(NetworkCenter.getContext());
        }
        JSONObject registerInfo = new JSONObject();
        try {
            registerInfo.putOpt("i", PushUtils.nextId());
            registerInfo.putOpt("v", "6.0");
            if (!TextUtils.isEmpty(pushToken)) {
                registerInfo.putOpt("t", pushToken);
            }
            // Recording the type sent here lets onRegisterResponse detect a change made while the
            // reply was pending.
            lastConnectionType = connectionType;
            registerInfo.putOpt("f", lastConnectionType == 10001 ? 1 : 0);
            registerInfo.putOpt("p", NetworkCenter.getAppId());
            registerInfo.putOpt("u", unionId);
            registerInfo.putOpt("n", idProvider.getId());
            registerInfo.putOpt("o", 1);
            registerInfo.putOpt("a", NetworkCenter.getAppVersion());
            // Example: after updateUser(x, 3) userType is 3 and userId was cleared, so "r" carries
            // the user who just logged out.
            if (userType == 1 || userType == 2) {
                registerInfo.putOpt("r", userId); //userId
            } else {
                registerInfo.putOpt("r", lastUserId); //lastUserId
            }
            if (userType != 0) {
                registerInfo.put("y", userType);
            }
            PushUtils.log("sp_token", registerInfo.toString());
            sendPacket((byte) 0x01, registerInfo.toString().getBytes());
            setConnectState(1);
            DebugEventDispatcher.dispatch(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE, connectState.get());

            // Any older timeout is dropped so only the latest request is timed.
            handler.removeMessages(1002);
            handler.sendEmptyMessageDelayed(1002, registerTimeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a 0x03 frame with action 1 or 0 for one or more "|"-joined command names, stores the
     * PushCommand under its id and posts it as its own timeout.
     */
    private void registerCmd(String cmdName, int action) {
        if (isBlocked()) {
            return;
        }
        PushUtils.log("sharkpush", "registerPushCmd  cmd:" + cmdName + "  action:" + action);
        PushCommand pushCommand = new PushCommand(cmdName, PushUtils.nextId(), action);
        // Stored before sending so even a fast reply always finds it.
        pendingCommands.put(pushCommand.commandId, pushCommand);
        JSONObject registerInfo = new JSONObject();
        try {
            registerInfo.put("i", pushCommand.commandId);
            registerInfo.put("a", action);
            registerInfo.put("c", cmdName);
            registerInfo.put("b", bizType);
            sendPacket((byte) 0x03, registerInfo.toString().getBytes());
            handler.postDelayed(pushCommand, registerTimeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the outcome of a single push in a 0x06 frame, using the status codes listed in
     * onPushMessage.
     */
    private void sendPushFeedback(long pushMsgId, String cmdName, int statusCode) {
        if (isBlocked()) {
            return;
        }
        PushUtils.log("sharkpush", "pushFeedback cmd: " + cmdName  + "  pushMsgId: " + pushMsgId);
        JSONObject feedback = new JSONObject();
        try {
            feedback.put("p", pushMsgId);
            feedback.put("c", cmdName);
            feedback.put("s", statusCode);
            sendPacket((byte) 0x06, feedback.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs each message id as 8 bytes followed by its status narrowed to one byte, so -4 travels
     * as 0xFC. Example: two entries give an 18-byte body and a 20-byte frame; an empty list still
     * sends a bare 0x16 header.
     */
    private void sendGroupAck(LongSparseArray<Integer> ackList) {
        int size = ackList.size();
        byte[] buf = new byte[9 * size];
        int pos = 0;
        for (int i = 0; i < size; i++) {
            long msgId = ackList.keyAt(i);
            System.arraycopy(PushUtils.longToBytes(msgId), 0, buf, pos, 8);
            pos += 8;
            System.arraycopy(new byte[]{ackList.get(msgId).byteValue()}, 0, buf, pos, 1);
            pos += 1;
        }
        sendPacket((byte) 0x16, buf);
        PushUtils.log("sharkpush", "send group ack");
    }

    /**
     * Sends a 0x07 frame; in state 3 it first tries to log in again, which is how the client
     * leaves a server block once isBlocked turns false.
     */
    private void sendHeartbeat() {
        if (isBlocked()) {
            return;
        }
        if (connectState.get() == 3) { //if block, register now
            registerPushToken();
        }
        PushUtils.log("sharkpush", "heartbeat  cmd with union id :: " + unionId);
        JSONObject hearthBeatInfo = new JSONObject();
        try {
            hearthBeatInfo.put("i", PushUtils.nextId());
            hearthBeatInfo.put("u", unionId);
            hearthBeatInfo.put("p", NetworkCenter.getAppId());
            hearthBeatInfo.put("o", 1);
            hearthBeatInfo.put("a", NetworkCenter.getAppVersion());
            hearthBeatInfo.put("b", bizType);
            hearthBeatInfo.put("r", userId);
            sendPacket((byte) 0x07, hearthBeatInfo.toString().getBytes());
            PushUtils.log("sharkpush", "send heartbeat: " + hearthBeatInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Echoes the id of a server probe back in a 0x0a frame.
     */
    private void replySniffing(int i) {
        if (isBlocked()) {
            return;
        }
        PushUtils.log("sharkpush", "replyServerSniffing  id" + i);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("i", i);
            sendPacket((byte) 0x0a, jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Server-side status of one command name; the send, reply, timeout and refresh paths all
     * change the status in place.
     */
    public static class PushRegistration {

        public String cmdName;
        public Status status;

        private PushRegistration() {}

        /**
         * True for all three stages of an unregister, so register replies skip commands the caller
         * has since dropped and unregister replies act only on these.
         */
        public boolean isUnregisterPending() {
            return (status == Status.WAIT_UNREGISTER || status == Status.UNREGISTER_FAILED || status == Status.UNREGISTERING);
        }
    }

    /**
     * Used by runOnMain to deliver callbacks to subscribers that asked for the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * All timers run here: 1003 is the heartbeat loop, 1000 a one-time subscriber timeout, 1002
     * the login timeout, 1004 the tunnel check with growing delay and 1005 the heartbeat after a
     * server block.
     */
    private Handler handler = new Handler(LooperProvider.getLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1003) { //heartbeat
                // Heartbeats go out only in state 2 or 3, but the loop reschedules itself either
                // way.
                if (getConnectState() == 2 || getConnectState() == 3){
                    sendHeartbeat();
                }
                handler.sendEmptyMessageDelayed(1003, heartbeatInterval);
            } else if (msg.what == 1000) { //subscribe timeout.
                PushUtils.log("sharkpush", "push timeout.");
                // msg.obj is the subscriber queued by addSubscriber; it gets error -1002 and is
                // removed, which may start an unregister.
                final PushSubscriber subscriber = (PushSubscriber) msg.obj;
                if (subscriber.isMainThreadCallback()) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            subscriber.getCallback().onError(subscriber.getCmd(), -1002, "push timeout.");
                        }
                    });
                } else {
                    subscriber.getCallback().onError(subscriber.getCmd(), -1002, "push timeout.");
                }
                removeSubscriber(subscriber);
            } else if (msg.what == 1002) { //register timeout
                // No login reply in time: back to idle, and retry while the tunnel is up and no
                // block is active.
                setConnectState(0);
                PushUtils.log("sharkpush", "register pushtoken timeout.");
                PushUtils.monitor("sharkpush/login", -200, (int) (System.currentTimeMillis() - registerStartTime));
                if (tunnelReady && !isBlocked()) {
                    registerPushToken();
                }
            } else if (msg.what == 1004) { //check tunnel connection
                // Runs only while the tunnel is down and the type is 10001, or 10002 with no
                // connect in progress; otherwise the loop ends. arg1 and arg2 hold the last two
                // delays, so starting from (0,1) the delays are 1, 2, 3, 5, 8, 13 and 21 s, then
                // 30 s every time after.
                if (!tunnelReady && (10001 == connectionType ||
                        10002 == connectionType && !NetworkManager.getInstance().isTunnelConnecting()) ){
                    requestConnectionCheck();
                    int index = msg.arg1 + msg.arg2;
                    if (index > 30) {
                        index = 30;
                    }
                    DebugLogger.log("sharkpush", "check connect and retry after " + index +  "s.");
                    handler.sendMessageDelayed(handler.obtainMessage(1004, msg.arg2, index), index * 1000);
                } else {
                    handler.removeMessages(1004);
                }
            } else if (msg.what == 1005) {  //send heartbeat to check network
                // Sent once a server block ends; the heartbeat starts a login from state 3, and
                // the regular loop is restarted.
                sendHeartbeat();
                handler.sendEmptyMessageDelayed(1003, heartbeatInterval);
            }
        }
    };

    /**
     * Runs inline when already on the main looper, otherwise posts to it, so main-thread callbacks
     * may run after this method returns.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Posts event 20000 tagged 13579 to ask the tunnel layer to connect, under the same condition
     * as the 1004 loop; with type 10003 nothing is posted.
     */
    private synchronized void requestConnectionCheck() {
        if (10001 == connectionType ||
                10002 == connectionType && !NetworkManager.getInstance().isTunnelConnecting()) {
            Message msg = new Message();
            msg.what = 20000;
            msg.arg1 = 13579;
            EventBus.getInstance().post(msg);
        }
    }

    /**
     * Polling the oldest id first keeps the queue below its capacity of 50, so offer never fails.
     */
    private void recordMessageId(long pushMsgId) {
        if (recentMsgIds.size() >= 50) {
            recentMsgIds.poll();
        }
        recentMsgIds.offer(pushMsgId);
    }

    /**
     * Frames a body as magic byte 0x06, the command byte, then the body, and posts it as event 150
     * tagged 13579. Example: a 40-byte JSON body becomes a 42-byte frame; a null body gives a bare
     * 2-byte frame.
     */
    private void sendPacket(byte cmd, byte[] body) {

        int bodyLen = (body != null ? body.length : 0);
        byte[] bytes = new byte[2 + bodyLen]; //2 bytes header

        bytes[0] = 0x06; //Magic number
        bytes[1] = cmd;
        if (bodyLen > 0) {
            System.arraycopy(body, 0, bytes, 2, body.length);
        }

        Message msg = new Message();
        msg.what = 150;
        msg.obj = bytes;
        msg.arg1 = 13579;
        EventBus.getInstance().post(msg);
    }

    /**
     * Routes inbound frames by the command byte at index 1; frames shorter than the header are
     * dropped, and any exception from a handler, such as reading past a short frame, is caught
     * here.
     */
    private void dispatchPacket(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {//empty package
            return;
        }
        try {
            switch (bytes[1]) {
                case 9:
                    onServerSniffing(bytes);
                    break;
                case 2:
                    onRegisterResponse(bytes);
                    break;
                case 4:
                    onRegisterCmdResponse(bytes);
                    break;
                case 5:
                    onPushMessage(bytes);
                    break;
                case 8:
                    onHeartbeatResponse(bytes);
                    break;
                case 14:
                    onActivityStatus(bytes);
                    break;
                case 15:
                    onServerError(bytes);
                    break;
                case 20:
                    onGroupPush(bytes);
                    break;
                case 21:
                    onGroupAckResult(bytes);
                    break;
                default:
                    PushUtils.log("sharkpush", "unknown cmd:" + bytes[1]);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //01 -> 02
    private void onRegisterResponse(byte[] bytes) {
        // Handles the reply to the 0x01 login frame; the login timeout is cancelled first so a
        // late reply is not followed by a retry. A missing "s" counts as failure.
        handler.removeMessages(1002);

        String body = new String(bytes, 2, bytes.length - 2);
        int duration = (int) (System.currentTimeMillis() - registerStartTime);
        try {
            JSONObject jsonObject = new JSONObject(body);
            int statusCode = jsonObject.optInt("s", 1);
            if (statusCode == 0) {
                pushToken = jsonObject.optString("t");
                PushUtils.log("sharkpush", "register pushtoken success:" + pushToken);
                prefs.edit().putString("spushtoken", pushToken).apply();
                // Server durations are in seconds: missing "h" gives 30 s, and an "o" of 0 or less
                // gives 5 s, so o=0 yields a registerTimeout of 5000.
                heartbeatInterval = jsonObject.optInt("h", 30) * 1000;
                long serverTime = jsonObject.optLong("e");
                int timeout = jsonObject.optInt("o", 30);
                registerTimeout = (timeout > 0 ? timeout : 5) * 1000;
                setConnectState(2);

                // Collects every command waiting for or failed at registration into one "|"-joined
                // request, and likewise for unregistrations, marking each in progress. Example: a
                // in WAIT_REGISTER and b in REGISTER_FAILED give one request "a|b" with action 1.
                boolean firstReg = true, firstUnreg = true;
                Collection<PushRegistration> values = registrations.values();
                StringBuilder registerCmds = new StringBuilder(), unregisterCmds = new StringBuilder();
                for (PushRegistration registration : values) {
                    if (registration.status == Status.WAIT_REGISTER || registration.status == Status.REGISTER_FAILED) {
                        registration.status = Status.REGISTERING;
                        if (!firstReg) {
                            registerCmds.append("|");
                        } else {
                            firstReg = false;
                        }
                        registerCmds.append(registration.cmdName);
                    }
                    if (registration.status == Status.WAIT_UNREGISTER || registration.status == Status.UNREGISTER_FAILED) {
                        registration.status = Status.UNREGISTERING;
                        if (!firstUnreg) {
                            unregisterCmds.append("|");
                        } else {
                            firstUnreg = false;
                        }
                        unregisterCmds.append(registration.cmdName);
                    }
                }

                String cmds = registerCmds.toString();
                if (!TextUtils.isEmpty(cmds)) {
                    registerCmd(cmds, 1);
                }

                cmds = unregisterCmds.toString();
                if (!TextUtils.isEmpty(cmds)) {
                    registerCmd(cmds, 0);
                }
                PushUtils.monitor("sharkpush/login", 200, duration);
                // The connection type is sent only if it changed after the login request recorded
                // it.
                if (connectionType != lastConnectionType) {
                    sendClientInfo();
                }
                // The heartbeat loop restarts from now with the server's interval.
                handler.removeMessages(1003);
                handler.sendEmptyMessageDelayed(1003, heartbeatInterval);
            } else {
                // -3 means the server refuses service and sets state 3; any other failure returns
                // to idle, while the heartbeat loop keeps running.
                if (statusCode == -3) {
                    setConnectState(3);
                } else {
                    setConnectState(0);
                }
                String errMsg = jsonObject.optString("e");
                PushUtils.log("sharkpush", "register pushtoken error:" + errMsg);
                // Failure codes are shifted by -100 for monitoring, so -3 is reported as -103.
                PushUtils.monitor("sharkpush/login", statusCode - 100, "error:" + errMsg, duration);
                handler.removeMessages(1003);
                handler.sendEmptyMessageDelayed(1003, heartbeatInterval);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PushUtils.monitor("sharkpush/login", -100, "error:" + stackTraceToString(e), duration);
        }
        // Reports the resulting state on every path, including a parse failure.
        DebugEventDispatcher.dispatch(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE, connectState.get());
    }

    /**
     * Handles the reply to a 0x03 command request: "i" is the request id, "s" the overall status
     * and "c" a JSON object of per-command codes. A reply whose id is no longer pending, because
     * it already timed out, is ignored.
     */
    private void onRegisterCmdResponse(byte[] bytes) {
        String body = new String(bytes, 2, bytes.length - 2);
        try {
            JSONObject responseObject = new JSONObject(body);
            int commandId = responseObject.optInt("i");
            // A missing "c" gives an empty object, so every command then falls back to code -9.
            JSONObject cmdResults = new JSONObject(responseObject.optString("c", "{}"));

            PushCommand pushCommand = pendingCommands.remove(commandId);
            if (pushCommand != null) {
                int duration = (int) (System.currentTimeMillis() - pushCommand.startTime);
                // Cancels the timeout Runnable posted by registerCmd.
                handler.removeCallbacks(pushCommand);

                int statusCode = responseObject.optInt("s", 1);
                PushUtils.monitor("sharkpush/register", statusCode == 0 ? 200 : statusCode - 100, statusCode == 0 ?
                                ("command:" + pushCommand.command + " action:" + pushCommand.action) : ("command:" + pushCommand.command + " action:" + pushCommand.action + " error:" + responseObject.optString("e")),
                        duration);
                String[] cmds = pushCommand.command.split("\\|");

                if (pushCommand.action == 1) {//register
                    PushUtils.log("sharkpush", "register command:" + pushCommand.command + "  statuscode:" + statusCode);
                    for (String cmd : cmds) {
                        PushRegistration registration = registrations.get(cmd);
                        // Commands whose caller unsubscribed in the meantime are left to the
                        // unregister path.
                        if (registration == null || (registration.isUnregisterPending()))
                            continue;
                        if (statusCode == 0) {
                            setConnectState(2);
                            // A command the server did not list defaults to -9 and counts as
                            // failed.
                            int errorCode = cmdResults.optInt(cmd, -9);
                            if (errorCode == 0) {
                                registration.status = Status.REGISTER_SUCCESS;
                            } else {
                                registration.status = Status.REGISTER_FAILED;
                                notifySubscribers(cmd, -1001, "register push failed: code:" + errorCode);
                            }
                        } else if (statusCode == -1) {
                            registration.status = Status.REGISTER_FAILED;
                            registerPushToken(); //re-register push token
                        }  else if (statusCode == -2) {
                            registration.status = Status.REGISTER_FAILED;
                            registerPushToken(); //re-register push token
                        } else if (statusCode == -3) {
                            // The server refuses service: state 3 until a heartbeat or login
                            // succeeds again.
                            registration.status = Status.REGISTER_FAILED;
                            setConnectState(3);
                            notifySubscribers(cmd, -1003, "Server connection unknown error, retrying");
                        } else if (statusCode == -5) {
                            registration.status = Status.REGISTER_FAILED;
                            notifySubscribers(cmd, -1001, "register push failed:" + responseObject.optString("e"));
                        } else {  // other status codes
                            // Any other code leaves the command failed until the next login
                            // resends it.
                            registration.status = Status.REGISTER_FAILED;
                            notifySubscribers(cmd, -1004, "Unknown error, retrying");
                        }
                    }
                } else { //unregister
                    // Only commands still in an unregister stage are touched; code 0 drops the
                    // registration entirely, and any failure keeps UNREGISTER_FAILED for the next
                    // login to retry.
                    PushUtils.log("sharkpush", "unregister command success:" + pushCommand.command);
                    for (String cmd : cmds) {
                        PushRegistration registration = registrations.get(cmd);
                        if (registration == null || !(registration.isUnregisterPending()))
                            continue;
                        if (statusCode == 0) {
                            setConnectState(2);
                            int errorCode = cmdResults.optInt(cmd, -9);
                            if (errorCode == 0) {//remove the registration
                                registrations.remove(cmd);
                            } else {
                                registration.status = Status.UNREGISTER_FAILED;
                            }
                        } else if (statusCode == -1) {
                            registration.status = Status.UNREGISTER_FAILED;
                            registerPushToken();
                        }  else if (statusCode == -2) {
                            registration.status = Status.UNREGISTER_FAILED;
                            registerPushToken();
                        } else if (statusCode == -3) {
                            registration.status = Status.UNREGISTER_FAILED;
                            setConnectState(3);
                        } else {
                            registration.status = Status.UNREGISTER_FAILED;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PushUtils.monitor("sharkpush/register", -100, stackTraceToString(e), 0);
        }
    }

    /**
     * Parses a single push frame: bytes 2-3 hold a token checksum, 4-11 the message id, 12 the
     * command length n and 13 onward the command; the payload length sits in two bytes at n+29,
     * the payload at n+31, and an optional length byte and user id may follow. Example: n=5 puts
     * the command at 13-17, the length at 34-35 and the payload from 36. The outcome is always
     * reported with sendPushFeedback.
     */
    private void onPushMessage(byte[] bytes) {

        byte[] pushEncryptVer = new byte[2];
        System.arraycopy(bytes, 2, pushEncryptVer, 0, 2);
        int pushEncVer = (int)PushUtils.bytesToChar(pushEncryptVer);

        byte[] pushMsgBytes = new byte[8];
        System.arraycopy(bytes, 4, pushMsgBytes, 0, 8);
        long pushMsgId = PushUtils.bytesToLong(pushMsgBytes);

        int cmdLength = (int) bytes[12];
        byte[] CMD = new byte[cmdLength];
        System.arraycopy(bytes, 13, CMD, 0, cmdLength);
        String cmd = new String(CMD);

        int statusCode = 0;//0: success, -1: no subscribers, -2: push token mismatch, -4: duplicate push msg, -7: user id mismatch
        // Checks run in order: token checksum, duplicate id, subscribers, then user id; a checksum
        // mismatch also starts a new login.
        if (pushEncVer != (int)PushUtils.tokenChecksum(pushToken)) {
            statusCode = -2;
            registerPushToken();
        } else if (recentMsgIds.contains(pushMsgId)) {
            statusCode = -4;
        } else {
            List<PushSubscriber> subscribers = subscribersByCmd.get(cmd);
            if (subscribers == null || subscribers.size() <= 0) {
                statusCode = -1;
            } else {
                byte[] payloadLenBytes = new byte[2];
                System.arraycopy(bytes, cmdLength + 29, payloadLenBytes, 0, 2);
                int payloadLen = (int)PushUtils.bytesToChar(payloadLenBytes);
                final byte[] payload = new byte[payloadLen];
                System.arraycopy(bytes, cmdLength + 31, payload, 0, payloadLen);

                try {
                    // The user id part is optional; a zero length byte or a matching userId
                    // delivers the push, a different id gives -7, and an error while reading it
                    // falls back to delivery.
                    if (bytes.length > cmdLength + 31 + payloadLen) {
                        byte len = bytes[cmdLength + 31 + payloadLen];
                        if (len != 0) { // has user id?
                            byte[] uidBytes = new byte[len];
                            System.arraycopy(bytes, cmdLength + 32 + payloadLen, uidBytes, 0, len);
                            if (!new String(uidBytes).equals(userId)) {
                                statusCode = -7;
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    statusCode = 0;
                }
                if (statusCode == 0) {

                    final List<PushSubscriber> finalSubscribers = new ArrayList<>();
                    DebugEventDispatcher.dispatch(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_RECEIVE_MSG);

                    // Each subscriber gets the same payload array, on the main thread if it asked
                    // for it; subscribers with a timeout are one-time and collected for removal.
                    for (final PushSubscriber subscriber : subscribers) {
                        if (subscriber.isMainThreadCallback()) {
                            runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    subscriber.getCallback().onReceive(subscriber.getCmd(), payload);
                                }
                            });
                        } else {
                            subscriber.getCallback().onReceive(subscriber.getCmd(), payload);
                        }
                        if (subscriber.getTimeout() > 0) {
                            finalSubscribers.add(subscriber);
                        }
                    }
                    // One-time subscribers also lose their pending 1000 timeout, and
                    // removeSubscriber may then unregister the command.
                    for (PushSubscriber finalSubscriber : finalSubscribers) { //one time subscriber, just delete it.
                        handler.removeMessages(1000, finalSubscriber);
                        removeSubscriber(finalSubscriber);
                    }
                    // The id is recorded only on delivery, so a push refused for another reason is
                    // not later treated as a duplicate.
                    recordMessageId(pushMsgId);
                }
            }
        }

        long timeStamp = System.currentTimeMillis();
        PushUtils.log("sharkpush", "receive push message:" + pushMsgId + "  " + cmd + " status:" + statusCode + " time:" + timeStamp + " msg:" + new String(bytes));

        sendPushFeedback(pushMsgId, cmd, statusCode);
    }

    /**
     * A zero status confirms state 2, which also ends state 3; -1 forces a new login, -3 sets
     * state 3, and other codes are only logged. A missing "s" counts as 1.
     */
    private void onHeartbeatResponse(byte[] bytes) {
        String body = new String(bytes, 2, bytes.length - 2);
        try {
            JSONObject jsonObject = new JSONObject(body);
            int statusCode = jsonObject.optInt("s", 1);
            PushUtils.log("sharkpush", "receive heartbeat :" + body);
            if (statusCode != 0) {
                PushUtils.log("sharkpush", "heartbeat error code:" + statusCode + " msg:" + jsonObject.optString("errormsg"));
                if (statusCode == -1) {
                    registerPushToken();
                } else if (statusCode == -3) {
                    setConnectState(3);
                }
            } else {
                setConnectState(2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers a server probe with the same "i" value; a body that is not JSON is only printed.
     */
    private void onServerSniffing(byte[] bytes) {
        String body = new String(bytes, 2, bytes.length - 2);
        PushUtils.log("sharkpush", "receive server sniffing :" + body);
        try {
            replySniffing(new JSONObject(body).optInt("i"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the body.
     */
    private void onActivityStatus(byte[] bytes) {
        String msg = new String(bytes, 2, bytes.length - 2);
        PushUtils.log("sharkpush", "receive activity status : " + msg);
    }

    /**
     * Parses a batch frame: bytes 2-3 hold the token checksum, 4-7 the biz type stored in bizType,
     * and entries start at offset 12, each a 4-byte size followed by a message read by
     * parsePushMessage. All id-to-status pairs are acked in one 0x16 frame.
     */
    private void onGroupPush(byte[] bytes) {
        
        LongSparseArray<Integer> ackList = new LongSparseArray<>();

        byte[] headVersion = new byte[2];
        System.arraycopy(bytes, 2, headVersion, 0, 2);
        int pushVersion = (int)PushUtils.bytesToChar(headVersion);
        byte[] biztypeBytes = new byte[4];
        System.arraycopy(bytes, 4, biztypeBytes, 0, 4);
        bizType = PushUtils.bytesToInt(biztypeBytes);

        int pos = 12;
        while (pos < bytes.length) {

            byte[] pushMsgSizeBytes = new byte[4];
            System.arraycopy(bytes, pos, pushMsgSizeBytes, 0, 4);
            int pushMsgSize = PushUtils.bytesToInt(pushMsgSizeBytes);
            pos += 4;

            long[] ackedMsgInfo = parsePushMessage(bytes, pos, pushVersion);
            if (ackedMsgInfo != null) {
                ackList.put(ackedMsgInfo[0], (int) ackedMsgInfo[1]);
            }

            // The cursor advances by the declared size rather than by what parsePushMessage read,
            // so each size must cover its whole message.
            pos += pushMsgSize;
        }

        sendGroupAck(ackList);

    }

    /**
     * Same entry layout as onGroupPush, but entries start at offset 8 and bizType is left
     * unchanged; each listed message goes through the same checks, so one already delivered comes
     * back as -4, and the results are acked in a new 0x16 frame.
     */
    private void onGroupAckResult(byte[] bytes) {
        LongSparseArray<Integer> reSendList = new LongSparseArray<>();

        byte[] headVersion = new byte[2];
        System.arraycopy(bytes, 2, headVersion, 0, 2);
        int pushVersion = (int)PushUtils.bytesToChar(headVersion);

        int pos = 8;
        while (pos < bytes.length) {

            byte[] pushMsgSizeBytes = new byte[4];
            System.arraycopy(bytes, pos, pushMsgSizeBytes, 0, 4);
            int pushMsgSize = PushUtils.bytesToInt(pushMsgSizeBytes);
            pos += 4;

            long[] pushMsgInfo = parsePushMessage(bytes, pos, pushVersion);
            if (pushMsgInfo != null) {
                reSendList.put(pushMsgInfo[0], (int) pushMsgInfo[1]);
            }

            pos += pushMsgSize;
        }

        sendGroupAck(reSendList);
    }

    /**
     * Reads one batched message at startPos: an 8-byte id, a command length byte n, the command, a
     * 4-byte payload length at n+25 and the payload at n+29, all offsets from startPos. Returns
     * {id, status} with the codes of onPushMessage except -7; null only for an empty array or a
     * start of 0 or less, which the callers never pass.
     */
    private long[] parsePushMessage(byte[] bytes, int startPos, int pushVersion) {
        if (bytes.length <= 0 || startPos <= 0) {
            return null;
        }

        byte[] pushMsgBytes = new byte[8];
        System.arraycopy(bytes, startPos, pushMsgBytes, 0, 8);
        long pushMsgId = PushUtils.bytesToLong(pushMsgBytes);
        int cmdLength = (int) bytes[startPos + 8];
        byte[] CMD = new byte[cmdLength];
        System.arraycopy(bytes, startPos + 9, CMD, 0, cmdLength);
        String cmd = new String(CMD);

        int statusCode = 0;//0: success, -1: no subscribers, -2: push token mismatch, -4: duplicate push msg

        // The batch header's checksum is compared for every entry, so a mismatch calls
        // registerPushToken per entry, but only the first call sends because state 1 stops the
        // rest.
        if (pushVersion != (int)PushUtils.tokenChecksum(pushToken)) {
            statusCode = -2;
            registerPushToken();
        } else if (recentMsgIds.contains(pushMsgId)) {
            statusCode = -4;
        } else {
            List<PushSubscriber> subscribers = subscribersByCmd.get(cmd);
            if (subscribers == null || subscribers.size() <= 0) {
                statusCode = -1;
            } else {
                byte[] payloadLenBytes = new byte[4];
                System.arraycopy(bytes, startPos + 25 + cmdLength, payloadLenBytes, 0, 4);
                int payloadLen = PushUtils.bytesToInt(payloadLenBytes);
                final byte[] payload = new byte[payloadLen];
                System.arraycopy(bytes, startPos + 29 + cmdLength, payload, 0, payloadLen);
                final List<PushSubscriber> finalSubscribers = new ArrayList<>();
                DebugEventDispatcher.dispatch(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_RECEIVE_MSG);
                for (final PushSubscriber subscriber : subscribers) {
                    if (subscriber.isMainThreadCallback()) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                subscriber.getCallback().onReceive(subscriber.getCmd(), payload);
                            }
                        });
                    } else {
                        subscriber.getCallback().onReceive(subscriber.getCmd(), payload);
                    }
                    if (subscriber.getTimeout() > 0) {
                        finalSubscribers.add(subscriber);
                    }
                }
                for (PushSubscriber finalSubscriber : finalSubscribers) { //one time subscriber, just delete it.
                    removeSubscriber(finalSubscriber);
                }
                recordMessageId(pushMsgId);
            }
        }

        long timeStamp = System.currentTimeMillis();
        PushUtils.log("sharkpush", "receive push message:" + pushMsgId + "  " + cmd + " status:" + statusCode + " time:" + timeStamp + " msg:" + new String(bytes));

        return new long[]{pushMsgId, statusCode};
    }

    /**
     * if already subscribed push, the new subscriber subscribe ignored, return false. the old subscriber will be notified when timeout.
     */
    public boolean addSubscriber(PushSubscriber subscriber) {
        // While blocked the caller gets -1003 at once and nothing is stored.
        if (isBlocked()) {//if block, return -1003 immediately
            subscriber.getCallback().onError(subscriber.getCmd(), -1003, "Server connection error");
            return false;
        }
        List<PushSubscriber> pushSubscribers = subscribersByCmd.get(subscriber.getCmd());
        // An empty list left behind by notifySubscribers is reused rather than replaced.
        if (pushSubscribers != null && pushSubscribers.size() > 0) { //a cmd can only have one subscriber
            return false;
        } else if (pushSubscribers == null) {
            pushSubscribers = new ArrayList<>();
            subscribersByCmd.put(subscriber.getCmd(), pushSubscribers);
        }
        pushSubscribers.add(subscriber);
        // A positive timeout makes the subscriber one-time: it is removed after its first push, or
        // after this delay with error -1002.
        if (subscriber.getTimeout() > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(1000, subscriber), subscriber.getTimeout());
        }
        PushRegistration registration = registrations.get(subscriber.getCmd());
        if (registration == null) {
            registration = new PushRegistration();
            registration.cmdName = subscriber.getCmd();
            if (subscriber.isSticky()) { //if is sticky. set the state as registered immediately.
                registration.status = Status.REGISTER_SUCCESS;
            } else {
                registration.status = Status.WAIT_REGISTER;
            }
            registrations.put(subscriber.getCmd(), registration);
        }
        //register
        if (registration.status != Status.REGISTER_SUCCESS && registration.status != Status.REGISTERING) {
            // Registers now when logged in; otherwise it marks the command waiting and asks for a
            // connection, and the next login reply sends all waiting commands together.
            if (getConnectState() == 2) {
                registration.status = Status.REGISTERING;
                registerCmd(subscriber.getCmd(), 1);
            } else {
                registration.status = Status.WAIT_REGISTER;
                requestConnectionCheck();
            }
        }
        return true;
    }

    /**
     * Sticky subscribers are never removed. When the given subscriber is the last for its command,
     * a command the server knows is unregistered, now in state 2 or else marked WAIT_UNREGISTER,
     * while one never confirmed is simply forgotten, so a late register reply finds no entry and
     * does nothing.
     */
    public void removeSubscriber(PushSubscriber subscriber) {
        if (subscriber.isSticky()) {
            return;
        }
        List<PushSubscriber> pushSubscribers = subscribersByCmd.get(subscriber.getCmd());
        if (pushSubscribers != null) {
            if (pushSubscribers.isEmpty() || (pushSubscribers.size() == 1 && pushSubscribers.get(0) == subscriber)) {
                if (registrations.containsKey(subscriber.getCmd())) {
                    PushRegistration registration = registrations.get(subscriber.getCmd());
                    if (registration.status == Status.REGISTER_SUCCESS || registration.status == Status.WAIT_UNREGISTER
                            || registration.status == Status.UNREGISTER_FAILED) {
                        //unregister
                        if (getConnectState() == 2) {
                            registration.status = Status.UNREGISTERING;
                            registerCmd(subscriber.getCmd(), 0);
                        } else {
                            registration.status = Status.WAIT_UNREGISTER;
                            requestConnectionCheck();
                        }
                    } else {
                        // Any other status, such as WAIT_REGISTER or REGISTERING, drops the
                        // registration without contacting the server.
                        registrations.remove(subscriber.getCmd());
                    }
                }
            }
            pushSubscribers.remove(subscriber);
            if (pushSubscribers.isEmpty()) {
                subscribersByCmd.remove(subscriber.getCmd());
            }
        }
    }

    /**
     * Sends an error to every subscriber of the command and drops the one-time ones; if none
     * remain, the registration is removed so the next login does not resend it, while the empty
     * list stays in subscribersByCmd.
     */
    private void notifySubscribers(String cmd, final int code, final String msg) {
        List<PushSubscriber> pushSubscribers = subscribersByCmd.get(cmd);
        if (pushSubscribers != null && pushSubscribers.size() > 0) {
            List<PushSubscriber> tmp = new ArrayList<>();
            for (final PushSubscriber subscriber : pushSubscribers) {
                if (subscriber.getTimeout() > 0) {
                    tmp.add(subscriber);
                }
                if (subscriber.isMainThreadCallback()) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            subscriber.getCallback().onError(subscriber.getCmd(), code, msg);
                        }
                    });
                } else {
                    subscriber.getCallback().onError(subscriber.getCmd(), code, msg);
                }
            }
            for (PushSubscriber tmp1 : tmp) {
                pushSubscribers.remove(tmp1);
            }
            if (pushSubscribers.isEmpty()) {
                registrations.remove(cmd);
            }
        }
    }

    /**
     * Renders the full trace into a string for monitoring messages.
     */
    private String stackTraceToString(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            ex.printStackTrace(pw);
            return sw.toString();
        } finally {
            pw.close();
        }
    }

    /**
     * The server asks the client to pause: state 3 is set at once, "t" seconds set
     * serverBlockUntil, every subscriber gets error "c", the heartbeat and login timers are
     * cancelled, and a 1005 heartbeat is queued 10 ms after the block ends. Example: t=60 blocks
     * all sends for 60 s and wakes after 60010 ms. A missing "t" or "c" throws before anything but
     * the state change.
     */
    private void onServerError(byte[] data) {
        setConnectState(3);
        String body = new String(data, 2, data.length - 2);
        try {
            JSONObject jsonObject = new JSONObject(body);
            int i = jsonObject.optInt("i", 0);
            final int time = jsonObject.getInt("t");
            final int code = jsonObject.getInt("c");
            long current = System.currentTimeMillis();
            serverBlockUntil = current + time * 1000;

            for (String s : ((AbstractMap<String, List<PushSubscriber>>) subscribersByCmd).keySet()) {
                List<PushSubscriber> pushSubscribers = subscribersByCmd.get(s);
                if (pushSubscribers != null && pushSubscribers.size() > 0) {
                    for (final PushSubscriber subscriber : pushSubscribers) {
                        if (subscriber.isMainThreadCallback()) {
                            runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    subscriber.getCallback().onError(subscriber.getCmd(), code, "Server connection error， retry after " + time);
                                }
                            });
                        } else {
                            subscriber.getCallback().onError(subscriber.getCmd(), code, "Server connection error， retry after " + time);
                        }
                    }
                }
            }
            handler.removeMessages(1003);
            handler.removeMessages(1002);
            handler.sendEmptyMessageDelayed(1005, time * 1000 + 10); //heartbeat

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True while NetworkManager disables push or the server block time has not passed; with >= the
     * exact end millisecond still counts as blocked.
     */
    private synchronized boolean isBlocked() {
        return NetworkManager.getInstance().isPushDisabled() ||
                (serverBlockUntil > 0L && serverBlockUntil >= System.currentTimeMillis());
    }

    /**
     * 账号变更
     * @param user UserID
     * @param type 3: logout
     */
    public void updateUser(String user, int type) {
        // userType is stored on every call, even when the user is unchanged and no login follows.
        userType = type;
        // Logout keeps the old id in lastUserId so the next login names it as "r".
        if (type == 3) { //logout
            lastUserId = userId;
            userId = "";
            if (PushConfig.isPushEnabled()) {
                registerPushToken();
            }
        } else if (!TextUtils.isEmpty(user) && !user.equals(userId)) {
            PushUtils.log("sharkpush", "update user:" + user);
            userId = user;
            if (PushConfig.isPushEnabled()) {
                registerPushToken();
            }
        }
    }
}
