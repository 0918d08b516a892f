/*
 * Declares the conversions between positioning values (floor info, position fixes, building ids)
 * and the cached entity types, and exposes one shared implementation through INSTANCE. The
 * instance is created once, when the interface is first initialized; callers then use INSTANCE for
 * every mapping.
 */
package com.bramerel.positioning.utils.cache;

import com.bramerel.positioning.positioning.CurrentBuildingEntity;
import com.bramerel.positioning.positioning.CurrentFloorEntity;
import com.bramerel.positioning.positioning.CurrentLatLonEntity;
import com.bramerel.positioning.positioning.CurrentVenueEntity;
import com.bramerel.positioning.positioning.FloorInfo2;
import com.bramerel.positioning.positioning.PositionFix;

public interface DBDataMapper {
    DBDataMapper INSTANCE = createInstance();

    // The mapper implementation is the hand-written DBDataMapperImpl.
    static DBDataMapper createInstance() {
        return new DBDataMapperImpl();
    }

    FloorInfo2 mapToFloor(CurrentFloorEntity entity);

    CurrentFloorEntity mapToFloorEntity(FloorInfo2 floor);

    CurrentVenueEntity mapToVenueEntity(String buildingId);

    CurrentBuildingEntity mapToBuildingEntity(String buildingId);

    CurrentLatLonEntity mapToLocationEntity(PositionFix bestAccuracyLocation);
}
