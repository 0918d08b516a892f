/*
 * Composable renderer for category history entries: for each item it draws a CategoryBox from the
 * item's name via getString, icon URLs from its category and materialPath, its venue name via
 * beString, and its data.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.bramerel.dropin.api.constant.getIconUrls
import com.bramerel.dropin.core.ui.component.CategoryBox
import com.bramerel.dropin.core.utils.beString
import com.bramerel.dropin.core.utils.getString
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

private class SearchHistoryResultCategoryBox(
    private val materialPath: String,
    private val onCategoryClick: (String?, UniversalSearchMultiData.CategoryItem) -> Unit,
    private val keyword: String?,
) : @Composable (BoxScope, UniversalSearchMultiData.CategoryItem) -> Unit {
    @Composable
    override fun invoke(gridItems: BoxScope, item: UniversalSearchMultiData.CategoryItem) {
        // A fresh click wrapper is built for each item, so each box reports its own item together
        // with the shared, possibly null keyword.
        CategoryBox(
            getString(item.name),
            getIconUrls(item.category, materialPath),
            item.venueName.beString(),
            item.data,
            { onCategoryClick(keyword, item) },
        )
    }
}
