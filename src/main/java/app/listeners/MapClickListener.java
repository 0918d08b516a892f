/*
 * Handles map clicks by passing the clicked coordinate and the cast target to one of three static
 * methods, returning that method's boolean unchanged to the map.
 */
package app.listeners;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.bramerel.dropin.core.marker.MarkerManager;
import com.bramerel.map.mapxusmap.m0_2;
import com.bramerel.map.mapxusmap.w0_2;

public final class MapClickListener implements MapboxMap.OnMapClickListener {
    public final int kind;
    public final Object target;

    public MapClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onMapClick(LatLng latLng) {
        switch (this.kind) {
            case 0:
                return m0_2.a((m0_2) this.target, latLng);
            case 1:
                return w0_2.a((w0_2) this.target, latLng);
            // Any kind above 1, or a negative one, uses the marker manager.
            default:
                return MarkerManager.b((MarkerManager) this.target, latLng);
        }
    }
}
