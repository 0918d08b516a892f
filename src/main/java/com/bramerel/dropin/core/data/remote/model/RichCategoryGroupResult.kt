/*
 * Category groups with a total; the Gson annotations keep the JSON keys fixed if properties are
 * renamed.
 */
package com.bramerel.dropin.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class RichCategoryGroupResult(

    @SerializedName("total")
    val total: Int,

    @SerializedName("categoryGroups")
    val categoryGroups: List<CategoryGroup>
)
