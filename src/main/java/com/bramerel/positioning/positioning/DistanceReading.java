/*
 * One step of pedestrian dead reckoning: the heading (degrees) and its deviation paired with the
 * step length (metres). AgentStateManager builds it from a step and the last direction; the
 * positioners move their state by it.
 */
package com.bramerel.positioning.positioning;

public class DistanceReading {

    private final float bearing;
    private final float bearingDeviation;
    private final double distance;
    private final int distanceDeviation;

    public DistanceReading(float bearing, float bearingDeviation, double distance, int distanceDeviation) {
        this.bearing = bearing;
        this.bearingDeviation = bearingDeviation;
        this.distance = distance;
        this.distanceDeviation = distanceDeviation;
    }

    public float getBearing() {
        return bearing;
    }

    public double getDistance() {
        return distance;
    }
}
