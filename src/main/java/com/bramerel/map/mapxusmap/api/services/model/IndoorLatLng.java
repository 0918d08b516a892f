/*
 * A point inside a building: floor and building ids with latitude and longitude. Used for route
 * points and orientation searches.
 */
package com.bramerel.map.mapxusmap.api.services.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels its four fields in a fixed order: floorId, buildingId, lat, then lon.
 */
public class IndoorLatLng implements Parcelable {
    private String floorId;
    private String buildingId;
    private double lat;
    private double lon;

    /**
     * Leaves both ids null and both coordinates at 0.0 until the setters are called.
     */
    public IndoorLatLng() {
    }

    public IndoorLatLng(String floorId, String buildingId, double lat, double lon) {
        this.floorId = floorId;
        this.buildingId = buildingId;
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing one order without the other would
     * shift every later field.
     */
    protected IndoorLatLng(Parcel in) {
        floorId = in.readString();
        buildingId = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
    }

    public String getFloorId() { return floorId; }
    public void setFloorId(String floorId) { this.floorId = floorId; }
    public String getBuildingId() { return buildingId; }
    public void setBuildingId(String buildingId) { this.buildingId = buildingId; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts a null id, and readString gives it back as null.
        dest.writeString(floorId);
        dest.writeString(buildingId);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances; each rebuild goes through the
     * protected Parcel constructor.
     */
    public static final Creator<IndoorLatLng> CREATOR = new Creator<IndoorLatLng>() {
        @Override
        public IndoorLatLng createFromParcel(Parcel in) {
            return new IndoorLatLng(in);
        }

        @Override
        public IndoorLatLng[] newArray(int size) {
            return new IndoorLatLng[size];
        }
    };
}
