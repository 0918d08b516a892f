/*
 * Lays out the main body of a building's detail screen as a composable class. The constructor
 * captures the building, its categories, highlighted shops, config and click callbacks, and
 * `invoke()` emits the sections in a fixed vertical order: category buttons, photos, description,
 * shop highlights, then a details block. Every user action leaves through a callback rather than
 * being handled here. Sections with no data are skipped.
 */
package com.bramerel.dropin.core.ui.screen.building

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.constant.getFullPoiPhotoUrl
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.component.Address
import com.bramerel.dropin.core.ui.component.CategoryButtonBox
import com.bramerel.dropin.core.ui.component.Contact
import com.bramerel.dropin.core.ui.component.Description
import com.bramerel.dropin.core.ui.component.DetailsSection
import com.bramerel.dropin.core.ui.component.OpeningHour
import com.bramerel.dropin.core.ui.component.Photos
import com.bramerel.dropin.core.ui.component.ShopHighLight
import com.bramerel.dropin.core.ui.component.Website
import com.bramerel.dropin.core.ui.util.displayString
import com.bramerel.dropin.core.utils.getAddressWithLocale
import com.bramerel.dropin.core.utils.getDescriptionWithLocale

import com.bramerel.dropin.core.utils.nameWithLocale
import kotlin.Pair

class BuildingDetailMainContentSections(
    private val categories: List<CategoryInfo>,
    private val indoorBuildingInfo: Building,
    private val shops: List<Poi>,
    private val diConfig: DIConfig,
    private val isPHToday: Boolean,
    private val onPoiClick: (Poi) -> Unit,
    private val onCategoryButtonClick: (String, Pair<String, String>) -> Unit,
    private val onAddressClick: (Building) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The clicked pair is forwarded together with the building's id, so the receiver knows
        // which building the category belongs to.
        CategoryButtonBox(categories) {
            onCategoryButtonClick(indoorBuildingInfo.buildingId, it)
        }

        val photoUrls = indoorBuildingInfo.photos
        // Photos render only when the building has a photo list. Each entry uses its large-size
        // URL expanded into a full URL.
        if (photoUrls != null) {
            val urls = photoUrls.map { photo ->
                getFullPoiPhotoUrl(photo.photoSizes.large.url)!!
            }
            Photos(urls, 20.dp, 0.dp)
        }

        val description = indoorBuildingInfo.getDescriptionWithLocale()
        // No description section appears when no localized description is found.
        if (description != null) {
            Description(
                description,
                PaddingValues(
                    start = mainHorizontalPadding,
                    top = 10.dp,
                    end = mainHorizontalPadding,
                ),
            )
        }

        Spacer(Modifier.height(20.dp))

        // Spacing works out the same either way around the highlights. With shops there is 20dp
        // above the highlights and 40dp below them. Without shops there is a single 40dp gap
        // before the details.
        if (shops.isNotEmpty()) {
            // A configured title takes precedence over the bundled string
            val shopHighlightsTitle = diConfig.venueHighLightShopTitle?.nameWithLocale
                ?: stringResource(id = R.string.shop_highlights)
            ShopHighLight(shops, shopHighlightsTitle, isPHToday, onClick = {
                onPoiClick.invoke(it)
            })
            Spacer(Modifier.height(20.dp))
        }

        Spacer(Modifier.height(20.dp))
        // The address row shows the locale-specific address and reports the whole building when
        // tapped. The contact, website and opening-hour rows get no data, and only the
        // public-holiday display name comes from config.
        DetailsSection {
            Address(
                indoorBuildingInfo.getAddressWithLocale().displayString,
                null,
            ) {
                onAddressClick(indoorBuildingInfo)
            }
            Contact(null)
            Website("", null)
            OpeningHour(null, phDisplayName = diConfig.phDisplayName)
        }
    }
}
