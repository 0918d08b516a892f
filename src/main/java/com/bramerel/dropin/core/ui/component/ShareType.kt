/*
 * Kind of the pending share: it picks which share dispatch the share popup calls.
 */
package com.bramerel.dropin.core.ui.component

enum class ShareType {
    Venue, Building, POI, Event
}
