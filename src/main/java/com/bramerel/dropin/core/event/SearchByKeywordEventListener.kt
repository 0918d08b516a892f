/*
 * Host callbacks of the keyword search screen; onClose gets the venue id, or null.
 */
package com.bramerel.dropin.core.event

import com.bramerel.dropin.core.event.base.CloseListener
import com.bramerel.dropin.core.event.base.SearchResultListener

interface SearchByKeywordEventListener : SearchResultListener, CloseListener<String?>
