/*
 * Category search behind CategorySearch: categories matching a keyword inside an area.
 */
package com.bramerel.map.mapxusmap.api.services.interfaces

import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption
import com.bramerel.map.mapxusmap.api.services.model.category.CategoryResult

interface ICategorySearch {
    fun destroy()
    fun searchCategoriesByKeyword(option: BoundSearchOption, listener: (CategoryResult) -> Unit): Boolean
}
