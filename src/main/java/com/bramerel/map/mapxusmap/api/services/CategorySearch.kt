/*
 * Gives callers a facade over the category search taken from the shared map service provider.
 * Create it with newInstance, run keyword searches that report through a listener, and call
 * destroy when finished.
 */
package com.bramerel.map.mapxusmap.api.services

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.services.interfaces.ICategorySearch
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption
import com.bramerel.map.mapxusmap.api.services.model.category.CategoryResult

class CategorySearch private constructor(private val iCategorySearch: ICategorySearch) {


    fun destroy() = iCategorySearch.destroy()

    /**
     * Adapts the listener to the lambda the implementation takes, passing each result it receives
     * along unchanged.
     */
    fun searchCategoriesByKeyword(option: BoundSearchOption, listener: CategoryResponseListener) =
        iCategorySearch.searchCategoriesByKeyword(option) {
            listener.onGetCategoryResult(it)
        }

    interface CategoryResponseListener {
        fun onGetCategoryResult(categoryResult: CategoryResult)
    }

    companion object {
        @JvmStatic
        fun newInstance(): CategorySearch {
            val categorySearch = BramerelMapContext.getMapServiceProvider().categorySearch
            return CategorySearch(categorySearch)
        }
    }
}
