/*
 * What a route paragraph starts or ends at: the route's ends, a building gate, a waypoint, or a
 * floor change by elevator, escalator, ramp or stairs (up or down).
 */
package com.bramerel.map.mapxusmap.overlay.route

enum class ParagraphTurningType {
    StartEndPoint,
    BuildingGate,
    Waypoint,
    ElevatorUp,
    ElevatorDown,
    EscalatorUp,
    EscalatorDown,
    RampUp,
    RampDown,
    StairsUp,
    StairsDown
}
