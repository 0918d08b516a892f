/*
 * Declares what a positioning controller offers to callers: a lifecycle (start, stop, isRunning,
 * close), registration of listeners for positioning results, a reset of cached state, and a floor
 * hint.
 */
package com.bramerel.positioning.positioning;

import com.bramerel.positioning.positioning.api.BramerelFloor;
import com.bramerel.positioning.positioning.api.BramerelPositioningListener;
import com.bramerel.positioning.positioning.api.BramerelPositioningOption;
import com.bramerel.positioning.positioning.api.PositioningMode;

/**
 * Defines no behaviour itself. Whether calls such as start after close are allowed depends on the
 * implementation, and setAutoRestart reports through its boolean result whether enabling took
 * effect.
 */
public interface BramerelPositioningController {

    /**
     * Start a Positioning Service
     */
    void start();

    /**
     * Stop current Positioning Service
     */
    void stop();

    /**
     * Check if Bramerel Positioning is running
     */
    boolean isRunning();

    /**
     * Add a listener to get the Positioning result
     */
    void addListener(BramerelPositioningListener listener);

    /**
     * Remove current listener
     */
    void removeListener(BramerelPositioningListener listener);

    /**
     * DEPRECATED
     * Positioning Option of the received Positioning result
     */
    @Deprecated
    void setOption(BramerelPositioningOption option);

    /**
     * DEPRECATED
     * Positioning Mode of the processed Signal
     */
    @Deprecated
    void setMode(PositioningMode mode);

    /**
     * Reset cached positioning state
     */
    void reset();

    /**
     * Release all and close Service
     */
    void close();
    
    /**
     * Enable restarting the positioning when instability is detected
     * @param autoRestart true for enabled
     * @return true if successfully enabled
     */
    boolean setAutoRestart(boolean autoRestart);

    /**
     * Signify the floor user currently at
     */
    void setFloor(BramerelFloor floor);

}
