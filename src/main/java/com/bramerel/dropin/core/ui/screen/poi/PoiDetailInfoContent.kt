/*
 * Builds the POI details section by walking the configured detail kinds and drawing the matching
 * component for each from the POI data. Which rows appear, and in what order, depends only on
 * diConfig.poiDetails. A null poiInfo still renders the single-value rows with null data, while
 * the hour-list sections render nothing.
 */
package com.bramerel.dropin.core.ui.screen.poi

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.utils.getOpenStatus
import com.bramerel.dropin.core.utils.nameWithLocale

class PoiDetailInfoContent(
    private val diConfig: DIConfig,
    private val address: String,
    private val poiInfo: Poi?,
    private val isPHToday: Boolean,
    private val onAddressClick: (Poi) -> Unit
) {
    /**
     * Renders each configured POI detail entry in the order given by the config.
     */
    @Composable
    operator fun invoke(detailsSection: ColumnScope) {
        diConfig.poiDetails.forEach { info ->
            when (info) {
                // The address text comes from the constructor string rather than poiInfo, so it
                // can show even when poiInfo is null, though tapping it then does nothing.
                DIConfig.PoiDetailInfo.Address -> {
                    com.bramerel.dropin.core.ui.component.Address(
                        address,
                        null,
                        { poiInfo?.let { onAddressClick(it) } }
                    )
                }

                DIConfig.PoiDetailInfo.Email -> {
                    com.bramerel.dropin.core.ui.component.Email(
                        email = poiInfo?.email
                    )
                }

                // The open flag is derived from the POI using isPHToday, and phDisplayName
                // supplies the public-holiday label.
                DIConfig.PoiDetailInfo.OpeningHours -> {
                    com.bramerel.dropin.core.ui.component.OpeningHour(
                        hours = poiInfo?.openingHours,
                        isOpen = poiInfo?.getOpenStatus(isPHToday),
                        phDisplayName = diConfig.phDisplayName
                    )
                }

                DIConfig.PoiDetailInfo.Phone -> {
                    com.bramerel.dropin.core.ui.component.Contact(
                        phone = poiInfo?.phone
                    )
                }

                DIConfig.PoiDetailInfo.ServiceHours -> {
                    // Emits one component per entry, so a null or empty list draws no row at all.
                    poiInfo?.serviceHours?.forEach {
                        com.bramerel.dropin.core.ui.component.ServiceHours(serviceHours = it)
                    }
                }

                DIConfig.PoiDetailInfo.SpecialHours -> {
                    poiInfo?.specialHours?.forEach {
                        com.bramerel.dropin.core.ui.component.SpecialHours(specialHours = it)
                    }
                }

                DIConfig.PoiDetailInfo.Website -> {
                    // The label formats the POI's localized name into the resource string and
                    // falls back to an empty name when poiInfo is null.
                    com.bramerel.dropin.core.ui.component.Website(
                        name = stringResource(
                            R.string.website_name,
                            poiInfo?.nameWithLocale ?: ""
                        ),
                        website = poiInfo?.website
                    )
                }

                else -> {}
            }
        }
    }
}
