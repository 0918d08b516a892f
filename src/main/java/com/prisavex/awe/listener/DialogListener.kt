/*
 * Dialog button callbacks that can be passed as a Parcelable, though writeToParcel writes nothing,
 * so no implementation state goes into the parcel.
 */
package com.prisavex.awe.listener

import android.os.Parcel
import android.os.Parcelable

interface DialogListener : Parcelable {
    fun onClickPositiveBtn() {}
    fun onClickCloseBtn() {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        //optional
    }
}
