/*
 * Declares the Koin dependency graph for the core layer: three kinds of OkHttp client told apart
 * by qualifiers, the Retrofit instances and remote API proxies built on them, and shared image,
 * video-cache, event and JSON helpers. The clients are factories, so each resolution builds a
 * fresh client, while Retrofit and the APIs are singletons that keep whichever client they got on
 * first resolution. Every definition is a lambda, so nothing is built until its first get. Context
 * and Application come from the graph, so they must be registered before anything that needs them
 * is resolved.
 */
package com.bramerel.dropin.core.di

import android.app.Application
import android.content.Context
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bramerel.dropin.api.constant.MATERIAL_BASE_URL
import com.bramerel.dropin.api.constant.SC_BASE_URL
import com.bramerel.dropin.core.data.remote.api.AuthedServiceCenterApi
import com.bramerel.dropin.core.data.remote.api.BuildingRemoteApi
import com.bramerel.dropin.core.data.remote.api.CategoryRemoteApi
import com.bramerel.dropin.core.data.remote.api.PoiRemoteApi
import com.bramerel.dropin.core.data.remote.api.ServiceCenterApi
import com.bramerel.dropin.core.data.remote.api.VenueRemoteApi
import com.bramerel.dropin.core.event.EventDispatcher
import com.bramerel.dropin.core.utils.addAuthHeader
import com.bramerel.dropin.os.ManifestResolver
import com.bramerel.dropin.os.SystemMonitor
import com.bramerel.map.auth.InjectAuthorizationTokenInterceptor
import com.bramerel.map.auth.InjectVersionInterceptor
import com.bramerel.map.auth.NotAuthOkHttpRetryInterceptor
import com.bramerel.map.mapxusmap.R
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.services.PoiSearch
import java.util.Calendar
import java.util.concurrent.TimeUnit
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each qualifier selects both a client factory and a Retrofit singleton, so using the same name
 * for both keeps the headers consistent; mixing them would send requests with the wrong headers.
 */
val authed = named("authed")
val scAuthed = named("scAuthed")
val noAuth = named("noAuth")

