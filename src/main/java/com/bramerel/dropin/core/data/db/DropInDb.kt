/*
 * Declares the Room database holding the three search history tables at schema version 4, plus
 * hand-written steps that move an existing database from version 1 up to 4. Each migration covers
 * one version step, so upgrading from 1 runs all three in order: create and fill the keyword
 * table, create the universal table, then add a column.
 */
package com.bramerel.dropin.core.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [
        SearchHistory::class,
        KeywordSearchHistory::class,
        UniversalSearchHistory::class
    ], version = 4, exportSchema = false
)
/**
 * The annotation is fully qualified because the converter class shares the simple name
 * TypeConverters with it.
 */
@androidx.room.TypeConverters(TypeConverters::class)
abstract class DropInDb : RoomDatabase() {
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun universalSearchHistoryDao(): UniversalSearchHistoryDao

    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rows are keyed by the pair of id and tag, so equal ids under different tags can
                // coexist.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `keyword_search_history` (`building_name` TEXT, `category_info` TEXT, `event_id` TEXT, `event` TEXT, `poi_id` TEXT, `poi` TEXT, `search_time` INTEGER NOT NULL DEFAULT 0, `search_type` INTEGER NOT NULL DEFAULT '', `tag` TEXT NOT NULL DEFAULT '', `venue_id` TEXT NOT NULL DEFAULT '', `building_id` TEXT NOT NULL DEFAULT '', `id` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (`id`, `tag`))"
                )

                // Copy the old search history rows into the new keyword history table
                database.execSQL(
                    "INSERT INTO keyword_search_history (`id`, `building_name`, `poi_id`, `poi`, `search_time`, `search_type`, `tag`, `venue_id`, `building_id`) " +
                            "SELECT `addTime`, `buildingName`, `poiId`, `poi`, `addTime`, 3 AS `search_type`, 'poi' AS `tag`, '' AS `venue_id`, '' AS `building_id` FROM searchHistory"
                )
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rows are keyed by the pair of history_id and search_tag.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `universal_search_history` (`history_id` INTEGER NOT NULL DEFAULT 0, `search_tag` TEXT NOT NULL DEFAULT '', `search_type` INTEGER NOT NULL DEFAULT 0, `search_time` INTEGER NOT NULL DEFAULT 0, `raw_data` TEXT NOT NULL DEFAULT '', `name` TEXT, `id` TEXT NOT NULL DEFAULT '', `image_url` TEXT, `icon_url` TEXT, `category` TEXT, `venue_id` TEXT, `venue_name` TEXT, `building_id` TEXT, `building_name` TEXT, `floor` TEXT, `address` TEXT, `region` TEXT, `country` TEXT, `location_id` TEXT, PRIMARY KEY (`history_id`, `search_tag`))"
                )

            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new column is nullable with no default, so rows that already exist read NULL
                // for it.
                database.execSQL(
                    "ALTER TABLE keyword_search_history ADD COLUMN `building` TEXT"
                )
            }
        }
    }
}
