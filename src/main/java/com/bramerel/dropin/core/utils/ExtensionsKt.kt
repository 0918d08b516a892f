/*
 * Helpers that decide whether venues, POIs and events are open, order buildings and POIs for
 * display, test coordinates against bounds and load marker bitmaps. Opening status flows from a
 * POI or venue's business status, then any special hours, then its opening-hours string parsed by
 * String.getOpenStatus. Every time check reads hour and minute from a Calendar the caller passes
 * in, so tests can fix "now". The event dispatcher and image loader come from the global Koin
 * container, so Koin must be started before anything in this file is used.
 */
package com.bramerel.dropin.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import androidx.core.graphics.drawable.toBitmapOrNull
import coil.ImageLoader
import coil.request.ImageRequest
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.Bounds
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.dropin.core.data.remote.model.Floor
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.event.EventDispatcher
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo
import org.koin.core.context.GlobalContext
import java.text.Collator
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Weekday abbreviations looked up with indexOfFirst; the repeated days let a range that wraps past
 * Sunday stay contiguous; for example "Mo-Fr" gives indices 0 to 4.
 */
private val daysList = listOf(
    "Mo",
    "Tu",
    "We",
    "Th",
    "Fr",
    "Sa",
    "Su",
    "Mo",
    "Tu",
    "We",
    "Th",
    "Fr",
    "Sa"
)

/**
 * Resolved from Koin when this file's top-level state is first initialised, which happens on the
 * first call to any function here.
 */
private val EventDispatcher: EventDispatcher = GlobalContext.get().get()

fun getEventDispatcher(): EventDispatcher {
    return EventDispatcher
}

/**
 * The same dispatcher read as a value, as the screens and view models write it.
 */
val eventDispatcher: EventDispatcher
    @JvmName("eventDispatcherValue") get() = EventDispatcher

/**
 * "close" is tested before "open", so a status containing both words yields false; a status
 * containing neither yields null, meaning it decides nothing.
 */
fun String.checkBusinessStatus(): Boolean? {
    return when {
        this.contains("close", true) -> {
            false
        }
        this.contains("open", true) -> {
            true
        }
        else -> null
    }.also {
        logD("checkBusinessStatus $this --- result:$it")
    }
}

/**
 * Empty and null receivers both skip the block and give null; otherwise the non-empty string is
 * passed on.
 */
fun <R> String?.ifNotNullOrEmpty(block: (String) -> R): R? {
    if (isNullOrEmpty()) return null
    return block(this)
}

/**
 * Blank dates fail require, and unparseable dates are rethrown as IllegalArgumentException, so
 * callers see one exception type.
 */
fun inDateInterval(startDate: String, endDate: String, calendar: Calendar): Boolean {
    return try {
        require(startDate.isNotBlank())
        require(endDate.isNotBlank())

        val current = calendar.time
        logD("getEventOpenStatus current:$current")

        val start = SimpleDateFormat("yyyy-MM-dd").parse(startDate)
        val end = SimpleDateFormat("yyyy-MM-dd").parse(endDate)?.apply {
            // Setting hours to 24 rolls the end to midnight after the end date, which makes the
            // whole end day count as inside the interval.
            hours = 24
        }

        logD("getEventOpenStatus startDate:$start endDate:$end")
        val isInDate = current == start ||
            current == end ||
            (current.after(start) && current.before(end))

        logD("getEventOpenStatus isInDate:$isInDate")
        isInDate
    } catch (e: ParseException) {
        throw IllegalArgumentException(e)
    }
}

fun getEventOpenStatus(
    startDate: String,
    endDate: String,
    startTime: String,
    endTime: String,
    calendar: Calendar
): Boolean {
    return try {
        // Converts "HH:mm" to fractional hours, so "09:30" becomes 9.5; a value without a colon
        // throws on destructuring and is not caught here.
        val func: (String) -> Float = { s: String ->
            val (hour, minute) = s.split(":")
            hour.trim().toInt() + minute.trim().toFloat() / 60
        }

        require(startDate.isNotBlank())
        require(endDate.isNotBlank())
        require(startTime.isNotBlank())
        require(endTime.isNotBlank())

        val isInDate = inDateInterval(startDate, endDate, calendar)
        logD("getEventOpenStatus isInDate:$isInDate")
        if (!isInDate) return false

        val startTime = func(startTime)
        val endTime = func(endTime)

        val currentTime = calendar.time.run {
            hours.toFloat() + minutes.toFloat() / 60
        }

        (currentTime >= startTime && (currentTime <= endTime || endTime < startTime)).also {
            logD("getEventOpenStatus startTime:$startTime endTime:$endTime currentTime:$currentTime isInTime:$it")
        }
    } catch (e: ParseException) {
        throw IllegalArgumentException(e)
    }
}

