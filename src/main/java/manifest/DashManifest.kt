/*
 * Parses the XML with the platform DOM parser and keeps only a few values: the root's type,
 * publishTime and minimumUpdatePeriod, the first Location and UTCTiming, and each Period's id and
 * start. Times missing from the XML come out as Util.TIME_UNSET. Any XML parse failure is rethrown
 * as MalformedMediaException.
 */
package manifest

import android.net.Uri
import common.MalformedMediaException
import media.Util
import org.w3c.dom.Element
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory

/** A parsed MPD: its periods, whether it is dynamic, when it was published and how to sync the clock. */
class DashManifest(
    @JvmField val dynamic: Boolean,
    @JvmField val publishTimeMs: Long,
    @JvmField val minUpdatePeriodMs: Long,
    @JvmField val location: Uri?,
    @JvmField val utcTiming: UtcTiming?,
    @JvmField val periods: List<Period>
) {
    class Period(@JvmField val id: String?, @JvmField val startMs: Long)

    class UtcTiming(@JvmField val schemeIdUri: String?, @JvmField val value: String)

    fun getPeriod(index: Int): Period = periods[index]

    companion object {

        /** A Period without start begins where the previous one ends (its start plus duration), the first at 0. */
        @JvmStatic
        fun parse(input: InputStream): DashManifest {
            val mpd = try {
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).documentElement
            } catch (e: Exception) {
                throw MalformedMediaException(e.message, e)
            }
            // getElementsByTagName searches all descendants of the root in document order, not
            // just its direct children.
            val children = { name: String ->
                val list = mpd.getElementsByTagName(name)
                (0 until list.length).map { list.item(it) as Element }
            }
            // DOM returns an absent attribute as an empty string, which maps to TIME_UNSET; a
            // present one goes to the given parser, which may throw.
            val time = { e: Element, name: String, parse: (String) -> Long ->
                e.getAttribute(name).let { if (it.isEmpty()) Util.TIME_UNSET else parse(it) }
            }
            val periods = ArrayList<Period>()
            var nextStartMs = 0L
            for (p in children("Period")) {
                // Example: a first Period with duration PT10S and no start begins at 0, and it
                // sets nextStartMs to 10000 for a following Period that has no start.
                val start = time(p, "start", Util::parseXsDuration).let { if (it == Util.TIME_UNSET) nextStartMs else it }
                val duration = time(p, "duration", Util::parseXsDuration)
                // After a period with no duration, a following period with no start gets
                // TIME_UNSET as its start.
                nextStartMs = if (duration == Util.TIME_UNSET) Util.TIME_UNSET else start + duration
                // An empty or absent id attribute is kept as null.
                periods.add(Period(p.getAttribute("id").ifEmpty { null }, start))
            }
            val timing = children("UTCTiming").firstOrNull()
            return DashManifest(
                mpd.getAttribute("type") == "dynamic",
                time(mpd, "publishTime", Util::parseXsDateTime),
                time(mpd, "minimumUpdatePeriod", Util::parseXsDuration),
                children("Location").firstOrNull()?.let { Uri.parse(it.textContent.trim()) },
                timing?.let { UtcTiming(it.getAttribute("schemeIdUri"), it.getAttribute("value")) },
                periods
            )
        }
    }
}
