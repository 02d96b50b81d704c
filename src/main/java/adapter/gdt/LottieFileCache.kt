/*
 * Fronts the disk cache of animations fetched over the network. Writing, the cache directory and
 * file naming are all handed to the wrapped adapter, so this class keeps no state of its own. The
 * static naming call works without an instance.
 */
package adapter.gdt

import java.io.File
import java.io.InputStream

/** The Lottie network cache, kept on disk by [store]'s cache methods (its target is the AdConfigProvider). */
class LottieFileCache(private val store: AdListenerAdapter) {
    fun writeTempCacheFile(url: String?, stream: InputStream, type: FileExtension): File = store.writeToCache(url, stream, type)

    fun parentDir(): File = store.cacheDir

    companion object {
        @JvmStatic
        fun filenameForUrl(url: String?, type: FileExtension, isTemp: Boolean): String =
            AdListenerAdapter.buildCacheFileName(url, type, isTemp)
    }
}
