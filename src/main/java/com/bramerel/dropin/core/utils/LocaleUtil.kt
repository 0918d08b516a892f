/*
 * Picks display text for venues, buildings, POIs, events and categories from their per-language
 * fields, based on Locale.getDefault(), and sets the app locale. Most getters switch on the
 * default locale's language: en, ja and ko map to their own fields. zh maps to zhHans when the
 * country is CN (or, in most getters, when the language tag contains "Hans"), otherwise to zhHant.
 * Other languages use default or en. A null (sometimes also empty) pick falls back to default or
 * en, then to a fixed string. setLocale changes Locale.getDefault(), and each getter reads it
 * again on every call, so results follow the last setLocale call.
 */
package com.bramerel.dropin.core.utils

import android.content.Context
import android.content.res.Resources
import android.os.LocaleList

import androidx.compose.runtime.Composable

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.beans.StringsWithLanguage
import com.bramerel.dropin.core.data.remote.model.AddressWithLocale
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.CategoryTreeResult
import com.bramerel.dropin.core.data.remote.model.Default
import com.bramerel.dropin.core.data.remote.model.En
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Ja
import com.bramerel.dropin.core.data.remote.model.Ko
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.StringWithLocale
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.data.remote.model.ZhHans
import com.bramerel.dropin.core.data.remote.model.ZhHant
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.building.Address
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo

import java.util.Locale
import java.util.TimeZone

/**
 * Case-insensitive match against the en, ja, ko, zhHans and zhHant fields only; a null field
 * counts as no match, and an empty keyword matches as soon as any of those fields is non-null.
 */
fun StringsWithLanguage.contains(keyword: String): Boolean {
    return this.en?.contains(keyword, true) == true
            || this.ja?.contains(keyword, true) == true
            || this.ko?.contains(keyword, true) == true
            || this.zhHans?.contains(keyword, true) == true
            || this.zhHant?.contains(keyword, true) == true
}

/**
 * Delegates to the getNameWithLocale of the enum's name property, so the result depends on what
 * type name resolves to here.
 */
@Composable
fun DIConfig.NavigationMode.getNameWithLocale(): String {
    return name.getNameWithLocale()
}

/**
 * Resolves one string for the current default locale; an empty or null pick falls back to default,
 * for example a Japanese locale with ja = "" returns default.
 */
fun StringWithLocale.getString(): String {
    val defaultLocale = Locale.getDefault()
    return when (Locale.getDefault().language) {
        "en" -> {
            if (en.isNullOrEmpty()) {
                default
            } else {
                en
            }
        }
        "ja" -> {
            if (ja.isNullOrEmpty()) {
                default
            } else {
                ja
            }
        }
        "ko" -> {
            if (ko.isNullOrEmpty()) {
                default
            } else {
                ko
            }
        }
        "zh" -> {
            // For zh-CN or a tag like zh-Hans-HK this takes zhHans; zh-TW or zh-HK take zhHant.
            if (defaultLocale.country == "CN" || defaultLocale.toLanguageTag()
                    .contains("Hans")
            ) {
                if (zhHans.isNullOrEmpty()) {
                    default
                } else {
                    zhHans
                }
            } else {
                if (zhHant.isNullOrEmpty()) {
                    default
                } else {
                    zhHant
                }
            }
        }
        else -> {
            default
        }
    }
}

fun Venue.Building.getNameWithLocale(): String {
    return name.getString()
}

/**
 * Returns the whole localized address model, chosen by the Address.getAddressWithLocale extension
 * further down.
 */
fun Venue.Building.getAddressWithLocale(): AddressWithLocale {
    return address.getAddressWithLocale()
}


/**
 * Uses the localized buildingName when it is present, otherwise the building's name.
 */
fun Venue.Building.getBuildingNameWithLocale(): String? {
    return buildingName?.getString() ?: name.getString()
}

/**
 * Builds "floor, building name" when buildings is non-null and contains an entry whose id equals
 * this POI's buildingId; otherwise returns the floor alone.
 */
fun Poi.contractFloorAndVenueBuildingName(buildings: List<Venue.Building>?): String {
    buildings?.let {
        val building = it.find { it.id == buildingId }
        building?.let {
            // Uses the localized buildingName, or the building's name when buildingName is null.
            return "$floor, ${it.getBuildingNameWithLocale()}".let { contract ->
                contract
            }
        }
    }

    return floor
}

