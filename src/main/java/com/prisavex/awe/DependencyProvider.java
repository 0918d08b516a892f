/*
 * Builds every object the app's dependency graph hands out, picking what to build from two
 * integers fixed at construction. get() sends switchId 0 to the application-wide objects in
 * provideReturnObject and any other switchId to the view models in provideViewModel. providerId
 * then selects the case. Dependencies are never built directly: they are fetched through the
 * Provider fields of the shared AppSingletonComponent, so one get() can recurse into other
 * DependencyProvider instances. For example, apiServiceProvider.get() runs case 9, which asks
 * retrofitProvider for case 10, which asks for cases 7, 1 and 3 before the Retrofit is built.
 */
package com.prisavex.awe;

import androidx.lifecycle.ViewModel;

import com.prisavex.awe.manager.AWEDataManager;
import com.prisavex.awe.manager.AWELogManager;
import com.prisavex.awe.manager.LocaleManager;
import com.prisavex.awe.manager.SharedPreferencesManager;
import com.prisavex.awe.net.AWEApiService;
import com.prisavex.awe.net.AWEApiViewModel;
import com.prisavex.awe.net.AWEBasicCouponApiService;
import com.prisavex.awe.net.AWECouponApiService;
import com.prisavex.awe.net.AWEWifiApiService;
import com.prisavex.awe.net.NetworkModule;
import com.prisavex.awe.net.token.AWEAccessTokenManager;
import com.prisavex.awe.net.token.AWECouponTokenManager;
import com.prisavex.awe.ui.main.HomeViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

// Global dependency provider implementation for dependency injection
public final class DependencyProvider implements Provider {
    /**
     * Source of every dependency fetched while building. It is read only when get() runs, not in
     * the constructor, so its Provider fields just need to be assigned before the first get().
     */
    public final AppSingletonComponent appComponent;

    /**
     * Case label within the chosen switch; it must match the ids AppSingletonComponent and
     * ViewModelComponentBuilderImpl pass in, e.g. 9 is the API service and 10 its Retrofit.
     */
    public final int providerId;
    /**
     * 0 selects provideReturnObject and every other value selects provideViewModel;
     * ViewModelComponentBuilderImpl passes 1.
     */
    public final int switchId;

    public DependencyProvider(
            AppSingletonComponent appComponent,
            int providerId,
            int switchID
    ) {
        this.switchId = switchID;
        this.appComponent = appComponent;
        this.providerId = providerId;
    }

    /**
     * Nothing is cached here and each call builds a fresh object; single instances come only from
     * the DoubleCheck wrapping that AppSingletonComponent applies to its providers.
     */
    @Override
    public final Object get() {
        switch (switchId) {
            case 0:
                return provideReturnObject(providerId);
            default:
                return provideViewModel(appComponent, providerId);
        }
    }

