/*
 * Puts the category's url and defaultUrl into IconUrls, in that order.
 */
package com.bramerel.dropin.core.beans

import com.bramerel.dropin.api.constant.IconUrls

fun CategoryInfo.buildIconUrls() = IconUrls(url, defaultUrl)
