/*
 * Contract for building search implementations, with listener types nested in BuildingSearch. It
 * covers destroy, paired overloads for search by option, bound, global scope, nearby and detail,
 * and a setter for a standing result listener. Each search returns a boolean, and the second
 * overload of each pair takes a per-call BuildingResponseListener marked nullable.
 */
package com.bramerel.map.mapxusmap.api.services.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramerel.map.mapxusmap.api.services.BuildingSearch;
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.BuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.GlobalSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption;

public interface IBuildingSearch {
    void destroy();

    boolean searchBuildingByOption(@NonNull BuildingSearchOption searchOption);

    boolean searchBuildingByOption(@NonNull BuildingSearchOption searchOption, @Nullable BuildingSearch.BuildingResponseListener listener);

    boolean searchInBound(BoundSearchOption boundSearchOption) ;

    boolean searchInBound(@NonNull BoundSearchOption boundSearchOption, @Nullable BuildingSearch.BuildingResponseListener listener) ;

    boolean searchInGlobal(GlobalSearchOption globalSearchOption) ;

    boolean searchInGlobal(@NonNull GlobalSearchOption globalSearchOption, @Nullable BuildingSearch.BuildingResponseListener listener) ;
    boolean searchNearby(NearbySearchOption nearbySearchOption) ;
    boolean searchNearby(@NonNull NearbySearchOption nearbySearchOption, @Nullable BuildingSearch.BuildingResponseListener listener) ;
    boolean searchBuildingDetail(DetailSearchOption detailSearchOption);
    boolean searchBuildingDetail(@NonNull DetailSearchOption detailSearchOption, @Nullable BuildingSearch.BuildingResponseListener listener);
    /**
     * The standing listener is a BuildingSearch.BuildingSearchResultListener, a different type
     * from the per-call BuildingResponseListener.
     */
    void setBuildingSearchResultListener(BuildingSearch.BuildingSearchResultListener listener) ;

}
