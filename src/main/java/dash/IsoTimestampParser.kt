/*
 * Parses the first response line: the regex splits date-time from zone, the date-time is read as
 * UTC, then any zone offset is removed.
 */
package dash

import android.net.Uri
import common.MalformedMediaException
import upstream.ParsingLoadable
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/** Reads an ISO 8601 time such as 2024-01-02T03:04:05Z or ...+01:00 into ms since the epoch. */
class IsoTimestampParser : ParsingLoadable.Parser {
    override fun parse(uri: Uri, input: InputStream): Any {
        val line = input.bufferedReader().readLine()
        val m = TIMESTAMP.matcher(line ?: "")
        if (!m.matches()) throw MalformedMediaException("Couldn't parse timestamp: $line", null)
        try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            // parse reads from the start and ignores trailing text, so fractional seconds are
            // dropped.
            var time = format.parse(m.group(1)!!)!!.time
            if (m.group(2) != "Z") {
                val sign = if (m.group(4) == "+") 1 else -1
                val minutes = m.group(5)!!.toLong() * 60 + (m.group(7)?.toLong() ?: 0)
                // For 03:04:05+01:00, sign 1 and 60 minutes subtract 3,600,000 ms, giving 02:04:05
                // UTC.
                time -= sign * minutes * 60000
            }
            return time
        } catch (e: ParseException) {
            throw MalformedMediaException(e.message, e)
        }
    }

    companion object {
        /**
         * Lazy group 1 leaves the zone to the rest; group 4 is the sign (U+2212 counts as minus),
         * groups 5 and 7 are hours and optional minutes.
         */
        private val TIMESTAMP = Pattern.compile("(.+?)(Z|((\\+|-|\u2212)(\\d\\d)(:?(\\d\\d))?))")
    }
}
