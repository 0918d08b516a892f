/*
 * Receives the positioning engine's results, always on the main thread (errors from the
 * pre-flight checks on the caller's thread).
 */
package com.bramerel.positioning.positioning.api;

public interface BramerelPositioningListener {

    void onStateChange(PositioningState positionerState);

    void onError(ErrorInfo errorInfo);

    void onOrientationChange(float orientation, int sensorAccuracy);

    void onLocationChange(BramerelLocation bramerelLocation);
}
