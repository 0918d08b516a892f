/*
 * Recursive category node whose child list nests the same type; description is nullable.
 */
package com.bramerel.dropin.core.data.remote.model

data class CategoryTreeResult(
    val id: String,
    val category: String,
    val title: Title,
    val featureType: String,
    val description: String?,
    val child: List<CategoryTreeResult>
)