/**
 * Returns null when the list is empty, when no entry covers today, or when any entry fails to
 * parse, so the caller falls back to regular opening hours.
 */
fun List<Poi.SpecialHours>.checkSpecialHours(calendar: Calendar): Boolean? {
    if (isEmpty()) return null

    try {
        forEach { specialHours ->
            logD("checkSpecialHours $specialHours")
            val start = SimpleDateFormat("yyyy-MM-dd").parse(specialHours.startDate)
            val end = SimpleDateFormat("yyyy-MM-dd").parse(specialHours.endDate)?.apply {
                hours = 24
            }
            logD("start:$start end:$end")
            // The end is rolled to midnight after the end date, so the calendar time must lie on
            // or after the parsed start and before that midnight.
            val isSpecialDay = !calendar.time.before(start) && calendar.time.before(end)

            logD("isSpecialDay:$isSpecialDay")
            if (isSpecialDay) {
                val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
                val currentMin = calendar.get(Calendar.MINUTE)
                // The returns in these forEach lambdas leave checkSpecialHours itself, so the
                // first entry that covers today decides, and any later entries are not checked.
                specialHours.hours!!.split(",").forEach {
                    val parseTime = { str: String ->
                        val sp = str.split(":").map { it.toInt() }
                        sp[0].toFloat() + sp[1] / 60.0f
                    }
                    val (start, end) = it.split("-")
                    val st = parseTime(start)
                    var et = parseTime(end)
                    // Handles ranges past midnight: with "22:00-02:00" the end becomes 26, and at
                    // 01:30 the current time 1.5 becomes 25.5, which lies in range.
                    if (et < st) et += 24
                    var ct = currentHour + currentMin / 60f
                    if (ct < st) ct += 24
                    logD("st:$st et:$et ct:$ct")
                    if (ct >= st && ct <= et) {
                        return true
                    }
                }
                return false
            }
        }
    } catch (e: Exception) {
        // Unparseable special hours leave the decision to the regular opening hours
    }
    return null
}

/**
 * Precedence is a closed business status, then special hours, then regular opening hours; the
 * result is null when none of them can decide.
 */
fun Poi.getOpenStatus(isPHToday: Boolean, calendar: Calendar = Calendar.getInstance()): Boolean? {
    if (businessStatus?.status?.checkBusinessStatus() == false) return false
    specialHours?.checkSpecialHours(calendar)?.let {
        return it
    }
    return openingHours?.getOpenStatus(isPHToday, calendar)
}

