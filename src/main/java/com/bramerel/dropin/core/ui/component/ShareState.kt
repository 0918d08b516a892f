/*
 * Pairs a ShareType with an untyped payload, both fixed at construction.
 */
package com.bramerel.dropin.core.ui.component

class ShareState(val type: ShareType, val info: Any)
