package com.bramerel.map.mapxusmap.api.services.model.category

import com.bramerel.map.mapxusmap.api.services.model.SearchResult

/**
 * 类目查询结果
 */
data class CategoryResult(
    /**
     * 类目组列表
     */
    val categoryGroups: List<CategoryGroup>,
    /**
     * 类目详情个数
     */
    val total: Int
) : SearchResult()
