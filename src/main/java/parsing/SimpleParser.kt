/*
 * Chooses what to parse by the kind fixed at construction: kind 13 returns a boxed Long and every
 * other kind returns a DashManifest.
 */
package parsing

import android.net.Uri
import manifest.DashManifest
import media.Util
import upstream.ParsingLoadable
import java.io.InputStream

/** Kind 13 reads the first line as an xs:dateTime in ms; any other kind reads a DASH manifest. */
class SimpleParser(private val kind: Int) : ParsingLoadable.Parser {
    override fun parse(uri: Uri, input: InputStream): Any = when (kind) {
        // An empty stream makes readLine return null, which fails the non-null String parameter
        // with a NullPointerException.
        13 -> Util.parseXsDateTime(input.bufferedReader().readLine())
        else -> DashManifest.parse(input)
    }
}
