/*
 * Category with a localized title, two icon URLs, an optional venue and building scope, and a
 * parent link.
 */
package com.bramerel.dropin.core.beans

data class CategoryInfo(
    val id: String,
    val title: StringsWithLanguage,
    val category: String,
    var url: String = "",
    var defaultUrl: String = "",
    var venueId: String? = null,
    var buildingId: String? = null,
    var parent: CategoryInfo? = null,
) {
    /**
     * Prints only the id, title and category, so the parent chain is not printed.
     */
    override fun toString() = "CategoryInfo(id='$id', title='$title', category='$category')"

}
