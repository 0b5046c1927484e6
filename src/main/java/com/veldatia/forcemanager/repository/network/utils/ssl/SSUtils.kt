/*
 * Builds one OkHttpClient, caches it and shares it, with custom TLS setup and token refresh. The
 * first call to getOkHttpClient creates a TLS context and initialises it with key managers from
 * getManagers and a trust manager from getTrustManager. It then installs TokenAuthenticator and
 * stores the result in client. Later calls return that cached instance whatever url or context
 * they pass. Key stores are BKS files read from raw resources, unlocked with a password from
 * string resources. Debuggable builds load a second store. If any TLS step throws, the error is
 * logged and the client is built with OkHttp's default TLS settings.
 */
package com.veldatia.forcemanager.repository.network.utils.ssl

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

import com.veldatia.forcemanager.repository.R
import com.veldatia.forcemanager2.soap.AdditionalKeyStoresTrustManager

import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

object SSUtils {
  /**
   * Set once by the first build and never reset in this object.
   */
  private var client: OkHttpClient? = null

  /**
   * Only the url and context of the first call shape the TLS setup.
   */
  fun getOkHttpClient(url: String, context: Context): OkHttpClient = if (client == null) {
    val clientBuilder = OkHttpClient.Builder()
    try {
      initializeSSLContext().apply {
        init(getManagers(context), getTrustManager(url, context), SecureRandom())
        // getTrustManager builds new objects on each call, so the manager given to init and the
        // one given here are separate instances with the same configuration.
        clientBuilder.sslSocketFactory(socketFactory, getTrustManager(url, context)[0] as X509TrustManager)
      }
    } catch (exception: Exception) {
      // A null key store reaching a !! also ends here, so the builder keeps its default socket
      // factory.
      Log.d("ContentValues", "getOkHttpClient error with URL $url. " + exception.message)
    }
    // The authenticator is added whether or not TLS setup succeeded.
    clientBuilder.authenticator(TokenAuthenticator())
    clientBuilder.build().also { client = it }
  } else {
    client!!
  }

  private fun getTrustManager(url: String, context: Context): Array<TrustManager> {
    // Tests the FLAG_DEBUGGABLE bit of the application flags.
    val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    // For example, a debuggable build gets two stores and a release build gets one. Any null store
    // throws at !!, which the caller's catch logs.
    val keyStores = if (debuggable) arrayOf(
      getKeyStore(R.raw.keystore_cognitive, context)!!,
      getKeyStore(R.raw.keystore_cognitive_charles, context)!!
    ) else arrayOf(
      getKeyStore(R.raw.keystore_cognitive, context)!!
    )
    val tm = AdditionalKeyStoresTrustManager(*keyStores)
    tm.setUrl(url)
    return arrayOf(tm)
  }

  /**
   * Returns null after logging if the store type is unavailable, the resource can't be read or the
   * password fails.
   */
  private fun getKeyStore(rawFile: Int, context: Context): KeyStore? = try {
    KeyStore.getInstance("BKS").apply {
      // use closes the resource stream once load returns or throws.
      context.resources.openRawResource(rawFile).use {
        val password = context.getString(R.string.keystore_missing_certs_password).toCharArray()
        load(it, password)
      }
    }
  } catch (exception: Exception) {
    Log.d("ContentValues", "getKeyStore error. " + exception.message)
    null
  }

  /**
   * Prefers a TLSv1.2 context and keeps the generic TLS one if that name is unavailable. The first
   * getInstance call sits outside the try.
   */
  fun initializeSSLContext(): SSLContext {
    var mSSLContext = SSLContext.getInstance("TLS")
    var algorithm: String? = null
    try {
      algorithm = "TLSv1.2"
      mSSLContext = SSLContext.getInstance(algorithm)
    } catch (exception: NoSuchAlgorithmException) {
      Log.d("ContentValues", "initializeSSLContext error NoSuchAlgorithmException with algorithm: $algorithm" + ". " + exception.message)
    }

    return mSSLContext
  }

  /**
   * The first entry comes from the charles store if it has key managers, else from the cognitive
   * store, else it is an empty KeyManager. The second entry is always an empty KeyManager. Each
   * store is loaded twice because getKeyManager runs again for the chosen element.
   */
  private fun getManagers(context: Context): Array<KeyManager> {

    var tmf: KeyManager = object : KeyManager {}
    val cert = object : KeyManager {}
    if (getKeyManager(R.raw.keystore_cognitive, context).keyManagers.isNotEmpty()) {
      tmf = getKeyManager(R.raw.keystore_cognitive, context).keyManagers[0]
    }
    if (getKeyManager(R.raw.keystore_cognitive_charles, context).keyManagers.isNotEmpty()) {
      tmf = getKeyManager(R.raw.keystore_cognitive_charles, context).keyManagers[0]
    }

    return arrayOf<KeyManager>(tmf, cert)
  }

  private fun getKeyManager(rawFile: Int, context: Context): KeyManagerFactory {
    val keyManagerFactory = KeyManagerFactory.getInstance("X509")
    val keyStore = getKeyStore(rawFile, context)
    keyManagerFactory.init(keyStore, context.resources.getString(R.string.keystore_missing_certs_password).toCharArray())
    return keyManagerFactory
  }

}
