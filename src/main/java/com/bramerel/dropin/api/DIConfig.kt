/*
 * Defines default configuration values: the ordered list of category configs shown by default and
 * the localized name for a public holiday.
 *
 * Holds the whole DropIn UI configuration as one immutable data class whose constructor defaults
 * describe the standard setup, and rejects bad input while it is being built. The init block
 * passes the caller's string lists, category configs and navigation modes to checkParams, which
 * throws IllegalStateException on the first empty or blank entry, so no instance is returned for
 * invalid input. Nested sealed types, enums and small option classes define the allowed values for
 * POI details, list ordering, language, floor selection and navigation modes. Two internal
 * properties are derived from poiDetailInfos after validation and tell the rest of the module
 * which detail rows exist and whether any do.
 */
package com.bramerel.dropin.api

import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.IntegerRes
import com.bramerel.dropin.R
import com.bramerel.dropin.core.beans.Bounds
import com.bramerel.dropin.core.beans.StringsWithLanguage
import com.bramerel.dropin.core.ui.theme.DropInColors
import com.bramerel.dropin.core.ui.theme.DropInShapes
import com.bramerel.dropin.core.ui.theme.DropInTextStyles

/**
 * map keeps the order of this list, so the resulting configs appear in the same order as the ids.
 */
val defaultDisplayCategories = listOf(
    "event",
    "restaurants",
    "shopping",
    "facility.restroom",
    "transport",
    "facility.parking",
    "arts_entertainment",
    "facility",
    "beauty_spas",
    "health_medical",
    "local_services",
    "education",
    "public_services_government",
    "automotive",
    "sports_activities",
    "professional_services",
    "workplace"
).map {
    // Only facility and workplace get explicit sub-category lists; every other id gets a
    // CategoryConfig with only categoryId set and all other fields left at their defaults.
    when (it) {
        "facility" -> {
            DIConfig.CategoryConfig(category = it, include = listOf(
                "facility.connector.ramp",
                "facility.steps",
                "facility.connector.elevator",
                "facility.connector.stairs",
                "facility.connector.escalator",
                "facility.building_anchor",
                "facility.restroom",
                "facility.attractions",
                "facility.slope",
                "facility.plant",
                "facility.gate.fare_gate",
                "facility.gate.entry",
                "facility.moving_staircase",
                "facility.autowalk"
            ))
        }
        "workplace"->{
            DIConfig.CategoryConfig(category = it, include = listOf("workplace.lobby"))
        }
        else -> {
            DIConfig.CategoryConfig(category = it)
        }
    }
}

/**
 * Six localized strings passed by position, in the order of the StringsWithLanguage constructor;
 * being internal, this value is visible only inside this module.
 */
internal val defaultPhDisplayName = StringsWithLanguage(
   "Public Holiday",
    "Public Holiday",
    "祝日",
    "Public Holiday",
    "公众假期",
    "公眾假期",
)

