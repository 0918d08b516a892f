/*
 * Host callback that receives each analytics bean the SDK records.
 */
package com.bramerel.dropin.core.event

interface DataCollectionListener {
    fun onTrigger(bean: DataCollectionBean)
}
