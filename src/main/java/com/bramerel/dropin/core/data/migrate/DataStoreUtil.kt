/*
 * Reads and writes boolean and string preferences in one Preferences DataStore reached through any
 * Context, and defines the keys used with it. Reads take the current snapshot and fall back to a
 * caller default when the key is absent. Writes go through an edit transaction.
 */
package com.bramerel.dropin.core.data.migrate

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object DataStoreUtil {

    val TAG = "DataStoreUtil"

    /**
     * The delegate returns one store per process for this file name, so every call shares the same
     * data whichever Context is passed.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("CityGeni1")

    //第一次开启引导页KEY,true的话有开启
    val FIRST_ON_BOARDING = booleanPreferencesKey("onboarding")

    //盲人模式,true则有开启
    val VISUALLY_IMPAIRED = booleanPreferencesKey("visually_impaired")

    //是否已完成迁移
    val FINISH_MIGRATION = booleanPreferencesKey("finish_migration")

    //语言key
    val LANGUAGE = stringPreferencesKey("language")

    //上一次搜索参数
    val PREVIOUS_SEARCH = stringPreferencesKey("previous_search")
    suspend fun getBoolByKey(
        context: Context,
        key: Preferences.Key<Boolean>,
        defaultValue: Boolean
    ): Boolean {
        // first() takes the current snapshot and stops collecting, so later changes are not
        // observed; a missing key yields defaultValue.
        return context.dataStore.data.map { p ->
            p[key] ?: defaultValue
        }.first()
    }

    suspend fun getStringByKey(
        context: Context,
        key: Preferences.Key<String>,
        defaultValue: String = ""
    ): String {
        return context.dataStore.data.map { p ->
            p[key] ?: defaultValue
        }.first()
    }

    suspend fun setBoolByKey(context: Context, key: Preferences.Key<Boolean>, value: Boolean) {
        // edit applies the change atomically and suspends until it is persisted.
        context.dataStore.edit { settings ->
            settings[key] = value
        }
    }

    suspend fun setStringByKey(context: Context, key: Preferences.Key<String>, value: String) {
        context.dataStore.edit { settings ->
            settings[key] = value
        }
    }
}