/**
 * All ui configuration of DropIn
 * @param partnerCode the host's partner code.
 * @param poiIdList the host's list of POI ids; it is the default of [recommendPois].
 * @param restrictBounds is to set the map bounding box restriction to the position of camera.
 * @param mapStyle the map style name of Bramerel.
 * @param colors the colors of the DropIn UI root
 * @param textStyles the text styles of the DropIn UI root
 * @param shapes the shape related entities of the DropIn UI root
 * @param permanentlyDisplayedCategory the POIs of specified category(e.g., "toilet", "shop") will be always displayed. Entries can not be blank.
 * @param poiDetailInfos the POI detail infos you want to display currently.[PoiDetailInfo].If you don't want to show any poi detail info, set empty list.
 * @param recommendCategories If you want some POI categories to be recommended, this variable will be used to filter all to be recommended POI infos.
 * @param recommendPois If you want some POIs to be recommended, this variable will be used to filter.
 * @param initialMapBearing rotate your map camera.
 * @param materialPath the material path used to load building or POI resources.
 * @param venueHighLightShopTitle the highlight shop title of a venue.[StringsWithLanguage]
 * @param poiOrder the order of the poi list. [PoiOrder]
 * @param language the language of the DropIn UI. [DIConfig.Language]
 * @param floorSelectorCategories this setting determines the categories displayed for selecting an indoor floor level.
 * @param buildingListDisplay set true, if you wanna see the building list. Default is true.
 * @param noRouteTitle the negative title when none of routes are found.[StringsWithLanguage]
 * @param noRouteContent the negative content when none of routes are found.[StringsWithLanguage]
 * @param navigationModes This defines the navigation modes and their corresponding icons applicable to the UI. The navigation mode cannot be empty.
 * @param categoryListConfig the category list config for a venue.[CategoryConfig]
 * @param copyRightConfig the copyright image config.[CopyrightConfig]
 * @param shareButtonDisplay set false,if you don't want to see the share button.
 * @param showVenueBackIcon set true,show the back icon when a building is selected in the venue list
 * @param floorSelect set [FloorSelect.Venue], if you wanna see the floor detail of a venue.
 * @param textureMode improve the performance of displaying floorplan or floorplan icon in high zoom level
 * @param roadSnap If set, it means the route result will be snapped to the nearest road with the maximum distance.
 * @param showSelectedBuildingBorder set true,show the border of the selected building.
 * @param evenTitle the title of the event.
 * @param eventDescriptionTitle the title of the event description.
 * @param eventContactTitle the title of the event contact list.
 * @param buildingTitle the title of the building if the building has no name.
 * @param projectConfig project config to initialize sdk.
 * @param maximumRouteDistance the maximum search radius for route planning.
 * @param phDisplayName the display name of the public transport category.[StringsWithLanguage]
 * @param showShoplusButton whether to show the Shoplus button.
 */