fun Building.getBuildingNameWithLocale(): String? {
    return buildingName?.getString()
}

fun Building.getDescriptionWithLocale(): String? {
    return description?.getString()
}

fun Venue.getNameWithLocale(): String {
    return name.getString()
}

fun Venue.getAddressWithLocale(): AddressWithLocale {
    return address.getAddressWithLocale()
}

fun Building.getNameWithLocale(): String {
    return name.getString()
}


/**
 * Looks up details by language code ("en", "ja", "ko", "zh-Hans", "zh-Hant"); find returns the
 * first matching entry when a language appears more than once.
 */
fun Event.getNameWithLocale(): String {
    val defaultLocale = Locale.getDefault()
    val name = when (Locale.getDefault().language) {
        "en" -> {
            details.find { it.language == "en" }?.name
        }
        "ja" -> {
            // ja and ko fall back to the English entry inside the branch; en and other languages
            // have no other choice than en.
            details.find { it.language == "ja" }?.name ?: details.find { it.language == "en" }?.name
        }
        "ko" -> {
            details.find { it.language == "ko" }?.name ?: details.find { it.language == "en" }?.name
        }
        "zh" -> {
            if (defaultLocale.country == "CN" || defaultLocale.toLanguageTag()
                    .contains("Hans")
            ) {
                details.find { it.language == "zh-Hans" }?.name
                    ?: details.find { it.language == "en" }?.name
            } else {
                details.find { it.language == "zh-Hant" }?.name
                    ?: details.find { it.language == "en" }?.name
            }
        }
        else -> {
            details.find { it.language == "en" }?.name
        }
    }
    // Final fallback, so a locale with no matching entry and no English entry yields "unknown".
    return name ?: details.find { it.language == "en" }?.name ?: "unknown"
}

/**
 * Returns "floor, venue name". The venue name uses ?: rather than isNullOrEmpty, so an empty
 * localized value is kept instead of falling back to default.
 */
fun Event.getAddressWithLocale(floor: String?): String {
    val defaultLocale = Locale.getDefault()
    val localizedVenueName = when (Locale.getDefault().language) {
        "en" -> {
            venueName.en ?: venueName.default
        }
        "ja" -> {
            venueName.ja ?: venueName.default
        }
        "ko" -> {
            venueName.ko ?: venueName.default
        }
        "zh" -> {
            if (defaultLocale.country == "CN" || defaultLocale.toLanguageTag()
                    .contains("Hans")
            ) {
                venueName.zhHans ?: venueName.default
            } else {
                venueName.zhHant ?: venueName.default
            }
        }
        else -> {
            venueName.default
        }
    }
    return "$floor, $localizedVenueName"
}

/**
 * Same language selection as getNameWithLocale, but the ja and ko branches do not fall back to en
 * themselves. The last line does that fallback instead, then uses "" when there is no English
 * description.
 */
fun Event.getDescriptionWithLocale(): String {
    val defaultLocale = Locale.getDefault()
    val description = when (Locale.getDefault().language) {
        "en" -> {
            details.find { it.language == "en" }?.description
        }
        "ja" -> {
            details.find { it.language == "ja" }?.description
        }
        "ko" -> {
            details.find { it.language == "ko" }?.description
        }
        "zh" -> {
            if (defaultLocale.country == "CN" || defaultLocale.toLanguageTag()
                    .contains("Hans")
            ) {
                details.find { it.language == "zh-Hans" }?.description
            } else {
                details.find { it.language == "zh-Hant" }?.description
            }
        }
        else -> {
            details.find { it.language == "en" }?.description
        }
    }
    return description ?: details.find { it.language == "en" }?.description ?: ""
}

/**
 * Unlike the other getters this handles "th" and never uses a default field; any null pick ends at
 * title.en, then "unknown".
 */
fun CategoryTreeResult.getNameWithLocale(): String {
    val locale = Locale.getDefault()
    // Passes the full language tag to logD under the "CategoryLocale" tag on every call.
    logD("language: ${locale.toLanguageTag()}", "CategoryLocale")
    return (
            when (Locale.getDefault().language) {
                "en" -> {
                    title.en
                }
                "ja" -> {
                    // When the category title has no Japanese text, the name comes from
                    // JaCategoryHardCode keyed by category, before the title.en fallback applies.
                    title.ja ?: JaCategoryHardCode.findJaCategoryName(category)
                }
                "ko" -> {
                    title.ko
                }
                "zh" -> {
                    if (locale.country == "CN" || locale.toLanguageTag().contains("Hans")) {
                        title.zhHans
                    } else {
                        title.zhHant
                    }
                }
                "th" -> {
                    title.th
                }
                else -> {
                    title.en
                }
            }
            )
            ?: title.en
            ?: "unknown"
}

