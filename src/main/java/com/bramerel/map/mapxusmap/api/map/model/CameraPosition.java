/*
 * Holds one snapshot of the map camera (target point, zoom, tilt, bearing, and the floor and
 * building it refers to) in public final fields set once by the constructor. Builder collects
 * values step by step, starting either from defaults or from an earlier CameraPosition. It
 * normalizes bearing and clamps tilt as they are set, then build passes everything to the
 * constructor. IBramerelMap.getCameraPosition returns this type.
 */
package com.bramerel.map.mapxusmap.api.map.model;

import androidx.annotation.FloatRange;
import androidx.annotation.Keep;

/**
 * CameraPosition
 * An immutable class that describes all the current parameters of the map camera,
 * including the camera's position in latitude/longitude, the bearing of the map in degrees clockwise
 * from north, and the zoom level.
 */
public final class CameraPosition {

    /**
     * The direction that the camera is pointing in, in degrees clockwise from north
     */
    @Keep
    public final double bearing;

    /**
     * The camera's position as a latitude/longitude
     */
    @Keep
    public final LatLng target;

    /**
     * The angle, in degrees, of the camera angle from the nadir (directly facing the Earth)
     */
    @Keep
    public final double tilt;

    /**
     * The Zoom level near the center of the screen
     * Represents floating point, not integer, as the zoom level of the map can be adjusted to any
     * one of an infinite number of gradations that mathematically range between the
     * minimum and maximum zoom levels.
     */
    @Keep
    public final double zoom;

    /**
     * The floor and building ids travel with the camera. A Builder that never sets them yields
     * empty strings, while the constructor itself accepts null.
     */
    @Keep
    public final String floorId;
    @Keep
    public final String buildingId;

    /**
     * The processed constructor, for Builder to use
     *
     * @param target     LatLng
     * @param zoom       double
     * @param tilt       double
     * @param bearing    double
     * @param floorId    String
     * @param buildingId String
     */
    @Keep
    public CameraPosition(LatLng target, double zoom, double tilt, double bearing, String floorId, String buildingId) {
        this.target = target;
        this.bearing = bearing;
        this.tilt = tilt;
        this.zoom = zoom;
        this.floorId = floorId;
        this.buildingId = buildingId;
    }

    /**
     * Builder for a CameraPosition
     * Using it to set up all the parameters for a property CameraPosition
     */
    public static final class Builder {
        /**
         * A value of -1 marks zoom, bearing and tilt as unset. A Builder used without setters
         * produces a CameraPosition carrying these -1 values, a null target and empty ids.
         */
        private double zoom = -1;
        private LatLng target = null;
        private double bearing = -1;
        private double tilt = -1;
        private String floorId = "";
        private String buildingId = "";

        public Builder() {
        }

        /**
         * Sets the bearing of this CameraPosition Builder
         */
        public Builder bearing(double bearing) {
            // Wraps bearing into [0, 360): 370 becomes 10, 720 becomes 0 and -30 becomes 330. A
            // NaN fails both loop tests and is stored as NaN.
            while (bearing >= 360.0) {
                bearing -= 360.0;
            }
            while (bearing < 0.0) {
                bearing += 360.0;
            }
            this.bearing = bearing;
            return this;
        }

        /**
         * Build an immutable CameraPosition instance using the parameters of this builder.
         */
        public CameraPosition build() {
            // The arguments are positional and three of them are doubles, so the order target,
            // zoom, tilt, bearing must match the constructor. Swapping two of those doubles would
            // still compile.
            return new CameraPosition(target, zoom, tilt, bearing, floorId,buildingId);
        }

        /**
         * Builder(Constructor) to create a builder that belongs to the given camera position
         *
         * @param previous previous CameraPosition
         */
        public Builder(CameraPosition previous) {
            // A null previous leaves the field defaults in place, so this behaves like the
            // no-argument constructor.
            if (previous != null) {
                this.bearing = previous.bearing;
                this.target = previous.target;
                this.tilt = previous.tilt;
                this.zoom = previous.zoom;
                this.floorId = previous.floorId;
                this.buildingId = previous.buildingId;
            }
        }

        public Builder buildingId(String buildingId){
            this.buildingId = buildingId;
            return this;
        }

        /**
         * Sets the floor of this CameraPosition Builder
         */
        public Builder floorId(String floorId) {
            this.floorId = floorId;
            return this;
        }

        /**
         * Sets the target, or focal point, of this CameraPosition Builder
         */
        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }


        /**
         * Sets the tilt angle of this CameraPosition Builder
         */
        public Builder tilt(@FloatRange(from = 0.0, to = 60.0) double tilt) {
            // Clamps tilt into [0, 60]: 75 becomes 60 and -5 becomes 0.
            this.tilt = tilt < 0 ? 0 : tilt > 60 ? 60 : tilt;
            return this;
        }

        /**
         * Sets the zoom level of this CameraPosition Builder
         *
         * @param zoom double
         */
        public Builder zoom(@FloatRange(from = 0.0, to = 25.5) double zoom) {
            // Unlike tilt and bearing, zoom is stored as given, and its FloatRange only guides
            // lint.
            this.zoom = zoom;
            return this;
        }
    }
}
