/*
 * Room entity keeping one latest position, with latitude, longitude, accuracy and timestamp; every
 * row uses primary key 1, so the table never holds more than one.
 */
package com.bramerel.positioning.positioning;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "current_latlon_table")
public class CurrentLatLonEntity {
    @PrimaryKey
    public int uid = 1; // Ensure only one row

    public double longitude;
    public double latitude;

    /**
     * The accessors are plain, so accuracy and timestamp carry whatever units the caller stores;
     * Room names the columns after the fields.
     */
    public float accuracy;
    public long timestamp;

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
