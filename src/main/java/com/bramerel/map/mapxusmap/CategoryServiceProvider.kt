/*
 * Acts as a factory function that builds the CategoryApi Retrofit service for a given base URL. It
 * uses an OkHttp client from OkHttpClientFactory and a lenient Gson converter that also registers
 * FlattenTypeAdapterFactory.
 */
package com.bramerel.map.mapxusmap

import com.google.gson.GsonBuilder
import com.bramerel.map.mapxusmap.services.utils.FlattenTypeAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory as GsonConverterProvider
import retrofit2.Retrofit

/**
 * Creates the remote category service.
 */
class CategoryServiceProvider(
    private val baseUrl: String
) : () -> CategoryApi {

    /**
     * Each invoke builds a new Retrofit instance, so callers such as a lazy delegate should call
     * it once.
     */
    override fun invoke(): CategoryApi = Retrofit.Builder().run {
        client(OkHttpClientFactory.createHttpClient(true))
        baseUrl(baseUrl)
        addConverterFactory(
            GsonConverterProvider.create(
                GsonBuilder()
                    .registerTypeAdapterFactory(FlattenTypeAdapterFactory())
                    .setLenient()
                    .create()
            )
        )

        build().create(CategoryApi::class.java)
    }
}
