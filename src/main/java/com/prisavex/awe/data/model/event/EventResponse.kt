/*
 * Maps an events response onto a tree of Kotlin data classes that Gson fills by reflection, with
 * the class nesting matching the JSON nesting: envelope, then data, then highlighted events, then
 * each event and its additional info. Each property reads the JSON key named in its
 * SerializedName, so renaming a Kotlin property keeps parsing intact, but editing an annotation
 * string changes which key is read. Every property is nullable because a missing key leaves it
 * null. Only urlPath adds behaviour, joining two event fields into a link.
 */
package com.prisavex.awe.data.model.event

import com.google.gson.annotations.SerializedName

/**
 * Top-level envelope. responseCode and responseMessage stay raw strings and are not checked here,
 * so data may be null on any code.
 */
data class EventResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    /**
     * Holds a single highlighted-events object, not a list.
     */
    data class Data(
        @SerializedName("HighlightedEvents")
        val highlightedEvents: HighlightedEvents?
    ) {
        /**
         * events may be null or empty. isToday is a nullable Boolean, so a missing key gives null
         * rather than false.
         */
        data class HighlightedEvents(
            @SerializedName("Events")
            val events: List<Event>?,
            @SerializedName("IsToday")
            val isToday: Boolean?
        ) {
            /**
             * Dates stay as the raw strings sent and are not parsed here. The Any? fields take
             * whatever JSON type arrives, which under Gson is a String, Double, Boolean, map or
             * list, so callers must check the type before use.
             */
            data class Event(
                @SerializedName("additional_Info")
                val additionalInfo: List<AdditionalInfo>?,
                @SerializedName("DocumentCreatedWhen")
                val documentCreatedWhen: String?,
                @SerializedName("DocumentModifiedWhen")
                val documentModifiedWhen: String?,
                @SerializedName("EBMSID")
                val eBMSID: String?,
                @SerializedName("EmailBypass")
                val emailBypass: String?,
                @SerializedName("EventDateTimeFrom")
                val eventDateTimeFrom: String?,
                @SerializedName("EventDateTimeTo")
                val eventDateTimeTo: String?,
                @SerializedName("EventDetails")
                val eventDetails: String?,
                @SerializedName("EventHeroImage")
                val eventHeroImage: String?,
                @SerializedName("EventLink")
                val eventLink: String?,
                @SerializedName("EventLocation")
                val eventLocation: String?,
                @SerializedName("EventName")
                val eventName: String?,
                @SerializedName("EventStatus")
                val eventStatus: String?,
                @SerializedName("EventThumbnailImage")
                val eventThumbnailImage: String?,
                @SerializedName("EventType")
                val eventType: String?,
                @SerializedName("EventVenue")
                val eventVenue: String?,
                @SerializedName("ID")
                val iD: String?,
                @SerializedName("LastModifiedBy")
                val lastModifiedBy: String?,
                @SerializedName("NodeAliasPath")
                val nodeAliasPath: String?,
                @SerializedName("NodeCulture")
                val nodeCulture: String?,
                @SerializedName("NodeID")
                val nodeID: String?,
                @SerializedName("Organizer")
                val organizer: String?,
                @SerializedName("PublishingStatusEn")
                val publishingStatusEn: Any?,
                @SerializedName("PublishingStatusSc")
                val publishingStatusSc: Any?,
                @SerializedName("PublishingStatusTc")
                val publishingStatusTc: Any?,
                @SerializedName("SalesPerson_Email")
                val salesPersonEmail: Any?,
                @SerializedName("SalesPerson_FirstName")
                val salesPersonFirstName: Any?,
                @SerializedName("SalesPerson_LastName")
                val salesPersonLastName: Any?,
                @SerializedName("SimplifiedDateFrom")
                val simplifiedDateFrom: String?,
                @SerializedName("SimplifiedDateTo")
                val simplifiedDateTo: String?,
                @SerializedName("TeamHead_Eamil")
                val teamHeadEamil: String?,
                @SerializedName("TeamHead_FirstName")
                val teamHeadFirstName: String?,
                @SerializedName("TeamHead_LastName")
                val teamHeadLastName: String?
            ) {
                // Builds the result by string templating. A null field prints as the text "null",
                // and eBMSID is not URL-encoded. Example: nodeAliasPath "/e/a" with eBMSID "42"
                // gives "/e/a?ebmsid=42".
                val urlPath: String get() {
                    return "$nodeAliasPath?ebmsid=$eBMSID"
                }

                // order is a String, so sorting by it is lexical ("10" before "2") unless it is
                // converted to a number first.
                data class AdditionalInfo(
                    @SerializedName("Name")
                    val name: String?,
                    @SerializedName("Order")
                    val order: String?,
                    @SerializedName("Type")
                    val type: String?,
                    @SerializedName("URL")
                    val uRL: String?
                )
            }
        }
    }
}