/**
 * Null title fields become ""; title.en is passed for both of the first two positional arguments.
 */
fun CategoryTreeResult.getStringWithLocale(): StringsWithLanguage {
    return StringsWithLanguage(
        this.title.en ?: "",
        this.title.en ?: "",
        this.title.ja ?: "",
        this.title.ko ?: "",
        this.title.zhHans ?: "",
        this.title.zhHant ?: ""
    )
}

/**
 * Here zh uses only the country check, so a tag like zh-Hans-HK takes zhHant; a null pick falls
 * back to nameMap.default, then "Unknown".
 */
fun VenueInfo.getNameWithLocale(): String {
    return when (Locale.getDefault().language) {
        "en" -> {
            nameMap.en
        }
        "ja" -> {
            nameMap.ja
        }
        "ko" -> {
            nameMap.ko
        }
        "zh" -> {
            if (Locale.getDefault().country == "CN") {
                nameMap.zhHans
            } else {
                nameMap.zhHant
            }
        }
        else -> {
            nameMap.default
        }
    }
        ?: nameMap.default
        ?: "Unknown"
}

/**
 * Picks one SDK Address by locale and formats it with string(); a null pick is not replaced by the
 * default address.
 */
fun VenueInfo.getAddressWithLocale(): String {
    return (when (Locale.getDefault().language) {
        "en" -> {
            addressMap.en
        }
        "ja" -> {
            addressMap.ja
        }
        "ko" -> {
            addressMap.ko
        }
        "zh" -> {
            if (Locale.getDefault().country == "CN") {
                addressMap.zhHans
            } else {
                addressMap.zhHant
            }
        }
        else -> {
            // The cast lets every branch share the nullable Address type that string() extends.
            addressMap.default as Address?
        }
    }).string()
}

/**
 * Copies every nameMap entry into a StringWithLocale, passing each through beString.
 */
fun VenueInfo.getMultiLanguageName(): StringWithLocale {
    return StringWithLocale(
        default = nameMap.default.beString(),
        en = nameMap.en.beString(),
        ja = nameMap.ja.beString(),
        ko = nameMap.ko.beString(),
        zhHans = nameMap.zhHans.beString(),
        zhHant = nameMap.zhHant.beString()
    )
}

/**
 * Reads each entry of addressMap with a safe call; only the street parts are kept.
 */
fun VenueInfo.getMultiLanguageStreet(): StringWithLocale {
    return StringWithLocale(
        default = addressMap.default?.street.beString(),
        en = addressMap.en?.street.beString(),
        ja = addressMap.ja?.street.beString(),
        ko = addressMap.ko?.street.beString(),
        zhHans = addressMap.zhHans?.street.beString(),
        zhHant = addressMap.zhHant?.street.beString()
    )
}

/**
 * Builds the app's Address model from the SDK address map, keeping housenumber and street for each
 * language.
 */
fun VenueInfo.getMultiLanguageAddress(): com.bramerel.dropin.core.data.remote.model.Address {
    return com.bramerel.dropin.core.data.remote.model.Address(
        default = Default(
            addressMap.default?.housenumber.beString(),
            addressMap.default?.street.beString()
        ),
        en = En(
            housenumber = addressMap.en?.housenumber.beString(),
            street = addressMap.en?.street.beString()
        ),
        ja = Ja(
            housenumber = addressMap.ja?.housenumber.beString(),
            street = addressMap.ja?.street.beString()
        ),
        ko = Ko(
            housenumber = addressMap.ko?.housenumber.beString(),
            street = addressMap.ko?.street.beString()
        ),
        zhHant = ZhHant(
            housenumber = addressMap.zhHant?.housenumber.beString(),
            street = addressMap.zhHant?.street.beString()
        ),
        zhHans = ZhHans(
            housenumber = addressMap.zhHans?.housenumber.beString(),
            street = addressMap.zhHans?.street.beString()
        )
    )
}

/**
 * Formats an SDK address as "street housenumber", for example street "Main St" with housenumber
 * "12" gives "Main St 12". Street null gives "12", and both null or a null address gives "".
 */
