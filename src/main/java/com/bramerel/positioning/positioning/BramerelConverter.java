/*
 * Converts between the positioning layer's FloorInfo2 and PositionFix and the public BramerelFloor
 * and BramerelLocation types; each method returns null for a null input rather than an empty object.
 */
package com.bramerel.positioning.positioning;

import com.bramerel.positioning.positioning.api.FloorType;
import com.bramerel.positioning.positioning.api.BramerelFloor;
import com.bramerel.positioning.positioning.api.BramerelLocation;

public class BramerelConverter {

    public static BramerelFloor toBramerelFloor(FloorInfo2 floorInfo) {
        if (floorInfo == null) return null;
        BramerelFloor floor = new BramerelFloor();
        // FloorInfo2's building id becomes the floor id here and toFloorEntity maps it back, so a
        // round trip keeps id, ordinal, code and type.
        floor.setId(floorInfo.getBuildingId());
        floor.setOrdinal(floorInfo.getFloorNumber());
        floor.setCode(floorInfo.getFloorName());
        floor.setType(floorInfo.getFloorType());
        return floor;
    }

    public static BramerelLocation toBramerelLocation(PositionFix position) {
        if (position == null) {
            return null;
        }
        BramerelLocation location = new BramerelLocation();
        location.setBramerelFloor(toBramerelFloor(position.getFloor()));
        location.setProvider(position.getProvider());
        location.setTime(position.getTime());
        location.setElapsedRealtimeNanos(position.getElapsedRealtimeNanos());
        location.setLatitude(position.getLatitude());
        location.setLongitude(position.getLongitude());
        // Altitude, speed, bearing and accuracy are copied only when the fix flags them as
        // present; otherwise the BramerelLocation keeps whatever its constructor set.
        if (position.hasAltitude()) {
            location.setAltitude(position.getAltitude());
        }
        if (position.hasSpeed()) {
            location.setSpeed(position.getSpeed());
        }
        if (position.hasBearing()) {
            location.setBearing(position.getBearing());
        }
        location.setExtras(position.getExtras());
        // The building id comes from the fix's source name but is cleared when there is no floor
        // or the floor is shared, while the venue id is always the source id.
        if (position.getFloor() == null || position.getFloor().getFloorType() == FloorType.SHARED_FLOOR) {
            location.setBuildingId(null);
        } else {
            location.setBuildingId(position.getSourceName());
        }
        location.setVenueId(position.getSourceId());
        if (position.hasAccuracy()) {
            location.setAccuracy(position.getAccuracy());
        }

        return location;
    }

    public static FloorInfo2 toFloorEntity(BramerelFloor floor) {
        if (floor == null) return null;
        FloorInfo2 floorInfo = new FloorInfo2();
        floorInfo.setBuildingId(floor.getId());
        floorInfo.setFloorNumber(floor.getOrdinal());
        floorInfo.setFloorName(floor.getCode());
        floorInfo.setFloorType(floor.getType());
        return floorInfo;
    }

}
