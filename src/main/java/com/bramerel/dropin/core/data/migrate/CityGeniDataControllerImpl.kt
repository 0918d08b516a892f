/*
 * Moves recent searches, stored as one JSON string in the DataStore, into UniversalSearchHistory
 * database entities. getSearchHistoryFromDataStore decodes the stored list of ShowItemData.
 * convert2DatabaseEntity then sends each entry, by its type, to one private mapper. The mappers
 * share buildMultiLanguage and buildAddress, which copy a single text into every locale. The
 * region given to the constructor goes into each record unless a category's venue has its own
 * region. finishedMigration and hadFinishedMigration write and read a boolean flag, so callers can
 * tell whether the migration already ran.
 */
package com.bramerel.dropin.core.data.migrate

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bramerel.dropin.api.constant.getIconUrls
import com.bramerel.dropin.core.data.db.UniversalSearchHistory
import com.bramerel.dropin.core.data.remote.model.Address
import com.bramerel.dropin.core.data.remote.model.Default
import com.bramerel.dropin.core.data.remote.model.En
import com.bramerel.dropin.core.data.remote.model.Ja
import com.bramerel.dropin.core.data.remote.model.Ko
import com.bramerel.dropin.core.data.remote.model.StringWithLocale
import com.bramerel.dropin.core.data.remote.model.ZhHans
import com.bramerel.dropin.core.data.remote.model.ZhHant

