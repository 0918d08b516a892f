/*
 * Two session error kinds: a surface needing reset, and an unclassified fallback.
 */
package app.core;

public enum CameraSessionError {
    SESSION_ERROR_SURFACE_NEEDS_RESET,
    SESSION_ERROR_UNKNOWN
}
