/*
 * Contract behind VenueSearch: destroy, paired overloads for search by option, bound, global
 * scope, nearby and detail, and a setter for a standing result listener. Each search returns a
 * boolean, and the second overload of each pair takes a per-call VenueSearchResultListener marked
 * nullable.
 */
package com.bramerel.map.mapxusmap.api.services.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramerel.map.mapxusmap.api.services.VenueSearch;
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.GlobalSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.VenueSearchOption;

public interface IVenueSearch {
    void destroy();

    boolean searchVenueByOption(@NonNull VenueSearchOption searchOption);

    boolean searchVenueByOption(@NonNull VenueSearchOption searchOption, @Nullable VenueSearch.VenueSearchResultListener listener);

    /**
     * When called through VenueSearch, the bound and keyword have already been checked for null,
     * as has the keyword before searchInGlobal.
     */
    boolean searchInBound(@NonNull BoundSearchOption boundSearchOption) ;
    boolean searchInBound(@NonNull BoundSearchOption boundSearchOption, @Nullable VenueSearch.VenueSearchResultListener listener) ;

    boolean searchInGlobal(@NonNull GlobalSearchOption globalSearchOption) ;
    boolean searchInGlobal(@NonNull GlobalSearchOption globalSearchOption, @Nullable VenueSearch.VenueSearchResultListener listener) ;

    boolean searchNearby(@NonNull NearbySearchOption nearbySearchOption);
    boolean searchNearby(@NonNull NearbySearchOption nearbySearchOption, @Nullable VenueSearch.VenueSearchResultListener listener) ;

    boolean searchVenueDetail(@NonNull DetailSearchOption detailSearchOption);
    boolean searchVenueDetail(@NonNull DetailSearchOption detailSearchOption, @Nullable VenueSearch.VenueSearchResultListener listener);

    /**
     * Marked nullable, though VenueSearch never passes null here because it rejects a null
     * listener first.
     */
    void setVenueSearchResultListener(@Nullable VenueSearch.VenueSearchResultListener listener);

}
