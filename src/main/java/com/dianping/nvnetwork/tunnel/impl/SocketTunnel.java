/*
 * Runs one client-side tunnel over a plain socket. Requests become a JSON header plus body,
 * written through a ProtocolHandler as type 102 frames. A background receiver thread reads
 * incoming frames and hands pongs, registration results, address lists and type 103 responses to
 * the BaseTunnel listener. A ping thread sends a header-only frame every 30 seconds and closes the
 * tunnel when a ping goes unanswered too long. setSocket and setListener must come before
 * startReceiver, startPing and any send. close is the shared teardown for all threads and reports
 * the recorded errorCode to listener.handleBreak.
 */
package com.dianping.nvnetwork.tunnel.impl;

import android.os.Message;
import android.util.Log;

import com.dianping.networklog.NetworkLog;
import com.dianping.nvnetwork.NetworkCenter;
import com.dianping.nvnetwork.tunnel.BaseTunnel;
import com.dianping.nvnetwork.tunnel.Packet;
import com.dianping.nvnetwork.tunnel.TunnelConnection;
import com.dianping.nvnetwork.tunnel.TunnelFilter;
import com.dianping.nvnetwork.tunnel.TunnelPush;
import com.dianping.nvnetwork.tunnel.protocol.ProtocolHandler;
import com.dianping.nvnetwork.util.DebugLogger;
import com.dianping.nvnetwork.util.TextUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocketTunnel implements TunnelConnection {
    /**
     * Most methods first ask PatchProxy.isSupport with this field; when it reports support, the
     * call goes to PatchProxy.accessDispatch and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Socket socket;
    /**
     * Holds the exception that ended the receiver loop, set only in the receiver's catch block.
     */
    private Exception exception;
    /**
     * pingSentTime, lastPongTime and rtt are milliseconds from listener.getNowMillis; the ping
     * thread treats pingSentTime > lastPongTime as an outstanding ping.
     */
    private long pingSentTime;
    private long lastPongTime;
    private long rtt;
    private InputStream inputStream;
    private OutputStream outputStream;
    private BaseTunnel listener;
    private String emptyBody;
    private boolean started;
    /**
     * -1 means no cause recorded yet; the receiver stores a specific negative code before failing,
     * and close replaces a remaining -1 with -152.
     */
    private int errorCode;
    /**
     * Volatile because close may run on the receiver, ping or caller thread while the ping loop
     * polls it.
     */
    private volatile boolean closed;
    /**
     * Used only for outgoing frames; its debug and log hooks forward to the listener through the
     * static accessors above.
     */
    private ProtocolHandler protocol;
    private Thread pingThread;

    /**
     * Static bridges let the anonymous ProtocolHandler classes reach the private isLogEnabled and
     * log methods of the enclosing tunnel.
     */
    public static boolean checkLogEnabled(SocketTunnel tunnel) {
        return tunnel.isLogEnabled();
    }

    public static void logMessage(SocketTunnel tunnel, String msg) {
        tunnel.log(msg);
    }

    public SocketTunnel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b34b9d781980af18ca131a80fe01b4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b34b9d781980af18ca131a80fe01b4b");
            return;
        }
        emptyBody = "{}";
        started = false;
        errorCode = -1;
        closed = false;
        protocol = new ProtocolHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isDebugEnabled() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbd578b2191a7c5b09752089eae671ce", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbd578b2191a7c5b09752089eae671ce");
                } else {
                    return SocketTunnel.checkLogEnabled(SocketTunnel.this);
                }
            }

            @Override
            public void log(String msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "080d47173ce746c9af5c659c0b9ffa7b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "080d47173ce746c9af5c659c0b9ffa7b");
                } else {
                    SocketTunnel.logMessage(SocketTunnel.this, msg);
                }
            }
        };
        pingThread = null;
    }

    @Override
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d936b411047155cbdc0b1d786fde1a02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d936b411047155cbdc0b1d786fde1a02");
            return;
        }
        // Once closed is set, later calls return here without touching the socket or calling the
        // listener again.
        if (closed) {
            return;
        }
        closed = true;
        // Interrupting wakes the ping thread from its 30 second sleep so its loop can see closed
        // and stop early.
        if (pingThread != null) {
            pingThread.interrupt();
        }
        // Socket close errors are ignored so the streams are still closed and the listener is
        // still told of the break; closing the socket also makes a blocked read on the receiver
        // thread fail.
        try {
            socket.close();
        } catch (Exception e) {
        }
        try{
            if(inputStream!=null){
                inputStream.close();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        try{
            if(outputStream!=null){
                outputStream.close();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // A break with no recorded cause is reported as -152; for example, a ping timeout leaves
        // errorCode at -1, so the listener receives -152.
        if (errorCode == -1) {
            errorCode = -152;
        }
        // Requires setListener to have been called with a non-null listener.
        listener.handleBreak(this, errorCode);
    }

    @Override
    public String toString() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58a5245a90ed4eaebdd87287134094ba", 4611686018427387904L)){
            return (String)PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect,false,"58a5245a90ed4eaebdd87287134094ba");
        }else{
        // Prefers the remote address; an unconnected socket returns null, so the socket's own
        // string is used. This string prefixes every log line.
        SocketAddress address = socket.getRemoteSocketAddress();
        if (address == null) {
            return socket.toString();
        } else {
            return address.toString();
        }
        }
    }

    public void sendPing() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46e9855ed92b8e87b5e2661f211e9157", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46e9855ed92b8e87b5e2661f211e9157");
            return;
        }
        // The send time is stored before writing, so a fast pong cannot arrive before it and yield
        // a negative rtt.
        pingSentTime = currentTime();
        // Fetched lazily in case setSocket could not obtain the stream earlier.
        if (outputStream == null) {
            outputStream = socket.getOutputStream();
        }
        // Type 0 with no header or body is the ping; the receiver treats an incoming type 0 frame
        // as its pong.
        writeFrame(outputStream, 0, null);
    }

    @Override
    public void sendRequest(Packet packet) throws Exception {
        if (PatchProxy.isSupport(new Object[]{packet}, this, changeQuickRedirect, false, "3863398b4b7500edf89a5cec4e28ef96",4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{packet}, this, changeQuickRedirect, false, "3863398b4b7500edf89a5cec4e28ef96");
            return;
        }
        // A packet without a URL is never written; a TunnelPush with status -146 and the same id
        // goes straight to the listener.
        if(TextUtils2.isEmpty(packet.url)){
            TunnelPush push = new TunnelPush();
            push.id = packet.id;
            push.statusCode = -146;
            listener.handleResponse(push);
            return;
        }
        // Short keys: m method, u url, h headers (empty object when null), i id; type 103
        // responses carry i back so the listener can match them.
        JSONObject header = new JSONObject();
        header.put("m", packet.method);
        header.put("u", packet.url);
        header.put("h", packet.headers == null ? new JSONObject() : packet.headers);
        header.put("i", packet.id);
        // t comes from packet.timeout when positive, otherwise from listener.getMaxRetry when
        // positive, otherwise it is left out; e.g. timeout 0 and max retry 3 give t=3.
        if (packet.timeout > 0) {
            header.put("t", packet.timeout);
        } else if (listener.getMaxRetry() > 0) {
            header.put("t", listener.getMaxRetry());
        }
        if (outputStream == null) {
            outputStream = socket.getOutputStream();
        }
        // A null body is written as a zero-length body.
        writeFrame(outputStream, 102, header.toString(), packet.body, 0, packet.body == null ? 0 : packet.body.length);
    }

    private void writeFrame(OutputStream os, int type, String header) throws IOException {
        if (PatchProxy.isSupport(new Object[]{os, new Integer(type), header}, this, changeQuickRedirect, false, "fc77cf492704af943089f9cedb8296ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{os, new Integer(type), header}, this, changeQuickRedirect, false, "fc77cf492704af943089f9cedb8296ae");
            return;
        }
        // Header-only frame: no body, offset 0, length 0.
        writeFrame(os, type, header, null, 0, 0);
    }

    /**
     * Synchronized on the tunnel so the ping thread and request callers cannot interleave bytes of
     * two frames on the shared output stream.
     */
    private synchronized void writeFrame(OutputStream os, int type, String header, byte[] body, int offset, int len) throws IOException {
        if (PatchProxy.isSupport(new Object[]{os, new Integer(type), header, body, new Integer(offset), new Integer(len)}, this, changeQuickRedirect, false, "a722e42752e585033905130dd85362db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{os, new Integer(type), header, body, new Integer(offset), new Integer(len)}, this, changeQuickRedirect, false, "a722e42752e585033905130dd85362db");
            return;
        }
        protocol.writePacket(os, type, header, body, offset, len);
    }

    private boolean isLogEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48777b426bc370c1a241f857b06662ba", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "48777b426bc370c1a241f857b06662ba");
        } else {
            return listener.isDebug();
        }
    }

    private void log(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "095b8002cb30ff59b96cfbd2a28991e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "095b8002cb30ff59b96cfbd2a28991e1");
            return;
        } else {
            // Prefixes each message with toString, so lines show the remote address.
            listener.log(this + " " + s);
        }
    }

    private long currentTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75f3329d4ce83bf3701e8ddad19adaca", 4611686018427387904L)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75f3329d4ce83bf3701e8ddad19adaca");
        } else {
            return listener.getNowMillis();
        }
    }

    @Override
    public void startReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "658b9a3049dc3f3124e69de70d768692", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "658b9a3049dc3f3124e69de70d768692");
            return;
        }

        // started ensures at most one receiver thread; the call silently does nothing if the
        // socket or listener is not set yet.
        if (started || socket == null || listener == null) {
            return;
        }
        started = true;
        new Thread("tunnel_in") {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The receiver has its own handler for reading, separate from the write-side protocol
            // field, with the same debug and log hooks.
            private ProtocolHandler protocolHandler = new ProtocolHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean isDebugEnabled() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7b50201e175abc7bd0b78bcf3ee014c", 4611686018427387904L)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7b50201e175abc7bd0b78bcf3ee014c");
                    } else {
                        return SocketTunnel.checkLogEnabled(SocketTunnel.this);
                    }
                }

                @Override
                public void log(String msg) {
                    if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "e8bf92781cc7af80887de1455aa749d0", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "e8bf92781cc7af80887de1455aa749d0");
                    } else {
                        SocketTunnel.logMessage(SocketTunnel.this, msg);
                    }
                }
            };

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35913d5c4e9401ebe898ad4f11d97c07", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35913d5c4e9401ebe898ad4f11d97c07");
                    return;
                }
                try {
                    ProtocolHandler.ProtocolFrame frame = null;
                    if (inputStream == null) {
                        inputStream = socket.getInputStream();
                    }
                    // isConnected stays true after a socket has been connected, even once it is
                    // closed, so the loop really ends on a null frame, an end frame or an
                    // exception.
                    while (socket.isConnected()) {
                        try {
                            frame = protocolHandler.readPacket(inputStream);
                            // A null frame means the stream ended; breaking out still runs
                            // finally, and close reports -152 unless a code was already set.
                            if (frame == null) {
                                break;
                            }
                            try {
                                // An end frame stops the receiver; the return still passes through
                                // finally and closes the tunnel.
                                if (frame.isEnd()) {
                                    return;
                                }
                            } catch (Exception e) {
                            }
                        } catch (Exception ex) {
                            frame = null;
                        }
                        // Pong: e.g. ping sent at 1000 and pong read at 1045 gives rtt 45, and
                        // lastPongTime now exceeds pingSentTime, so the ping thread will send
                        // again.
                        if (frame.type == 0) {
                            lastPongTime = currentTime();
                            rtt = lastPongTime - pingSentTime;
                            if (isLogEnabled()) {
                                logMessage(SocketTunnel.this, "ping in " + rtt + "ms");
                            }
                        } else if (frame.type == 2) {
                            JSONObject sessionInfo = new JSONObject(frame.header.toString());
                            if (sessionInfo.optInt("t") <= 0) {
                                errorCode = -168;
                                throw new Exception("tunnel does not support tunnel");
                            }
                            JSONArray wl = sessionInfo.optJSONArray("wl");
                            JSONArray bl = sessionInfo.optJSONArray("bl");
                            TunnelFilter filter = new TunnelFilter(wl, bl);
                            if (isLogEnabled()) {
                                logMessage(SocketTunnel.this, "tunnel reged, wl=" + wl + ", bl=" + bl);
                            }
                            listener.bindTunnelInfo(SocketTunnel.this, filter);
                        } else if (frame.type == 3) {
                            errorCode = -160;
                            throw new Exception("tunnel server register fail");
                        } else if (frame.type == 6) {
                            errorCode = -167;
                            throw new Exception("tunnel server has been full");
                        } else if (frame.type == 83) {
                            JSONArray addresses = new JSONArray(frame.header.toString());
                            int size = addresses.length();
                            SocketAddress[] sas = new SocketAddress[size];
                            for (int i = 0; i < size; i++) {
                                JSONObject address = addresses.getJSONObject(i);
                                SocketAddress socketAddress = new InetSocketAddress(address.getString("s"), address.getInt("p"));
                                sas[i] = socketAddress;
                            }
                            listener.onAddresses(SocketTunnel.this, sas);
                        } else if (frame.type == 103) {
                            JSONObject header = new JSONObject(frame.header.toString());
                            TunnelPush push = new TunnelPush();
                            push.id = header.getString("i");
                            push.statusCode = header.getInt("c");
                            push.headers = header.optJSONObject("h");
                            push.body = frame.body.toByteArray();
                            listener.handleResponse(push);
                        } else {
                            if (isLogEnabled()) {
                                logMessage(SocketTunnel.this, "unsupported tunnel type " + frame);
                            }
                        }
                    }
                } catch (Exception e2) {
                    // Any exception ends the loop; only IOException maps to -156. Other exceptions
                    // keep a code set earlier, such as -168, or leave -1, which close turns into
                    // -152; a JSONException from a bad header is one such case.
                    String errorMsg = Log.getStackTraceString(e2);
                    if (isLogEnabled()) {
                        logMessage(SocketTunnel.this, "recv error :" + errorMsg);
                    }
                    NetworkLog.log("recv error :" + errorMsg);
                    exception = e2;
                    if (e2 instanceof IOException) {
                        errorCode = -156;
                    }
                } finally {
                    // Whatever ended the loop, the tunnel is always torn down here and the
                    // listener learns of the break.
                    close();
                }
            }
        }.start();
    }

    @Override
    public void setSocket(Socket socket) {
        if (PatchProxy.isSupport(new Object[]{socket}, this, changeQuickRedirect, false, "f796cc0b6041e3514be0b88a2646d1a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{socket}, this, changeQuickRedirect, false, "f796cc0b6041e3514be0b88a2646d1a0");
            return;
        }

        // A null argument keeps the previous socket; streams are fetched eagerly, and if that
        // fails the sends fetch the output stream lazily later.
        if (socket != null) {
            this.socket = socket;
        }
        try {
            if (this.socket != null) {
                this.inputStream = this.socket.getInputStream();
                this.outputStream = this.socket.getOutputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Socket getSocket() {
        return socket;
    }

    @Override
    public void setListener(BaseTunnel listener) {
        // A null listener is ignored, keeping any listener already set.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void startPing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ae7b58f8ccd0e3fe0b1af6b332364f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ae7b58f8ccd0e3fe0b1af6b332364f6");
            return;
        }
        // Only one ping thread per tunnel; later calls do nothing, and a closed tunnel does not
        // restart pinging.
        if (pingThread != null) return;
        pingThread = new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97a4416cf69e46a27301e3bf7f8bd72b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97a4416cf69e46a27301e3bf7f8bd72b");
                    return;
                }
                // Each pass sleeps first, so the first ping goes out about 30 seconds after
                // startPing.
                while (!closed) {
                    try {
                        Thread.sleep(30000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // last ping not answered yet: close the tunnel once it has timed out
                    if (pingSentTime > lastPongTime) {
                        // The timeout applies only when getConnectTimeout is positive; e.g. with
                        // 15000, a ping unanswered at the next wake 30000 ms later exceeds it and
                        // closes the tunnel, reporting -158 to the monitor.
                        if (listener.getConnectTimeout() > 0 && currentTime() - pingSentTime > listener.getConnectTimeout()) {
                            // The IP stays empty if the socket has no address; lookup errors are
                            // swallowed so the timeout is still reported.
                            String ip = "";
                            try {
                                ip = socket.getInetAddress().getHostAddress();
                            } catch (Exception e) {
                            }
                            DebugLogger.log("ping timeout");
                            NetworkCenter.getMonitor().pv3(0, "ping_timeout", 0, 1, -158, 0, 0, 0, ip);
                            close();
                        }
                        // No new ping goes out while one is outstanding, so pingSentTime keeps the
                        // first unanswered send time and the timeout is measured from it.
                        continue;
                    }
                    try {
                        DebugLogger.log("start ping.");
                        // A failed ping write closes the tunnel, which ends this loop on its next
                        // check.
                        sendPing();
                    } catch (Exception e) {
                        e.printStackTrace();
                        close();
                    }
                }
            }
        });
        pingThread.start();
    }

}
