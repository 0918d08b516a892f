/*
 * Hosts an indoor map drop-in view and turns each user action it reports into a screen change
 * inside that view or a system share. onCreateView inflates the layout and binds the DropInView.
 * onViewCreated sets up the app bar and, when location permission is already held, calls
 * setupMapView; otherwise onRequestPermissionsResult later chooses between setupMapView and
 * handleMapError. setupMapView starts the view with a themed config and installs one listener per
 * screen kind on DISdk. All of those listeners navigate through naviController, which exists only
 * after start has called back, and share events pass through transformLink before an ACTION_SEND
 * intent is launched.
 */
package com.prisavex.awe.ui.menu

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import app.binding.DropInViewBinding

import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat

import com.asiaworld.expo.R
import com.bramerel.dropin.R as DropInR

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.DISdk
import com.bramerel.dropin.api.interfaces.INaviController
import com.bramerel.dropin.core.beans.BuildingInfo
import com.bramerel.dropin.core.beans.Coordinate
import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.beans.EventInfo
import com.bramerel.dropin.core.beans.PoiInfo
import com.bramerel.dropin.core.beans.SearchResult
import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.core.beans.VenueInfo
import com.bramerel.dropin.core.event.BuildingEventListener
import com.bramerel.dropin.core.event.EventListener
import com.bramerel.dropin.core.event.LandingPageEventListener
import com.bramerel.dropin.core.event.MapEventListener
import com.bramerel.dropin.core.event.NavigationEventListener
import com.bramerel.dropin.core.event.PoiEventListener
import com.bramerel.dropin.core.event.SearchByCategoryEventListener
import com.bramerel.dropin.core.event.SearchByKeywordEventListener
import com.bramerel.dropin.core.event.ShareLocationEventListener
import com.bramerel.dropin.core.event.VenueEventListener
import com.bramerel.dropin.core.ui.DropInView
import com.bramerel.dropin.core.ui.screen.building.BuildingDetailRoute
import com.bramerel.dropin.core.ui.screen.event.EventDetailRoute
import com.bramerel.dropin.core.ui.screen.navigation.RouteNavigationRoute
import com.bramerel.dropin.core.ui.screen.poi.PoiDetailRoute
import com.bramerel.dropin.core.ui.screen.search.SearchByCategoryRoute
import com.bramerel.dropin.core.ui.screen.search.SearchByKeywordRoute
import com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute
import com.bramerel.dropin.core.ui.theme.DropInColors
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.manager.LocaleManager
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWENavType

import kotlin.Pair
import kotlin.text.Regex

import androidx.viewbinding.ViewBindings

/**AWEBramerelFragment host bramerel drop in view to let user able to navigate.
 *
 * 1. if user accepted the permission and GPS is enabled, we show the venue detail.
 * 2. otherwise, we jump to WebView.
 */

class AWEBramerelFragment : AWEBaseFragment() {

    /**
     * Backing field for binding. It is set in onCreateView and cleared in onDestroyView, so the
     * fragment does not hold the view hierarchy after its view is destroyed.
     */
    private var _binding: DropInViewBinding? = null
    /**
     * The map view taken from the binding. setupMapView reaches it through a safe call, so calling
     * start after onDestroyView does nothing.
     */
    private var diView: DropInView? = null
    /**
     * Navigation handle handed back by DropInView.start. It is null until that callback runs and
     * again after onDestroyView, and in both windows every listener's navigation call is skipped.
     */
    private var naviController: INaviController? = null

    /**
     * Throws if read outside the span from onCreateView to onDestroyView. Only onCreateView reads
     * it.
     */
    private val binding get() = _binding!!

    /**
     * Venue opened as the first screen after start. Listener parameters named venueId shadow this
     * property inside their own bodies.
     */
    private val venueId = "fe02a55ee01b491099b48772fa23ca3c"

