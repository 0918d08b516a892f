/*
 * Builds a new OkHttp client on every call, with at most 20 concurrent requests per host,
 * 120-second connect, write and read timeouts, and a fixed chain of interceptors. Application
 * interceptors run in the order added, so the logging one wraps the retry one. The two network
 * interceptors run on each network attempt, including redirects and any repeated proceed from the
 * application interceptors.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.auth.InjectAuthorizationTokenInterceptor;
import com.bramerel.map.auth.InjectVersionInterceptor;
import com.bramerel.map.auth.NotAuthOkHttpRetryInterceptor;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmStatic;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttpClient factory object class, used to build http client.
 */
public final class OkHttpClientFactory {

	private OkHttpClientFactory() { }

	public static final OkHttpClientFactory instance = new OkHttpClientFactory();

	/**
	 * Create a new http client.
	 * @param withLoginInterceptor Currently has no effect on the built client.
	 * @return instance of OkHttpClient.
	 */
	@JvmStatic public static OkHttpClient createHttpClient(boolean withLoginInterceptor) {
		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
		int maxHostConcurrency = 20;
		// A fresh Dispatcher per client means clients built here share no request queue or
		// executor with each other.
		Dispatcher dispatcher = new Dispatcher();
		dispatcher.setMaxRequestsPerHost(maxHostConcurrency);
		int connectTimeOutSeconds = 120;
		OkHttpClient.Builder builder = httpClientBuilder.dispatcher(dispatcher)
				.connectTimeout(connectTimeOutSeconds, TimeUnit.SECONDS)
				.writeTimeout(connectTimeOutSeconds, TimeUnit.SECONDS)
				.readTimeout(connectTimeOutSeconds, TimeUnit.SECONDS);

		// The logging interceptor is always attached but logs nothing
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
		interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
		builder.addInterceptor(interceptor);
		// Network interceptors apply in the order added, so the version interceptor sees each
		// request before the token interceptor does.
		builder.addNetworkInterceptor(new InjectVersionInterceptor());
		if (withLoginInterceptor) builder.addNetworkInterceptor(new InjectAuthorizationTokenInterceptor());
		OkHttpClient okHttpClient = builder
				.addInterceptor(new NotAuthOkHttpRetryInterceptor(3, 1000L))
				.build();
		return okHttpClient;
	}
}
