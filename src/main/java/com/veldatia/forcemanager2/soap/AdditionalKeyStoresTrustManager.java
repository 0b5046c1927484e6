/*
 * Builds one X.509 trust manager from the platform's default trust store plus any extra KeyStores
 * passed to the constructor, each read through its own TrustManagerFactory. A server chain is
 * offered to the collected managers in list order and is accepted by the first one that passes. A
 * client chain goes to the first manager only. While checking a server chain, it writes a text
 * report of the URL, the chain and each manager's accepted issuers, with signatures shown as
 * lowercase hex through HexEncoder. That report becomes the message of the CertificateException
 * thrown when every manager rejects the chain.
 */
package com.veldatia.forcemanager2.soap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Extends the default X509TrustManager with the certificates of a set of additional KeyStores.
 *
 * @see X509TrustManager
 */
public class AdditionalKeyStoresTrustManager implements X509TrustManager {

    /**
     * Holds the default-store managers first, then those of each additional KeyStore in argument
     * order; the checks below depend on that order and on the list never being empty after
     * construction.
     */
    protected ArrayList<X509TrustManager> x509TrustManagers = new ArrayList<>();
    /**
     * Used only as text in the failure report; it stays null, and prints as "null", until setUrl
     * is called.
     */
    private String url;

    /**
     * With no arguments, the result trusts the same issuers as the default manager alone.
     */
    public AdditionalKeyStoresTrustManager( final KeyStore... additionalkeyStores ) throws NoSuchAlgorithmException, KeyStoreException {

        final ArrayList<TrustManagerFactory> factories = new ArrayList<>();

        // The default Trust Manager:
        final TrustManagerFactory original = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
        // A null KeyStore makes the factory load the platform's default trust store.
        original.init( (KeyStore) null );
        factories.add( original );

        for( KeyStore keyStore : additionalkeyStores ) {
            final TrustManagerFactory additionalCerts = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
            // Each additional store gets its own factory, initialised with exactly that KeyStore.
            additionalCerts.init( keyStore );
            factories.add( additionalCerts );
        }

        /*
         * Iterate over the returned trustmanagers, and hold on
         * to any that are X509TrustManagers
         */
        for( TrustManagerFactory tmf : factories ) {
            // A factory may return managers of other kinds; only X509TrustManager instances are
            // kept, so a KeyStore whose factory yields none adds nothing.
            for( TrustManager tm : tmf.getTrustManagers() ) {
                if( tm instanceof X509TrustManager ) {
                    x509TrustManagers.add( (X509TrustManager) tm );
                }
            }
        }

        // Guarantees that get(0) in checkClientTrusted and the final throw in checkServerTrusted
        // always have at least one manager to work with.
        if( x509TrustManagers.size() == 0 ) {
            throw new RuntimeException( "Couldn't find any X509TrustManagers" );
        }

    }

    /**
     * Returns the live list, so adding or removing entries changes which managers the checks
     * consult.
     */
    public ArrayList<X509TrustManager> getX509TrustManagers() {
        return x509TrustManagers;
    }

    @Override
    public void checkClientTrusted( X509Certificate[] chain, String authType ) throws CertificateException {
        // Only the first manager, built from the default trust store, judges client chains; the
        // additional KeyStores play no part here.
        x509TrustManagers.get( 0 ).checkClientTrusted( chain, authType );
    }

