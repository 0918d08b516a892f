/*
 * Receives a building search result and passes it, with the stored callback, owner and key, to
 * static method a for kind 0 or b for any other kind on the owner's class.
 */
package app.listeners;

import com.bramerel.map.mapxusmap.api.services.BuildingSearch;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult;
import com.bramerel.map.mapxusmap.x0_2;

import kotlin.jvm.functions.Function1;

public final class BuildingResultListener implements BuildingSearch.BuildingResponseListener {
    public final int kind;
    /**
     * Function passed along unchanged; what it is invoked with is decided by the static method.
     */
    public final Function1 callback;
    public final x0_2 owner;
    public final String key;

    public BuildingResultListener(Function1 function1, x0_2 owner, String str, int i) {
        this.kind = i;
        this.callback = function1;
        this.owner = owner;
        this.key = str;
    }

    @Override
    public final void onGetBuildingResult(BuildingResult buildingResult) {
        switch (this.kind) {
            case 0:
                x0_2.a(this.callback, this.owner, this.key, buildingResult);
                return;
            default:
                x0_2.b(this.callback, this.owner, this.key, buildingResult);
                return;
        }
    }
}
