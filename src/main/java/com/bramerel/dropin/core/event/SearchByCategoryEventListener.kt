/*
 * Host callbacks of the category search screen; onClose gets the venue or building id, or null.
 */
package com.bramerel.dropin.core.event

import com.bramerel.dropin.core.event.base.CloseListener
import com.bramerel.dropin.core.event.base.SearchResultListener

interface SearchByCategoryEventListener : SearchResultListener, CloseListener<String?>
