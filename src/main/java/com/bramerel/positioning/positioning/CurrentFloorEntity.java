/*
 * Room entity holding one floor's code, id, ordinal and FloorType; the fixed primary key 1 limits
 * the table to one row, the current floor.
 */
package com.bramerel.positioning.positioning;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.bramerel.positioning.positioning.api.FloorType;

@Entity(tableName = "current_floor_table")
public class CurrentFloorEntity {
    @PrimaryKey
    public int uid = 1;

    public String code;
    public String id;
    public int ordinal;

    /**
     * The accessors add no checks, so any combination, including a null id or type, can be stored.
     */
    public FloorType type;

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public FloorType getType() {
        return type;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public String getId() {
        return id;
    }

    public void setType(FloorType type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

}
