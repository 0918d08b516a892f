/*
 * Base for views that host the map: subclasses supply the underlying map asynchronously, and
 * getBramerelMapAsync wraps it in one BramerelMap reused for every later request. Lifecycle, style and
 * language calls are left to subclasses.
 */
package com.bramerel.map.mapxusmap.api.map;

import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMap;
import com.bramerel.map.mapxusmap.api.map.interfaces.OnImplementBramerelMapReadyCallback;
import com.bramerel.map.mapxusmap.api.map.interfaces.OnBramerelMapReadyCallback;

public abstract class MapViewProvider {

    /**
     * Created from the first delivered map and kept, so every callback gets the same wrapper even
     * if getImplMapAsync later delivers a different map.
     */
    private BramerelMap mBramerelMap;

    public abstract void init();

    public abstract void getImplMapAsync(OnImplementBramerelMapReadyCallback callback);

    public void getBramerelMapAsync(OnBramerelMapReadyCallback callback) {
        getImplMapAsync(implMap -> {
            if (mBramerelMap == null) {
                mBramerelMap = new BramerelMap(implMap);
            }
            // A null callback is allowed; the wrapper is still created and cached.
            if (callback != null) {
                callback.onBramerelMapReady(mBramerelMap);
            }
        });
    }

    public abstract void onDestroy();

    public abstract void setCustomStyle(String islandUrl);

    public abstract void setStyle(Integer style);

    public abstract void setLanguage(String language);

    /**
     * Replaced by {@link IBramerelMap#setBuildingAutoSwitch(boolean)}.
     */
    @kotlin.Deprecated(message = "use IBramerelMap.setBuildingAutoSwitch instead")
    public abstract void setBuildingAutoSwitch(boolean isAutoSwitch);

    /**
     * Replaced by {@link IBramerelMap#setBuildingGestureSwitch(boolean)}.
     */
    @kotlin.Deprecated(message = "use IBramerelMap.setBuildingGestureSwitch instead")
    public abstract void setBuildingGestureSwitch(boolean isSwitch);
}
