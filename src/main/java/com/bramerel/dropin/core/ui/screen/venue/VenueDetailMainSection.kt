/*
 * Lays out a venue's detail body as a vertical run of Compose sections: category buttons, photos,
 * description, highlighted shops, buildings, and a details block with address, contact, website
 * and opening hours. Each optional section appears only when its data exists or its config flag
 * allows it, and spacers keep the gaps between sections. Click callbacks are adapted so that the
 * caller receives ids, such as the venue id or the building id, instead of raw UI events. Section
 * titles come from DIConfig when it sets them and otherwise fall back to string resources.
 */
package com.bramerel.dropin.core.ui.screen.venue

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.constant.getFullPoiPhotoUrl
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.data.remote.model.AddressWithLocale
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.component.Address
import com.bramerel.dropin.core.ui.component.BuildingsHighLight
import com.bramerel.dropin.core.ui.component.CategoryButtonBox
import com.bramerel.dropin.core.ui.component.Contact
import com.bramerel.dropin.core.ui.component.Description
import com.bramerel.dropin.core.ui.component.DetailsSection
import com.bramerel.dropin.core.ui.component.OpeningHour
import com.bramerel.dropin.core.ui.component.Photos
import com.bramerel.dropin.core.ui.component.ShopHighLight
import com.bramerel.dropin.core.ui.component.Website
import com.bramerel.dropin.core.ui.util.displayString
import com.bramerel.dropin.core.utils.getDescriptionWithLocale
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.dropin.core.utils.getOpenStatus
import com.bramerel.dropin.core.utils.nameWithLocale
import com.bramerel.dropin.core.utils.sort

@Composable
internal fun VenueDetailMainSection(
    categories: List<CategoryInfo>,
    venue: Venue,
    shops: List<Poi>,
    diConfig: DIConfig,
    isPHToday: Boolean,
    onPoiClick: (poi: Poi) -> Unit,
    onBuildingItemClick: (buildingId: String) -> Unit,
    onCategoryButtonClick: (clickedVenueId: String, categoryId: Pair<String, String>) -> Unit,
    address: AddressWithLocale
) {
    // The category pair from the button is forwarded together with this venue's id, so the handler
    // knows which venue the filter applies to.
    CategoryButtonBox(
        categorySet = categories,
        onCategoryButtonClick = { category -> onCategoryButtonClick(venue.id, category) }
    )

    // The section is skipped when the venue has no photo list; otherwise each photo's large-size
    // path is expanded to a full URL.
    venue.photos?.let { photos ->
        Photos(
            photos.map { photo -> getFullPoiPhotoUrl(photo.photoSizes.large.url)!! },
            20.dp,
            0.dp
        )
    }
    // The description block is drawn only when a localized description exists, with horizontal
    // padding that matches the rest of the screen.
    venue.getDescriptionWithLocale()?.apply {
        Description(
            this,
            PaddingValues(
                start = mainHorizontalPadding,
                top = 10.dp,
                end = mainHorizontalPadding
            )
        )
    }
    Spacer(modifier = Modifier.height(20.dp))
    // The spacer sits inside this branch, so an empty shop list leaves no extra gap.
    if (shops.isNotEmpty()) {
        ShopHighLight(
            shops = shops,
            title = diConfig.venueHighLightShopTitle?.nameWithLocale
                ?: stringResource(R.string.shop_highlights),
            isPHToday = isPHToday,
            onClick = { onPoiClick(it) }
        )
        Spacer(modifier = Modifier.height(20.dp))
    }

    // Buildings are listed only when the config enables it and the venue has at least two
    // buildings, so a venue with one building shows no list.
    if (diConfig.buildingListDisplay && venue.buildings.size > 1) {
        BuildingsHighLight(
            buildings = remember(venue) { venue.buildings.sort(venue.defaultBuilding) },
            title = diConfig.buildingTitle?.nameWithLocale
                ?: stringResource(R.string.buildings_under_this_venue),
            materialPath = diConfig.materialPath,
            onClick = { building -> onBuildingItemClick(building.id) },
        )
        Spacer(modifier = Modifier.heightIn(min = 20.dp))
    }

    DetailsSection {
        Address(address.displayString, null)
        Contact(phone = venue.phone)
        Website(
            name = stringResource(R.string.website_name, venue.getNameWithLocale()),
            website = venue.website
        )
        // The open status depends on isPHToday, the same flag given to the shop list, so both
        // sections judge holiday hours the same way.
        OpeningHour(
            hours = venue.openingHours,
            isOpen = venue.getOpenStatus(isPHToday),
            phDisplayName = diConfig.phDisplayName
        )
    }
}
