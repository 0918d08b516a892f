/*
 * A Location that carries source id, source name and floor alongside its coordinates and time. It
 * keeps its own accuracy field in place of Location's. Because hasAccuracy is always true, a fix
 * built with the no-argument constructor reports 0.
 */
package com.bramerel.positioning.positioning;

import android.location.Location;

/**
 * A {@link  Location} that also carries source ids and a floor.
 */

public class PositionFix extends Location {

  public String sourceId;

  public String sourceName;

  public FloorInfo2 floor;

  public float accuracy;

  public PositionFix() {
    super("ACME");
  }

  public void setFloor(FloorInfo2 floor) {
    this.floor = floor;
  }

  public FloorInfo2 getFloor() {
    return this.floor;
  }

  public long getTimeMillis() {
    return getTime();
  }

  public String getSourceId() {
    return sourceId;
  }

  /**
   * Reads this class's field; Location's own accuracy is never set through these accessors.
   */
  @Override
  public float getAccuracy() {
    return accuracy;
  }

  @Override
  public void setAccuracy(float accuracy) {
    this.accuracy = accuracy;
  }

  /**
   * Coordinates and time go through Location's setters, while ids, floor and accuracy go into this
   * class's fields.
   */
  public PositionFix(String sourceId, String sourceName,FloorInfo2 floor,
                     double latitude, double longitude, long timestamp, float accuracy) {
    super("ACME");

    this.sourceId = sourceId;
    this.sourceName = sourceName;
    this.floor = floor;
    setLatitude(latitude);
    setLongitude(longitude);
    setTime(timestamp);
    this.accuracy = accuracy;
  }

  public String getSourceName() {
    return sourceName;
  }

  @Override
  public boolean hasAccuracy() {
    return true;
  }
}
