/*
 * Parses and formats date strings with SimpleDateFormat patterns from the constants below, and
 * builds Calendar and Date values relative to the current moment. String-taking overloads parse in
 * Locale.US and pass the Date to their Date-taking counterparts, which do the formatting. A parse
 * failure is printed and becomes an empty string, null or the current time, depending on the
 * function.
 */
package com.prisavex.awe.utils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

private const val DATE_UTILS = "DateUtils"
const val FORMAT_DISPLAY_DATE = "d MMM yyyy"
const val FORMAT_DISPLAY_MONTH_YEAR = "MMM yyyy"
const val FORMAT_DISPLAY_DATE_ZH = "yyyy年MMMd日"
const val FORMAT_DISPLAY_MONTH_YEAR_ZH = "yyyy年MMM"
const val FORMAT_DISPLAY_DATE_TIME = "d MMM yyyy hh:mm:ss a"
const val FORMAT_DISPLAY_DATE_TIME_ZH = "yyyy年MMMd日 ahh:mm:ss"
const val FORMAT_TIME = "HH:mm:ss"
const val FORMAT_CALENDAR_DATE = "yyyy-MM-dd"
const val FORMAT_ISO8601_WITH_S = "yyyy-MM-dd'T'HH:mm:ssZ"
const val FORMAT_ISO8601_WITH_S_AND_MS = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
const val FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ss"
const val FORMAT_US = "MM/dd/yyyy HH:mm:ss a"
const val FORMAT_ISO8601_NO_T = "yyyy-MM-dd HH:mm:ss"

/**
 * Parses with the given pattern, then formats with the Date overload in its default LONG style;
 * unparseable input yields "".
 */
fun formatChineseDate(date: String, initDateFormat: String): String {
    return try {
        val parser = SimpleDateFormat(initDateFormat, Locale.US)
        val date = parser.parse(date)
        formatChineseDate(date)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Uses the platform's zh-locale format for the given DateFormat style, not a fixed pattern; a null
 * date gives "".
 */
fun formatChineseDate(initDate: Date?, style: Int = DateFormat.LONG): String {
    return try {
        val formatter: DateFormat = DateFormat.getDateInstance(style, Locale("zh"))
        val newDate = initDate?.let { formatter.format(it) }
        newDate ?: ""
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }

}

fun formatDate(date: String, initDateFormat: String, endDateFormat: String): String {
    return try {
        val parser = SimpleDateFormat(initDateFormat, Locale.US)
        val date = parser.parse(date)
        formatDate(date, endDateFormat)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

fun formatDate(initDate: Date?, endDateFormat: String, locale: Locale = Locale.US): String {
    return try {
        val formatter = SimpleDateFormat(endDateFormat, locale)
        val newDate = initDate?.let { formatter.format(it) }
        newDate ?: ""
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Moves the current moment back by the given number of years, so 1 gives the same day and time a
 * year earlier; a negative count moves forward.
 */
fun getCalendarForPreviousYear(year: Int) = Calendar.getInstance().apply {
    add(Calendar.YEAR, -year)
}

fun getDateTime(): Date {
    return Calendar.getInstance().time
}

fun getDateTimeWithMin(min : Int): Date {
    return Calendar.getInstance().apply {
        add(Calendar.MINUTE, min)
    }.time
}

fun getCurrentDate(): String {
    return getCurrentDateTime(FORMAT_CALENDAR_DATE)
}

fun getCurrentDateTime(): String {
    return getCurrentDateTime(FORMAT_ISO8601_NO_T)
}

fun getCurrentTime(): String {
    return getCurrentDateTime(FORMAT_TIME)
}

/**
 * Formats now in a fixed GMT+8 zone whatever the device zone is; the three no-argument helpers
 * above only choose the pattern.
 */
fun getCurrentDateTime(dateFormat: String): String {
    return try {
        val currentTime = Calendar.getInstance().time
        val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.US)
        val tz = TimeZone.getTimeZone("GMT+8:00")
        simpleDateFormat.timeZone = tz
        simpleDateFormat.format(currentTime)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Reads yyyy-MM-dd HH:mm:ss text as UTC and returns null when parsing fails.
 */
fun fromISO8601UTCNoT(dateStr: String): Date? {
    val tz = TimeZone.getTimeZone("UTC")
    val df: DateFormat = SimpleDateFormat(FORMAT_ISO8601_NO_T, Locale.US)
    df.timeZone = tz
    try {
        return df.parse(dateStr)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return null
}

fun fromUSDate(dateStr: String?): Date? {
    val df: DateFormat = SimpleDateFormat(FORMAT_US, Locale.US)
    try {
        // A null argument becomes the text "null", which fails to parse, so null input also
        // returns null.
        return df.parse(dateStr.toString())
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return null
}

fun getCalendar(date: Date): Calendar = GregorianCalendar().apply {
    time = date
}

@JvmName("getCalendarOfDate")
fun Date.getCalendar(): Calendar = getCalendar(this)

/**
 * Takes a 1-based month and stores it 0-based, while every other field keeps today's value; with
 * the default lenient calendar, a day of month beyond the new month's length rolls into the next
 * month.
 */
fun getCalendar(month: Int, year: Int) = Calendar.getInstance().apply {
    set(Calendar.YEAR, year)
    set(Calendar.MONTH, month-1)
}

fun convertStringToDateWithFormat(
    dateStr: String,
    pattern: String
): Date {
    val format: DateFormat = SimpleDateFormat(pattern, Locale.US)
    var date: Date? = null
    try {
        date = format.parse(dateStr)
    } catch (e: ParseException) {
        e.printStackTrace()
        e.localizedMessage
    }

    // Never returns null, because a parse failure falls back to the current time.
    return date ?: Date()
}

/**
 * Parses both strings as UTC; a receiver that fails to parse gives false, and an argument that
 * fails passes null to Calendar.after, which also returns false.
 */
fun String.isDateAfter(date: String) = fromISO8601UTCNoT(this)?.let { getCalendar(it) }?.after(
    fromISO8601UTCNoT(date)?.let { getCalendar(it) }) ?: false

fun getAge(birthMonth: String?, birthYear: String?): Int {
    val month = birthMonth?.toInt()
    val year = birthYear?.toInt()

    // Missing values, a month outside 1 to 12 or a non-positive year give 0, but a non-numeric
    // string throws NumberFormatException in toInt before this check.
    if (month == null || year == null || month !in 1..12 || year <= 0) return 0

    val calendar = Calendar.getInstance()
    val currentYear = calendar.get(Calendar.YEAR)
    val currentMonth = calendar.get(Calendar.MONTH) + 1
    val age = currentYear - year

    // Only months are compared, so the birth month counts as reached; with a ten-year gap, birth
    // month 6 and current month 3 give 10 - 1 = 9.
    return if (currentMonth < month) {
        age - 1
    } else {
        age
    }
}