    /**
     * Maps the app's stored language preference to the map language. Traditional and simplified
     * Chinese map to their own values, and any other preference falls back to English.
     */
    private fun getLangForMap(): DIConfig.Language {
        return when (localeManager.getLanguagePref()) {
            LocaleManager.Language.TRADITIONAL_CHINESE -> DIConfig.Language.TraditionalChineseHK
            LocaleManager.Language.SIMPLIFIED_CHINESE -> DIConfig.Language.SimplifiedChinese
            else -> DIConfig.Language.English
        }
    }

    private fun setupMapView() {
        // Theme colours for the map UI, all resolved from the drop-in library's own colour
        // resources. requireContext throws if the fragment is detached, so this must run while the
        // fragment is attached.
        val colors = DropInColors(
            primaryColor = Color(ContextCompat.getColor(requireContext(), DropInR.color.colorPrimary)),
            primaryContentColor = Color(ContextCompat.getColor(requireContext(), DropInR.color.white)),
            secondaryColor = Color(ContextCompat.getColor(requireContext(), DropInR.color.white)),
            tagBgSelected = Color(ContextCompat.getColor(requireContext(), DropInR.color.colorPrimaryDark)),
            floorSelectorCurrentColor = Color(ContextCompat.getColor(requireContext(), DropInR.color.colorPrimary)),
            floorSelectorCurrentTextColor = Color(ContextCompat.getColor(requireContext(), DropInR.color.white)),
        )
        // Config passed to start: the partner code, the colours above, a fixed list of POI ids and
        // the chosen language. The language is read only once here, so a later preference change
        // takes effect only on another setupMapView call.
        val diViewConfig =
            DIConfig(
                partnerCode = "awe",
                colors = colors,
                poiIdList = listOf(
                    "12101856",
                    "12186330",
                    "12108128",
                    "12108126",
                    "12106771",
                    "12106773",
                    "12186272",
                    "12186292",
                    "12106774",
                ),
                language = getLangForMap(),
            )
        // start hands back the controller through this lambda. The controller is stored before
        // anything navigates, which is what lets every listener below act, and the first screen
        // pushed is the fixed venue detail.
        diView?.start(diViewConfig) {
            naviController = it
            naviController?.navigateTo(
                VenueDetailRoute(venueId),
            )
        }

        // override event listeners
        DISdk.apply {
            // Events from the venue detail screen, which is the start screen, so closing it
            // finishes the whole host activity. The other events push building, shop, route,
            // category-search or keyword-search screens onto the controller's stack.
            venueEventListener =
                object : VenueEventListener {
                    override fun onClose(param: Void?) {
                        activity?.finish()
                    }

                    // Location shares and venue shares both pass only the link to shareLink; the
                    // info objects are not read.
                    override fun onShareLocation(
                        shareLocationInfo: ShareLocationInfo,
                        link: String,
                    ) {
                        // share link
                        shareLink(link)
                    }

                    override fun onBuildingClick(buildingId: String) {
                        naviController?.navigateTo(BuildingDetailRoute(buildingId))
                    }

                    // A direction request pushes route navigation to the chosen point within the
                    // bound venue. The building, POI and event listeners handle it the same way.
                    override fun onDirect(
                        desPoint: DirectPoint,
                        boundVenueId: String,
                    ) {
                        naviController?.navigateTo(
                            RouteNavigationRoute(desPoint = desPoint, boundVenueId = boundVenueId),
                        )
                    }

                    override fun onShopClick(poiId: String) {
                        naviController?.navigateTo(PoiDetailRoute(poiId))
                    }

                    override fun onShare(
                        param: VenueInfo,
                        link: String,
                    ) {
                        // share link
                        shareLink(link)
                    }

                    // The venue screen passes its id as venueId of the category search, while the
                    // building listener passes its id as buildingId.
                    override fun onSearchByCategory(
                        id: String,
                        category: Pair<String, String>,
                    ) {
                        naviController?.navigateTo(
                            SearchByCategoryRoute(venueId = id, category = category),
                        )
                    }

                    // The parameter shadows the class property, so the search uses the venue that
                    // raised the event, not the fixed start venue.
                    override fun onSearchByKeyword(venueId: String) {
                        naviController?.navigateTo(SearchByKeywordRoute(venueId))
                    }
                }

            // Events from the building detail screen. Apart from onClose, they mirror the venue
            // handlers.
            buildingEventListener =
                object : BuildingEventListener {
                    override fun onClose(param: BuildingInfo?) {
                        // With building info, closing pushes that building's venue detail rather
                        // than popping. With null info it pops one screen, and with a null
                        // controller the handler returns without acting.
                        param?.let {
                            naviController?.navigateTo(VenueDetailRoute(param.venueId)) ?: return
                        } ?: run {
                            naviController?.navigateUp() ?: return
                        }
                    }

                    override fun onShareLocation(
                        shareLocationInfo: ShareLocationInfo,
                        link: String,
                    ) {
                        // share link
                        shareLink(link)
                    }

                    override fun onDirect(
                        desPoint: DirectPoint,
                        boundVenueId: String,
                    ) {
                        naviController?.navigateTo(
                            RouteNavigationRoute(desPoint = desPoint, boundVenueId = boundVenueId),
                        )
                    }

                    override fun onShopClick(poiId: String) {
                        naviController?.navigateTo(PoiDetailRoute(poiId))
                    }

                    override fun onShare(
                        param: BuildingInfo,
                        link: String,
                    ) {
                        // share link
                        shareLink(link)
                    }

                    override fun onSearchByCategory(
                        id: String,
                        category: Pair<String, String>,
                    ) {
                        naviController?.navigateTo(
                            SearchByCategoryRoute(buildingId = id, category = category),
                        )
                    }

                    override fun onSearchByKeyword(venueId: String) {
                        naviController?.navigateTo(SearchByKeywordRoute(venueId))
                    }
                }

            // Events from the POI detail screen, including clicks on events held at that POI.
            poiEventListener =
                object : PoiEventListener {
                    override fun onClose(param: PoiInfo?) {
                        // With POI info, closing pushes the detail of the POI's building. With
                        // null info it pops back one screen.
                        param?.let {
                            naviController?.navigateTo(BuildingDetailRoute(param.buildingId)) ?: return
                        } ?: run {
                            naviController?.navigateUp() ?: return
                        }
                    }

                    override fun onShareLocation(
                        shareLocationInfo: ShareLocationInfo,
                        link: String,
                    ) {
                        // share link
                        shareLink(link)
                    }

                    override fun onDirect(
                        desPoint: DirectPoint,
                        boundVenueId: String,
                    ) {
                        naviController?.navigateTo(
                            RouteNavigationRoute(desPoint = desPoint, boundVenueId = boundVenueId),
                        )
                    }

                    // locationId is null because this event supplies only an event id.
                    override fun onEventClick(eventId: String) {
                        naviController?.navigateTo(
                            EventDetailRoute(eventId = eventId, locationId = null),
                        )
                    }

                    override fun onShare(
                        param: PoiInfo,
                        link: String,
                    ) {
                        // share link
                        shareLink(link)
                    }
                }

            // Closing route navigation pops one screen, which returns to whichever detail screen
            // pushed it.
            navigationEventListener =
                object : NavigationEventListener {
                    override fun onClose(param: Void?) {
                        naviController?.navigateUp()
                    }
                }

            searchByCategoryEventListener =
                object : SearchByCategoryEventListener {
                    override fun onResultClick(searchResult: SearchResult) {
                        // search return result click: SearchResult
                        if (searchResult is SearchResult.LocationResult) {
                            // Only location results that carry a POI id act here. The category
                            // search is popped first, so the POI detail replaces it instead of
                            // stacking above it. Other result kinds, and location results without
                            // a POI id, are ignored.
                            searchResult.poiId?.let {
                                naviController?.navigateUp()
                                naviController?.navigateTo(PoiDetailRoute(it))
                            }
                        }
                    }

                    override fun onClose(param: String?) {
                        naviController?.navigateUp()
                    }
                }

            searchByKeywordEventListener =
                object : SearchByKeywordEventListener {
                    // Keyword search results are dispatched by kind. Event, category and venue
                    // results push their screen above the search, while location results pop the
                    // search first.
                    override fun onResultClick(searchResult: SearchResult) {
                        // search return result click: SearchResult
                        when (searchResult) {
                            is SearchResult.EventResult ->
                                naviController?.navigateTo(
                                    EventDetailRoute(
                                        searchResult.eventId,
                                        searchResult.locationId,
                                    ),
                                )

                            is SearchResult.CategoryResult ->
                                naviController?.navigateTo(
                                    SearchByCategoryRoute(
                                        searchResult.venueId,
                                        searchResult.buildingId,
                                        searchResult.category,
                                    ),
                                )

                            is SearchResult.VenueResult -> naviController?.navigateTo(VenueDetailRoute(searchResult.venueId))

                            is SearchResult.LocationResult -> {
                                // For a location result the building branch runs only when there
                                // is no POI id. Example: poiId p with buildingId b pops the search
                                // and pushes POI p, which leaves the POI detail on top.
                                searchResult.poiId?.let {
                                    naviController?.navigateUp()
                                    naviController?.navigateTo(PoiDetailRoute(it))
                                }
                                if (searchResult.poiId == null) searchResult.buildingId?.let {
                                    naviController?.navigateUp()
                                    naviController?.navigateTo(BuildingDetailRoute(it))
                                }
                            }
                        }
                    }

                    override fun onClose(param: String?) {
                        naviController?.navigateUp()
                    }
                }
            // Taps on the map itself rather than on a detail card.
            mapEventListener =
                object : MapEventListener {
                    override fun onBuildingClick(buildingId: String) {
                        // Ignore building clicks while route navigation is on the stack
                        if (naviController?.contains("com.bramerel.dropin.core.ui.screen.navigation.RouteNavigationRoute") == true) return
                        // cardFeatures = false is passed only on this map-tap path; building
                        // details opened from list events keep the route's default.
                        naviController?.navigateTo(BuildingDetailRoute(buildingId, fitBounds = false))
                    }

                    // currentScreenName and contains are matched against fully qualified route
                    // class names written as literal strings. If a route class is moved or
                    // renamed, these checks silently stop matching.
                    override fun onMapClick(location: Coordinate) {
                        // Return to the venue detail when a building or POI detail is shown
                        if (naviController?.getCurrentScreenName() == "com.bramerel.dropin.core.ui.screen.building.BuildingDetailRoute" ||
                            naviController?.getCurrentScreenName() ==
                            "com.bramerel.dropin.core.ui.screen.poi.PoiDetailRoute"
                        ) {
                            naviController?.navigateUp("com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute", false)
                        }
                    }

                    override fun onPoiClick(poiId: String) {
                        // Ignore POI clicks while route navigation is on the stack
                        if (naviController?.contains("com.bramerel.dropin.core.ui.screen.navigation.RouteNavigationRoute") == true) return
                        naviController?.navigateTo(PoiDetailRoute(poiId))
                    }

                    // Venue taps are not blocked during route navigation, unlike building and POI
                    // taps.
                    override fun onVenueClick(venueId: String) {
                        naviController?.navigateTo(VenueDetailRoute(venueId))
                    }
                }
            // Events from the event detail screen.
            eventListener =
                object : EventListener {
                    override fun onClose(param: Void?) {
                        naviController?.navigateUp()
                    }

                    override fun onShareLocation(
                        shareLocationInfo: ShareLocationInfo,
                        link: String,
                    ) {
                        // share link
                        shareLink(link)
                    }

                    override fun onDirect(
                        desPoint: DirectPoint,
                        boundVenueId: String,
                    ) {
                        naviController?.navigateTo(
                            RouteNavigationRoute(desPoint = desPoint, boundVenueId = boundVenueId),
                        )
                    }

                    override fun onShopClick(poiId: String) {
                        // The event screen is popped before the shop is pushed, so the shop detail
                        // replaces it.
                        naviController?.navigateUp()
                        naviController?.navigateTo(PoiDetailRoute(poiId))
                    }

                    override fun onShare(
                        param: EventInfo,
                        link: String,
                    ) {
                        shareLink(link)
                    }

                    override fun onEventClick(
                        eventId: String,
                        locationId: String?,
                    ) {
                        // The event's location id is passed through unchanged and may be null.
                        naviController?.navigateTo(
                            EventDetailRoute(
                                eventId = eventId,
                                locationId = locationId,
                            ),
                        )
                    }
                }
            // Events from the landing page screen.
            landingPageEventListener =
                object : LandingPageEventListener {
                    override fun onClose(param: Void?) {
                        // Closing the landing page finishes the host activity, the same as closing
                        // the venue detail.
                        activity?.finish()
                    }

                    // Uses the same dispatch as keyword search except for location results. Here
                    // nothing is popped and at most one screen is pushed: the POI when its id is
                    // non-empty, otherwise the building. Empty strings count as missing, and a
                    // location with neither id does nothing.
                    override fun onResultClick(searchResult: SearchResult) {
                        when (searchResult) {
                            is SearchResult.EventResult ->
                                naviController?.navigateTo(
                                    EventDetailRoute(
                                        searchResult.eventId,
                                        searchResult.locationId,
                                    ),
                                )

                            is SearchResult.CategoryResult ->
                                naviController?.navigateTo(
                                    SearchByCategoryRoute(
                                        searchResult.venueId,
                                        searchResult.buildingId,
                                        searchResult.category,
                                    ),
                                )

                            is SearchResult.VenueResult -> naviController?.navigateTo(VenueDetailRoute(searchResult.venueId))

                            is SearchResult.LocationResult -> {
                                // a POI takes precedence over its building
                                if (!searchResult.poiId.isNullOrEmpty()) {
                                    naviController?.navigateTo(PoiDetailRoute(searchResult.poiId!!))
                                } else if (!searchResult.buildingId.isNullOrEmpty()) {
                                    naviController?.navigateTo(BuildingDetailRoute(searchResult.buildingId!!))
                                }
                            }
                        }
                    }

                    override fun onVenueClick(venueId: String) {
                        naviController?.navigateTo(VenueDetailRoute(venueId))
                    }
                }
            // Events from the share-location page: directions to the shared point, or back.
            setShareLocationEventListener(
                object : ShareLocationEventListener {
                    override fun onClose(param: String?) {
                        naviController?.navigateUp()
                    }

                    override fun onDirect(
                        desPoint: DirectPoint,
                        boundVenueId: String,
                    ) {
                        naviController?.navigateTo(
                            RouteNavigationRoute(desPoint = desPoint, boundVenueId = boundVenueId),
                        )
                    }
                },
            )
        }
    }

