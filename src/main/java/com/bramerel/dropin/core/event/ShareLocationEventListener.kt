/*
 * Host callbacks of the shared-location screen; onClose gets the venue id, or null.
 */
package com.bramerel.dropin.core.event

import com.bramerel.dropin.core.event.base.CloseListener
import com.bramerel.dropin.core.event.base.DirectListener

interface ShareLocationEventListener : DirectListener, CloseListener<String?>
