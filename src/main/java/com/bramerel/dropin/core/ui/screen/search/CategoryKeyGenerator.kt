/*
 * Keys a category item as its venueId, then "-category-", then a fresh random UUID, so repeated
 * calls for one item give different keys.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import java.util.UUID

internal object CategoryKeyGenerator : (UniversalSearchMultiData.CategoryItem) -> Any {
    override fun invoke(it: UniversalSearchMultiData.CategoryItem): Any = it.venueId + "-category-" + UUID.randomUUID()
}
