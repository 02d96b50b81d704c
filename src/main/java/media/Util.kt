/*
 * Turns XML Schema date-time and duration strings into milliseconds by matching them against two
 * precompiled patterns; elsewhere, unknown times are marked with TIME_UNSET.
 */
package media

import common.MalformedMediaException
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.regex.Pattern

object Util {
    /** A time or duration that is not known. */
    const val TIME_UNSET = -9223372036854775807L

    /**
     * Groups: 1-6 are the date and time, 8 the fraction digits, 9 the whole zone, 11 the zone
     * sign, and 12-13 the zone hours and minutes.
     */
    private val XS_DATE_TIME = Pattern.compile(
        "(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)([.,](\\d+))?([Zz]|((\\+|-)(\\d?\\d):?(\\d\\d)))?"
    )
    private val XS_DURATION = Pattern.compile("^(-)?P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?)?$")

    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b

    /** Parses an xs:dateTime into ms since the epoch; a missing zone is UTC. */
    @JvmStatic
    @Throws(MalformedMediaException::class)
    fun parseXsDateTime(value: String): Long {
        val m = XS_DATE_TIME.matcher(value)
        if (!m.matches()) throw MalformedMediaException("Invalid date/time format: $value", null)
        val g = { i: Int -> m.group(i).toInt() }
        // Example: a zone of -02:30 gives offsetMin -150, so the return adds 9000000 ms to reach
        // UTC.
        val offsetMin = if (m.group(9) == null || m.group(9).equals("Z", true)) 0
        else (g(12) * 60 + g(13)) * (if (m.group(11) == "-") -1 else 1)
        val cal = GregorianCalendar(TimeZone.getTimeZone("GMT"))
        // clear zeroes every field, milliseconds included, so nothing of the current time leaks
        // into the result.
        cal.clear()
        cal.set(g(1), g(2) - 1, g(3), g(4), g(5), g(6))
        // Fraction digits become ms: .5 gives 500, and .1234 gives 123 because toInt drops the
        // rest.
        if (!m.group(8).isNullOrEmpty()) cal.set(Calendar.MILLISECOND, ("0." + m.group(8)).toBigDecimal().movePointRight(3).toInt())
        return cal.timeInMillis - offsetMin * 60000L
    }

    /** Parses an xs:duration such as PT1M30.5S into ms; years and months count at their average Gregorian length. */
    @JvmStatic
    fun parseXsDuration(value: String): Long {
        val m = XS_DURATION.matcher(value)
        // A string that is not an xs:duration is read as a decimal number of hours, so 1.5 gives
        // 5400000. Anything that is not a number throws NumberFormatException.
        if (!m.matches()) return (value.toDouble() * 3600 * 1000).toLong()
        val part = { i: Int, unit: Double -> (m.group(i)?.toDouble() ?: 0.0) * unit }
        // Example: PT1M30.5S gives (60 + 30.5) * 1000 = 90500 ms.
        val ms = (part(2, 31556952.0) + part(3, 2629746.0) + part(4, 86400.0) + part(5, 3600.0) + part(6, 60.0) + part(7, 1.0)) * 1000
        return (if (m.group(1) != null) -ms else ms).toLong()
    }
}