    /**
     * These providers are not wrapped in DoubleCheck, so every get() yields a new view model,
     * while the services and managers it receives come from the component's cached providers. The
     * context comes from the component argument and the rest from this.appComponent; get() passes
     * the same object for both.
     */
    private ViewModel provideViewModel(AppSingletonComponent component, int providerId) {
        switch (providerId) {
            case 0:
                return new AWEApiViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule),
                        (AWEApiService) this.appComponent.apiServiceProvider.get(),
                        (AWEWifiApiService) this.appComponent.wifiApiServiceProvider.get(),
                        (AWEBasicCouponApiService) this.appComponent.basicCouponApiServiceProvider.get(),
                        (AWECouponApiService) this.appComponent.couponApiServiceProvider.get(),
                        (LocaleManager) this.appComponent.localeManagerProvider.get(),
                        (AWEDataManager) this.appComponent.dataManagerProvider.get(),
                        (AWEAccessTokenManager) this.appComponent.accessTokenManagerProvider.get()
                );
            case 1:
                return new HomeViewModel();
            default:
                throw new AssertionError(providerId);
        }
    }

    /**
     * Each case constructs one application-wide object from the application context and other
     * cached providers. The DoubleCheck provider wrapping this instance keeps the first result.
     */
    private Object provideReturnObject(int providerId) {
        switch (providerId) {
            case 0:
                return new LocaleManager(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.appContextModule));
            case 1:
                return new SharedPreferencesManager(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.appContextModule));
            case 2:
                return new AWEDataManager(
                        ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.appContextModule),
                        (LocaleManager) this.appComponent.localeManagerProvider.get(),
                        (SharedPreferencesManager) this.appComponent.sharedPreferencesManagerProvider.get()
                );
            case 3:
                return new AWEAccessTokenManager(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.appContextModule));
            case 4:
                return new AWECouponTokenManager(
                        ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.appContextModule),
                        (AWEBasicCouponApiService) this.appComponent.basicCouponApiServiceProvider.get()
                );
            // checkNotNullFromProvides makes a null from a NetworkModule method throw a
            // NullPointerException rather than be cached and handed out.
            case 5:
                return Preconditions.checkNotNullFromProvides(
                        this.appComponent.networkModule.provideBasicCouponApiService(
                                (Retrofit) this.appComponent.basicCouponRetrofitProvider.get()
                        )
                );
            // The OkHttpClient is built inline and is not cached on its own, but the Retrofit from
            // this case is cached, so the client is made once per component. Its only input is the
            // shared logging interceptor from case 7.
            case 6:
                NetworkModule basicCouponNetworkModule = this.appComponent.networkModule;
                return Preconditions.checkNotNullFromProvides(
                        basicCouponNetworkModule.provideBasicCouponRetrofit(
                                Preconditions.checkNotNullFromProvides(
                                        basicCouponNetworkModule.provideBasicCouponOkHttpClient(
                                                (HttpLoggingInterceptor) this.appComponent.httpLoggingInterceptorProvider.get()
                                        )
                                )
                        )
                );
            case 7:
                return Preconditions.checkNotNullFromProvides(
                        this.appComponent.networkModule.provideHttpLogging()
                );
            case 8:
                return new AWELogManager(
                        ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.appContextModule),
                        (AWEDataManager) this.appComponent.dataManagerProvider.get(),
                        (LocaleManager) this.appComponent.localeManagerProvider.get(),
                        (SharedPreferencesManager) this.appComponent.sharedPreferencesManagerProvider.get()
                );
            // Services and Retrofits come in pairs, with each service case using the case one
            // above it: 9 uses 10, 11 uses 12, 13 uses 14 and 5 uses 6.
            case 9:
                return Preconditions.checkNotNullFromProvides(
                        this.appComponent.networkModule.provideApiService((Retrofit) this.appComponent.retrofitProvider.get())
                );
            // Besides the logging interceptor, the main API client is the only one given the
            // shared preferences and the access token manager.
            case 10:
                NetworkModule apiNetworkModule = this.appComponent.networkModule;
                return Preconditions.checkNotNullFromProvides(
                        apiNetworkModule.provideRetrofit(
                                Preconditions.checkNotNullFromProvides(
                                        apiNetworkModule.provideOkHttpClient(
                                                (HttpLoggingInterceptor) this.appComponent.httpLoggingInterceptorProvider.get(),
                                                (SharedPreferencesManager) this.appComponent.sharedPreferencesManagerProvider.get(),
                                                (AWEAccessTokenManager) this.appComponent.accessTokenManagerProvider.get()
                                        )
                                )
                        )
                );
            case 11:
                return Preconditions.checkNotNullFromProvides(
                        this.appComponent.networkModule.provideWiFiApiService(
                                (Retrofit) this.appComponent.wifiRetrofitProvider.get()
                        )
                );
            case 12:
                NetworkModule wifiNetworkModule = this.appComponent.networkModule;
                return Preconditions.checkNotNullFromProvides(
                        wifiNetworkModule.provideWifiRetrofit(
                                Preconditions.checkNotNullFromProvides(
                                        wifiNetworkModule.provideWifiOkHttpClient(
                                                (HttpLoggingInterceptor) this.appComponent.httpLoggingInterceptorProvider.get()
                                        )
                                )
                        )
                );
            case 13:
                return Preconditions.checkNotNullFromProvides(
                        this.appComponent.networkModule.provideCouponApiService(
                                (Retrofit) this.appComponent.couponRetrofitProvider.get()
                        )
                );
            // The coupon client also needs AWEDataManager, so building it may first run case 2,
            // which in turn pulls in cases 0 and 1.
            case 14:
                NetworkModule couponNetworkModule = this.appComponent.networkModule;
                return Preconditions.checkNotNullFromProvides(
                        couponNetworkModule.provideCouponRetrofit(
                                Preconditions.checkNotNullFromProvides(
                                        couponNetworkModule.provideCouponOkHttpClient(
                                                (HttpLoggingInterceptor) this.appComponent.httpLoggingInterceptorProvider.get(),
                                                (AWEDataManager) this.appComponent.dataManagerProvider.get()
                                        )
                                )
                        )
                );
            // An id outside 0 to 14 matches no dependency and fails with an AssertionError
            // carrying the id.
            default:
                throw new AssertionError(providerId);
        }
    }
}
