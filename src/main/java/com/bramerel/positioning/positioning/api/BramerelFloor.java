/*
 * A floor as the public API and the positioning server describe it: id, ordinal, code (e.g. "1F")
 * and type.
 */
package com.bramerel.positioning.positioning.api;

public class BramerelFloor {

    private String id;
    /**
     * Left at 0 by the no-argument constructor.
     */
    private int ordinal;
    private String code;
    private FloorType type;

    /**
     * Leaves id, code and type null and ordinal 0 until the setters fill them.
     */
    public BramerelFloor() {
    }

    public BramerelFloor(String id, int ordinal, String code, FloorType type) {
        this.id = id;
        this.ordinal = ordinal;
        this.code = code;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public FloorType getType() {
        return type;
    }

    public void setType(FloorType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Id and code are quoted even when null, which prints as 'null'.
        return "BramerelFloor{id='" + id + "', ordinal=" + ordinal + ", code='" + code + "', type=" + type + "}";
    }
}
