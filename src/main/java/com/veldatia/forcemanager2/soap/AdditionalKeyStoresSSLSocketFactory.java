/*
 * Builds a TLS context from the given trust managers and routes its two socket-creating methods
 * through it. For those sockets, these managers decide which server certificates are accepted.
 */
package com.veldatia.forcemanager2.soap;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Apache HTTP socket factory whose TLS connections trust what the given trust managers trust
 * (the bundled key stores besides the platform ones).
 */
public class AdditionalKeyStoresSSLSocketFactory extends SSLSocketFactory {

    /**
     * This initializer throws the checked NoSuchAlgorithmException, so the constructor must
     * declare it. Java runs the initializer after the super call and before the constructor body.
     */
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public AdditionalKeyStoresSSLSocketFactory(TrustManager[] trustManagers) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super((KeyStore) null);
        // There are no key managers, so no client certificate is offered; a null random source
        // selects the default.
        sslContext.init(null, trustManagers, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