data class DIConfig(
    val partnerCode: String? = null,
    val poiIdList: List<String>? = null,
    val restrictBounds: Bounds? = null,
    val mapStyle: String = "drop_in_ui_v2",
    val colors: DropInColors = DropInColors(),
    val textStyles: DropInTextStyles = DropInTextStyles(),
    val shapes: DropInShapes = DropInShapes(),
    val permanentlyDisplayedCategory: List<String>? = null,
    val poiDetailInfos: List<PoiDetailInfo> = PoiDetailInfo.defaultPoiDetailInfos,
    val recommendCategories: List<String>? = null,
    val recommendPois: List<String>? = poiIdList,
    @FloatRange(from = -180.0, to = 180.0)
    val initialMapBearing: Double = 0.0,
    val materialPath: String = "default",
    val venueHighLightShopTitle: StringsWithLanguage? = null,
    val poiOrder: PoiOrder = PoiOrder.OrderByDistance(),
    val language: Language = Language.SystemLanguage,
    val floorSelectorCategories: List<String>? = null,
    val buildingListDisplay: Boolean = true,
    val noRouteTitle: StringsWithLanguage? = null,
    val noRouteContent: StringsWithLanguage? = null,
    val navigationModes: List<NavigationMode> = listOf(
        NavigationMode.getFootInstance(),
        NavigationMode.getLiftOnlyInstance(),
        NavigationMode.getEscalatorInstance(),
        NavigationMode.getPublicTransportInstance()
    ),
    val categoryListConfig: List<CategoryConfig> = defaultDisplayCategories,
    val copyRightConfig: CopyrightConfig = CopyrightConfig(),
    val shareButtonDisplay: Boolean = true,
    val showVenueBackIcon: Boolean = false,
    val floorSelect: FloorSelect = FloorSelect.Building,
    val textureMode: Boolean = false,
    val roadSnap: Double? = null,
    val showSelectedBuildingBorder: Boolean = true,
    val evenTitle: StringsWithLanguage? = null,
    val eventDescriptionTitle: StringsWithLanguage? = null,
    val eventContactTitle: StringsWithLanguage? = null,
    val buildingTitle: StringsWithLanguage? = null,
    val projectConfig: ProjectConfig? = null,
    val maximumRouteDistance: Double? = null,
    val phDisplayName: StringsWithLanguage = defaultPhDisplayName,
    val showShoplusButton: Boolean = false,
) {

    // Initializers run in declaration order, so this runs before poiDetails and showPoiDetail
    // below; if it throws, those derived values are never computed.
    init {
        checkParams(
            permanentlyDisplayedCategory, recommendCategories, recommendPois, floorSelectorCategories,
            categoryListConfig, navigationModes
        )
    }

    // Checks run in a fixed order and stop at the first failure, so only one message is reported
    // even when several arguments are bad. A null list passes because `?.any` yields null and null
    // == true is false, and an empty list passes because any on an empty list is false. Example:
    // recommendPois = listOf("a", " ") makes any return true, so the recommendPoi message is
    // thrown.
    private fun checkParams(
        permanentlyDisplayedCategory: List<String>?,
        recommendCategories: List<String>?,
        recommendPois: List<String>?,
        floorSelectorCategories: List<String>?,
        categoryListConfig: List<CategoryConfig>,
        navigationModes: List<NavigationMode>
    ) {
        // navigationModes is the only list that must be non-empty; the default holds four modes,
        // so only a caller-supplied empty list reaches this throw.
        if (navigationModes.isEmpty()) {
            throw IllegalStateException("navigationModes can not be empty!")
        }
        if (permanentlyDisplayedCategory?.any { it.isBlank() } == true) {
            throw IllegalStateException("permanentlyDisplayedCategory can not be blank!")
        }
        if (recommendCategories?.any { it.isBlank() } == true) {
            throw IllegalStateException("recommendCategory can not be blank!")
        }
        if (recommendPois?.any { it.isBlank() } == true) {
            throw IllegalStateException("recommendPoi can not be blank!")
        }
        if (floorSelectorCategories?.any { it.isBlank() } == true) {
            throw IllegalStateException("floorSelectorCategory can not be blank!")
        }
        // Only each entry's category name is checked; blank strings inside include or exclude are
        // accepted.
        if (categoryListConfig.any { it.category.isBlank() }) {
            throw IllegalStateException("categoryListConfig can not be blank!")
        }
    }

    // Every variant is a singleton object, so the `is` checks in poiDetails and any equality test
    // match by identity.
    sealed class PoiDetailInfo {
        object Photos : PoiDetailInfo()
        object Description : PoiDetailInfo()
        object Address : PoiDetailInfo()
        object Phone : PoiDetailInfo()
        object Email : PoiDetailInfo()
        object OpeningHours : PoiDetailInfo()
        object Website : PoiDetailInfo()
        object SpecialHours : PoiDetailInfo()
        object ServiceHours : PoiDetailInfo()
        object BusinessStatus : PoiDetailInfo()

        companion object {
            /**
             * The default lists all ten variants, so every row is requested unless the caller
             * passes its own list; Photos and Description are later dropped from poiDetails.
             */
            val defaultPoiDetailInfos = listOf(
                Photos,
                Description,
                Address,
                OpeningHours,
                Phone,
                Website,
                SpecialHours,
                ServiceHours,
                BusinessStatus,
                Email
            )
        }
    }

    sealed interface PoiOrder {
        /**
         * distance defaults to 1000 when OrderByDistance() is used, as in DIConfig's default
         * poiOrder. This is a plain class, so two instances with the same distance are not equal,
         * and that also affects equality of the DIConfig values holding them.
         */
        class OrderByDistance(val distance: Int = 1000) : PoiOrder
        object OrderByAlphabet : PoiOrder
    }

    // SystemLanguage is the value DIConfig uses when no language is given.
    enum class Language {
        SystemLanguage, English, TraditionalChineseHK, TraditionalChineseTW, SimplifiedChinese, Japanese
    }

    // Building is DIConfig's default; Venue must be chosen explicitly.
    enum class FloorSelect {
        Building,
        Venue
    }

    // The private constructor means instances only come from the companion factories, each of
    // which fixes the Mode and lets the caller override the icon and display name. The properties
    // are internal, so code outside the module cannot read them back.
    class NavigationMode private constructor(
        @IntegerRes internal val icon: Int, internal val name: StringsWithLanguage, internal val mode: Mode
    ) {
        /**
         * Five modes exist, but the default navigationModes uses only FOOT, LIFTONLY, ESCALATOR
         * and PUBLIC_TRANSPORT.
         */
        enum class Mode {
            FOOT, WHEELCHAIR, LIFTONLY, PUBLIC_TRANSPORT, ESCALATOR
        }

        companion object {
            /**
             * The default name is built with StringsWithLanguage(null) and then linked to a string
             * resource through linkedStringRes; the other factories follow the same pattern with
             * their own drawable and string.
             */
            fun getFootInstance(
                icon: Int = R.drawable.icon_foot,
                name: StringsWithLanguage = StringsWithLanguage(null).apply { linkedStringRes = R.string.vehicle_foot }
            ): NavigationMode {
                return NavigationMode(icon, name, Mode.FOOT)
            }

            /**
             * This is the only factory not used in DIConfig's default navigationModes, so
             * wheelchair routing appears only when the caller lists this instance.
             */
            fun getWheelChairInstance(
                icon: Int = R.drawable.icon_assessibility_detail,
                name: StringsWithLanguage = StringsWithLanguage(null).apply { linkedStringRes = R.string.vehicle_wheelchair }
            ): NavigationMode {
                return NavigationMode(icon, name, Mode.WHEELCHAIR)
            }

            fun getLiftOnlyInstance(
                icon: Int = R.drawable.icon_accessibility,
                name: StringsWithLanguage = StringsWithLanguage(null).apply { linkedStringRes = R.string.vehicle_accessibility }
            ): NavigationMode {
                return NavigationMode(icon, name, Mode.LIFTONLY)
            }

            fun getPublicTransportInstance(
                icon: Int = R.drawable.icon_public_transport,
                name: StringsWithLanguage = StringsWithLanguage(null).apply { linkedStringRes = R.string.vehicle_public_trans }
            ): NavigationMode {
                return NavigationMode(icon, name, Mode.PUBLIC_TRANSPORT)
            }

            fun getEscalatorInstance(
                icon: Int = R.drawable.icon_escalator,
                name: StringsWithLanguage = StringsWithLanguage(null).apply { linkedStringRes = R.string.vehicle_escalator }
            ): NavigationMode {
                return NavigationMode(icon, name, Mode.ESCALATOR)
            }
        }
    }

    // Pairs a user mode with an optional positioning mode; when none is given, WALKING is used and
    // positioningMode stays null.
    internal class PhysicalLayerOptions(
        val userMode: UserMode = UserMode.WALKING,
        val positioningMode: PositioningMode? = null
    )

    enum class UserMode { WALKING, WHEELCHAIR }

    enum class PositioningMode { BASIC, ADAPTIVE, NORMAL }

    // include and exclude default to null; checkParams validates only category.
    class CategoryConfig(
        val category: String,
        val include: List<String>? = null,
        val exclude: List<String>? = null
    )

    // The @FloatRange and @DrawableRes annotations are lint hints and are not enforced at runtime,
    // so an alpha outside 0 to 1 is not rejected here. The same applies to initialMapBearing.
    class CopyrightConfig(
        @FloatRange(from = 0.0, to = 1.0)
        val alpha: Float = 1f,
        @DrawableRes
        val imageRes: Int = R.drawable.bramerel_copyright,
        val imageWidth: Int = 87,
        val imageHeight: Int = 22
    )

    // name may be null, and DIConfig's projectConfig itself defaults to null.
    class ProjectConfig(
        val name: String? = null
    )

    // Internal parameters
    internal val poiDetails = poiDetailInfos.filter {
        /**
         * The filter keeps the caller's order and removes only Description and Photos. Example:
         * the default ten-entry list gives eight entries: Address, OpeningHours, Phone, Website,
         * SpecialHours, ServiceHours, BusinessStatus, Email. Because copy calls the constructor
         * again, a copied config recomputes this list from its own poiDetailInfos.
         */
        it !is PoiDetailInfo.Description && it !is PoiDetailInfo.Photos
    }

    // This is false when poiDetailInfos is empty or holds only Photos and/or Description. Example:
    // listOf(PoiDetailInfo.Photos) leaves poiDetails empty, so showPoiDetail is false.
    internal val showPoiDetail = poiDetails.isNotEmpty()
}
