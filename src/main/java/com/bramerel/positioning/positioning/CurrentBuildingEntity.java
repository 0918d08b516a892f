/*
 * Room entity storing the current building id; every instance carries primary key 1, so the table
 * can hold at most one row.
 */
package com.bramerel.positioning.positioning;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "current_building_table")
public class CurrentBuildingEntity {
    public String buildingId;
    @PrimaryKey
    public int uid = 1; // Ensure only one row

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingId() {
        return buildingId;
    }

}
