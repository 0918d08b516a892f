/*
 * Sets up the Koin module for the data layer. It builds the Room database and wraps it in a
 * DBRepository. It binds each remote repository implementation as a singleton under its interface.
 * It picks the category data source from the SDK's DIConfig. Because the repositories are
 * singletons, any config value they read is fixed when they are first resolved.
 */
package com.bramerel.dropin.core.di

import android.app.Application
import androidx.room.Room
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.data.db.DBRepository
import com.bramerel.dropin.core.data.db.DBRepositoryImpl
import com.bramerel.dropin.core.data.db.DropInDb
import com.bramerel.dropin.core.data.paging.PagingRepository
import com.bramerel.dropin.core.data.paging.PagingRepositoryImpl
import com.bramerel.dropin.core.data.remote.api.CategoryRemoteApi
import com.bramerel.dropin.core.data.remote.api.CategoryRemoteDelegate
import com.bramerel.dropin.core.data.remote.model.CategoryTreeResult
import com.bramerel.dropin.core.data.remote.model.MapServerResult
import com.bramerel.dropin.core.data.remote.model.RichCategoryGroupResult
import com.bramerel.dropin.core.data.remote.repository.BuildingRepository
import com.bramerel.dropin.core.data.remote.repository.BuildingRepositoryImpl
import com.bramerel.dropin.core.data.remote.repository.CategoryRepository
import com.bramerel.dropin.core.data.remote.repository.CategoryRepositoryImpl
import com.bramerel.dropin.core.data.remote.repository.EventRepository
import com.bramerel.dropin.core.data.remote.repository.EventRepositoryImpl
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.data.remote.repository.PoiRepositoryImpl
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.bramerel.dropin.core.data.remote.repository.VenueRepositoryImpl
import com.bramerel.dropin.impl.DropInUISDKImpl
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val repoModule = module {
    // Room builds the database once, on first resolution; migrations cover versions 1 to 4, and
    // any other version gap falls back to recreating the tables, which wipes cached data.
    single<DBRepository> {
        Room.databaseBuilder(
            get<Application>(), DropInDb::class.java, "dropin.db"
        ).fallbackToDestructiveMigration() // just drop old db structure
            .addMigrations(DropInDb.MIGRATION_1_2)
            .addMigrations(DropInDb.MIGRATION_2_3)
            .addMigrations(DropInDb.MIGRATION_3_4)
            .build().run {
                DBRepositoryImpl(this)
            }
    }
    // singleOf fills constructor parameters from the container, and bind lets callers request the
    // interface type instead of the implementation.
    singleOf(::VenueRepositoryImpl) {
        bind<VenueRepository>()
    }
    singleOf(::BuildingRepositoryImpl) {
        bind<BuildingRepository>()
    }
    singleOf(::PoiRepositoryImpl) {
        bind<PoiRepository>()
    }
    // This block runs only on first resolution, so materialPath is read once and the chosen
    // delegate stays for the container's lifetime even if the config later changes.
    single<CategoryRepository> {
        val diConfig = get<DIConfig>()
        // The "default" material path uses the authenticated category API, others load category trees by path
        if (diConfig.materialPath == "default") {
            val authedApi = get<CategoryRemoteApi>(authed)
            val categoryRemoteDelegate =
                object : CategoryRemoteDelegate {
                    // Passes featureType straight through to the authenticated API.
                    override suspend fun getCategories(featureType: String): MapServerResult<List<CategoryTreeResult>> {
                        return authedApi.getCategories(featureType)
                    }

                    override suspend fun getCategoryGroups(
                        bbox: String,
                        keywords: String
                    ): MapServerResult<RichCategoryGroupResult> {
                        // Passes keywords first, which is the reverse of the delegate's own
                        // parameter order.
                        return authedApi.getCategoryGroups(
                            keywords, bbox
                        )
                    }
                }
            CategoryRepositoryImpl(categoryRemoteDelegate, diConfig)
        } else {
            val noAuthedApi = get<CategoryRemoteApi>(noAuth)
            val categoryRemoteDelegate =
                object : CategoryRemoteDelegate {
                    override suspend fun getCategories(featureType: String): MapServerResult<List<CategoryTreeResult>> {
                        // Ignores featureType, so every call returns the tree for the configured
                        // path; with materialPath "mall", getCategories("poi") and
                        // getCategories("area") both call getCategoryTrees("mall").
                        return noAuthedApi.getCategoryTrees(diConfig.materialPath)
                    }

                    override suspend fun getCategoryGroups(
                        bbox: String,
                        keywords: String
                    ): MapServerResult<RichCategoryGroupResult> {
                        return noAuthedApi.getCategoryGroups(
                            keywords, bbox
                        )
                    }
                }
            CategoryRepositoryImpl(categoryRemoteDelegate, diConfig)
        }
    }
    singleOf(::EventRepositoryImpl) {
        bind<EventRepository>()
    }
    singleOf(::PagingRepositoryImpl) {
        bind<PagingRepository>()
    }
    // As a factory, each lookup reads DropInUISDKImpl.config again, but singletons that were
    // already created keep the instance they were given.
    factory<DIConfig> {
        DropInUISDKImpl.config
    }
}
