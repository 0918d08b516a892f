/*
 * Room entity for the last Wi-Fi scan time; each instance uses primary key 1, so the table holds
 * at most one timestamp.
 */
package com.bramerel.positioning.positioning;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "last_scan_wifi_timestamp_table")
public class LastWifiScanTimestampEntity {
    @PrimaryKey
    public int uid = 1; // Ensure only one row

    public long timestamp;

    public LastWifiScanTimestampEntity(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
