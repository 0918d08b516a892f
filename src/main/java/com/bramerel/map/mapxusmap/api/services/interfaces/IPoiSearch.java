/*
 * Contract for Poi search implementations, with listener types nested in PoiSearch. It covers
 * destroy, paired overloads for search by option, orientation, bound, nearby, detail, in-site and
 * in-site category, and a setter for a standing PoiSearchResultListener. Each search returns a
 * boolean, and the second overload of each pair takes a per-call listener marked nullable.
 */
package com.bramerel.map.mapxusmap.api.services.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramerel.map.mapxusmap.api.services.PoiSearch;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiBoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiCategorySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiInSiteSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiNearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiOrientationSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiSearchOption;

public interface IPoiSearch {
    void destroy();
    boolean searchPoiByOption(@NonNull PoiSearchOption searchOption);

    boolean searchPoiByOption(@NonNull PoiSearchOption searchOption, @Nullable PoiSearch.PoiResponseListener listener);
    /**
     * Orientation search uses its own PoiOrientationResponseListener, not the PoiResponseListener
     * shared by the option, bound, nearby and in-site searches.
     */
    boolean searchByOrientation(PoiOrientationSearchOption poiOrientationSearchOption);

    boolean searchByOrientation(@NonNull PoiOrientationSearchOption poiOrientationSearchOption, @Nullable PoiSearch.PoiOrientationResponseListener listener);
    boolean searchInBound(PoiBoundSearchOption boundSearchOption);

    boolean searchInBound(@NonNull PoiBoundSearchOption boundSearchOption, @Nullable PoiSearch.PoiResponseListener listener) ;
    boolean searchNearby(PoiNearbySearchOption nearbySearchOption);
    boolean searchNearby(@NonNull PoiNearbySearchOption nearbySearchOption, @Nullable PoiSearch.PoiResponseListener listener);
    boolean searchPoiDetail(DetailSearchOption detailSearchOption);
    /**
     * Detail and category searches also take their own listener types, PoiDetailResponseListener
     * and PoiCategoriesResponseListener.
     */
    boolean searchPoiDetail(@NonNull DetailSearchOption detailSearchOption, @Nullable PoiSearch.PoiDetailResponseListener listener);
    boolean searchPoiInSite( @NonNull PoiInSiteSearchOption poiSearchOption);
    boolean searchPoiInSite( @NonNull PoiInSiteSearchOption poiSearchOption, @Nullable PoiSearch.PoiResponseListener listener);
    boolean searchPoiCategoryInSite(PoiCategorySearchOption categorySearchOption);
    boolean searchPoiCategoryInSite(@NonNull PoiCategorySearchOption poiSearchOption, @Nullable PoiSearch.PoiCategoriesResponseListener listener);
    /**
     * The standing listener type differs from every per-call listener type above.
     */
    void setPoiSearchResultListener(PoiSearch.PoiSearchResultListener listener);
}
