/*
 * Builds the app's networking with Koin: a base URL string, one shared TokenAuthenticator, and two
 * OkHttp/Retrofit/FmApi chains resolved from them. The unnamed chain adds an interceptor that can
 * move external-host calls to a configured domain, while the "custom" named chain has no such
 * interceptor. Both clients get their TLS setup from UtilsFunctions, and if that throws, the
 * client is still built, only with its timeouts and interceptors.
 */
package com.veldatia.forcemanager.di.modules

import android.content.Context
import android.util.Log

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.rest.ErrorHandlingInterceptor
import com.veldatia.forcemanager.managers.AccountManager
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.rest.FmApi
import com.veldatia.forcemanager2.rest.TokenAuthenticator

import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.X509TrustManager

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Unqualified get() resolves by type, so every String parameter below receives the single String
 * declared here: the URL from provideRetrofitURL.
 */
val networkModule = module {
    single {
        provideRetrofitURL(androidContext())
    }
    single {
        provideTokenAuthenticator()
    }
    single {
        provideOkHttpClient(get(), get())
    }
    single {
        provideRetrofit(get(), get())
    }
    single {
        provideRetrofitApi(get())
    }
    // The named qualifiers keep this second client, Retrofit and FmApi apart from the unnamed
    // singles of the same types, so callers must ask for them by name.
    single<OkHttpClient>(named("customOkHttpClient")) {
        provideCustomOkHttpClient(get(), get())
    }
    single<Retrofit>(named("customRetrofit")) {
        provideCustomRetrofit(get(named("customOkHttpClient")), get())
    }
    single<FmApi>(named("customFmApi")) {
        provideRetrofitApi(get(named("customRetrofit")))
    }
}

fun provideRetrofitURL(context: Context): String {
    // The domain comes from the restDomainName setting, falling back to a default that carries the
    // mode prefix. In pre mode with no setting this gives protocolHttps +
    // "://be-servicespre.salesapp.example/". The trailing "/" matters because Retrofit's baseUrl
    // rejects URLs whose path does not end in a slash.
    return Settings.protocolHttps + "://" + Settings.getApiConfigurationParam(context, "restDomainName", "be-services" + getApiPrefix(context) + ".salesapp.example") + "/"
}

fun provideRetrofit(url: String, okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .baseUrl(url)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}

fun provideRetrofitApi(retrofit: Retrofit): FmApi {
    return retrofit.create(FmApi::class.java)
}

fun provideCustomRetrofit(okHttpClient: OkHttpClient, baseUrl: String): Retrofit {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}

fun provideCustomOkHttpClient(url: String, tokenAuthenticator: TokenAuthenticator): OkHttpClient {
    val okHttpClientBuilder = OkHttpClient.Builder()
    okHttpClientBuilder.connectTimeout(50, TimeUnit.SECONDS)
    okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS)
    okHttpClientBuilder.writeTimeout(50, TimeUnit.SECONDS)
    okHttpClientBuilder.addInterceptor(ErrorHandlingInterceptor())
    try {
        val sslContext = UtilsFunctions.initializeSSLContext()
        sslContext.init(
            UtilsFunctions.getManagers(),
            UtilsFunctions.getTrustManager(url), SecureRandom()
        )
        // The authenticator is set inside the try, so a TLS setup failure leaves this client
        // without token refresh as well as without the custom socket factory.
        okHttpClientBuilder
            .authenticator(tokenAuthenticator)
            .sslSocketFactory(
                sslContext.socketFactory,
                UtilsFunctions.getTrustManager(url)[0] as X509TrustManager
            )
    } catch (e: Exception) {
        Log.d("NetworkModule", "Error setting up custom OkHttpClient: ${e.message}")
    }
    return okHttpClientBuilder.build()
}

fun provideTokenAuthenticator(): TokenAuthenticator {
    return TokenAuthenticator()
}

fun provideOkHttpClient(url: String, tokenAuthenticator: TokenAuthenticator): OkHttpClient {
    val okHttpClientBuilder = OkHttpClient.Builder()
    okHttpClientBuilder.connectTimeout(50, TimeUnit.SECONDS)
    okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS)
    okHttpClientBuilder.writeTimeout(50, TimeUnit.SECONDS)
    okHttpClientBuilder.addInterceptor(ErrorHandlingInterceptor())
    // Application interceptors run in the order they are added, so ErrorHandlingInterceptor
    // receives the request before this one rewrites its host.
    okHttpClientBuilder.addInterceptor { chain -> chain.proceed(toExternalHost(chain.request())) }
    try {
        val sslContext = UtilsFunctions.initializeSSLContext()
        sslContext.init(
            UtilsFunctions.getManagers(),
            UtilsFunctions.getTrustManager(url), SecureRandom()
        )
        okHttpClientBuilder
            .authenticator(tokenAuthenticator)
            .sslSocketFactory(
                sslContext.socketFactory,
                UtilsFunctions.getTrustManager(url)[0] as X509TrustManager
            )
    } catch (e: Exception) {
        Log.d("NetworkModule", "getOkHttpClient error with URL $url. ${e.message}")
    }
    return okHttpClientBuilder.build()
}

private fun getApiPrefix(context: Context): String {
    // Pre mode is checked first, so if both modes are enabled the prefix is "pre".
    return when {
        AccountManager.preModeEnabled(context) -> "pre"
        AccountManager.stagingModeEnabled(context) -> "sta"
        else -> ""
    }
}

private const val EXTERNAL_HOST = "external.crm.example"

/**
 * The external API's calls (sign-up) name their host in FmApi; the API configuration setting
 * externalDomainName points them elsewhere, as the other hosts are. Unset, they go where FmApi says.
 */
fun toExternalHost(request: Request): Request {
    // The setting is read again on every request, so a change takes effect on the next call
    // without rebuilding the client.
    val external = Settings.getApiConfigurationParam(App.getAppContext(), "externalDomainName", EXTERNAL_HOST)
    // Requests to any other host, and requests made while the setting still equals the default
    // host, pass through untouched.
    if (request.url.host != EXTERNAL_HOST || external == EXTERNAL_HOST) return request
    val host = (Settings.protocolHttps + "://" + external + "/").toHttpUrl()
    // Only the scheme, host and port change, so the path and query stay intact. The port comes
    // from the parsed URL, which means the scheme's default port unless the setting itself
    // includes one.
    return request.newBuilder().url(request.url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()).build()
}
