/*
 * Builds the HTTP stacks that Hilt injects: for each backend an OkHttpClient is wrapped in a
 * Retrofit with a Gson converter and a fixed base URL, and the API service interface is created
 * from that Retrofit. Providers are linked by @Named qualifiers (service from Retrofit, Retrofit
 * from client), and every client shares the one HttpLoggingInterceptor. Each client adds logging,
 * then the shared Accept-header rewrite, then its own authentication interceptor. Retrofits,
 * services and the logger are singletons, while the client providers are unscoped, so every
 * injection of a client builds a new one.
 */
package com.prisavex.awe.net

import android.annotation.SuppressLint
import android.content.Context
import com.asiaworld.expo.R
import com.prisavex.awe.AppConfig
import com.prisavex.awe.manager.AWEDataManager
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.net.interceptor.AspNetCookiesJar
import com.prisavex.awe.net.token.AWEAccessTokenManager
import com.prisavex.awe.net.token.AWEBearerInterceptor
import com.prisavex.awe.net.token.BasicAuthInterceptor
import com.prisavex.awe.utils.RijndaelCrypt
import retrofit2.converter.gson.GsonConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * To be installed in the SingletonComponent
 */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule(private val context: Context) {

    /**
     * Nullable because qualifiedName returns null for local or anonymous classes.
     */
    private val TAG: String? = NetworkModule::class.qualifiedName

    /**
     * private function for Interceptor
     */
    private fun setRequest(chain: Interceptor.Chain): Response {
        // Copies the incoming request, passing its method and body back unchanged so that, for
        // example, a POST keeps its body. header() replaces any existing Accept value rather than
        // adding a second one.
        val newRequest: Request = chain
            .request()
            .newBuilder()
            .header("Accept", "application/*")
            .method(chain.request().method, chain.request().body)
            .build()

        // Passes the rewritten request down the chain, so interceptors added after this one see
        // the new Accept header.
        return chain.proceed(request = newRequest)
    }

    @SuppressLint("TrustAllX509TrustManager")
    fun getUnsafeOkHttpClient(): OkHttpClient.Builder {
        try {
            // Create a trust manager that does not validate certificate chains
            val trustAllCerts: Array<TrustManager?> = arrayOf<TrustManager?>(
                object : X509TrustManager {
                    @SuppressLint("TrustAllX509TrustManager")
                    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                    }

                    @SuppressLint("TrustAllX509TrustManager")
                    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                    }

                    override fun getAcceptedIssuers(): Array<X509Certificate> {
                        return arrayOf()
                    }
                }
            )

            // Install the all-trusting trust manager
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())

            // Create an ssl socket factory with our all-trusting manager
            val sslSocketFactory = sslContext.socketFactory
            val builder = OkHttpClient.Builder()
            builder.sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
            builder.hostnameVerifier(hostnameVerifier = HostnameVerifier { _, _ -> true })
            return builder
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Reached only when building the SSL context throws; the stack trace is printed and a
        // default builder is returned instead.
        return OkHttpClient.Builder()
    }

    //region API

    // Provides the static API service
    @Provides
    @Singleton
    fun provideApiService(
        @Named(value = "retrofit") retrofit: Retrofit
    ): AWEApiService {

        // Retrofit creates a proxy that turns the interface's annotated methods into calls on this
        // Retrofit's client and base URL.
        return retrofit.create(AWEApiService::class.java)
    }

    /**
     * Provides the static Retrofit
     */
    @Provides
    @Singleton
    @Named(value = "retrofit")
    fun provideRetrofit(
        @Named(value = "okHttpClient") okHttpClient: OkHttpClient
    ): Retrofit {
        // Retrofit rejects a base URL that does not end in '/', and relative endpoint paths
        // resolve against the last path segment.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(context.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Provides the static OkHttpClient
     */
    @Provides
    @Named(value = "okHttpClient")
    fun provideOkHttpClient(
        logging: HttpLoggingInterceptor,
        shared: SharedPreferencesManager,
        accessTokenManager: AWEAccessTokenManager,
    ): OkHttpClient {
        // Application interceptors run in the order they are added, so logging sees each request
        // before the Accept rewrite and Authorization header are applied, and sees the response
        // last. Connect and read time out after two minutes each, while the write timeout keeps
        // OkHttp's default. The Basic credentials are decrypted each time this provider runs. This
        // is the only client here with a cookie jar, built on the shared-preferences manager; the
        // other clients keep OkHttp's default of storing no cookies.
        val client = OkHttpClient.Builder()
            .connectTimeout(timeout = 2, TimeUnit.MINUTES)
            .readTimeout(timeout = 2, TimeUnit.MINUTES)
            .addInterceptor(interceptor = logging)
            .addInterceptor(interceptor = object : Interceptor {
                // Anonymous adapter that delegates to setRequest, so every client here shares a
                // single header rewrite.
                override fun intercept(chain: Interceptor.Chain): Response { return setRequest(chain) } })
            .addInterceptor(BasicAuthInterceptor(
                username = RijndaelCrypt.decryptAES(encodedString = AppConfig.API_USERNAME_ENCRYPTED),
                password = RijndaelCrypt.decryptAES(encodedString = AppConfig.API_PASSWORD_ENCRYPTED)
                )
            )
            .cookieJar(cookieJar = AspNetCookiesJar(shared))
            .build()
        return client
    }

    //endregion

    /**
     * Provides the Basic Coupon OkHttpClient
     */
    @Provides
    @Named(value = "basicCouponOkHttpClient")
    fun provideBasicCouponOkHttpClient(
        logging: HttpLoggingInterceptor,
    ): OkHttpClient {
        // Uses the same timeouts and interceptor order as the main client but has no cookie jar,
        // and its Basic authentication uses the literal values passed here instead of decrypted
        // config values.
        val client = OkHttpClient.Builder()
            .connectTimeout(timeout = 2, TimeUnit.MINUTES)
            .readTimeout(timeout = 2, TimeUnit.MINUTES)
            .addInterceptor(interceptor = logging)
            .addInterceptor(interceptor = object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response { return setRequest(chain) } })
            .addInterceptor(BasicAuthInterceptor(username = "BASIC_AUTH_USERNAME", password = "BASIC_AUTH_PASSWORD"))
            .build()
        return client
    }

    /**
     * Provides the static Basic Coupon Retrofit
     */
    @Provides
    @Named(value = "basicCouponRetrofit")
    @Singleton
    fun provideBasicCouponRetrofit(
        @Named(value = "basicCouponOkHttpClient") basicCouponOkHttpClient: OkHttpClient
    ): Retrofit {
        // Shares its base URL with couponRetrofit. The two coupon Retrofits differ only in their
        // client, and so in how requests are authenticated.
        return Retrofit.Builder()
            .client(basicCouponOkHttpClient)
            .baseUrl(context.getString(R.string.coupon_api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // Provides the static Basic Coupon API service
    @Provides
    @Singleton
    fun provideBasicCouponApiService(
        @Named(value = "basicCouponRetrofit") basicCouponRetrofit: Retrofit
    ): AWEBasicCouponApiService {

        // Because the Retrofit is a singleton, this service and the unscoped client under it are
        // built once for this graph.
        return basicCouponRetrofit.create(AWEBasicCouponApiService::class.java)
    }

    /**
     * Provides the Coupon OkHttpClient
     */
    @Provides
    @Named(value = "couponOkHttpClient")
    fun provideCouponOkHttpClient(
        logging: HttpLoggingInterceptor,
        dataManager: AWEDataManager,
    ): OkHttpClient {
        // Authenticates through AWEBearerInterceptor built with AWEDataManager instead of Basic
        // credentials, and keeps no cookies.
        val client = OkHttpClient.Builder()
            .connectTimeout(timeout = 2, TimeUnit.MINUTES)
            .readTimeout(timeout = 2, TimeUnit.MINUTES)
            .addInterceptor(interceptor = logging)
            .addInterceptor(interceptor = object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response { return setRequest(chain) } })
            .addInterceptor(AWEBearerInterceptor(dataManager))
            .build()
        return client
    }

    /**
     * Provides the static Coupon Retrofit
     */
    @Provides
    @Named(value = "couponRetrofit")
    @Singleton
    fun provideCouponRetrofit(
        @Named(value = "couponOkHttpClient") couponOkHttpClient: OkHttpClient
    ): Retrofit {
        // The "couponRetrofit" and "basicCouponRetrofit" qualifiers keep these two same-URL
        // Retrofits apart. Injecting one without a qualifier would leave Hilt unable to choose
        // between them.
        return Retrofit.Builder()
            .client(couponOkHttpClient)
            .baseUrl(context.getString(R.string.coupon_api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // Provides the static Coupon API service
    @Provides
    @Singleton
    fun provideCouponApiService(
        @Named(value = "couponRetrofit") couponRetrofit: Retrofit
    ): AWECouponApiService {

        // The bearer-authenticated coupon service. AWEBasicCouponApiService reaches the same host
        // through Basic authentication.
        return couponRetrofit.create(AWECouponApiService::class.java)
    }

    //region WiFi API

    /**
     * Provides the WiFi OkHttpClient
     */
    @Provides
    @Named(value = "wifiOkHttpClient")
    fun provideWifiOkHttpClient(
        logging: HttpLoggingInterceptor,

    ): OkHttpClient {
        // Decrypts its own username and password from AppConfig, separate from the main API pair,
        // and keeps no cookies.
        val client = OkHttpClient.Builder()
            .connectTimeout(timeout = 2, TimeUnit.MINUTES)
            .readTimeout(timeout = 2, TimeUnit.MINUTES)
            .addInterceptor(interceptor = logging)
            .addInterceptor(interceptor = object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response { return setRequest(chain) } })
            .addInterceptor(BasicAuthInterceptor(
                username = RijndaelCrypt.decryptAES(encodedString = AppConfig.WIFI_API_USERNAME_ENCRYPTED),
                password = RijndaelCrypt.decryptAES(encodedString = AppConfig.WIFI_API_PASSWORD_ENCRYPTED)
            )
            )
            .build()
        return client
    }

    /**
     * Provides the static WiFi Retrofit
     */
    @Provides
    @Named(value = "wifiRetrofit")
    @Singleton
    fun provideWifiRetrofit(
        @Named(value = "wifiOkHttpClient") wifiOkHttpClient: OkHttpClient
    ): Retrofit {
        // Points at a separate backend from the other Retrofits and uses the same Gson converter
        // provider.
        return Retrofit.Builder()
            .client(wifiOkHttpClient)
            .baseUrl(context.getString(R.string.wifi_api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // Provides the static WiFi API service
    @Provides
    @Singleton
    fun provideWiFiApiService(
        @Named(value = "wifiRetrofit") wifiRetrofit: Retrofit
    ): AWEWifiApiService {

        // The service's endpoints resolve against the WiFi base URL above and are sent with the
        // WiFi Basic credentials.
        return wifiRetrofit.create(AWEWifiApiService::class.java)
    }

    //endregion

    // Provides the static HttpLoggingInterceptor - Adds the logging capabilities to the api requests
    @Provides
    @Singleton
    fun provideHttpLogging() : HttpLoggingInterceptor {
        // Log Network API logging capability
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY logs request and response lines, headers and bodies only when AppConfig.isDebug is
        // set. NONE makes the interceptor pass every request through without logging anything.
        loggingInterceptor.level =
            if (AppConfig.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        return loggingInterceptor
    }
}
