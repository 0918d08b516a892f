/*
 * Runs one of two static callbacks with the stored target when the map view finishes loading; kind
 * 0 expects the target to be l0_2, any other kind a marker manager.
 */
package app.listeners;

import com.mapbox.mapboxsdk.maps.MapView;
import com.bramerel.dropin.core.marker.MarkerManager;
import com.bramerel.map.mapxusmap.l0_2;

public final class MapLoadedListener implements MapView.OnDidFinishLoadingMapListener {
    public final int kind;
    public final Object target;

    public MapLoadedListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDidFinishLoadingMap() {
        switch (this.kind) {
            case 0:
                l0_2.a((l0_2) this.target);
                return;
            default:
                MarkerManager.a((MarkerManager) this.target);
                return;
        }
    }
}
