/*
 * Holds the application-wide graph: the two modules it is given and one cached Provider per
 * singleton. Each is a DependencyProvider with switchId 0 wrapped by DoubleCheck, so the first
 * get() builds the object and later calls return that same instance. DependencyProviders read
 * these fields only when get() runs. That is why they can be handed this before the constructor
 * finishes.
 */
package com.prisavex.awe;

import com.google.common.collect.ImmutableSet;

import com.prisavex.awe.net.NetworkModule;

import app.media.ConfigBundle;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;

import java.util.Set;

import javax.inject.Provider;

// Application singleton component for dependency injection
public final class AppSingletonComponent extends App_HiltComponents$SingletonC {
    public final ApplicationContextModule appContextModule;

    /**
     * Self-reference passed to the activity-retained builder, so child components reach these same
     * providers.
     */
    public final AppSingletonComponent singletonComponent = this;

    /**
     * Providers are untyped, and callers cast what get() returns, as in (LocaleManager)
     * localeManagerProvider.get().
     */
    public final Provider localeManagerProvider;
    public final Provider sharedPreferencesManagerProvider;
    public final Provider dataManagerProvider;
    public final Provider accessTokenManagerProvider;
    public final Provider httpLoggingInterceptorProvider;
    public final Provider basicCouponRetrofitProvider;
    public final Provider basicCouponApiServiceProvider;
    public final Provider couponTokenManagerProvider;
    public final Provider logManagerProvider;
    public final Provider retrofitProvider;
    public final Provider apiServiceProvider;
    public final Provider wifiRetrofitProvider;
    public final Provider wifiApiServiceProvider;
    public final Provider couponRetrofitProvider;
    public final Provider couponApiServiceProvider;

    public final NetworkModule networkModule;

    public AppSingletonComponent(
        ApplicationContextModule appContextModule,
        NetworkModule networkModule
    ) {
        this.appContextModule = appContextModule;
        this.networkModule = networkModule;

        // The second argument is the case in DependencyProvider.provideReturnObject and must agree
        // with the field it fills: 7 is the logging interceptor, while 6 and 5 are the basic
        // coupon Retrofit and service. Because DoubleCheck defers construction, the order of these
        // assignments does not decide build order. The first get() on any field pulls in whatever
        // it needs.
        this.localeManagerProvider = DoubleCheck.provider(new DependencyProvider(this, 0, 0));
        this.sharedPreferencesManagerProvider = DoubleCheck.provider(new DependencyProvider(this, 1, 0));
        this.dataManagerProvider = DoubleCheck.provider(new DependencyProvider(this, 2, 0));
        this.accessTokenManagerProvider = DoubleCheck.provider(new DependencyProvider(this, 3, 0));
        this.httpLoggingInterceptorProvider = DoubleCheck.provider(new DependencyProvider(this, 7, 0));
        this.basicCouponRetrofitProvider = DoubleCheck.provider(new DependencyProvider(this, 6, 0));
        this.basicCouponApiServiceProvider = DoubleCheck.provider(new DependencyProvider(this, 5, 0));
        this.couponTokenManagerProvider = DoubleCheck.provider(new DependencyProvider(this, 4, 0));
        this.logManagerProvider = DoubleCheck.provider(new DependencyProvider(this, 8, 0));
        this.retrofitProvider = DoubleCheck.provider(new DependencyProvider(this, 10, 0));
        this.apiServiceProvider = DoubleCheck.provider(new DependencyProvider(this, 9, 0));
        this.wifiRetrofitProvider = DoubleCheck.provider(new DependencyProvider(this, 12, 0));
        this.wifiApiServiceProvider = DoubleCheck.provider(new DependencyProvider(this, 11, 0));
        this.couponRetrofitProvider = DoubleCheck.provider(new DependencyProvider(this, 14, 0));
        this.couponApiServiceProvider = DoubleCheck.provider(new DependencyProvider(this, 13, 0));
    }

    @Override
    public void injectApp(App app) {}

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Activity-retained components are created from this builder, which is given this
        // component.
        return new ConfigBundle(singletonComponent, 9);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilderImpl();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return ImmutableSet.of();
    }
}
