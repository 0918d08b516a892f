package com.bramerel.positioning.positioning;

/**
 * Receives each PositionFix a positioner dispatches, in the order produced.
 */
public interface PositionListener {
    void onPosition(PositionFix fix);

}
