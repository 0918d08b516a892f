/*
 * When the map view becomes idle, calls l0_2.b on the target for kind 0 or MarkerManager.d for any
 * other kind, casting the untyped target to match.
 */
package app.listeners;

import com.mapbox.mapboxsdk.maps.MapView;
import com.bramerel.dropin.core.marker.MarkerManager;
import com.bramerel.map.mapxusmap.l0_2;

public final class MapIdleListener implements MapView.OnDidBecomeIdleListener {
    public final int kind;
    public final Object target;

    public MapIdleListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDidBecomeIdle() {
        switch (this.kind) {
            case 0:
                l0_2.b((l0_2) this.target);
                return;
            default:
                MarkerManager.d((MarkerManager) this.target);
                return;
        }
    }
}
