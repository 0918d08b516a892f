/*
 * Options handed to the positioning service when it starts; only the (deprecated) mode is kept.
 */
package com.bramerel.positioning.positioning.api;

public class BramerelPositioningOption {

    private PositioningMode positioningMode;

    public PositioningMode getPositioningMode() {
        return positioningMode;
    }

    public void setPositioningMode(PositioningMode positioningMode) {
        this.positioningMode = positioningMode;
    }
}
