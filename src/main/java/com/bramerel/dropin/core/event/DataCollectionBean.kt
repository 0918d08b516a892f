/*
 * Builds named analytics events whose parameters travel in an Android Bundle. Each nested subclass
 * has a private constructor and a fixed event name taken from its own companion constant, so its
 * companion newInstance is the only way to create one. newInstance packs the arguments into a
 * bundle and passes it through addOrganizationId, which adds an organization_id read from the
 * current ID token when it can be decoded. Consumers read only the name and data pair from the
 * sealed base, and the sealed hierarchy lets a when over event kinds be exhaustive.
 */
package com.bramerel.dropin.core.event

import android.os.Bundle
import android.util.Base64
import androidx.core.os.bundleOf
import com.bramerel.dropin.core.ui.component.ShareType
import com.bramerel.dropin.core.utils.logD
import com.bramerel.map.auth.CognitoContext
import org.json.JSONException
import org.json.JSONObject

/**
 * name is the event identifier and data holds its parameters; each subclass passes in the name
 * from its private companion constant.
 */
sealed class DataCollectionBean(val name: String, val data: Bundle) {

    companion object {
        // Reads the "organization" claim from the payload part of the ID token
        private fun addOrganizationId(bundle: Bundle): Bundle {
            // The token is split on dots, and the payload is the second segment, e.g. "h.p.s"
            // gives "p"; a token with fewer than two segments yields no JSON object.
            val parts = CognitoContext.getIdToken().split(".")
            val jsonObject = try {
                if (parts.size >= 2) {
                    // URL_SAFE decoding matches the base64url alphabet of token segments. Bad
                    // base64 raises IllegalArgumentException and bad JSON raises JSONException;
                    // both are caught below, so the event is still built, just without an
                    // organization.
                    val payload = String(Base64.decode(parts[1], Base64.URL_SAFE))
                    JSONObject(payload)
                } else {
                    null
                }
            } catch (ignore: JSONException) {
                null
            } catch (ignore: IllegalArgumentException) {
                null
            }
            val organizationId: String? = jsonObject?.takeIf { it.has("organization") }?.getString("organization")

            // organization_id is added only when the claim was read; otherwise the bundle is left
            // as it was.
            organizationId?.apply {
                logD("addOrganizationId:$this")
                bundle.putString("organization_id", this)
            }

            // The same bundle is mutated and returned, so callers can wrap bundleOf directly.
            return bundle
        }
    }

    class EnterVenue private constructor(
        data: Bundle
    ) : DataCollectionBean(name, data) {
        companion object {
            private const val name = "enter_venue"

            /**
             * Stores the enum's method string rather than the constant name, so VENUE_LIST is sent
             * as "venueList" and SHARE as "share".
             */
            fun newInstance(venueId: String, enterMethod: Method) : EnterVenue {
                return EnterVenue(
                    addOrganizationId(
                        bundleOf(
                            "venue_id" to venueId,
                            "enter_method" to enterMethod.method,
                        )
                    )
                )
            }
        }

        enum class Method(val method: String) {
            LOCATION("location"),
            VENUE_LIST("venueList"),
            SHARE("share")
        }
    }

    class Entrance private constructor(
        data: Bundle
    ) : DataCollectionBean(name, data) {
        companion object {
            private const val name = "init_app"

            /**
             * initId is passed through unchanged under init_id, while the event itself is named
             * init_app.
             */
            fun newInstance(venueId: String, initId: String): Entrance {
                return Entrance(
                    addOrganizationId(
                        bundleOf(
                            "venue_id" to venueId,
                            "init_id" to initId
                        )
                    )
                )
            }
        }
    }

    class BtnDirectionClick private constructor(
        data: Bundle
    ) : DataCollectionBean(name, data) {
        companion object {
            private const val name = "btn_direction_click"

            fun newInstance(
                clickPage: ClickPage,
                destinationId: String,
                destinationName: String,
                venueId: String
            ): BtnDirectionClick {
                // click_page is the lowercased constant name, e.g. ClickPage.BUILDING becomes
                // "building".
                return BtnDirectionClick(
                    addOrganizationId(
                        bundleOf(
                            "click_page" to clickPage.name.lowercase(),
                            "destination_id" to destinationId,
                            "destination_name" to destinationName,
                            "venue_id" to venueId
                        )
                    )
                )
            }
        }

        enum class ClickPage {
            POI,
            BUILDING
        }
    }

