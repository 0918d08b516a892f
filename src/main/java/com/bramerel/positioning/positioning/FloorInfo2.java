/*
 * Describes one floor by building id, floor name, floor number and FloorType, with Lombok
 * generating accessors. Equality and hash codes use buildingId alone, so two floors of the same
 * building compare as equal, and only one of them survives in a hash-based set.
 */
package com.bramerel.positioning.positioning;

import com.bramerel.positioning.positioning.api.FloorType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode(of = "buildingId")
public class FloorInfo2 {
  private String buildingId;
  private String floorName;

  private int floorNumber;
  private FloorType floorType;

  public void setFloorName(String floorName) {
    this.floorName = floorName;
  }

  public String getBuildingId() {
    return buildingId;
  }

  public void setBuildingId(String buildingId) {
    this.buildingId = buildingId;
  }
}
