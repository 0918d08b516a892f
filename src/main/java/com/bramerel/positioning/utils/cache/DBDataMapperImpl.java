/*
 * Implements each mapping by hand: every method returns null for a null argument, and otherwise
 * creates a fresh target object and copies fields across one at a time. The class has no fields,
 * so one shared instance can serve every caller.
 */
package com.bramerel.positioning.utils.cache;

import com.bramerel.positioning.positioning.CurrentBuildingEntity;
import com.bramerel.positioning.positioning.CurrentFloorEntity;
import com.bramerel.positioning.positioning.CurrentLatLonEntity;
import com.bramerel.positioning.positioning.CurrentVenueEntity;
import com.bramerel.positioning.positioning.FloorInfo2;
import com.bramerel.positioning.positioning.PositionFix;

public class DBDataMapperImpl implements DBDataMapper{
    @Override
    public CurrentBuildingEntity mapToBuildingEntity(String buildingId) {
        if ( buildingId == null ) {
            return null;
        }

        CurrentBuildingEntity currentBuildingEntity = new CurrentBuildingEntity();

        currentBuildingEntity.setBuildingId( buildingId );

        return currentBuildingEntity;
    }

    /**
     * Mirror image of mapToFloorEntity: id goes to buildingId, ordinal to floorNumber, code to
     * floorName and type to floorType, so a floor mapped to an entity and back keeps all four
     * values.
     */
    @Override
    public FloorInfo2 mapToFloor(CurrentFloorEntity entity) {
        if ( entity == null ) {
            return null;
        }

        FloorInfo2 floorInfo2 = new FloorInfo2();

        floorInfo2.setBuildingId( entity.getId() );
        floorInfo2.setFloorNumber( entity.getOrdinal() );
        floorInfo2.setFloorName( entity.getCode() );
        floorInfo2.setFloorType( entity.getType() );

        return floorInfo2;
    }

    @Override
    public CurrentFloorEntity mapToFloorEntity(FloorInfo2 floor) {
        if ( floor == null ) {
            return null;
        }

        CurrentFloorEntity currentFloorEntity = new CurrentFloorEntity();

        currentFloorEntity.setId( floor.getBuildingId() );
        currentFloorEntity.setOrdinal( floor.getFloorNumber() );
        currentFloorEntity.setCode( floor.getFloorName() );
        currentFloorEntity.setType( floor.getFloorType() );

        return currentFloorEntity;
    }

    @Override
    public CurrentLatLonEntity mapToLocationEntity(PositionFix bestAccuracyLocation) {
        if ( bestAccuracyLocation == null ) {
            return null;
        }

        CurrentLatLonEntity currentLatLonEntity = new CurrentLatLonEntity();

        currentLatLonEntity.setTimestamp( bestAccuracyLocation.getTimeMillis() );
        currentLatLonEntity.setLatitude( bestAccuracyLocation.getLatitude() );
        currentLatLonEntity.setLongitude( bestAccuracyLocation.getLongitude() );
        // Accuracy is copied only when the fix reports one; otherwise the entity's accuracy stays
        // at whatever its constructor leaves, which is not a measured value. The float accuracy is
        // widened to double.
        if ( bestAccuracyLocation.hasAccuracy() ) {
            currentLatLonEntity.setAccuracy( bestAccuracyLocation.getAccuracy() );
        }

        return currentLatLonEntity;
    }

    /**
     * Stores the building id as the venue id, so mapToVenueEntity and mapToBuildingEntity given
     * the same string yield entities carrying the same identifier.
     */
    @Override
    public CurrentVenueEntity mapToVenueEntity(String buildingId) {
        if ( buildingId == null ) {
            return null;
        }

        CurrentVenueEntity currentVenueEntity = new CurrentVenueEntity();

        currentVenueEntity.setVenueId( buildingId );

        return currentVenueEntity;
    }
}
