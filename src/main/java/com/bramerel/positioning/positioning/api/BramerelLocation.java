/*
 * A location fix as reported to positioning listeners: an android Location plus the venue,
 * building and floor of an indoor fix (all null outdoors).
 */
package com.bramerel.positioning.positioning.api;

import android.location.Location;

public class BramerelLocation extends Location {

    private BramerelFloor bramerelFloor;
    private String buildingId;
    private String venueId;

    public BramerelLocation() {
        super("BramerelPositioning");
    }

    public BramerelFloor getBramerelFloor() {
        return bramerelFloor;
    }

    public void setBramerelFloor(BramerelFloor bramerelFloor) {
        this.bramerelFloor = bramerelFloor;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }
}
