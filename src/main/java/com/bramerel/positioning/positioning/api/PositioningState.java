/*
 * Lifecycle state of the positioning engine, reported to listeners through onStateChange.
 */
package com.bramerel.positioning.positioning.api;

public enum PositioningState {
    STOPPED,
    RUNNING,
    PAUSED
}
