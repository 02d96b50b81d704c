/*
 * Both public entry points hand load a function that builds the composition JSON. When a kept
 * result exists for the key, load returns it; otherwise load runs the function and keeps the
 * result if a key was given. Every exception from parsing comes back inside the LoadResult instead
 * of being thrown.
 */
package lottie

import android.content.Context
import cache.BoundedMap
import org.json.JSONObject
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Parses a Lottie composition (its JSON) from a JSON stream or from the .json entry of a zip; a parse
 * with a cache key is kept, and the same key gives the kept composition.
 */
object CompositionLoader {
    /**
     * The map is used from many threads, so every read and write below holds its lock.
     */
    private val cache = BoundedMap(20, 0.75f, true)

    @JvmStatic
    fun fromJsonStreamSync(stream: InputStream, cacheKey: String?): LoadResult =
        stream.use { load(cacheKey) { JSONObject(it.reader().readText()) } }

    @JvmStatic
    fun fromZipStreamSync(context: Context?, stream: ZipInputStream, cacheKey: String?): LoadResult = load(cacheKey) {
        var composition: JSONObject? = null
        while (true) {
            val name = stream.nextEntry?.name ?: break
            // Each match overwrites composition, so the last suitable .json entry in the zip wins.
            if (name.endsWith(".json") && !name.contains("__MACOSX") && !name.endsWith("manifest.json")) {
                composition = JSONObject(stream.reader().readText())
            }
        }
        composition ?: throw IllegalArgumentException("Unable to parse composition")
    }

    private fun load(cacheKey: String?, parse: () -> JSONObject): LoadResult {
        synchronized(cache) { cache[cacheKey]?.let { return LoadResult(it) } }
        return try {
            val composition = parse()
            if (cacheKey != null) synchronized(cache) { cache[cacheKey] = composition }
            LoadResult(composition)
        } catch (e: Exception) {
            LoadResult(e)
        }
    }
}