fun String.getOpenStatus(isPHToday: Boolean, calendar: Calendar = Calendar.getInstance()): Boolean? {
    // Checks one rule such as "Mo-Fr 09:00-18:00": days and times are split on the first space,
    // and the times are comma-separated ranges.
    val matchOneRule = { str: String ->
        val isPublicHoliday = str.startsWith("PH")
        val (daysRules, timeRules) = str.split(" ")
        var currentTimeMatchTimeRules = false
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val currentMin = calendar.get(Calendar.MINUTE)
        var isCrossDayRule = false
        for (timeRule in timeRules.split(",")) {
            val parseTime = { str: String ->
                val sp = str.split(":").map { it.toInt() }
                sp[0].toFloat() + sp[1] / 60.0f
            }
            val (start, end) = timeRule.split("-")
            val st = parseTime(start)
            var et = parseTime(end)
            if (et < st) et += 24
            var ct = currentHour + currentMin / 60f
            if (ct < st) {
                ct += 24
                // The flag reflects only the last range checked, which is the matching one when
                // the loop breaks; it marks a time that belongs to a range that started the
                // previous day.
                isCrossDayRule = true
            } else {
                isCrossDayRule = false
            }
            if (ct in st..et) {
                currentTimeMatchTimeRules = true
                break
            }
        }
        if (isPublicHoliday) {
            currentTimeMatchTimeRules && isPHToday
        } else {
            if (!currentTimeMatchTimeRules) {
                false
            } else {
                // 获取当前是周几，并且周日是第一天，周一是第二天...以此类推
                // 在开始符号-处，在日期规则命中以及时间命中的情况下, 如果当前时间为0点之前的时间，则返回开始日期(-)前一天
                // 日期命中但时间不命中, 则返回false
                val todayDayOfWeek = when (calendar[Calendar.DAY_OF_WEEK]) {
                    // With a day-crossing match the weekday is shifted back one day, so "Fr
                    // 22:00-02:00" matches at 01:00 on a Saturday.
                    1 -> if (isCrossDayRule) "Sa" else "Su"
                    2 -> if (isCrossDayRule) "Su" else "Mo"
                    3 -> if (isCrossDayRule) "Mo" else "Tu"
                    4 -> if (isCrossDayRule) "Tu" else "We"
                    5 -> if (isCrossDayRule) "We" else "Th"
                    6 -> if (isCrossDayRule) "Th" else "Fr"
                    7 -> if (isCrossDayRule) "Fr" else "Sa"
                    else -> throw IllegalArgumentException("Day is wrong:${calendar[Calendar.DAY_OF_WEEK]}")
                }
                val daysRange = daysRules.split(",").map {
                    if (it.contains("-")) {
                        val (start, end) = it.split("-")
                        val startIndex = daysList.indexOfFirst { start.startsWith(it) }
                        val endIndex = daysList.indexOfFirst { end.startsWith(it) }
                            .let { if (it in 0 until startIndex) it + 7 else it }
                        // An end before the start wraps past Sunday; an end equal to the start adds
                        // no days.
                        if (startIndex >= 0 && endIndex >= 0 && endIndex > startIndex) {
                            daysList.subList(startIndex, endIndex + 1)
                        } else emptyList()
                    } else {
                        listOf(it)
                    }
                }.flatten()
                todayDayOfWeek in daysRange
            }
        }
    }

    // Moves rules starting with "PH" ahead of the others; the sort is stable, so the remaining
    // rules keep their order.
    val comparator = Comparator<String> { o1, o2 ->
        when {
            o1.startsWith("PH") -> -1
            o2.startsWith("PH") -> 1
            else -> 0
        }
    }

    try {
        logD("getOpenStatus: $this")
        // An empty string decides nothing, and any parse failure in the rules is caught below and
        // also yields null.
        if (isEmpty()) return null
        // 24/7且不是公共假日
        if (this.startsWith("24/7") && !isPHToday) return true

        // PH Off的情况是，哪些店在公共假日时歇业,这时候只需要关注公共假日
        val isPhOff = this.startsWith("PH") && this.contains("off", true)
        // 如果PH off且今天是公共假
        if (isPHToday && isPhOff) return false

        val rules =
            split(";").toMutableList().also { list ->
                list.sortWith(comparator)
            }

        return when {
            // On a public holiday only the leading PH rule is evaluated, and its day part is
            // ignored.
            this.startsWith("PH") && isPHToday -> {
                rules.firstOrNull()?.let(matchOneRule)
            }
            this.startsWith("PH") -> {
                // When the string starts with a PH rule but today is not a holiday, that first
                // rule is dropped and any remaining rule may match.
                rules.drop(1).any(matchOneRule)
            }
            else -> {
                rules.any(matchOneRule)
            }
        }
    } catch (e: Exception) {
        logE("getOpenStatus failed: $this", e)
        return null
    }
}

/**
 * Venues have no special hours, so only business status and opening hours are consulted.
 */
fun Venue.getOpenStatus(isPHToday: Boolean, calendar: Calendar = Calendar.getInstance()): Boolean? {
    val isBusinessStatusClose = businessStatus?.status?.checkBusinessStatus()
    if (isBusinessStatusClose == false) return false
    return openingHours?.getOpenStatus(isPHToday, calendar)
}

/**
 * All four bounds are inclusive, so a point on an edge counts as inside.
 */
fun Location.inside(bounds: Bounds) =
    bounds.southLatitude <= latitude &&
        latitude <= bounds.northLatitude &&
        bounds.westLongitude <= longitude &&
        longitude <= bounds.eastLongitude

fun LocationInfo.inside(bounds: Bounds) =
    bounds.southLatitude <= latitude &&
        latitude <= bounds.northLatitude &&
        bounds.westLongitude <= longitude &&
        longitude <= bounds.eastLongitude

/**
 * Picks at most 13 random candidates and then orders them by English name, so the selection varies
 * while the display order stays stable.
 */
fun randomShops(candidates: List<Poi>) =
    candidates
        .shuffled()
        .subList(0, minOf(candidates.size, 13))
        .sortedWith(compareBy { it.name.en })

