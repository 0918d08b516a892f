/*
 * Holds the styling used to draw a walking route on a Mapbox-based map. It covers line colours,
 * opacities, line widths given as style Expressions, icon sizes, icon bitmaps and flags that turn
 * dashed joins and waypoint icons on or off. Values come from named constructor defaults, then the
 * init block copies any customised deprecated value onto its replacement. After that, chained
 * setters return the same instance and turn Drawables into Bitmaps through toBitmap. The
 * deprecated setters write both the old and the new field, but the newer setters write only the
 * new one, and public JvmField access skips this pairing entirely.
 */
package com.bramerel.map.mapxusmap.overlay.model

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.utils.BitmapUtils
import com.bramerel.map.mapxusmap.overlay.constant.WalkRouteOverlayConstants

/**
 * As a data class, equals, hashCode and copy cover every constructor parameter, and copy goes
 * through the constructor again, so the init migration also runs on copies.
 */
@Suppress("unused")
data class RoutePainterResource @JvmOverloads constructor(
    @ColorInt @JvmField
    var indoorLineColor: Int = Color.parseColor("#49b1d3"),
    @ColorInt @JvmField
    var outdoorLineColor: Int = Color.parseColor("#5aca8b"),
    @ColorInt @JvmField
    var shuttleBusLineColor: Int = Color.parseColor("#f3a838"),
    @Deprecated("use dashedLineColor instead")
    @ColorInt @JvmField
    var dashLineColor: Int = Color.parseColor("#969696"),
    @JvmField
    var arrowSymbolSpacing: Float = 1F,
    @JvmField
    var connectorIconSize: Float = 1f,
    @JvmField
    var startEndIconSize: Float = 1F,
    @JvmField
    var waypointIconSize: Float = 1f,
    @Deprecated("use lineSymbolSize instead")
    @JvmField
    var arrowIconSize: Float = 0.5f,
    @Deprecated("use lineSymbol instead")
    @JvmField
    var arrowIcon: Bitmap? = null,
    @JvmField
    var startIcon: Bitmap? = null,
    @JvmField
    var endIcon: Bitmap? = null,
    @JvmField
    var waypointIconList: MutableList<Bitmap>? = null,
    @JvmField
    var elevatorUpIcon: Bitmap? = null,
    @JvmField
    var elevatorDownIcon: Bitmap? = null,
    @JvmField
    var escalatorUpIcon: Bitmap? = null,
    @JvmField
    var escalatorDownIcon: Bitmap? = null,
    @JvmField
    var rampUpIcon: Bitmap? = null,
    @JvmField
    var rampDownIcon: Bitmap? = null,
    @JvmField
    var stairsUpIcon: Bitmap? = null,
    @JvmField
    var stairsDownIcon: Bitmap? = null,
    @JvmField
    var buildingGateIcon: Bitmap? = null,
    @JvmField
    var isAddStartDash: Boolean = true,
    @JvmField
    var isAddEndDash: Boolean = true,
    @JvmField
    var isAddWaypointIcon: Boolean = true,
    @JvmField
    var isAddWaypointDash: Boolean = true,
    @Deprecated("use inactiveRouteOpacity instead")
    @JvmField
    var hiddenTranslucentPaths: Boolean = false,
    @JvmField
    var lineWidth: Expression = WalkRouteOverlayConstants.DEFAULT_ROUTE_LINE_WIDTH_EXPRESSION,
    @JvmField
    var dashedLineWidth: Expression = WalkRouteOverlayConstants.DEFAULT_ROUTE_LINE_WIDTH_EXPRESSION,
    @FloatRange(from = 0.0, to = 1.0)
    @JvmField
    var inactiveRouteOpacity: Float = 0.4F,
    @ColorInt @JvmField
    var dashedLineColor: Int = Color.parseColor("#969696"),
    @JvmField
    var lineSymbolSize: Float = 0.5f,
    @JvmField
    var lineSymbol: Bitmap? = null,
    @FloatRange(from = 0.0, to = 1.0)
    @JvmField
    var outdoorLineOpacity: Float = 1f
) {
    // Runs after every constructor form, including each JvmOverloads overload and copy, so the
    // migration applies however the object is made.
    init {
        // Carry the deprecated values over to their replacements when only the old ones were customised
        if (dashLineColor != Color.parseColor("#969696") && dashedLineColor == Color.parseColor("#969696")) {
            // Example: dashLineColor red with dashedLineColor left at the grey default gives
            // dashedLineColor red. If both are customised, dashedLineColor keeps its own value. If
            // a caller passes grey for dashedLineColor on purpose, it can't be told apart from the
            // default, so the old colour still replaces it.
            this.dashedLineColor = dashLineColor
        }
        if (arrowIcon != null && lineSymbol == null) {
            // Both fields then point at the same Bitmap object; a lineSymbol passed in by the
            // caller always takes priority over arrowIcon.
            lineSymbol = arrowIcon
        }
        // 0.5f is the default of both sizes and acts as the "not customised" marker; exact float
        // comparison works because both defaults are the same literal.
        if (arrowIconSize != 0.5f) {
            if (lineSymbolSize == 0.5f) {
                // Example: arrowIconSize 0.8 with lineSymbolSize 0.5 gives lineSymbolSize 0.8,
                // while arrowIconSize 0.8 with lineSymbolSize 0.7 leaves 0.7 in place.
                lineSymbolSize = arrowIconSize
            }
        }
    }

    // Shared by every Drawable setter; its nullable result is stored as is, except in
    // setWaypointIconList, which drops null results.
    private fun toBitmap(drawable: Drawable): Bitmap? {
        return BitmapUtils.getBitmapFromDrawable(drawable)
    }

    /**
     * Setter. Set line color of indoor line.
     */
    fun setIndoorLineColor(indoorLineColor: String): RoutePainterResource {
        // Color.parseColor throws IllegalArgumentException for a string it can't parse; the throw
        // happens before the assignment, so the field keeps its old value.
        this.indoorLineColor = Color.parseColor(indoorLineColor)
        return this
    }

    /**
     * Setter. Set line color of outdoor line.
     */
    fun setOutdoorLineColor(outdoorLineColor: String): RoutePainterResource {
        this.outdoorLineColor = Color.parseColor(outdoorLineColor)
        return this
    }

    /**
     * Setter. Set line color of shuttle bus line.
     */
    fun setShuttleBusLineColor(shuttleBusLineColor: String): RoutePainterResource {
        this.shuttleBusLineColor = Color.parseColor(shuttleBusLineColor)
        return this
    }

    /**
     * Setter. Set line color of dash line.
     *
     * @deprecated use [dashedLineColor] instead
     */
    @Deprecated("use setDashedLineColor instead")
    fun setDashLineColor(dashLineColor: String): RoutePainterResource {
        // Both parses happen before either write completes only for the first field; a bad string
        // throws on this line and neither colour changes.
        this.dashLineColor = Color.parseColor(dashLineColor)
        this.dashedLineColor = Color.parseColor(dashLineColor)
        return this
    }

    /**
     * Setter. Set line color of dashed line.
     */
    fun setDashedLineColor(dashedLineColor: String): RoutePainterResource {
        this.dashedLineColor = Color.parseColor(dashedLineColor)
        return this
    }

    /**
     * Setter. Should the PathLine contain either inactive OR active trip progress sections.
     *
     *
     * Default item is false.
     */
    fun setHiddenTranslucentPaths(hiddenTranslucentPaths: Boolean): RoutePainterResource {
        // Only stores the flag; nothing in this class links it to inactiveRouteOpacity.
        this.hiddenTranslucentPaths = hiddenTranslucentPaths
        return this
    }

    /**
     * Setter. Set line color of indoor line.
     */
    @Suppress("unused")
    fun setIndoorLineColor(@ColorInt indoorLineColor: Int): RoutePainterResource {
        this.indoorLineColor = indoorLineColor
        return this
    }

    /**
     * Setter. Set line color of outdoor line.
     */
    @Suppress("unused")
    fun setOutdoorLineColor(@ColorInt outdoorLineColor: Int): RoutePainterResource {
        this.outdoorLineColor = outdoorLineColor
        return this
    }

    /**
     * Setter. Set line color of shuttle bus line.
     */
    @Suppress("unused")
    fun setShuttleBusLineColor(@ColorInt shuttleBusLineColor: Int): RoutePainterResource {
        this.shuttleBusLineColor = shuttleBusLineColor
        return this
    }

    /**
     * Setter. Set line color of dash line.
     *
     * @deprecated use [dashedLineColor] instead
     */
    @Deprecated("use setDashedLineColor instead")
    @Suppress("unused")
    fun setDashLineColor(@ColorInt dashLineColor: Int): RoutePainterResource {
        // Keeps the deprecated and current fields equal, whereas setDashedLineColor leaves
        // dashLineColor at whatever it held before.
        this.dashLineColor = dashLineColor
        this.dashedLineColor = dashLineColor
        return this
    }

    /**
     * Setter. Set line color of dashed line.
     */
    fun setDashedLineColor(@ColorInt dashedLineColor: Int): RoutePainterResource {
        this.dashedLineColor = dashedLineColor
        return this
    }

    /**
     * Setter. Set opaque density of inactive fragment, and the value ranges from 0 to 1.
     */
    fun setInactiveRouteOpacity(
        @FloatRange(
            from = 0.0,
            to = 1.0
        ) inactiveRouteOpacity: Float
    ): RoutePainterResource {
        // The FloatRange annotation is only a lint hint; the value is stored without clamping.
        this.inactiveRouteOpacity = inactiveRouteOpacity
        return this
    }

    /**
     * Setter. Set the arrow icon; the line symbol is set to the same picture.
     *
     * @param arrowIcon ArrowDrawable Object
     * @deprecated use [setLineSymbol] instead
     */
    @Deprecated("use setLineSymbol instead")
    fun setArrowIcon(arrowIcon: Drawable?): RoutePainterResource {
        // toBitmap is called separately for each field; passing null clears both arrowIcon and
        // lineSymbol.
        this.arrowIcon = if (arrowIcon != null) toBitmap(arrowIcon) else null
        this.lineSymbol = if (arrowIcon != null) toBitmap(arrowIcon) else null
        return this
    }

    /**
     * Setter. Set the scaling size of the arrow.
     *
     * @deprecated use [setLineSymbolSize] instead
     */
    @Deprecated("use setLineSymbolSize instead")
    fun setArrowIconSize(arrowIconSize: Float): RoutePainterResource {
        // Writes both sizes, so a later call to setLineSymbolSize is needed to make them differ
        // again.
        this.arrowIconSize = arrowIconSize
        this.lineSymbolSize = arrowIconSize
        return this
    }

    /**
     * Setter. Set spacing of arrow.
     */
    fun setArrowSymbolSpacing(arrowSymbolSpacing: Float): RoutePainterResource {
        // Stored unchanged; unlike the size fields, it has no deprecated counterpart to keep in
        // step.
        this.arrowSymbolSpacing = arrowSymbolSpacing
        return this
    }

    /**
     * Setter. Set transfer icon size.
     */
    fun setConnectorIconSize(connectorIconSize: Float): RoutePainterResource {
        this.connectorIconSize = connectorIconSize
        return this
    }

    /**
     * Setter. Set start and end icon size.
     */
    fun setStartEndIconSize(startEndIconSize: Float): RoutePainterResource {
        this.startEndIconSize = startEndIconSize
        return this
    }

    /**
     * Setter. Set waypoint icon size.
     */
    fun setWaypointIconSize(iconSize: Float): RoutePainterResource {
        this.waypointIconSize = iconSize
        return this
    }

    /**
     * Setter. Set start picture of route line.
     */
    fun setStartIcon(startIcon: Drawable?): RoutePainterResource {
        // Passing null clears a previously set start icon rather than leaving it unchanged.
        this.startIcon = if (startIcon != null) toBitmap(startIcon) else null
        return this
    }

    /**
     * Setter. Set end picture of route line.
     */
    fun setEndIcon(endIcon: Drawable?): RoutePainterResource {
        // Passing null clears a previously set end icon.
        this.endIcon = if (endIcon != null) toBitmap(endIcon) else null
        return this
    }

    /**
     * Drawables of waypoints. Set pictures of waypoints.
     */
    fun setWaypointIconList(waypointIconList: List<Drawable>?): RoutePainterResource {
        // A null list clears the field, and an empty list stores an empty list rather than null.
        // Drawables whose conversion returns null are dropped, so the stored list can be shorter
        // than the input and later icons move to lower indices.
        this.waypointIconList = waypointIconList?.mapNotNull { toBitmap(it) }?.toMutableList()
        return this
    }

    /**
     * Drawable of Elevator. Set icon of elevator going up.
     */
    fun setElevatorUpIcon(elevatorUpIcon: Drawable?): RoutePainterResource {
        // Null clears the icon; the same applies to each up/down connector icon setter below.
        this.elevatorUpIcon = if (elevatorUpIcon != null) toBitmap(elevatorUpIcon) else null
        return this
    }

    /**
     * Drawable of Elevator. Set icon of elevator going down.
     */
    fun setElevatorDownIcon(elevatorDownIcon: Drawable?): RoutePainterResource {
        this.elevatorDownIcon = if (elevatorDownIcon != null) toBitmap(elevatorDownIcon) else null
        return this
    }

    /**
     * Drawable of Escalator. Set icon of escalator going up.
     */
    fun setEscalatorUpIcon(escalatorUpIcon: Drawable?): RoutePainterResource {
        this.escalatorUpIcon = if (escalatorUpIcon != null) toBitmap(escalatorUpIcon) else null
        return this
    }

    /**
     * Drawable of Escalator. Set icon of escalator going down.
     */
    fun setEscalatorDownIcon(escalatorDownIcon: Drawable?): RoutePainterResource {
        this.escalatorDownIcon = if (escalatorDownIcon != null) toBitmap(escalatorDownIcon) else null
        return this
    }

    /**
     * Drawable of Ramp. Set icon of ramp going up.
     */
    fun setRampUpIcon(rampUpIcon: Drawable?): RoutePainterResource {
        this.rampUpIcon = if (rampUpIcon != null) toBitmap(rampUpIcon) else null
        return this
    }

    /**
     * Drawable of Ramp. Set icon of ramp going down.
     */
    fun setRampDownIcon(rampDownIcon: Drawable?): RoutePainterResource {
        this.rampDownIcon = if (rampDownIcon != null) toBitmap(rampDownIcon) else null
        return this
    }

    /**
     * Drawable of Stairs. Set icon of stairs going up.
     */
    fun setStairsUpIcon(stairsUpIcon: Drawable?): RoutePainterResource {
        this.stairsUpIcon = if (stairsUpIcon != null) toBitmap(stairsUpIcon) else null
        return this
    }

    /**
     * Drawable of Stairs. Set icon of stairs going down.
     */
    fun setStairsDownIcon(stairsDownIcon: Drawable?): RoutePainterResource {
        this.stairsDownIcon = if (stairsDownIcon != null) toBitmap(stairsDownIcon) else null
        return this
    }

    /**
     * Drawable of Building gate. Set icon of building gate.
     */
    fun setBuildingGateIcon(buildingGateIcon: Drawable?): RoutePainterResource {
        // Null clears the building gate icon, following the same conversion path as the connector
        // icons.
        this.buildingGateIcon = if (buildingGateIcon != null) toBitmap(buildingGateIcon) else null
        return this
    }

    /**
     * Set line width for Dashed line
     */
    fun setDashedLineWidth(dashedLineWidth: Expression): RoutePainterResource {
        // The Expression is stored by reference and replaces the shared default instance from
        // WalkRouteOverlayConstants only for this field.
        this.dashedLineWidth = dashedLineWidth
        return this
    }

    /**
     * Set line width for line
     */
    fun setLineWidth(lineWidth: Expression): RoutePainterResource {
        // Setting lineWidth doesn't change dashedLineWidth, even though both start from the same
        // default Expression.
        this.lineWidth = lineWidth
        return this
    }

    /**
     * Setter. Set if to add dash line between start icon and the first path point.
     */
    fun setAddStartDash(addStartDash: Boolean): RoutePainterResource {
        // Only stores the flag; the constructor default is true.
        this.isAddStartDash = addStartDash
        return this
    }

    /**
     * Setter. Set if to add dash line between the last path point and end icon.
     */
    fun setAddEndDash(addEndDash: Boolean): RoutePainterResource {
        // Only stores the flag; the constructor default is true.
        this.isAddEndDash = addEndDash
        return this
    }

    /**
     * Setter. when multiple waypoints planned, add dash line between waypoints.
     */
    fun setAddWaypointDash(addWaypointDash: Boolean): RoutePainterResource {
        // Only stores the flag; the constructor default is true.
        this.isAddWaypointDash = addWaypointDash
        return this
    }

    /**
     * Setter. Set if to add waypoint icon for start, end, connector, sub waypoints paired with
     * [setStartIcon] etc.
     */
    fun isAddWaypointIcon(isAdd: Boolean): RoutePainterResource {
        // Named like a getter but acts as a chained setter; it can share the name of the
        // isAddWaypointIcon field because one is a function and the other a property.
        this.isAddWaypointIcon = isAdd
        return this
    }

    /**
     * Setter. Set icon of line symbol.
     */
    fun setLineSymbol(lineSymbol: Drawable?): RoutePainterResource {
        // Changes only lineSymbol; arrowIcon keeps its earlier value, so the two may differ
        // afterwards.
        this.lineSymbol = if (lineSymbol != null) toBitmap(lineSymbol) else null
        return this
    }

    /**
     * Setter. Set scaling size of the line symbol.
     */
    fun setLineSymbolSize(lineSymbolSize: Float): RoutePainterResource {
        // Changes only lineSymbolSize; arrowIconSize is left as it was.
        this.lineSymbolSize = lineSymbolSize
        return this
    }
}