    /**
     * Falls back to the web venue map. After 600 ms it opens the web view through AWENavActivity,
     * and 600 ms after that it finishes the base activity, so the web screen is started before
     * this one closes. Both steps run on the main looper, and a null base activity at the second
     * step skips the finish.
     */
    private fun handleMapError() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            AWENavActivity.goToWebView(baseActivity, type = AWENavType.VENUE_MAP)
            Handler(Looper.getMainLooper()).postDelayed({
                baseActivity?.apply {
                    finish()
                }
            }, 600)
        }, 600)
    }

    /**
     * listen user accept the permission
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Only request code 1004 is handled here; results for every code still reach super
        // afterwards.
        if (requestCode == 1004) {
            // An empty result array counts as denied, and only the first permission's result is
            // checked.
            val permissionGranted =
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            TAG
            // The map starts only when GPS is on and permission is granted. If either is missing,
            // handleMapError sends the user to the web map.
            if (isGpsEnabled() && permissionGranted) {
                setupMapView()
            } else {
                handleMapError()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        // Only a true result starts the map here. On false, or with a null activity, nothing
        // starts yet, which leaves onRequestPermissionsResult as the other route to setupMapView.
        // Unlike that route, this path does not check GPS.
        if (baseActivity?.checkAndRequestLocationPermissions() == true) {
            setupMapView()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container. The root must be a ConstraintLayout because
        // it is cast to one below.
        val view = inflater.inflate(R.layout.fragment_bramerel, container, false)

        // 绑定视图
        val dropInView = ViewBindings.findChildViewById(view, R.id.di_view) as DropInView?
        if (dropInView == null) {
            // A missing di_view fails at once, with the resource name in the message, instead of
            // causing a null dereference later.
            val resourceName = view.resources.getResourceName(R.id.di_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // This cast throws if the layout's root is ever changed from a ConstraintLayout.
        _binding = DropInViewBinding(view as ConstraintLayout, dropInView)
        val root = binding.rootLayout
        diView = binding.dropInView

        // 只需返回根布局
        return root
    }

    /**
     * Clears the view, controller and binding after super. Listeners still installed on DISdk then
     * find naviController null and do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 清理绑定引用
        diView = null
        naviController = null
        _binding = null
    }

    /**
     * appBar is nullable; when it is absent, no back button, title or right-button setup happens.
     */
    private fun setupAppBar() {
        appBar?.apply {
            setupBackBtn()
            setTitle(getString(R.string.venue_map))
            hiddenRightBtn()
        }
    }

    /**
     * Asks the system location service whether the GPS provider specifically is enabled; network
     * location does not count.
     */
    private fun isGpsEnabled(): Boolean {
        val locationManager =
            context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun showGpsDisabledMessage() {
        Toast
            .makeText(
                requireContext(),
                "Please enable GPS to use this feature.",
                Toast.LENGTH_SHORT,
            ).show()
    }

    /**
     * The rewritten link shadows the parameter, so only the transformed form is sent. The intent
     * is launched directly as plain text, with no chooser and no options bundle.
     */
    private fun shareLink(link: String) {
        val link = transformLink(link)

        TAG
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, link)
        shareIntent.type = "text/plain"

        requireContext().startActivity(shareIntent, null)
    }

    /**
     * Tries two share-link shapes in order and returns the rewrite for the first one that matches,
     * or the input unchanged if neither matches. find matches anywhere in the string, so any text
     * around the URL is dropped on a match.
     */
    private fun transformLink(link: String): String {
        var transformedLink = link

        // First shape: a path of two alphanumeric segments followed by the share marker. Example:
        // segments abc and 123 become the query pair abc=123, followed by from=share on the app's
        // own host.
        val regex = Regex("https://anywhere\\.bramerel\\.com/([a-zA-Z0-9]+)/([a-zA-Z0-9]+)\\?from=share")
        val matchResult = regex.find(transformedLink)

        if (matchResult != null) {
            val (venueId, buildingId) = matchResult.destructured
            transformedLink = "https://wayfinding.venue.example/?$venueId=$buildingId&from=share"
            return transformedLink
        }

        // Second shape: a location link with lng and lat values. The groups also accept dots,
        // ampersands and equals signs, so a decimal such as 114.17 matches and is copied across as
        // the lng value.
        val regexWithDotAndEquals = Regex("https://anywhere\\.bramerel\\.com/location\\?lng=([a-zA-Z0-9&.=]+)&lat=([a-zA-Z0-9&.=]+)&from=share")
        val matchResultWithDotAndEquals = regexWithDotAndEquals.find(transformedLink)

        if (matchResultWithDotAndEquals != null) {
            // Despite their names, these destructured values hold the captured lng and lat
            // strings.
            val (venueId, buildingId) = matchResultWithDotAndEquals.destructured
            transformedLink = "https://wayfinding.venue.example/?lng=$venueId&lat=$buildingId&from=share"
            return transformedLink
        }

        // Neither shape matched, so the link is returned exactly as given.
        return transformedLink
    }
}
