/*
 * Builds a lookup table from camera internal state ordinals to the case numbers 1 to 8, so a
 * switch over the state can work on fixed integers. Each entry is set in its own try block, so a
 * missing state constant is skipped while the others are still filled in.
 */
package app.capture;

import cameraimpl.CameraInternalState;

public abstract class CameraStateSwitchMap {
    // Maps each camera state's ordinal to its switch case index.
    public static final int[] STATE_SWITCH_MAP = new int[CameraInternalState.values().length];

    static {
        // States left out of the table keep the array default 0, distinct from every assigned
        // number.
        try {
            STATE_SWITCH_MAP[CameraInternalState.PENDING_OPEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[CameraInternalState.OPENING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[CameraInternalState.OPEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[CameraInternalState.CONFIGURED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[CameraInternalState.CLOSING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[CameraInternalState.RELEASING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_SWITCH_MAP[CameraInternalState.CLOSED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // RELEASED gets 8, the highest number; the array length comes from values(), so every
            // ordinal indexes within bounds.
            STATE_SWITCH_MAP[CameraInternalState.RELEASED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
