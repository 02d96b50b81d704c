/*
 * A fun interface, so any lambda from String to InputStream implements it.
 */
package fetch

import java.io.InputStream

/** Fetches the body behind a URL. */
fun interface UrlFetcher {
    fun fetch(url: String): InputStream
}
