/*
 * Holds a camera zoom ratio, its allowed minimum and maximum, and a linear zoom value in 0 to 1.
 * The full and copy constructors set all four fields and mark kind 1. The two-argument constructor
 * sets only the bounds and marks kind 0. updateLinearZoom resets the ratio to 1.0 and recomputes
 * the linear value from the bounds, and toString prints the fields only for kind 1.
 */
package app.capture;

 public  final class ZoomState {
    /**
     * 1 for the full and copy constructors, 0 for the bounds-only one; chooses the toString
     * format.
     */
    public final int kind;
    public float zoomRatio;

    public float maxZoomRatio;

    public float getMinZoomRatio() {
        return minZoomRatio;
    }

    public float minZoomRatio;

    public float getLinearZoom() {
        return linearZoom;
    }

    public float linearZoom;
    public ZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        kind=1;
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    public ZoomState(ZoomState zoomState) {
        kind=1;
        this.zoomRatio = zoomState.zoomRatio;
        this.maxZoomRatio = zoomState.maxZoomRatio;
        this.minZoomRatio = zoomState.minZoomRatio;
        this.linearZoom = zoomState.linearZoom;
    }

    /**
     * zoomRatio and linearZoom stay 0 until updateLinearZoom runs.
     */
    public ZoomState(float maxZoomRatio, float minZoomRatio) {
        kind=0;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;

    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    /**
     * For example, ratio 2.0 and minimum 1.0 give 3.0.
     */
    public float getZoomRatioPlusMin() {
        return zoomRatio +minZoomRatio;
    }

    public float getMaxPlusLinear() {
        return maxZoomRatio+linearZoom;
    }

    /**
     * Always uses 1.0 as the ratio, whatever zoomRatio held, then derives linearZoom from the
     * stored bounds.
     */
    public void updateLinearZoom() {
        float zoomRatio = 1.0f;
        var zoom = 0f;
        final float minZoom = this.minZoomRatio;
        final float maxZoom = this.maxZoomRatio;

        // Throws when 1.0 lies outside [min, max], for example min 1.5 and max 4.0; no field has
        // been written yet, so the state stays unchanged.
        if(zoomRatio <minZoom || zoomRatio>maxZoom) {
            throw new IllegalArgumentException(
                    "Requested zoomRatio "
                            +zoomRatio
                            +" is not within valid range ["
                            +minZoom
                            +" , "
                            +maxZoom
                            +"]");
        }

        this.zoomRatio=zoomRatio;

        // Equal bounds give 0 directly, which avoids the 0/0 division in the general formula.
        if(maxZoom ==minZoom){
            zoom=0f;
        } else if (zoomRatio ==maxZoom){
            zoom = 1f;
        } else if (zoomRatio ==minZoom){
            zoom=0f;
        } else {
            // Linear in 1/ratio: minZoom maps to 0 and maxZoom maps to 1.
            var minZoomInverse = 1f / minZoom;
            // Example: min 0.5, max 2.0, ratio 1.0 gives (1 - 2) / (0.5 - 2) = 0.667.
            zoom = (1f / zoomRatio - minZoomInverse) / (1f / maxZoom - minZoomInverse);
        }
        this.linearZoom = zoom;
    }

    @Override
    public String toString() {
        // Kind 1 prints the fields in order, for example [1.0 4.0 1.0 0.0]; kind 0 falls back to
        // the identity string from Object.
        return switch(kind) {
            case 1-> {
                var result = new StringBuilder();
                result.append('[');

                result.append(this.zoomRatio);
                result.append(' ');

                result.append(this.maxZoomRatio);
                result.append(' ');

                result.append(this.minZoomRatio);
                result.append(' ');

                result.append(this.linearZoom);
                result.append(']');

                yield result.toString();
            }
            default->super.toString();
        };
    }
}
