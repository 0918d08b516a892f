/*
 * Pairs a list of category groups with an Int total.
 */
package com.bramerel.map.mapxusmap.services.model

import com.bramerel.map.mapxusmap.api.services.model.category.CategoryGroup

data class CategoryDataResult(
  val categoryGroups: List<CategoryGroup>,
  val total: Int
)
