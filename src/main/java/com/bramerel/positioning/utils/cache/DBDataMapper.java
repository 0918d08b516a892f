/*
 * Declares the conversions between positioning values (floor info, position fixes, building ids)
 * and the cached entity types, and exposes one shared implementation through INSTANCE. The
 * instance is resolved once, when the interface is first initialized, by loading a class through
 * MapperLoader rather than naming an implementation directly; callers then use INSTANCE for every
 * mapping.
 */
package com.bramerel.positioning.utils.cache;

import com.bramerel.positioning.positioning.CurrentBuildingEntity;
import com.bramerel.positioning.positioning.CurrentFloorEntity;
import com.bramerel.positioning.positioning.CurrentLatLonEntity;
import com.bramerel.positioning.positioning.CurrentVenueEntity;
import com.bramerel.positioning.positioning.FloorInfo2;
import com.bramerel.positioning.positioning.PositionFix;

import mapping.MapperLoader;

public interface DBDataMapper {
    DBDataMapper INSTANCE = createInstance();

    // Loads the generated mapper implementation through this interface's class loader.
    static DBDataMapper createInstance() {
        final Object instance;
        try {
            instance = MapperLoader.loadMapper(
                    MapperLoader.classLoadersOf(DBDataMapper.class.getClassLoader())
            );
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // This runs during static initialization, so a failure reaches the first user of
            // INSTANCE as an ExceptionInInitializerError.
            throw new RuntimeException(e);
        }
        return (DBDataMapper) instance;
    }

    FloorInfo2 mapToFloor(CurrentFloorEntity entity);

    CurrentFloorEntity mapToFloorEntity(FloorInfo2 floor);

    CurrentVenueEntity mapToVenueEntity(String buildingId);

    CurrentBuildingEntity mapToBuildingEntity(String buildingId);

    CurrentLatLonEntity mapToLocationEntity(PositionFix bestAccuracyLocation);
}
