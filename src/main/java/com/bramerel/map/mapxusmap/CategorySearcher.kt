/*
 * Runs keyword and bound category searches against the remote service and always reports back
 * through the listener as a CategoryResult. The Retrofit service is created lazily on first use,
 * and requests are queued through enqueue from ApiCallHandler. Success, error responses and
 * failures each end in deliverResult or deliverError. Error codes are mapped to SearchResult error
 * numbers.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.services.interfaces.ICategorySearch
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption
import com.bramerel.map.mapxusmap.api.services.model.SearchResult
import com.bramerel.map.mapxusmap.api.services.model.category.CategoryResult
import com.bramerel.map.mapxusmap.services.model.CategoryDataResult
import com.bramerel.map.mapxusmap.services.model.ErrorBody

/**
 * Searches categories through the remote category service.
 */
internal class CategorySearcher(
        baseUrl: String = ServerUrls.getApiBaseUrl(BramerelMapContext.getContext())
) : ApiCallHandler(), ICategorySearch {

    /**
     * CategoryServiceProvider is the lazy initializer, so the Retrofit service is built only when
     * the first search runs.
     */
    private val categoryRemoteServiceLazy = lazy(CategoryServiceProvider(baseUrl))

    private val categoryRemoteService: CategoryApi
        get() = categoryRemoteServiceLazy.value

    override fun destroy() {
        cancelAll()
    }

    /**
     * Get categories based on the keyword and bound
     */
    override fun searchCategoriesByKeyword(option: BoundSearchOption, listener: (CategoryResult) -> Unit): Boolean {
        // Without a bound, no request is made and the listener is never called; the false return
        // is the only signal.
        if (option.mBound == null) {
            return false
        }
        // A blank or null keyword is sent as null, and the bound is sent as text produced by
        // BoundsFormatter.
        enqueue(
            call = categoryRemoteService.searchCategories(
                option.mKeyword.takeIf { it.isNullOrBlank().not() }, BoundsFormatter.format(option.mBound)
            ),
            onResponse = { _, response ->
                if (response.isSuccessful) {
                    val result = response.body()
                    when {
                        // A null body also takes this branch, since null != 0; a code of 0 with a
                        // null result still ends in deliverError with the default body.
                        result?.code != 0 -> deliverError(listener = listener)
                        else -> result?.result?.let { data ->
                            deliverResult(data, listener)
                        } ?: deliverError(listener = listener)
                    }
                } else {
                    val result = ErrorBodyParser.parseErrorBody(response.errorBody())
                    deliverError(result, listener)
                }
            },
            onFailure = { _, t ->
                deliverError(toErrorBody(t), listener)
            }
        )
        // True only means the call was queued; the result arrives later through the listener.
        return true
    }

    private fun deliverResult(result: CategoryDataResult, listener: (CategoryResult) -> Unit) {
        CategoryResult(result.categoryGroups, result.total).apply {
            status = 0
            listener.invoke(this)
        }
    }

    private fun deliverError(
        errorBody: ErrorBody = notFoundError,
        listener: (CategoryResult) -> Unit
    ) {
        CategoryResult(emptyList(), 0).apply {
            status = errorBody.code
            error = errorBody.let {
                // For example, code 11 maps to NETWORK_ERROR; any code not listed, including the
                // default body's, maps to RESULT_NOT_FOUND.
                when (it.code) {
                    10 -> SearchResult.ERRORNO.NETWORK_TIME_OUT
                    11 -> SearchResult.ERRORNO.NETWORK_ERROR
                    10001 -> SearchResult.ERRORNO.SEARCH_OPTION_ERROR
                    else -> SearchResult.ERRORNO.RESULT_NOT_FOUND
                }
            }
            // The raw code is also kept in status, and the whole error body is kept as text for
            // debugging.
            errorMessage = errorBody.toString()
            listener.invoke(this)
        }
    }
}