    class SearchByKeyword private constructor(
        data: Bundle
    ) : DataCollectionBean(name, data) {
        companion object {

            private const val name = "search_input_click"

            fun newInstance(
                venueId: String,
                from: String?,
                text: String,
                isCancel: Boolean,
                type: SearchType?
            ): SearchByKeyword {
                // When type is null, the search_type key is left out entirely rather than stored
                // as null, so readers must check whether the key is present.
                val args = if (type != null) {
                    bundleOf(
                        "venue_id" to venueId,
                        "search_page" to from,
                        "search_text" to text,
                        "search_cancel" to isCancel,
                        "search_type" to when (type) {
                            SearchType.CATEGORY -> "category"
                            SearchType.EVENT -> "event"
                            SearchType.POI -> "poi"
                        }
                    )
                } else {
                    bundleOf(
                        "venue_id" to venueId,
                        "search_page" to from,
                        "search_text" to text,
                        "search_cancel" to isCancel
                    )
                }
                return SearchByKeyword(addOrganizationId(args))
            }
        }

        enum class SearchType {
            CATEGORY,
            EVENT,
            POI
        }
    }

    class SearchByCategory private constructor(
        data: Bundle
    ) : DataCollectionBean(name, data) {
        companion object {

            private const val name = "search_category_click"

            fun newInstance(venueId: String, category: String, buildingId: String?): SearchByCategory {
                // category_page depends only on whether buildingId is null: null gives "venue" and
                // "B1" gives "building". The building id itself is not stored.
                return SearchByCategory(
                    addOrganizationId(
                        bundleOf(
                            "venue_id" to venueId,
                            "category_page" to if (buildingId == null) "venue" else "building",
                            "category_id" to category
                        )
                    )
                )
            }
        }
    }

    class Navigation private constructor(
        data: Bundle
    ) : DataCollectionBean(name, data) {
        companion object {

            private const val name = "navigation_btn_click"

            fun newInstance(
                startType: String,
                startPoint: String, startPointName: String, startPointId: String?,
                destinationType: String,
                destinationPoint: String, destinationPointName: String, destinationPointId: String?,
                navigationMode: String, estimatedTime: Int,
                actualTime: Int,
                isComplete: Boolean,
                venueId: String
            ): Navigation {
                // Nullable start and destination ids are still put under their keys, holding null.
                // estimated_time and actual_time go in as Int, and is_complete as Boolean.
                return Navigation(
                    addOrganizationId(
                        bundleOf(
                            "start_type" to startType,
                            "start_point" to startPoint,
                            "start_point_name" to startPointName,
                            "start_point_id" to startPointId,
                            "destination_type" to destinationType,
                            "destination_point" to destinationPoint,
                            "destination_point_name" to destinationPointName,
                            "destination_point_id" to destinationPointId,
                            "navigation_mode" to navigationMode,
                            "estimated_time" to estimatedTime,
                            "actual_time" to actualTime,
                            "is_complete" to isComplete,
                            "venue_id" to venueId
                        )
                    )
                )
            }
        }
    }

    class EventClick private constructor(
        data: Bundle
    ) : DataCollectionBean(name, data) {
        companion object {
            private const val name = "event_click"

            fun newInstance(venueId: String, eventId: String, from: From): EventClick {
                return EventClick(
                    addOrganizationId(
                        bundleOf(
                            "venue_id" to venueId,
                            "event_id" to eventId,
                            "event_source" to when (from) {
                                // Source labels are fixed strings, some containing spaces, e.g.
                                // EVENT_BAR becomes "event bar" and MARKER becomes "event marker".
                                From.EVENT_BAR -> "event bar"
                                From.POI -> "poi"
                                From.MARKER -> "event marker"
                                From.SEARCH -> "search"
                            }
                        )
                    )
                )
            }
        }

        enum class From {
            EVENT_BAR,
            POI,
            MARKER,
            SEARCH
        }
    }

    class POI private constructor(
        data: Bundle
    ) : DataCollectionBean(name, data) {
        companion object {
            private const val name = "poi_page"

            /**
             * from is stored as given under poi_source, with no mapping.
             */
            fun newInstance(venueId: String, from: String, poiId: String ): POI {
                return POI(
                    addOrganizationId(
                        bundleOf(
                            "venue_id" to venueId,
                            "poi_source" to from,
                            "poi_id" to poiId
                        )
                    )
                )
            }
        }
    }

    class Share private constructor(
        data: Bundle
    ) : DataCollectionBean(name, data) {
        companion object {
            private const val name = "share_btn_click"

            fun newInstance(venueId: String?, enter: ShareType, type: String, id: String?): Share {
                // venue_id and share_page_id may hold null. enter_share is the lowercased name of
                // the ShareType.
                return Share(
                    addOrganizationId(
                        bundleOf(
                            "venue_id" to venueId,
                            "enter_share" to enter.name.lowercase(),
                            "share_content_type" to type,
                            "share_page_id" to id
                        ))
                )
            }
        }
    }
}