@UnstableApi
val coreModule =
    module {
        // Level NONE makes this interceptor log nothing, and all three clients pull it from here,
        // so changing the level changes logging for every client.
        factory {
            HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            }
        }

        // The application interceptors (logging and retry) run once per call, while the network
        // interceptors add the version and token headers on every network request, including
        // retries and redirects. Each client gets its own Dispatcher, capped at 20 concurrent
        // requests per host, and 120-second timeouts.
        factory(authed) {
            OkHttpClient
                .Builder()
                .dispatcher(Dispatcher().apply { maxRequestsPerHost = 20 })
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(get<HttpLoggingInterceptor>())
                .addNetworkInterceptor(InjectVersionInterceptor())
                .addNetworkInterceptor(InjectAuthorizationTokenInterceptor())
                .addInterceptor(
                    NotAuthOkHttpRetryInterceptor(
                        3,
                        1000L,
                    ),
                )
                .build()
        }

        // Set up like the authed client, except that addAuthHeader supplies the auth headers and
        // there is no retry interceptor.
        factory(scAuthed) {
            OkHttpClient
                .Builder()
                .dispatcher(Dispatcher().apply { maxRequestsPerHost = 20 })
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(get<HttpLoggingInterceptor>())
                .addNetworkInterceptor(InjectVersionInterceptor())
                .addNetworkInterceptor(Interceptor { it.addAuthHeader() })
                .build()
        }

        // This client has only the logging interceptor, so its requests go out without version or
        // auth headers.
        factory(noAuth) {
            OkHttpClient
                .Builder()
                .dispatcher(Dispatcher().apply { maxRequestsPerHost = 20 })
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(get<HttpLoggingInterceptor>())
                .build()
        }

        // The base URL joins two string resources, which are read through BramerelMapContext on
        // first resolution. Retrofit rejects a base URL that does not end in a slash, so the
        // second resource must end with one.
        single<Retrofit>(authed) {
            Retrofit.Builder().run {
                client(get(authed))
                baseUrl(
                    BramerelMapContext
                        .getContext()
                        .getString(R.string.digital_map_base_url) + // 服务域名
                        BramerelMapContext
                            .getContext()
                            .getString(R.string.mapserver_url), // 接口前缀
                )
                // The lenient Gson passed here accepts loosely formed JSON that the default Gson
                // singleton below would reject.
                addConverterFactory(
                    GsonConverterFactory.create(GsonBuilder().setLenient().create()),
                )
                build()
            }
        }

        single<Retrofit>(noAuth) {
            Retrofit.Builder().run {
                client(get(noAuth))
                baseUrl(MATERIAL_BASE_URL)
                addConverterFactory(
                    GsonConverterFactory.create(GsonBuilder().setLenient().create()),
                )
                build()
            }
        }

        // These proxies have no qualifier, yet they are built on the authed Retrofit.
        single<PoiRemoteApi> {
            get<Retrofit>(authed).create(PoiRemoteApi::class.java)
        }
        single<VenueRemoteApi> {
            get<Retrofit>(authed).create(VenueRemoteApi::class.java)
        }
        single<BuildingRemoteApi> {
            get<Retrofit>(authed).create(BuildingRemoteApi::class.java)
        }
        // CategoryRemoteApi has two bindings, so callers must name authed or noAuth; an
        // unqualified get finds no definition.
        single<CategoryRemoteApi>(authed) {
            get<Retrofit>(authed).create(CategoryRemoteApi::class.java)
        }
        single<CategoryRemoteApi>(noAuth) {
            get<Retrofit>(noAuth).create(CategoryRemoteApi::class.java)
        }
        // This binding builds its own Retrofit rather than reusing the noAuth singleton, so it
        // gets a separate noAuth client and the SC_BASE_URL host.
        single<ServiceCenterApi> {
            Retrofit.Builder().run {
                client(get(noAuth))
                baseUrl(SC_BASE_URL)
                addConverterFactory(
                    GsonConverterFactory.create(GsonBuilder().setLenient().create()),
                )
                build()
            }.create(ServiceCenterApi::class.java)
        }

        // Built on the scAuthed client, so every call carries the headers that addAuthHeader adds.
        single<AuthedServiceCenterApi> {
            Retrofit.Builder().run {
                client(get(scAuthed))
                baseUrl(SC_BASE_URL)
                addConverterFactory(
                    GsonConverterFactory.create(GsonBuilder().setLenient().create()),
                )
                build()
            }.create(AuthedServiceCenterApi::class.java)
        }

        // Every get returns a new PoiSearch.
        factory {
            PoiSearch.newInstance()
        }

        // One shared loader means every image request shares the same memory and disk caches. The
        // cache builders are passed as lambdas, which Coil invokes lazily.
        single {
            ImageLoader
                .Builder(get<Context>())
                .memoryCache {
                    MemoryCache
                        .Builder(get<Context>())
                        .maxSizePercent(0.2) // 20% 可用内存用于图片内存缓存
                        .build()
                }
                .diskCache {
                    DiskCache
                        .Builder()
                        .directory(get<Context>().cacheDir.resolve("image_cache"))
                        .maxSizePercent(0.02) // 2% 可用磁盘空间用于图片磁盘缓存
                        .build()
                }.components {
                    // The SvgDecoder factory lets this loader decode SVG images.
                    add(SvgDecoder.Factory())
                }.build()
        }

        // As a factory, each get yields a fresh Calendar set to the current time in the default
        // time zone.
        factory { Calendar.getInstance() }

        // Declared as a single so that only one instance ever works on the video_cache directory
        // under the app cache dir.
        single<Cache> {
            val application: Application = get()
            val cacheDir = application.cacheDir.resolve("video_cache")
            val evictor = NoOpCacheEvictor()
            SimpleCache(
                cacheDir,
                evictor,
                // Keeps the cache index in the database "exoplayer_internal.db".
                StandaloneDatabaseProvider(application.applicationContext),
            )
        }

        // A single, so every component that injects it shares one dispatcher.
        single { EventDispatcher() }

        // A default, non-lenient Gson, separate from the lenient instances given to Retrofit.
        single<Gson> { GsonBuilder().create() }
        // Both of these require Application to be registered in the Koin graph.
        single { ManifestResolver(get<Application>()) }
        single { SystemMonitor(get<Application>()) }
    }