private fun Address?.string(): String {
    if (this == null) {
        return ""
    }
    if (this.street == null) {
        return this.housenumber ?: ""
    }
    return if (this.housenumber == null) {
        this.street as String
    } else {
        "${this.street} ${this.housenumber}"
    }
}

fun Venue.getDescriptionWithLocale(): String? {
    return description?.getString()
}

/**
 * Flattens details into one StringWithLocale; languages other than the six listed are ignored, and
 * a later entry for the same language overwrites an earlier one.
 */
fun Event.getMultiLanguageName(): StringWithLocale {
    var default = ""
    var en = ""
    var ja = ""
    var ko = ""
    var zhHans = ""
    var zhHant = ""
    this.details.forEach { detail ->
        when (detail.language) {
            "default" -> default = detail.name
            "en" -> en = detail.name
            "ja" -> ja = detail.name
            "ko" -> ko = detail.name
            "zh-Hans" -> zhHans = detail.name
            "zh-Hant" -> zhHant = detail.name
        }
    }

    return StringWithLocale(
        default = default.ifEmpty {
            en
        },
        en = en,
        ja = ja,
        ko = ko,
        zhHans = zhHans,
        zhHant = zhHant
    )
}

/**
 * Returns null when nameMap is null; zh uses only the country check, like VenueInfo.
 */
fun PoiInfo.getNameWithLocale(): String? {
    return when (Locale.getDefault().language) {
        "en" -> {
            nameMap?.en
        }
        "ja" -> {
            nameMap?.ja
        }
        "ko" -> {
            nameMap?.ko
        }
        "zh" -> {
            if (Locale.getDefault().country == "CN") {
                nameMap?.zhHans
            } else {
                nameMap?.zhHant
            }
        }
        else -> {
            nameMap?.default
        }
    } ?: nameMap?.default
}

/**
 * Safe calls make a null nameMap yield beString of null for every language.
 */
fun PoiInfo.getMultiLanguageName(): StringWithLocale {
    return StringWithLocale(
        default = nameMap?.default.beString(),
        en = nameMap?.en.beString(),
        ja = nameMap?.ja.beString(),
        ko = nameMap?.ko.beString(),
        zhHans = nameMap?.zhHans.beString(),
        zhHant = nameMap?.zhHant.beString()
    )
}

fun Building.getAddressWithLocale(): AddressWithLocale {
    return address.getAddressWithLocale()
}

/**
 * Chooses the language-specific address block; a null block (not an empty one) falls back to
 * default.
 */
fun com.bramerel.dropin.core.data.remote.model.Address.getAddressWithLocale(): AddressWithLocale {
    val defaultLocale = Locale.getDefault()
    val address = when (Locale.getDefault().language) {
        "en" -> {
            en
        }
        "ja" -> {
            ja
        }
        "ko" -> {
            ko
        }
        "zh" -> {
            if (defaultLocale.country == "CN" || defaultLocale.toLanguageTag()
                    .contains("Hans")
            ) {
                zhHans
            } else {
                zhHant
            }
        }
        else -> {
            default
        }
    }
    return address ?: default
}

/**
 * Returns the ID of the JVM's current default time zone, which follows the device setting unless
 * TimeZone.setDefault changes it.
 */
fun getZoneId(): String {
    return TimeZone.getDefault().id
}

/**
 * Returns null only when addressMap is null or both the chosen entry and default are null.
 */
fun IndoorBuildingInfo.getAddressWithLocale(): Address? {
    val defaultLocale = Locale.getDefault()
    val address = when (Locale.getDefault().language) {
        "en" -> {
            addressMap?.en
        }
        "ja" -> {
            addressMap?.ja
        }
        "ko" -> {
            addressMap?.ko
        }
        "zh" -> {
            if (defaultLocale.country == "CN" || defaultLocale.toLanguageTag()
                    .contains("Hans")
            ) {
                addressMap?.zhHans
            } else {
                addressMap?.zhHant
            }
        }
        else -> {
            addressMap?.default
        }
    }
    return address ?: addressMap?.default
}

/**
 * A null pick falls back to nameMap.default, then "unknown"; an empty string is returned as it is.
 */