fun List<Venue.Building>.sort(defaultBuildingId: String? = null) =
    let { origin ->
        val collator = Collator.getInstance()
        origin.sortedWith { b1, b2 ->
            val matcher1 = Pattern.compile("\\d+").matcher(b1.getNameWithLocale())
            val matcher2 = Pattern.compile("\\d+").matcher(b2.getNameWithLocale())
            if (matcher1.find() && matcher2.find()) {
                matcher1.group().toInt() - matcher2.group().toInt()
            } else {
                collator.compare(b1.getNameWithLocale(), b2.getNameWithLocale())
            }
        }
    }.let {
        // A default building found by id is moved to the front; an unknown or null id leaves the
        // sorted order unchanged.
        defaultBuildingId?.let { id ->
            it.find { it.id == id }?.let { default ->
                it.toMutableList().apply {
                    remove(default)
                    add(0, default)
                }
            }
        } ?: it
    }

/**
 * Case-insensitive; POIs without a default name sort first because null compares lowest.
 */
fun List<Poi>.sortByAlphabet() = sortedWith(compareBy { it.name.default?.lowercase() })

private fun List<Poi>.sortByFloorOrdinal(floorOrdinal: Map<String, Int>) =
    sortedWith { o1, o2 ->
        val p1 = floorOrdinal[o1.floor]!!
        val p2 = floorOrdinal[o2.floor]!!
        // Two non-negative ordinals sort ascending (0 before 2); otherwise the difference is
        // reversed, so ordinals -1 and 2 order as 2 then -1.
        if (p1 >= 0 && p2 >= 0) {
            p1 - p2
        } else {
            p2 - p1
        }
    }

fun List<Poi>.sortByFloorOrdinalInVenue(venue: Venue) =
    let { origin ->
        val pois = mutableMapOf<String?, MutableList<Poi>>()
        origin.forEach { poi ->
            pois.getOrPut(poi.buildingId) { mutableListOf() }
                .add(poi)
        }

        // Buildings are ordered with the same name rules as sort() but with no default id, and
        // that order sets the order of the POI groups.
        val floorOrdinals = venue.buildings.sort().map { it.id to getFloorOrdinalMap(it.floors) }

        // POIs whose buildingId matches none of the venue's buildings, including null ids, do not
        // appear in the result.
        mutableListOf<Poi>().apply {
            floorOrdinals.forEach { (buildingId, floorOrdinal) ->
                pois[buildingId]?.let { pois ->
                    if (!pois.isNullOrEmpty()) {
                        addAll(pois.sortByFloorOrdinal(floorOrdinal))
                    }
                }
            }
        }
    }

fun getFloorOrdinalMap(floors: List<Floor>): Map<String, Int> =
    buildMap {
        // The sorted set treats floors with equal ordinals as duplicates and keeps only the first;
        // a repeated code overwrites its earlier entry.
        floors.toSortedSet { o1, o2 -> o1.ordinal - o2.ordinal }.forEach {
            put(it.code, it.ordinal)
        }
    }

/**
 * The receiver is a time-zone id; the current instant is formatted with the five-letter
 * zone-offset pattern and prefixed with "UTC".
 */
fun String.toUTC(): String {
    val temp = Calendar.getInstance(TimeZone.getTimeZone(this)).time
    val formatter = SimpleDateFormat("ZZZZZ", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone(this@toUTC)
    }
    return "UTC" + formatter.format(temp)
}

/**
 * Loads the marker at 50 px and falls back to the default URL when the first image yields no
 * bitmap; if both fail, checkNotNull throws IllegalStateException.
 */
suspend fun IMapController.PointAnnotation.getBitmap(context: Context): Bitmap {
    val imageLoader: ImageLoader = GlobalContext.get().get()
    val request = ImageRequest.Builder(context)
        .data(markerUrl.url)
        .size(50)
        .build()
    var rsp = imageLoader.execute(request)
    var bitmap = rsp.drawable?.toBitmapOrNull()

    if (bitmap == null) {
        val request2 = ImageRequest.Builder(context)
            .data(markerUrl.defaultUrl)
            .size(50)
            .build()
        rsp = imageLoader.execute(request2)
        bitmap = rsp.drawable?.toBitmapOrNull()
    }

    return checkNotNull(bitmap)
}

fun DIConfig.NavigationMode.getIcon() =
    this.icon

/**
 * POI info has no business status or special hours, so only its opening-hours string is checked.
 */
fun PoiInfo.getOpenStatus(isPHToday: Boolean, calendar: Calendar = Calendar.getInstance()): Boolean? = openingHours?.getOpenStatus(isPHToday, calendar)

/**
 * Unlike the infix standard-library and, this is called as a normal function; both operands are
 * evaluated before it runs, so nothing is short-circuited.
 */
fun Boolean.and(other: Boolean) = this && other
