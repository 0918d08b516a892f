/*
 * Forwards the Bramerel map-ready callback, with the MutableState given at construction, to a static
 * handler: index 0 selects BramerelMapKt$BramerelMap$6, and every other index selects
 * BramerelMapKt$BramerelMap$7.
 */
package com.bramerel.dropin.core.ui.map;

import androidx.compose.runtime.MutableState;

import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.interfaces.OnBramerelMapReadyCallback;

public final class BramerelReadyListener implements OnBramerelMapReadyCallback {
    public final MutableState state;
    public final int index;
    public BramerelReadyListener(MutableState state, int index) {
        this.index = index;
        this.state = state;
    }
    @Override
    public final void onBramerelMapReady(BramerelMap map) {
        // The listener keeps no state of its own beyond the held state object and the index.
        switch (index) {
            case 0:
                BramerelMapKt$BramerelMap$6.onBramerelMapReady(this.state,map);
                break;
            default:
                BramerelMapKt$BramerelMap$7.onBramerelMapReady(this.state,map);
        }
    }
}
