/*
 * Room data access for the stored current venue, building, floor, position and last wifi scan
 * time, each kept as a single row read back with uid 1.
 */
package com.bramerel.positioning.positioning;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface PositioningDao {

    /**
     * REPLACE overwrites an existing row with the same primary key instead of failing, so repeated
     * inserts update the stored value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVenue(CurrentVenueEntity currentVenueEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBuilding(CurrentBuildingEntity currentBuildingEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFloor(CurrentFloorEntity currentFloorEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLatLon(CurrentLatLonEntity currentLatLonEntity);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWifiTimestamp(LastWifiScanTimestampEntity lastWifiScanTimestampEntity);

    /**
     * Removes every row of the table, after which the matching getter finds nothing.
     */
    @Query("DELETE FROM current_venue_table")
    void deleteVenue();

    @Query("DELETE FROM current_building_table")
    void deleteBuilding();

    @Query("DELETE FROM current_floor_table")
    void deleteFloor();


    /**
     * Returns null when no row with uid 1 exists, for example before the first insert or after
     * deleteVenue.
     */
    @Query("SELECT * FROM current_venue_table WHERE uid = 1")
    CurrentVenueEntity getVenue();

    @Query("SELECT * FROM current_building_table WHERE uid = 1")
    CurrentBuildingEntity getBuilding();

    @Query("SELECT * FROM current_floor_table WHERE uid = 1")
    CurrentFloorEntity getFloor();

    @Query("SELECT * FROM current_latlon_table WHERE uid = 1")
    CurrentLatLonEntity getLatLon();

    @Query("SELECT * FROM last_scan_wifi_timestamp_table WHERE uid = 1")
    LastWifiScanTimestampEntity getLastScanWifiTimestamp();
}