    /*
     * Accepts the chain as soon as one of the trust managers accepts it.
     */
    @Override
    public synchronized void checkServerTrusted( X509Certificate[] chain, String authType ) throws CertificateException {

        // The report is built before any check runs, so that work is done even when the first
        // manager accepts the chain.
        StringBuilder message = new StringBuilder();
        message.append( "--- URL Info ---" ).append( url );
        message.append( "\n" );

        extractInfo( "--- Chain Info ---", message, chain );
        message.append( "\n" );

        // Keeps only the most recent failure; earlier failures survive only as text in the report.
        Exception _exception = null;
        for( X509TrustManager manager : x509TrustManagers ) {
            try {

                message.append( "\n" );
                message.append( " ** Started Checking Manager ** " );
                message.append( "\n" );

                // Accepted issuers are written before the check, so the report shows what each
                // failing manager trusts.
                extractInfo( "--- AcceptedIssuers Info ---", message, manager.getAcceptedIssuers() );

                manager.checkServerTrusted( chain, authType );
                message.append( "\n" );
                message.append( " ** Checking Manager passed ** " );
                message.append( "\n" );

                // The first acceptance wins, and the report built so far is discarded.
                return;
            }
            catch( Exception e ) {
                _exception = e;
                message.append( "\n" );
                message.append( "Exception Cause-->" );
                // getCause may be null, in which case the text "null" is appended.
                message.append( e.getCause() );
                message.append( " ** Checking Manager failed ** " );
            }
        }

        // Because the list is never empty, reaching here means every manager threw, so _exception
        // is set and the chain is rejected.
        if( _exception != null )
            throw new CertificateException( message.toString(), _exception );
    }

    /**
     * For each certificate, appends the subject, serial, issuer, validity window and hex
     * signature. Any exception, such as one from a null array, stops the listing and appends the
     * cause instead of propagating.
     */
    private synchronized void extractInfo( String title, StringBuilder message, X509Certificate[] x509Certificates ) {
        try {

            message.append( title );
            for( X509Certificate singleCert : x509Certificates ) {

                message.append( "\n" );
                message.append( "-getSubjectDN->" ).append( singleCert.getSubjectDN() );
                message.append( "\n" );

                message.append( "-getSerialNumber->" ).append( singleCert.getSerialNumber() );
                message.append( "\n" );

                message.append( "-getIssuerDN->" ).append( singleCert.getIssuerDN() );
                message.append( "\n" );

                message.append( "-Valid from->" ).append( singleCert.getNotBefore() );
                message.append( "\n" );

                message.append( "-Valid until->" ).append( singleCert.getNotAfter() );
                message.append( "\n" );

                message.append( "-Signature parsed->" );
                message.append( "\n" );
                getSignature( message, singleCert.getSignature() );

                message.append( "\n" );
                message.append( "\n" );
                message.append( "\n" );
                message.append( "\n" );
            }

        }
        catch( Exception e ) {
            message.append( "Interrupted by " ).append( e.getCause() );
        }
    }

    /**
     * Encodes the signature in 20-byte chunks appended back to back with no separator, so the
     * output reads as one hex string. For a 50-byte signature, the chunk at offset 0 gives 40
     * characters and offset 20 takes the first branch. Offset 40 is past 50 - 20, so the else
     * branch encodes the last 10 bytes, giving 100 characters in all.
     */
    private void getSignature( StringBuilder message, byte[] _signature ) {
        try {
            int offset = 0;
            int multi   = 20;

            message.append( new String( encode( _signature, offset, multi ) ) );
            offset += multi;

            while( offset < _signature.length ) {
                if( offset < _signature.length - multi ) {
                    message.append( "" ).append( new String( encode( _signature, offset, multi ) ) );
                }
                else {
                    message.append( "" ).append( new String( encode( _signature, offset, _signature.length - offset ) ) );
                }
                offset += multi;
            }

        }
        catch( Exception e ) {
            message.append( "\n" ).append( "Getting Signature Error:->" ).append( e ).append( "\n" );
        }
    }

    /**
     * Returns two ASCII hex digits per input byte, in lowercase; off through off + length must lie
     * inside data.
     */
    public byte[] encode( byte[] data, int off, int length ) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        Encoder encoder = new HexEncoder();

        try {
            encoder.encode( data, off, length, bOut );
        }
        catch( IOException e ) {
            throw new RuntimeException( "exception encoding Hex string: " + e );
        }

        return bOut.toByteArray();
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {

        final ArrayList<X509Certificate> issuers = new ArrayList<>();
        // Concatenates every manager's issuers in list order without removing duplicates.
        for( X509TrustManager manager : x509TrustManagers )
            issuers.addAll( Arrays.asList( manager.getAcceptedIssuers() ) );

        return issuers.toArray( new X509Certificate[ issuers.size() ] );
    }

    public void setUrl( String url ) {
        this.url = url;
    }

}
