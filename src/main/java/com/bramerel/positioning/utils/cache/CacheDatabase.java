/*
 * Room database of the positioning cache: the last venue, building, floor and fix and the time of
 * the last Wi-Fi scan, one row each. Queries run on the caller's thread (the service loads and
 * persists on the main thread). The DAO is the hand-written CurrentLocationDao.
 */
package com.bramerel.positioning.utils.cache;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bramerel.positioning.positioning.CurrentBuildingEntity;
import com.bramerel.positioning.positioning.CurrentFloorEntity;
import com.bramerel.positioning.positioning.CurrentLatLonEntity;
import com.bramerel.positioning.positioning.CurrentLocationDao;
import com.bramerel.positioning.positioning.CurrentVenueEntity;
import com.bramerel.positioning.positioning.LastWifiScanTimestampEntity;
import com.bramerel.positioning.positioning.PositioningDao;

@Database(entities = {CurrentVenueEntity.class, CurrentBuildingEntity.class, CurrentFloorEntity.class,
        CurrentLatLonEntity.class, LastWifiScanTimestampEntity.class}, version = 1, exportSchema = false)
public abstract class CacheDatabase extends RoomDatabase {

    private static volatile CacheDatabase instance;
    private PositioningDao cacheDao;

    public static CacheDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), CacheDatabase.class, "bramerel_positioning_cache.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public synchronized PositioningDao getCacheDao() {
        if (cacheDao == null) {
            cacheDao = new CurrentLocationDao(this);
        }
        return cacheDao;
    }
}
