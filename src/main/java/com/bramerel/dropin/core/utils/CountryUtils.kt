/*
 * Decides whether the device is in Singapore by reading a country code from the telephony network,
 * then the SIM, then the default locale.
 */
package com.bramerel.dropin.core.utils

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

object CountryUtils {
    const val TAG = "CountryUtils"
    /**
     * Returns the first non-empty source. If all three are empty it returns "Unknown", which never
     * passes the Singapore check.
     */
    private fun getCountryCode(context: Context): String {
        val tm: TelephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // try to get the Country Code from the network information first
        val networkCountryIso = tm.networkCountryIso
        if (networkCountryIso.isNotEmpty()) return networkCountryIso
        // if not available try to get country code from SIM card
        val simCountryIso = tm.simCountryIso
        if (simCountryIso.isNotEmpty()) return simCountryIso
        // if not available try to get the Country Code from user locale
        val localeCountryIso = Locale.getDefault().country
        if (localeCountryIso.isNotEmpty()) return localeCountryIso
        // default case if nothing is available
        return "Unknown"
    }


    /**
     * Both cases are compared because TelephonyManager reports ISO codes in lower case, while
     * Locale.country is upper case.
     */
    internal fun isSingapore(context: Context) =
        getCountryCode(context) == "SG" || getCountryCode(context) == "sg"
}
