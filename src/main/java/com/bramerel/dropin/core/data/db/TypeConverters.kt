/*
 * Converts nested model objects to JSON text columns for Room and back, all through one shared
 * Gson instance. Each from function writes JSON; each to function turns a null or empty column
 * into null and otherwise parses it. CategoryInfo and StringsWithLanguage read differently: parse
 * errors are caught instead of thrown, and StringsWithLanguage also accepts plain text.
 */
package com.bramerel.dropin.core.data.db

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bramerel.dropin.api.constant.IconUrls
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.beans.StringsWithLanguage
import com.bramerel.dropin.core.data.remote.model.Address
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.StringWithLocale

class TypeConverters {
    /**
     * Built with default settings, so null fields inside an object are left out of the written
     * JSON.
     */
    private val gson: Gson =
        GsonBuilder().create()

    @TypeConverter
    fun toStringWithLocale(value: String?): StringWithLocale? {
        // An empty or null column reads as no object rather than reaching Gson.
        return if (value == null || value.isEmpty()) {
            null
        } else {
            gson.fromJson(value, StringWithLocale::class.java)
        }
    }

    @TypeConverter
    fun fromStringWithLocale(stringWithLocale: StringWithLocale?): String {
        // A null argument is written as the text null, which toStringWithLocale passes to Gson and
        // gets null back, so null survives the round trip; the other from functions behave the
        // same.
        return gson.toJson(stringWithLocale)
    }

    @TypeConverter
    fun toBuilding(value: String?): Building? {
        return if (value == null || value.isEmpty()) {
            null
        } else {
            gson.fromJson(value, Building::class.java)
        }
    }

    @TypeConverter
    fun fromBuilding(building: Building?): String {
        return gson.toJson(building)
    }

    @TypeConverter
    fun toAddress(value: String?): Address? {
        return if (value == null || value.isEmpty()) {
            null
        } else {
            gson.fromJson(value, Address::class.java)
        }
    }

    @TypeConverter
    fun fromAddress(address: Address?): String {
        return gson.toJson(address)
    }

    @TypeConverter
    fun toPoiInfo(value: String?): Poi? {
        return if (value == null || value.isEmpty()) {
            null
        } else {
            gson.fromJson(value, Poi::class.java)
        }
    }

    @TypeConverter
    fun fromPoiInfo(value: Poi?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toIconUrls(value: String?): IconUrls? {
        return if (value == null || value.isEmpty()) {
            null
        } else {
            gson.fromJson(value, IconUrls::class.java)
        }
    }

    @TypeConverter
    fun fromIconUrls(iconUrls: IconUrls?): String {
        return gson.toJson(iconUrls)
    }

    @TypeConverter
    fun toEvent(value: String?): Event? {
        return if (value == null || value.isEmpty()) {
            null
        } else {
            gson.fromJson(value, Event::class.java)
        }
    }

    @TypeConverter
    fun fromEvent(event: Event?): String {
        return gson.toJson(event)
    }

    @TypeConverter
    fun fromCategoryInfo(categoryInfo: CategoryInfo?): String {
        return gson.toJson(categoryInfo)
    }

    @TypeConverter
    fun toCategoryInfo(value: String?): CategoryInfo? {
        return try {
            // No empty check here; any exception Gson throws is caught and the column reads as
            // null.
            gson.fromJson(value, CategoryInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    @TypeConverter
    fun fromStringsWithLanguage(stringsWithLanguage: StringsWithLanguage?): String? {
        return gson.toJson(stringsWithLanguage)
    }

    @TypeConverter
    fun toStringsWithLanguage(value: String?): StringsWithLanguage {
        // Fallback copies the raw column into all six fields, so a plain value such as Lobby
        // becomes Lobby in every language.
        val stringsWithLanguage = StringsWithLanguage(value, value, value, value, value, value)
        try {
            if (value == null || value.isEmpty()) {

            } else {
                // Only text wrapped in braces is treated as JSON; anything else keeps the
                // fallback.
                if (value.startsWith("{") && value.endsWith("}")) {
                    return gson.fromJson(value, StringsWithLanguage::class.java)
                }
            }
            return stringsWithLanguage
        } catch (e: Exception) {
            // A brace-wrapped value that fails to parse also yields the fallback, never an
            // exception.
            return stringsWithLanguage
        }
    }
}