class CityGeniDataControllerImpl(
    private val context: Context,
    private val materialPath: String, // 分类图标地址
    private val region: String,
) : CityGeniDataController {
    /**
     * Splits a comma-separated address into a title and a subtitle and copies both into all six
     * locales. For example, "Tower A,Central" gives title "Tower A" and subtitle "Central".
     * "a,b,c" gives title "a" and an empty subtitle, because only exactly two fragments produce a
     * subtitle.
     */
    private fun buildAddress(text: String): Address {
        val addressFragments = text.split(",")
        val subtitle = if (addressFragments.size == 2) addressFragments[1] else ""

        return Address(
            Default(addressFragments[0], subtitle),
            En(addressFragments[0], subtitle),
            Ja(addressFragments[0], subtitle),
            Ko(addressFragments[0], subtitle),
            ZhHans(addressFragments[0], subtitle),
            ZhHant(addressFragments[0], subtitle),
        )
    }

    /**
     * Fills all six locale slots with the same text, since the stored items carry only one name
     * string.
     */
    private fun buildMultiLanguage(text: String) =
        StringWithLocale(text, text, text, text, text, text)

    /**
     * Venue and building entries both use the record type "venue" and differ only in weight: 4
     * here and 5 for buildings. The address is null only when the item's address is null.
     */
    private fun venueItem2UniversalSearchHistory(item: VenueItemData) =
        UniversalSearchHistory(
            recordType = "venue",
            weight = 4,
            sourceId = item.id,
            sourceName = buildMultiLanguage(item.name),
            address = item.address?.let { buildAddress(it) },
            region = region,

            )

    /**
     * Category entries copy their venue's id and name when a venue is present. The region falls
     * back to the controller's region when the venue or its region is absent. Icon URLs are built
     * from the category and materialPath.
     */
    private fun categoryItem2UniversalSearchHistory(item: CategoryItemData): UniversalSearchHistory {
        return UniversalSearchHistory(
            recordType = "category",
            weight = 2,
            category = item.category,
            sourceId = item.id,
            sourceName = buildMultiLanguage(item.name),
            venueId = item.venue?.id,
            venueName = item.venue?.name?.let { buildMultiLanguage(it) },
            categoryIcon = getIconUrls(item.category, materialPath),
            region = item.venue?.region?.takeIf { it.isNotEmpty() } ?: region,

            )
    }

    private fun buildingItem2UniversalSearchHistory(item: BuildingItemData) =
        UniversalSearchHistory(
            recordType = "venue",
            weight = 5,
            sourceId = item.id,
            sourceName = buildMultiLanguage(item.name),
            address = item.address?.let { buildAddress(it) },
            region = region,

            )

    /**
     * Event entries keep the item's own icon and locationId. Their weight of 1 is the lowest of
     * the five mappers, which go from event 1 through category 2, poi 3 and venue 4 to building 5.
     */
    private fun eventItem2UniversalSearchHistory(item: EventItemData) =
        UniversalSearchHistory(
            recordType = "event",
            weight = 1,
            sourceId = item.id,
            sourceName = buildMultiLanguage(item.name),
            icon = item.icon,
            region = region,
            locationId = item.locationId,

            )

    /**
     * The floorId column is filled from the POI's floorName. Venue and building ids and names are
     * copied only when those references are non-null.
     */
    private fun poiItem2UniversalSearchHistory(item: PoiItemData) =
        UniversalSearchHistory(
            recordType = "poi",
            weight = 3,
            floorId = item.floorName,
            sourceId = item.id,
            sourceName = buildMultiLanguage(item.name),
            venueId = item.venue?.id,
            venueName = item.venue?.name?.let { buildMultiLanguage(it) },
            buildingId = item.building?.id,
            buildingName = item.building?.name?.let { buildMultiLanguage(it) },
            icon = item.icon,
            region = region,
        )

    /**
     * Returns an empty list when the stored string is empty. Otherwise Gson decodes it, and the
     * list is returned as a read-only copy.
     */
    override suspend fun getSearchHistoryFromDataStore(): List<ShowItemData> {
        val myList: MutableList<ShowItemData> = ArrayList()

        val storeHistory = DataStoreUtil.getStringByKey(context, DataStoreUtil.PREVIOUS_SEARCH)

        if (storeHistory.isNotEmpty()) {
            val gson = Gson()

            // The anonymous TypeToken subclass keeps the List<ShowItemData> element type, which a
            // plain class literal would lose to erasure.
            val token = object : TypeToken<List<ShowItemData>>() {}.type

            myList.addAll(gson.fromJson(storeHistory, token))
        }

        return myList.toList()
    }

    /**
     * The output keeps the input order but can be shorter than the input. An entry is dropped when
     * its type has no mapper, or when the payload field matching its type is null. For example, a
     * Poi entry whose poi is null produces nothing.
     */
    override suspend fun convert2DatabaseEntity(histories: List<ShowItemData>): List<UniversalSearchHistory> {
        val result: MutableList<UniversalSearchHistory> = arrayListOf()

        histories.forEach {
            when (it.type) {
                ItemViewType.Category -> {
                    it.category?.let { categoryItemData ->
                        result.add(
                            categoryItem2UniversalSearchHistory(categoryItemData)
                        )
                    }
                }

                ItemViewType.Event -> {
                    it.event?.let { eventItemData ->
                        result.add(
                            eventItem2UniversalSearchHistory(eventItemData)
                        )
                    }
                }

                ItemViewType.Building -> {
                    it.building?.let { buildingItemData ->
                        result.add(
                            buildingItem2UniversalSearchHistory(buildingItemData)
                        )
                    }
                }

                ItemViewType.Poi -> {
                    it.poi?.let { poiItemData ->
                        result.add(
                            poiItem2UniversalSearchHistory(poiItemData)
                        )
                    }
                }

                ItemViewType.Venue -> {
                    it.venue?.let { venueItemData ->
                        result.add(
                            venueItem2UniversalSearchHistory(venueItemData)
                        )
                    }
                }

                else -> {
                    // 其他类型不进行存储
                }
            }
        }

        return result
    }

    /**
     * Stores the outcome under FINISH_MIGRATION. hadFinishedMigration reads the same key and
     * reports false until a value has been written.
     */
    override suspend fun finishedMigration(result: Boolean) {
        DataStoreUtil.setBoolByKey(context, DataStoreUtil.FINISH_MIGRATION, result)
    }

    override suspend fun hadFinishedMigration(): Boolean {
        return DataStoreUtil.getBoolByKey(context, DataStoreUtil.FINISH_MIGRATION, false)
    }
}