fun IndoorBuildingInfo.getNameWithLocale(): String {
    val defaultLocale = Locale.getDefault()
    return (when (Locale.getDefault().language) {
        "en" -> {
            nameMap.en
        }
        "ja" -> {
            nameMap.ja
        }
        "ko" -> {
            nameMap.ko
        }
        "zh" -> {
            if (defaultLocale.country == "CN" || defaultLocale.toLanguageTag()
                    .contains("Hans")
            ) {
                nameMap.zhHans
            } else {
                nameMap.zhHant
            }
        }
        else -> {
            nameMap.default
        }
    }
            ?: nameMap.default
            ?: "unknown")
}

/**
 * Safe calls allow a null buildingName Map, and takeUnless also treats an empty localized name as
 * missing. For example, a ja locale with ja = "" gives buildingNameMap.default.
 */
fun IndoorBuilding.getNameWithLocale(): String {
    val defaultLocale = Locale.getDefault()
    return ((when (Locale.getDefault().language) {
        "en" -> {
            buildingNameMap?.en
        }
        "ja" -> {
            buildingNameMap?.ja
        }
        "ko" -> {
            buildingNameMap?.ko
        }
        "zh" -> {
            if (defaultLocale.country == "CN" || defaultLocale.toLanguageTag()
                    .contains("Hans")
            ) {
                buildingNameMap?.zhHans
            } else {
                buildingNameMap?.zhHant
            }
        }
        else -> {
            buildingNameMap?.default
        }
    }).takeUnless { it.isNullOrEmpty() }
            ?: buildingNameMap?.default
            ?: "unknown")
}

/**
 * Same selection as IndoorBuildingInfo.getNameWithLocale, applied to the map SDK's Poi type rather
 * than the app's own Poi model.
 */
fun com.bramerel.map.mapxusmap.api.map.model.Poi.getNameWithLocale(): String {
    val defaultLocale = Locale.getDefault()
    return (when (Locale.getDefault().language) {
        "en" -> {
            nameMap.en
        }
        "ja" -> {
            nameMap.ja
        }
        "ko" -> {
            nameMap.ko
        }
        "zh" -> {
            if (defaultLocale.country == "CN" || defaultLocale.toLanguageTag()
                    .contains("Hans")
            ) {
                nameMap.zhHans
            } else {
                nameMap.zhHant
            }
        }
        else -> {
            nameMap.default
        }
    }
            ?: nameMap.default
            ?: "unknown")
}


/**
 * Applies the chosen language to both this context's resources and the application's resources,
 * then to the JVM default locale, which every getter above reads.
 */
fun setLocale(context: Context, language: DIConfig.Language) {
    val resources = context.resources
    val applicationResources = context.applicationContext.resources
    val locale = when (language) {
        DIConfig.Language.English -> {
            Locale.ENGLISH
        }
        DIConfig.Language.SimplifiedChinese -> {
            Locale.SIMPLIFIED_CHINESE
        }
        // TW and HK keep zh with a non-CN country, so the getters above resolve them to zhHant;
        // SimplifiedChinese gives zh-CN and zhHans.
        DIConfig.Language.TraditionalChineseTW -> {
            Locale("zh", "TW")
        }
        DIConfig.Language.TraditionalChineseHK -> {
            Locale("zh", "HK")
        }
        DIConfig.Language.Japanese -> {
            Locale.JAPANESE
        }
        else -> {
            // Any other language value follows the first locale in the system configuration rather
            // than a fixed locale.
            val systemLocale = Resources.getSystem().configuration.locales[0]
            systemLocale
        }
    }

    val configuration = resources.configuration
    val applicationConfiguration = applicationResources.configuration

    // Each configuration gets a single-entry LocaleList, so no secondary locale is left for
    // resource fallback.
    configuration.setLocales(LocaleList(locale))
    applicationConfiguration.setLocales(LocaleList(locale))

    // The configurations are written back to both Resources objects; until then the locale change
    // does not affect string lookups.
    resources.updateConfiguration(configuration, null)
    applicationResources.updateConfiguration(applicationConfiguration, null)

    // Runs last, so Locale.getDefault() changes only after both Resources objects have been
    // updated.
    Locale.setDefault(locale)
}

/**
 * Property forms of the localized names, as the screens read them.
 */
val Poi.nameWithLocale: String
    get() = getNameWithLocale()

val Poi.defaultCategory: String
    get() = getDefaultCategory()

/** The first of a map-SDK POI's categories, or "" when it has none, as Poi.getDefaultCategory. */
val PoiInfo.defaultCategory: String
    get() = category?.firstOrNull() ?: ""

val StringsWithLanguage.nameWithLocale: String
    get() = getNameWithLocale()
