/*
 * Converts bounding boxes between the Bramerel LatLngBounds, the two Bbox model types and the Mapbox
 * LatLngBounds, and tests whether one box lies inside another. Every conversion maps the
 * north-east corner to the maximum latitude and longitude, and the south-west corner to the
 * minimum.
 */
package com.bramerel.dropin.core.utils;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds;
import com.bramerel.map.mapxusmap.api.services.model.Bbox;

public class LatLngBoundUtils {
  /**
   * Convert LatLngBounds to Bbox
   */
  static public Bbox convertToBbox(LatLngBounds latLngBounds) {
    LatLng southwest = latLngBounds.southwest;
    LatLng northeast = latLngBounds.northeast;
    Bbox bbox = new Bbox();
    bbox.setMaxLat(northeast.latitude);
    bbox.setMaxLon(northeast.longitude);
    bbox.setMinLat(southwest.latitude);
    bbox.setMinLon(southwest.longitude);
    return bbox;
  }

  /**
   * Convert LatLngBounds(BramerelMap API) to com.mapbox.mapboxsdk.geometry.LatLngBounds(used in MapBox sdk)
   */
  static public com.mapbox.mapboxsdk.geometry.LatLngBounds convertToMapboxLatLngBounds(LatLngBounds latLngBounds) {
    // Mapbox LatLngBounds.from takes north latitude, east longitude, south latitude and west
    // longitude, in that order, so northeast supplies the first pair and southwest the second.
    return com.mapbox.mapboxsdk.geometry.LatLngBounds.from(latLngBounds.northeast.latitude, latLngBounds.northeast.longitude, latLngBounds.southwest.latitude, latLngBounds.southwest.longitude);
  }

  /**
   * Convert Bbox to com.mapbox.mapboxsdk.geometry.LatLngBounds(used in MapBox sdk)
   */
  static public com.mapbox.mapboxsdk.geometry.LatLngBounds convertToMapboxLatLngBounds(Bbox bbox) {
    // Uses the same argument order: the max values serve as north and east, and the min values as
    // south and west.
    return com.mapbox.mapboxsdk.geometry.LatLngBounds.from(bbox.getMaxLat(), bbox.getMaxLon(), bbox.getMinLat(), bbox.getMinLon());
  }

  /**
   * Check if com.mapbox.mapboxsdk.geometry.LatLngBounds contains the given LatLngBounds;
   * false when the given LatLngBounds is null
   */
  static public Boolean min(com.mapbox.mapboxsdk.geometry.LatLngBounds lat, LatLngBounds latLngBounds) {
    if (latLngBounds == null) {
      return false;
    }
    // Both checks are inclusive. An outer box with north 22.30, east 114.20, south 22.28 and west
    // 114.16 contains an inner box with north 22.29, east 114.18, south 22.285 and west 114.17,
    // and two equal boxes contain each other.
    com.mapbox.mapboxsdk.geometry.LatLng southwest = lat.getSouthWest();
    // Despite its name, northwest holds the north-east corner.
    com.mapbox.mapboxsdk.geometry.LatLng northwest = lat.getNorthEast();
    return northwest.getLatitude() >= latLngBounds.northeast.latitude
      && northwest.getLongitude() >= latLngBounds.northeast.longitude
      && southwest.getLatitude() <= latLngBounds.southwest.latitude
      && southwest.getLongitude() <= latLngBounds.southwest.longitude;
  }

  /**
   * Check if the first LatLngBounds contains the second LatLngBounds
   */
  static public Boolean min(LatLngBounds latLngBounds1, LatLngBounds latLngBounds2) {

    LatLng southwest1 = latLngBounds1.southwest;
    LatLng northwest1 = latLngBounds1.northeast;
    LatLng southwest2 = latLngBounds2.southwest;
    LatLng northwest2 = latLngBounds2.northeast;
    // Runs the same four inclusive comparisons as the overload above, with both boxes in the
    // Bramerel type.
    return northwest1.latitude >= northwest2.latitude
      && northwest1.longitude >= northwest2.longitude
      && southwest1.latitude <= southwest2.latitude
      && southwest1.longitude <= southwest2.longitude;
  }

  /**
   * Convert com.bramerel.dropin.core.data.remote.model.Bbox to com.mapbox.mapboxsdk.geometry.LatLngBounds(used in MapBox sdk)
   */
  static public com.mapbox.mapboxsdk.geometry.LatLngBounds convertToMapboxLatLngBounds(com.bramerel.dropin.core.data.remote.model.Bbox bbox)
  {
    // This overload takes the dropin model Bbox rather than the services one, and maps its values
    // the same way.
    return  com.mapbox.mapboxsdk.geometry.LatLngBounds.from(bbox.getMaxLat(),bbox.getMaxLon(),bbox.getMinLat(),bbox.getMinLon());
  }

}
