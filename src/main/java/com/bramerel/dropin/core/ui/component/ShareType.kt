/*
 * What a pending share is about; it picks the dispatcher method that receives the share.
 */
package com.bramerel.dropin.core.ui.component

enum class ShareType {
    Venue, Building, POI, Event
}
