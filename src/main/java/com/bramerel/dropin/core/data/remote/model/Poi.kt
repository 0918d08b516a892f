/*
 * Models a point of interest as a remote service returns it, read with Gson, with nested types for
 * localized names and descriptions, photos, status and hours. @SerializedName maps the hyphenated
 * keys "zh-Hans" and "zh-Hant" onto Kotlin properties. The two locale methods read the JVM default
 * Locale on every call and choose the matching translation, falling back to the default entry.
 */
package com.bramerel.dropin.core.data.remote.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class Poi(
    val accessibilityDetail: AccessibilityDetail,
    val buildingId: String,
    val businessStatus: BusinessStatus?,
    val category: List<String>,
    val description: String?,
    val descriptions: Description?,
    val floor: String,
    val floorId: String,
    val id: String,
    val location: Location,
    val name: Name,
    val openingHours: String?,
    val osmRefId: Int,
    val photos: List<Photo>?,
    val poiId: String,
    val totalPhotoCount: Int,
    val distance: Double?,
    val phone: String?,
    val website: String?,
    val email: String?,
    val angle: Double?,
    val distanceSource: String?,
    val specialHours: List<SpecialHours>?,
    val serviceHours: List<ServiceHours>,
    val keywords: String?,
    val siteCode: String?,
    val refPhotoId: String?,
    val venueId: String,
    val icon: String?
) {
    /**
     * Having no fields, this class keeps nothing from the incoming object, since Gson skips keys
     * it cannot map.
     */
    class AccessibilityDetail

    data class BusinessStatus(
        val closedDate: String?,
        val correctSiteCode: String?,
        val reopenDate: String?,
        val status: String
    )

    data class Coordinates(
        val latitude: Double,
        val longitude: Double
    )

    data class Description(
        val default: String?,
        @SerializedName("zh-Hans")
        val zhHans: String?,
        @SerializedName("zh-Hant")
        val zhHant: String?,
        val ja: String?,
        val en: String?,
        val ko: String?
    )

    data class Location(
        val lat: Double,
        val lon: Double
    )

    data class Name(
        val default: String?,
        val en: String?,
        @SerializedName("zh-Hans")
        val zhHans: String?,
        @SerializedName("zh-Hant")
        val zhHant: String?,
        val ja: String?,
        val ko: String?,
    )

    /**
     * Because classifications is typed Any, Gson fills it with generic maps, lists or primitives,
     * so callers must check types before use.
     */
    data class Photo(
        val aspectRatio: String,
        val captions: String?,
        val classifications: Any,
        val coordinates: Coordinates,
        val dateAdded: String,
        val id: String,
        val photoBy: String?,
        val photoSizes: PhotoSizes,
        val source: String,
        val type: String
    )

    data class PhotoSize(
        val pixelHeight: Int,
        val pixelWidth: Int,
        val url: String?
    )

    data class PhotoSizes(
        val original: PhotoSize?,
        val large: PhotoSize?,
        val small: PhotoSize?
    )

    data class ServiceHours(
        val category: String,
        val hours: String,
        val phone: String
    )

    data class SpecialHours(
        val hours: String?,
        val startDate: String?,
        val endDate: String?,
        val description: String?
    )

    /**
     * Treats the first category as the default one; an empty list yields "" instead of throwing.
     */
    fun getDefaultCategory() : String {
        return if (category.isNotEmpty()) category[0] else ""
    }

    fun getNameWithLocale(): String {
        val locale = Locale.getDefault()
        val languageCode = Locale.getDefault().language
        // The local name is not in scope inside its own initializer, so name here means the
        // property. For Chinese, a tag of zh-Hans-SG has "Hans" and picks zhHans, while zh-TW
        // picks zhHant.
        var name = when (languageCode) {
            // Simplified Chinese for mainland China or a "Hans" script tag, Traditional otherwise
            "zh" -> if (locale.country == "CN" || locale.toLanguageTag().contains("Hans")) {
                name.zhHans
            } else {
                name.zhHant
            }
            "en" ->  name.en
            "ja" ->  name.ja
            "ko" ->  name.ko
            else ->  name.default
        }
        // A missing translation falls back to default; if that is null too, the literal text
        // "null" is returned so the result stays non-null.
        if (name == null) {
            name = this.name.default ?: "null"
        }
        return name
    }

    fun getDescriptionWithLocale(): String? {
        val locale = Locale.getDefault()
        val languageCode = Locale.getDefault().language
        // Same selection as getNameWithLocale, but descriptions may itself be null, so every
        // branch uses a null-safe call.
        var description = when (languageCode) {
            "zh" -> if (locale.country == "CN" || locale.toLanguageTag().contains("Hans")) {
                descriptions?.zhHans
            } else {
                descriptions?.zhHant
            }
            "en" ->  descriptions?.en
            "ja" ->  descriptions?.ja
            "ko" ->  descriptions?.ko
            else ->  descriptions?.default
        }
        // Falls back to the default entry only; the plain description field is never read, so the
        // result is null when descriptions or its default is absent.
        if (description == null) {
            description = descriptions?.default
        }
        return description
    }
}
