/*
 * Runs loads and retries them. Loader posts a Loadable to its handler, catches its failure and
 * lets the LoaderCallback choose the next step. ParsingLoadable opens its DataSpec through a
 * StatsDataSource and hands the stream to its Parser. DataSource.DEFAULT checks the platform's
 * cleartext policy before opening a URL.
 */
package upstream

import android.security.NetworkSecurityPolicy
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import java.io.IOException
import java.io.InputStream
import java.net.URL
import media.Util

/** One unit of loading work, run by a [Loader]. */
interface Loadable {
    @Throws(IOException::class)
    fun load()
}

/** Hears how a load ended; onLoadError decides whether it is retried. */
interface LoaderCallback {
    fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long)

    fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)

    fun onLoadError(loadable: Loadable, error: IOException, errorCount: Int): LoadErrorAction
}

/** Type 0 retries, 1 retries with the error count reset, 2 gives up, 3 gives up with a fatal error. */
class LoadErrorAction(@JvmField val type: Int, @JvmField val resetErrorCount: Boolean, @JvmField val retryDelayMs: Long) {
    /**
     * Types 2 and 3, such as Loader.DONT_RETRY, end the retry chain.
     */
    fun isRetry(): Boolean = type == 0 || type == 1
}

class LoadErrorHandlingPolicy {
    /**
     * The same count for every dataType.
     */
    fun getMinimumLoadableRetryCount(dataType: Int): Int = 3
}

/**
 * Runs loadables on the handler's thread and calls the callback there; a retried load is posted again
 * after the delay its callback chose.
 */
class Loader(private val handler: Handler) {
    /**
     * Returns the start time that every attempt's duration is measured from; the first attempt
     * runs with error count 1 and no delay.
     */
    fun startLoading(loadable: Loadable, callback: LoaderCallback, defaultMinRetryCount: Int): Long {
        val startMs = SystemClock.elapsedRealtime()
        post(loadable, callback, startMs, 1, 0)
        return startMs
    }

    private fun post(loadable: Loadable, callback: LoaderCallback, startMs: Long, errorCount: Int, delayMs: Long) {
        handler.postDelayed({
            // IOExceptions pass through unchanged and RuntimeExceptions are wrapped, so the
            // callback always gets an IOException; any other Throwable escapes the posted task.
            val error = try {
                loadable.load()
                null
            } catch (e: IOException) {
                e
            } catch (e: RuntimeException) {
                UnexpectedLoaderException(e)
            }
            val nowMs = SystemClock.elapsedRealtime()
            if (error == null) {
                // The duration spans all attempts, because startMs is kept across retries.
                callback.onLoadCompleted(loadable, nowMs, nowMs - startMs)
            } else {
                val action = callback.onLoadError(loadable, error, errorCount)
                if (action.isRetry()) {
                    // Example: a third failed attempt (count 3) whose action is type 0 runs again
                    // as count 4 after retryDelayMs; a type 1 action restarts the count at 1.
                    post(loadable, callback, startMs, if (action.resetErrorCount) 1 else errorCount + 1, action.retryDelayMs)
                }
            }
        }, delayMs)
    }

    companion object {
        @JvmField
        val DONT_RETRY = LoadErrorAction(2, false, Util.TIME_UNSET)

        @JvmField
        val DONT_RETRY_FATAL = LoadErrorAction(3, false, Util.TIME_UNSET)
    }
}

class DataSpec(@JvmField val uri: Uri)

/** Opens the data a [DataSpec] names; DEFAULT reads any URL and refuses blocked cleartext HTTP. */
fun interface DataSource {
    @Throws(IOException::class)
    fun open(dataSpec: DataSpec): InputStream

    companion object {
        @JvmField
        val DEFAULT = DataSource {
            val uri = it.uri
            // Only the http scheme is checked; other schemes go straight to URL.
            if ("http" == uri.scheme && !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(uri.host!!)) {
                throw CleartextNotPermittedException()
            }
            URL(uri.toString()).openStream()
        }
    }
}

/** Remembers the URI it last opened. */
class StatsDataSource(private val inner: DataSource) : DataSource {
    @JvmField
    var lastOpenedUri: Uri = Uri.EMPTY

    override fun open(dataSpec: DataSpec): InputStream {
        // Set before opening, so it holds the URI even when the open fails.
        lastOpenedUri = dataSpec.uri
        return inner.open(dataSpec)
    }
}

/** Loads a URI and keeps what the parser makes of it in [result]. */
class ParsingLoadable(dataSource: DataSource, uri: Uri, @JvmField val type: Int, private val parser: Parser) : Loadable {
    @JvmField
    val dataSpec = DataSpec(uri)

    @JvmField
    val dataSource = StatsDataSource(dataSource)

    @Volatile
    @JvmField
    var result: Any? = null

    override fun load() {
        // use closes the stream even when the parser throws. result is volatile, so other threads
        // see the parsed value once load returns.
        dataSource.open(dataSpec).use { result = parser.parse(dataSource.lastOpenedUri, it) }
    }

    fun interface Parser {
        @Throws(IOException::class)
        fun parse(uri: Uri, input: InputStream): Any?
    }
}

/** An I/O error with a reason code; 2008 means a read position out of range. */
open class DataSourceException(@JvmField val reason: Int) : IOException("reason $reason")

/**
 * Its message reads "reason 2007".
 */
class CleartextNotPermittedException : DataSourceException(2007)

/**
 * Example message: a wrapped IllegalStateException("x") reads "Unexpected IllegalStateException:
 * x".
 */
class UnexpectedLoaderException(cause: Throwable) : IOException("Unexpected " + cause.javaClass.simpleName + ": " + cause.message, cause)
