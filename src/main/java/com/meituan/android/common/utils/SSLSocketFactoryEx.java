/*
 * Extends the Apache HTTP client's SSLSocketFactory so that its TLS sockets come from a private
 * SSLContext built on the platform's default trust managers. The constructor builds that context
 * once. Both createSocket overrides take their sockets from it, and the layered variant also
 * checks the server host name before returning.
 */
package com.meituan.android.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

// http发起https请求，SSLSocketFactoryEx使用系统默认的证书校验
public class SSLSocketFactoryEx extends SSLSocketFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the constructor and read by both createSocket overrides. If the constructor body is
     * redirected, it stays null unless the dispatched code fills it.
     */
    public SSLContext sslContext;

    public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        if (PatchProxy.isSupport(new Object[]{truststore}, this, changeQuickRedirect, false, "6b12db82eaf0d1b2f428a0283369a12a", 4611686018427387904L, new Class[]{KeyStore.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{truststore}, this, changeQuickRedirect, false, "6b12db82eaf0d1b2f428a0283369a12a", new Class[]{KeyStore.class}, Void.TYPE);
            return;
        }
        sslContext = SSLContext.getInstance("TLS");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore loads the platform default trust store, so the truststore argument
        // reaches only the superclass and not the sockets made here.
        tmf.init((KeyStore) null);
        // With no key managers, no client certificate is offered. The null SecureRandom leaves the
        // provider's default in place.
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException, UnknownHostException {
        if (PatchProxy.isSupport(new Object[]{socket, host, new Integer(port), new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f80226f36eba30f1c87b2b5fbb5e07a5", 4611686018427387904L, new Class[]{Socket.class, String.class, Integer.TYPE, Boolean.TYPE}, Socket.class)) {
            return (Socket) PatchProxy.accessDispatch(new Object[]{socket, host, new Integer(port), new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f80226f36eba30f1c87b2b5fbb5e07a5", new Class[]{Socket.class, String.class, Integer.TYPE, Boolean.TYPE}, Socket.class);
        }
        // When autoClose is true, closing the returned TLS socket also closes the wrapped one. The
        // verify cast relies on this factory returning SSLSocket instances.
        Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
        // 校验证书中的主机名
        getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
        // Reached only if verify did not throw, since a host name mismatch surfaces as an
        // IOException instead.
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ea08515f4c0f707586688029bac2729", 4611686018427387904L, new Class[0], Socket.class)) {
            return (Socket) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ea08515f4c0f707586688029bac2729", new Class[0], Socket.class);
        }
        // Returns an unconnected socket, so the connection and the handshake happen later in the
        // caller.
        return sslContext.getSocketFactory().createSocket();
    }
}
