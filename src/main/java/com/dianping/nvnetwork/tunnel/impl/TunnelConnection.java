/*
 * Runs one socket tunnel connection: it writes framed SecureProtocolData packets (heartbeats, a
 * distribution request, HTTP-style requests and raw data) through a per-connection
 * SocketSecureManager that encrypts and signs them, and a reader thread decodes incoming frames
 * and dispatches them by flag to the BaseTunnel listener. setListener and bindSocket must come
 * before startReader and start2, because those dereference tunnel and socket. start2 registers
 * with the secure manager, starts a 30-second ping thread and sends the distribution request. The
 * ping and reader threads share lastPingTime, lastReceiveTime and the closed flag. Write failures,
 * read failures and ping timeouts all end in close(), which reports errorCode to the tunnel.
 */
package com.dianping.nvnetwork.tunnel.impl;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.networklog.NetworkLog;
import com.dianping.nvnetwork.NetworkCenter;
import com.dianping.nvnetwork.NetworkManager;
import com.dianping.nvnetwork.tunnel.BaseTunnel;
import com.dianping.nvnetwork.tunnel.Connection;
import com.dianping.nvnetwork.tunnel.Encrypt.SecureProtocolData;
import com.dianping.nvnetwork.tunnel.Encrypt.SocketSecureCell;
import com.dianping.nvnetwork.tunnel.Encrypt.SocketSecureManager;
import com.dianping.nvnetwork.tunnel.Packet;
import com.dianping.nvnetwork.tunnel.TunnelFilter;
import com.dianping.nvnetwork.tunnel.TunnelPush;
import com.dianping.nvnetwork.tunnel.protocol.SecureProtocol;
import com.dianping.nvnetwork.tunnel.tool.SecureTools;
import com.dianping.nvnetwork.util.DebugLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TunnelConnection implements SocketSecureCell, Connection {
    private Socket socket;
    private BaseTunnel tunnel;

    /**
     * -1 means no cause recorded yet; the reader sets specific codes before throwing, and close()
     * substitutes its own default only when this is still -1.
     */
    private int errorCode = -1;
    /**
     * Set when a heartbeat reply arrives, as lastReceiveTime minus lastPingTime; e.g. a ping at
     * 1000 and a reply at 1080 gives 80. It is only logged here.
     */
    private long roundTripTime;
    /**
     * When lastPingTime is newer than lastReceiveTime, a heartbeat reply is outstanding; the ping
     * thread then checks for a timeout instead of sending another ping.
     */
    private long lastPingTime;
    private long lastReceiveTime;
    private OutputStream outputStream;
    private InputStream inputStream;
    private String extraInfo = "{}";
    /**
     * Keeps startReader from starting a second reader thread on the same connection.
     */
    private boolean tunnelStarted = false;
    /**
     * Volatile because the ping thread and the reader thread poll it while close() may set it from
     * any thread.
     */
    private volatile boolean closed = false;
    private Exception lastError;
    /**
     * Also serves as the marker in start2, so a second call does not register with the secure
     * manager again or start another ping loop.
     */
    private Thread pingThread = null;

    /**
     * Used only for writes and forwards its logging to the tunnel; the reader thread builds its
     * own instance.
     */
    private SecureProtocol protocol = new SecureProtocol() {
        @Override
        public boolean loggable() {
            return TunnelConnection.this.isLoggableTunnel();
        }

        @Override
        public void log(String message) {
            TunnelConnection.this.logMessage(message);
        }
    };

    public TunnelConnection() {
        // Each connection gets its own secure manager, and the b2key signing switch is read from
        // NetworkManager once, at construction.
        secureManager = SocketSecureManager.newInstance();
        secureManager.enableSignB2key(NetworkManager.getInstance().signB2keyEnabled()); //  初始化 需要加密的参数
    }

    @Override
    public void close() {
        // The flag makes later calls do nothing, so the reader's finally block, the ping thread
        // and write failures can all call close() without reporting the break twice.
        if (!closed) {
            closed = true;
            if (pingThread != null) {
                // Interrupting wakes the ping thread from its 30-second sleep so it can see closed
                // and leave its loop.
                pingThread.interrupt();
            }
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Unregistering from the secure manager and closing the socket share one try, and any
            // exception there is discarded so that the tunnel is still notified below.
            try {
                secureManager.removeSocketSecureHandler(TunnelConnection.this);
                socket.close();
            } catch (Exception e) {
            }

            if (errorCode == -1) {
                errorCode = -152;
            }

            // The tunnel first gets the final error code through handleBreak, then a message with
            // what set to 2.
            tunnel.handleBreak(this, errorCode);
            Message message_break = new Message();
            message_break.what = 2;
            tunnel.onTunnelMessage(this, message_break);
        }
    }

    // 发送上层传入的数据
    @Override
    public void handleMessage(Message msg) {
        // Only messages with what 150 are sent; the payload must be a byte[] in msg.obj, otherwise
        // the cast fails, canSend becomes false and nothing is written.
        if (msg != null && msg.what == 150) {
            SecureProtocolData data = new SecureProtocolData();
            boolean canSend = true;
            try {
                byte[] rawData = (byte[]) msg.obj;
                data.flag = 150;
                // isEncryptEnabled always returns true, so these frames are always marked for
                // encryption before the secure manager builds them.
                data.isSecure = isEncryptEnabled();  // 是否加密
                data.source = rawData;
            } catch (Exception e) {
                canSend = false;
                e.printStackTrace();
            }

            if (canSend) {
                try {
                    writeData(data);
                } catch (IOException e) {
                    // A failed write tears down the whole connection, not just this message.
                    close();
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void  notifyMessage(Message msg){

    }

    @Override
    public String toString() {
        // Used as the prefix of every logMessage line: the remote address when one is known,
        // otherwise the socket's own string.
        SocketAddress address = socket.getRemoteSocketAddress();
        return address == null ? socket.toString() : address.toString();
    }

    public void sendHeartbeat() throws Exception {
        // The timestamp is taken before writing, so a ping counts as outstanding from this point
        // even if the write is slow.
        lastPingTime = currentTime();

        SecureProtocolData data = new SecureProtocolData();
        // A heartbeat carries only its flag: no payload, body or request id.
        data.flag = SecureProtocol.DataPacketType.HEARTBEAT.getType();

        writeData(data);
    }

    @Override
    public void start2() {
        if (pingThread == null) {
            secureManager.addSocketSecureHandler(this);

            // The tunnel is told with a what-1 message before the secure framework is initialised
            // and before any frame is written.
            Message message = new Message();
            message.what = 1;
            tunnel.onTunnelMessage(this, message);

            // 需要加密但尚未建立加密时 初始化安全框架
            if (!secureManager.isEncrypted() && isEncryptEnabled()) {
                secureManager.init();
            }

            // Every 30 seconds this loop either checks for an overdue heartbeat reply or sends a
            // new heartbeat; it stops once closed is set.
            pingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!closed) {
                        try {
                            Thread.sleep(30000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (lastPingTime > lastReceiveTime) {
                            // Example: with a connect timeout of 20000 ms and a ping sent at t=0
                            // but no reply, the check at t=30000 sees 30000 - 0 > 20000 and
                            // closes. When getConnectTimeout() is 0 or less, an unanswered ping
                            // never times out, and no further pings are sent.
                            if (tunnel.getConnectTimeout() > 0 && currentTime() - lastPingTime > tunnel.getConnectTimeout()) {
                                String addr = "";
                                try {
                                    addr = socket.getInetAddress().getHostAddress();
                                } catch (Exception e) {
                                }
                                DebugLogger.log("Tunnel ping timeout~");
                                // Reports the timeout to the monitor service with code -158 and
                                // the remote host address, or an empty string if the address
                                // lookup fails.
                                NetworkCenter.getMonitorService().pv3(0L, "ping_timeout", 0, 1, -158, 0, 0, 0, addr);
                                close();
                            }
                        } else {
                            try {
                                DebugLogger.log("Tunnel start ping~.");

                                sendHeartbeat();
                            } catch (Exception e) {
                                e.printStackTrace();
                                close();
                            }
                        }
                    }
                }
            });
            pingThread.start();
        }

        // This runs on every start2 call, including calls after the ping thread already exists.
        sendDistributionRequest();
    }

    // 发送分发请求
    private void sendDistributionRequest() {
        try {
            JSONObject object = new JSONObject();
            object.put("", NetworkCenter.getAccessKey());
            object.put("", NetworkCenter.getToken());
            object.put("", 1);
            object.put("", NetworkCenter.wantsIp());

            SecureProtocolData data = new SecureProtocolData();
            data.flag = SecureProtocol.DataPacketType.DISTRIBUTION_REQUEST.getType();
            data.securePayload = object.toString();

            writeData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            close();
        }
    }

    // 封装请求数据帧 并发送
    @Override
    public void sendRequest(Packet pkg) throws Exception {
        // 安全框架 如果本次请求 需要安全 （ 加密，签名） , 并且当前没有产生加密所需要的加密类
        if (pkg.needSecure && !secureManager.isEncrypted()) {
            // A request that needs security fails through tunnel.failEncrypt and writes nothing
            // when the secure manager has not finished setting up encryption.
            tunnel.failEncrypt(pkg.requestId);
            return;
        }

        boolean isEncrypt = isEncryptEnabled();
        // Initialises the secure framework lazily here too, so that later requests can use it.
        if (!secureManager.isEncrypted() && isEncrypt) {
            secureManager.init();
        }

        JSONObject object = new JSONObject();
        object.put("", pkg.method);
        object.put("", pkg.headers == null ? new JSONObject() : pkg.headers);
        object.put("", pkg.url);
        object.put("", pkg.requestId);

        // Retry count: the packet's own value when positive, otherwise the tunnel's when positive,
        // otherwise none is added; e.g. pkg.maxRetry 0 and tunnel max 3 puts 3.
        if (pkg.maxRetry > 0) {
            object.put("", pkg.maxRetry);
        } else if (tunnel.getMaxRetry() > 0) {
            object.put("", tunnel.getMaxRetry());
        }

        SecureProtocolData data = new SecureProtocolData();
        data.flag = SecureProtocol.DataPacketType.HTTP_REQUEST.getType();
        data.securePayload = object.toString();
        data.isSecure = isEncrypt; // 是否加密
        data.id = pkg.requestId;
        // The body travels as raw source bytes next to the JSON payload, not inside it.
        data.source = pkg.body;
        data.zip = pkg.zip;//是否有进行gzip压缩

        writeRequest(data, pkg);
    }

    /**
     * createProtocolData fills payload, array and the lengths, and may leave isSecure false. A
     * request that needed security but came out unsecured is answered locally with status -146
     * instead of being written.
     */
    private void writeRequest(SecureProtocolData data, Packet pkg) throws IOException {
        secureManager.createProtocolData(data);                 //加密和签名
        // 安全框架 请求签名异常 （需要进行签名，但是加密实例为空）
        if (pkg.needSecure && !data.isSecure) {
            TunnelPush p = new TunnelPush();
            p.requestId = pkg.requestId;
            p.statusCode = -146;
            tunnel.handleResponse(p);
        } else {
            writePacket(data.flag, data.payload, data.array, data.isSecure, data.totalLength, data.noSecureLength);
        }
    }

    /**
     * Same build step as writeRequest but without the needSecure check; used for heartbeats,
     * distribution requests, raw data and frames passed to writeSecure.
     */
    private void writeData(SecureProtocolData data) throws IOException {
        secureManager.createProtocolData(data);//加密和签名
        writePacket(data.flag, data.payload, data.array, data.isSecure, data.totalLength, data.noSecureLength);
    }

    /**
     * Synchronized because heartbeats from the ping thread and requests from other threads can
     * write at the same time; the lock keeps each frame's bytes together. The stream is fetched
     * lazily in case bindSocket could not get it.
     */
    private synchronized void writePacket(int flag, String payload, byte[] src, boolean isSecure, int totalLength, int noSecureLength) throws IOException {
        if (outputStream == null) {
            outputStream = socket.getOutputStream();
        }

        protocol.write(outputStream, flag, payload, src, isSecure, totalLength, noSecureLength);
    }

    private boolean isLoggableTunnel() {
        return tunnel.isDebug();
    }

    private void logMessage(String message) {
        tunnel.log(this + "" + message);
    }

    private long currentTime() {
        // All timestamps come from the tunnel's clock, so ping and receive times share one base.
        return tunnel.getNowMillis();
    }

    @Override
    public void startReader() {
        // Needs both socket and tunnel; if either is missing nothing starts and tunnelStarted
        // stays false, so a later call can still start the reader.
        if (!tunnelStarted && socket != null && tunnel != null) {
            tunnelStarted = true;
            new Thread("tunnel_in") {
                private SecureProtocol reader = new SecureProtocol() {
                    @Override
                    public boolean loggable() {
                        return TunnelConnection.this.isLoggableTunnel();
                    }

                    @Override
                    public void log(String message) {
                        TunnelConnection.this.logMessage(message);
                    }
                };

                @Override
                public void run() {
                    try {
                        // Fetched lazily in case bindSocket failed to get the stream.
                        if (inputStream == null) {
                            inputStream = socket.getInputStream();
                        }

                        // Socket.isConnected() stays true after a successful connect even once the
                        // socket is closed, so in practice this loop ends through a null or -1
                        // frame, a break or an exception.
                        while (socket.isConnected()) {
                            SecureProtocolData data = null;
                            data = reader.read(inputStream);

                            // flag 为空 . 端口关闭， 在 finally块中调用close()
                            if (data == null || data.flag == -1) {
                                break;
                            }

                            //解密
                            if (data.isSecure) {
                                if (!SecureTools.isEmpty(data.payload)) {
                                    try {
                                        decryptPayload(data);
                                    } catch (Exception e) {
                                        DebugLogger.log("fail to encrypt data by DES : " + e.getMessage());
                                        break;
                                    }
                                }
                            }

                            // 交给安全类框架 // 是否是安全类型的的数据包
                            if (SecureProtocol.DataPacketType.isSecureProtocol(data.flag)) {
                                // Secure-protocol frames go to the secure manager with encryptFlag
                                // set from the flag, and they skip the flag dispatch below.
                                data.encryptFlag = data.flag;
                                secureManager.handlerSecureProtocol(TunnelConnection.this, data);
                                continue;
                            }

                            // 解析协议部分
                            if (data.flag == 0) {
                                // 心跳
                                lastReceiveTime = currentTime();
                                // A heartbeat reply updates lastReceiveTime, which clears the
                                // outstanding-ping condition the ping thread checks.
                                roundTripTime = lastReceiveTime - lastPingTime;
                                if (isLoggableTunnel()) {
                                    logMessage("ping in " + roundTripTime + "");
                                }
                            } else if (data.flag == 2) {
                                handleTunnelRegister(data);
                            } else if (data.flag == 3) {
                                // These flags set errorCode and then throw; the catch keeps the
                                // code because it only replaces it for an IOException, and finally
                                // closes with it.
                                errorCode = -160;
                                throw new Exception("tunnel server register fail");
                            } else if (data.flag == 6) {
                                errorCode = -167;
                                throw new Exception("tunnel server has been full");
                            } else if (data.flag == 83) {
                                handleAddresses(data);
                            } else if (data.flag == 103) {
                                // Flag-103 frames without an array are ignored.
                                if (data.array != null) {
                                    handleRequestResponse(data);
                                }
                            } else if (data.flag == 69) {
                                handleErrorResponse(data);
                            } else if (data.flag == 151) {
                                handlePush(data);
                            } else if (data.flag == 70) {
                                // Flag-70 frames reach handleErrorMessage only when NetworkManager
                                // enables tunnel errors.
                                if (NetworkManager.getInstance().tunnelErrorEnabled()) {
                                    handleErrorMessage(data);
                                }
                            } else {
                                if (isLoggableTunnel()) {
                                    logMessage("unsupported tunnel type " + data);
                                }
                            }
                        }
                    } catch (Exception e) {
                        String ex = Log.getStackTraceString(e);
                        if (isLoggableTunnel()) {
                            logMessage("recv error :" + ex);
                        }
                        NetworkLog.log("recv error :" + ex);
                        // The exception is kept in lastError, and an IOException sets errorCode to
                        // -156 before close() reports the break.
                        lastError = e;

                        if (e instanceof IOException) {
                            errorCode = -156;
                        }
                    } finally {
                        close();
                    }
                }

                private void handlePush(SecureProtocolData data) {
                    // Pushes without an array are dropped; otherwise the raw bytes go to the
                    // tunnel as a what-4 message.
                    if (data.array != null) {
                        Message message = new Message();
                        message.what = 4;
                        message.obj = data.array;
                        tunnel.onTunnelMessage(TunnelConnection.this, message);
                    }
                }

                // 解析服务器地址列表 通知 Tunnel
                private void handleAddresses(SecureProtocolData data) {
                    // Turns a JSON array of host/port objects into socket addresses. Any parse
                    // error, such as a missing field or a port out of range, drops the whole list
                    // and only prints the stack trace.
                    if (SecureTools.isEmpty(data.array)) {
                        return;
                    }
                    SecureTools.ParseData parseData = SecureTools.parseData(data.zip, data.array);
                    if (SecureTools.isEmpty(parseData.secureLoad)) {
                        return;
                    }

                    try {
                        JSONArray jAddresses = new JSONArray(parseData.secureLoad);
                        int length = jAddresses.length();
                        SocketAddress[] addresses = new SocketAddress[length];
                        for (int i = 0; i < length; i++) {
                            JSONObject jAddress = jAddresses.getJSONObject(i);
                            addresses[i] = new InetSocketAddress(jAddress.getString(""), jAddress.getInt(""));
                        }
                        tunnel.onAddresses(TunnelConnection.this, addresses);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // 接收注册信息 通知 Tunnel
                private void handleTunnelRegister(SecureProtocolData data) throws Exception {
                    // An empty array or an empty parse result returns quietly. The registration is
                    // rejected when the connection count read with optInt is 0 or less, which
                    // includes when it is missing.
                    if (SecureTools.isEmpty(data.array)) {
                        return;
                    }

                    SecureTools.ParseData parseData = SecureTools.parseData(data.zip, data.array);

                    // 解析错误
                    if (SecureTools.isEmpty(parseData.secureLoad)) {
                        return;
                    }

                    try {
                        JSONObject pushInfo = new JSONObject(parseData.secureLoad);
                        int maxConn = pushInfo.optInt("");
                        if (maxConn <= 0) {
                            errorCode = -168;
                            // A plain Exception, not a JSONException, so it escapes the catch
                            // below and ends the reader loop, closing with -168.
                            throw new Exception("tunnel does not support tunnel");
                        }
                        // 保存过滤条件
                        JSONArray white_urls = pushInfo.optJSONArray("");
                        JSONArray white_servers = pushInfo.optJSONArray("");
                        // Either filter array may be null, since both are read with optJSONArray.
                        TunnelFilter filter = new TunnelFilter(white_urls, white_servers);
                        if (isLoggableTunnel()) {
                            logMessage("tunnel reged, wl=" + white_urls + "" + white_servers);
                        }
                        tunnel.bindTunnelInfo(TunnelConnection.this, filter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                // Builds the response from the request id, status, headers and the parsed body. A
                // missing required field throws, and the response is then silently dropped.
                private void handleRequestResponse(SecureProtocolData data) {
                    TunnelPush p = new TunnelPush();

                    try {
                        SecureTools.ParseData parseData = SecureTools.parseData(data.zip, data.array);
                        JSONObject pushInfo = new JSONObject(parseData.secureLoad);
                        p.requestId = pushInfo.getString("");
                        p.statusCode = pushInfo.getInt("");
                        p.headers = pushInfo.optJSONObject("");
                        p.body = parseData.rsp;
                        // encryptFlag defaults to -1; only when the response carries a
                        // secure-exception flag does the secure manager also get the frame, after
                        // the tunnel has already handled the response.
                        data.encryptFlag = pushInfo.optInt("", -1);
                        tunnel.handleResponse(p);

                        if (SecureProtocol.DataPacketType.isSecureException(data.encryptFlag)) {
                            secureManager.handlerSecureProtocol(TunnelConnection.this, data);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleErrorResponse(SecureProtocolData data) {
                    // Both the payload, which holds the request id, and the parsed body must be
                    // non-empty, otherwise the frame is ignored.
                    if (SecureTools.isEmpty(data.payload)) {
                        return;
                    }

                    SecureTools.ParseData parseData = SecureTools.parseData(data.zip, data.array);
                    if (SecureTools.isEmpty(parseData.secureLoad)) {
                        return;
                    }

                    TunnelPush p = new TunnelPush();

                    try {
                        JSONObject pushInfo = new JSONObject(parseData.secureLoad);
                        if (!SecureTools.isEmpty(data.payload)) {
                            JSONObject jData = new JSONObject(data.payload);
                            if (jData.has("")) {
                                p.requestId = jData.getString("");
                            }
                        }

                        if (pushInfo.has("")) {
                            // This local errorCode hides the field, so the connection's own
                            // errorCode is not changed here.
                            int errorCode = pushInfo.getInt("");
                            data.encryptFlag = errorCode;
                            // Maps four secure error types to the statuses -140 to -143; any other
                            // type leaves statusCode as set by TunnelPush.
                            if (errorCode == SecureProtocol.DataPacketType.KEY_EXPIRED_RESPONSE.getType()) {
                                p.statusCode = -140;
                            } else if (errorCode == SecureProtocol.DataPacketType.TID_NOEXIST_RESPONSE.getType()) {
                                p.statusCode = -141;
                            } else if (errorCode == SecureProtocol.DataPacketType.KEY_NOEXIST_RESPONSE.getType()) {
                                p.statusCode = -142;
                            } else if (errorCode == SecureProtocol.DataPacketType.KEY_TIMEOUT_RESPONSE.getType()) {
                                p.statusCode = -143;
                            }

                            // Without a request id the tunnel is not told, but the secure manager
                            // still gets the frame.
                            if (!TextUtils.isEmpty(p.requestId)) {
                                tunnel.handleResponse(p);
                            }
                            secureManager.handlerSecureProtocol(TunnelConnection.this, data);
                        } else {
                            // A body without an error field is reported as -144 even when no
                            // request id was found; any exception in this method is swallowed.
                            p.statusCode = -144;
                            tunnel.handleResponse(p);
                        }
                    } catch (Exception e) {

                    }
                }

                // Needs two non-empty string fields in the payload JSON. If the secure manager
                // returns no real b2key, the array is left as received. A payload that is not JSON
                // throws, which makes the reader stop.
                private void decryptPayload(SecureProtocolData data) throws Exception {
                    JSONObject obj = new JSONObject(data.payload);
                    if (obj.has("") && obj.has("")) {
                        String b2key = obj.getString("");
                        String b2 = obj.getString("");

                        if (!SecureTools.isEmpty(b2key) && !SecureTools.isEmpty(b2)) {
                            String realB2key = secureManager.getB2keyByB2(b2, b2key);
                            if (!SecureTools.isEmpty(realB2key)) {
                                data.array = secureManager.decryptData(data.array, realB2key);
                                logMessage("decryptData,b2key value : ");
                            }
                        }
                    }
                }

                private void handleErrorMessage(SecureProtocolData data) {
                    try {
                        // Bytes are decoded with the platform default charset; the type defaults
                        // to 0 and the message to null, and a null array or bad JSON is caught and
                        // only printed.
                        JSONObject obj = new JSONObject(new String(data.array));
                        int type = obj.optInt("", 0);
                        String message = obj.optString("", null);
                        tunnel.onResponseError(TunnelConnection.this, type, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    // 绑定 socket 并获取输入输出流
    @Override
    public void bindSocket(Socket socket) {
        // A null argument keeps the previously bound socket, but the streams are fetched again
        // from it. A failure leaves that stream unchanged, and writePacket and the reader fetch
        // streams lazily when they are null.
        if (socket != null) {
            this.socket = socket;
        }

        if (this.socket != null) {
            try {
                outputStream = this.socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                inputStream = this.socket.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Socket getSocket() {
        return socket;
    }

    @Override
    public void setListener(BaseTunnel tunnel) {
        // A null listener is ignored and the previous one is kept.
        if (tunnel != null) {
            this.tunnel = tunnel;
        }
    }

    @Override
    public void readSecure(SocketSecureCell socket) {

    }

    @Override
    public boolean writeSecure(SecureProtocolData data) {
        boolean success = true;
        try {
            writeData(data);
        } catch (IOException e) {
            e.printStackTrace();
            close();
            success = false;
        }
        return success;
    }

    @Override
    public boolean isSocketConnected() {
        // Stays true after the first successful connect even if the socket is later closed.
        return socket.isConnected();
    }

    @Override
    public InetAddress getSecureSocketAddress() {
        // Returns the local address, not the remote one, or null when no socket is bound.
        return null != socket ? socket.getLocalAddress() : null;
    }

    public boolean isEncryptEnabled() {
        // Always true, so every raw data frame and request is marked for encryption, and start2
        // and sendRequest initialise the secure manager whenever it is not yet encrypted.
        return true;
    }

    /**
     * Assigned once in the constructor; it is used by both writers and the reader thread.
     */
    private SocketSecureManager secureManager;
}
