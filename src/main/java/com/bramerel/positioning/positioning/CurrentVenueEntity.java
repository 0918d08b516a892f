/*
 * Room entity storing the current venue id, with every row on primary key 1, so the table holds at
 * most one venue.
 */
package com.bramerel.positioning.positioning;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "current_venue_table")
public class CurrentVenueEntity {
    public String venueId;
    @PrimaryKey
    public int uid = 1; // Ensure only one row

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getVenueId() {
        return venueId;
    }

}
