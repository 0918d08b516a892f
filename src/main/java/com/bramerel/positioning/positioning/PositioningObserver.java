/*
 * Receives WifiLocator output: an indoor state first, then either a decoded location or the
 * response body, which may be null or carry a locally built error code.
 */
package com.bramerel.positioning.positioning;

import com.bramerel.positioning.positioning.model.dto.LatLon;
import com.bramerel.positioning.positioning.model.dto.PositioningResponseBody;

import java.util.Map;

public interface PositioningObserver {

    void onIndoorStateChanged(long timestamp, IndoorState indoorState);


    void onResult(PositioningResponseBody body, long timestamp);

    void onLocation(LocateMode locateMode, String venueId, String buildingId, FloorInfo2 floorInfo, Map<LatLon, Double> latLonMap, long timestamp);
}
