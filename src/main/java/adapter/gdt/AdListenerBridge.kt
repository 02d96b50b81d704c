/*
 * Routes callbacks from several unrelated libraries through one class. Each instance stores a role
 * number in kind and an untyped target, and every overridden callback casts target to the type
 * that role implies before forwarding the event. DASH manifest and time-sync load results update a
 * DashMediaSource's manifest, retry timers and clock offset. Ad SDK listener events become numeric
 * calls on loader or ad callers. Other roles act as a fixed subtitle, a Flow over a suspend block,
 * a Basic HTTP authenticator, a Lottie stream loader, an EnumMap constructor and a handler task
 * queue; pairing an instance with callbacks outside its role fails at the cast of target.
 */
package adapter.gdt

import support.AdLogger
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import bridge.Delegate
import cache.BoundedMap
import com.bytedance.sdk.openadsdk.mediation.MediationApiLog
import com.bytedance.sdk.openadsdk.mediation.bridge.IMediationCustomizeVideo
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationBaseAdBridge
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder
import com.google.gson.JsonIOException
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.listeners.ADRewardListener
import com.qq.e.comm.util.AdError
import common.MediaItem
import common.MalformedMediaException
import construct.ObjectConstructor
import dash.DashMediaSource
import dash.IsoTimestampParser
import dash.NtpInitCallback
import dash.UtcTimestampCallback
import dasherrors.StaleManifestException
import drm.DrmManager
import drm.DrmSessionManager
import event.EventMessage
import fetch.UrlFetcher
import flowimpl.SafeCollector
import ads.AdErrorWrapper
import gdtads.GdtBannerAd
import gdtads.GdtBannerLoader
import gdtads.GdtExpressNativeAd
import gdtads.GdtInterstitialLoader
import gdtads.GdtNativeAd
import gdtads.GdtRewardVideoLoader
import gdtads.GdtUnifiedNativeAd
import ksad.KsNativeAdHolder
import debug.DebugLog
import lottie.CompositionLoader
import lottie.LoadResult
import lottie.LottieCallback
import lottiead.LottieEventView
import logs.LogHelper
import manifest.DashManifest
import media.Support
import media.Util
import mediation.GdtMediationAd
import mediation.GdtMediationFullVideoAd
import mediation.GdtMediationNativeAd
import multimap.KeyMapFactory
import app.ordering.NaturalOrdering
import multimap.KeysBuilder
import multimap.ListMultimap
import multimap.ValueListSupplier
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parsing.SimpleParser
import policy.LoadPolicy
import setup.SetupParams
import source.LoadEventInfo
import tasks.HandlerTask
import text.Subtitle
import upstream.CleartextNotPermittedException
import upstream.DataSourceException
import upstream.LoadErrorAction
import upstream.Loadable
import upstream.Loader
import upstream.LoaderCallback
import upstream.ParsingLoadable
import upstream.UnexpectedLoaderException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.ArrayList
import java.util.Collections
import java.util.ConcurrentModificationException
import java.util.EnumMap
import java.util.regex.Pattern
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

/**
 * Shared callback object; [kind] selects which role an instance plays.
 */
class AdListenerBridge : Subtitle, LoaderCallback, LottieCallback, ObjectConstructor, NativeADEventListener,
    ADRewardListener, Flow<Any?>, UnifiedBannerADListener, UnifiedInterstitialADListener, RewardVideoADListener,
    Authenticator, IMediationCustomizeVideo, Delegate {

    /**
     * Role selector read by the when blocks; the branches here handle 2, 9, 11, 12, 13, 15, 16, 17
     * and 18, while the constructors also set 0, 1, 21, 27 and 28.
     */
    val kind: Int
    /**
     * Object each callback casts to its role's type; it is a var because createWithHandler
     * replaces it after construction.
     */
    var target: Any? = null

    /**
     * General constructor: the caller supplies both the role and the object it will later be cast
     * to.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Role 0: keeps the Lottie cache as target, which loadFromStream casts back to
     * LottieFileCache.
     */
    constructor(cache: LottieFileCache?, fetcher: UrlFetcher?) {
        kind = 0
        target = cache
    }

    /**
     * Role 1: stores a read-only view of the list, which getCues returns as the single cue group.
     */
    constructor(list: ArrayList<*>) {
        kind = 1
        target = Collections.unmodifiableList(list)
    }

    /**
     * Chooses a default target per role: the system DNS resolver for 21, used as the
     * authenticator's fallback; a BoundedMap for 27; nothing for 28, since createWithHandler
     * assigns a task list afterwards; and a placeholder object for every other role.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> target = Dns.SYSTEM
            27 -> target = BoundedMap(5, 1.0f, false)
            28 -> {
            }
            else -> target = Any()
        }
    }

    override fun onLoadError(loadable: Loadable, error: IOException, errorCount: Int): LoadErrorAction {
        when (kind) {
            // Role 2 is the NTP time-sync callback: a failed sync is logged, the manifest is
            // processed anyway, and the load is never retried.
            2 -> {
                val source = (target as NtpInitCallback).source
                Support.logError("DashMediaSource", "Failed to resolve time offset.", error)
                source.processManifest(true)
                return Loader.DONT_RETRY
            }
            else -> {
                val parsingLoadable = loadable as ParsingLoadable
                val source = target as DashMediaSource
                val eventInfo = LoadEventInfo()
                // Parse, cleartext, loader and out-of-range errors are not retried.
                var retryDelayMs = Util.TIME_UNSET
                if (error !is MalformedMediaException && error !is FileNotFoundException
                    && error !is CleartextNotPermittedException && error !is UnexpectedLoaderException
                ) {
                    // Walks the whole cause chain. A DataSourceException with reason 2008 at any
                    // depth stops the walk with cause non-null, so no retry delay is set and the
                    // error is fatal.
                    var cause: Throwable? = error
                    while (cause != null) {
                        if (cause is DataSourceException && cause.reason == 2008) {
                            break
                        }
                        cause = cause.cause
                    }
                    if (cause == null) {
                        // Backoff grows by one second per earlier error and is capped at five
                        // seconds: errorCount 1 gives 0 ms, 3 gives 2000 ms, and 7 or more gives
                        // 5000 ms.
                        retryDelayMs = Math.min((errorCount - 1) * 1000, 5000).toLong()
                    }
                }
                val action = if (retryDelayMs == Util.TIME_UNSET) {
                    Loader.DONT_RETRY_FATAL
                } else {
                    LoadErrorAction(0, false, retryDelayMs)
                }
                // wasCanceled is true exactly when no retry is scheduled, so listeners see a fatal
                // failure as the end of this load.
                val wasCanceled = !action.isRetry()
                source.manifestEventDispatcher.loadError(eventInfo, parsingLoadable.type, error, wasCanceled)
                return action
            }
        }
    }

    /**
     * Answers HTTP challenges with Basic credentials obtained from the platform's
     * java.net.Authenticator. It returns null, which gives up on the request, when no Basic
     * challenge yields a password.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        val challenges = response.challenges()
        val request = response.request()
        val url = request.url()
        // A 407 status means the proxy asked for credentials, not the origin server. This decides
        // which host, port, requestor type and header are used.
        val isProxy = response.code() == 407
        // Without a route no proxy is known, so the request is treated as direct, and
        // resolveProxyAddress then looks up the URL host.
        var proxy = route?.proxy()
        if (proxy == null) {
            proxy = Proxy.NO_PROXY
        }
        for (challenge in challenges) {
            if (!"Basic".equals(challenge.scheme(), ignoreCase = true)) {
                continue
            }
            // Prefers the route's own resolver. The target Dns, which is the system DNS for role
            // 21, is used only when the route or its address is absent.
            var dns: Dns? = if (route != null && route.address() != null) {
                route.address().dns()
            } else {
                null
            }
            if (dns == null) {
                dns = target as Dns
            }
            val authentication = if (isProxy) {
                // For proxy challenges the host and port come from the proxy's socket address
                // rather than from the URL.
                val inetAddress = proxy.address() as InetSocketAddress
                java.net.Authenticator.requestPasswordAuthentication(
                    inetAddress.hostName,
                    resolveProxyAddress(proxy, url, dns),
                    inetAddress.port,
                    url.scheme(),
                    challenge.realm(),
                    challenge.scheme(),
                    url.url(),
                    java.net.Authenticator.RequestorType.PROXY
                )
            } else {
                java.net.Authenticator.requestPasswordAuthentication(
                    url.host(),
                    resolveProxyAddress(proxy, url, dns),
                    url.port(),
                    url.scheme(),
                    challenge.realm(),
                    challenge.scheme(),
                    url.url(),
                    java.net.Authenticator.RequestorType.SERVER
                )
            }
            // The first Basic challenge that yields credentials wins, and any later challenges are
            // not tried.
            if (authentication != null) {
                val header = if (isProxy) "Proxy-Authorization" else "Authorization"
                // Encodes user and password in the challenge's charset; the password char array
                // becomes a String for Credentials.basic.
                val credential = Credentials.basic(authentication.userName, String(authentication.password), challenge.charset())
                return request.newBuilder().header(header, credential).build()
            }
        }
        return null
    }

    /**
     * Role 2 ignores cancellation. Other roles report a canceled manifest load to the dispatcher
     * with media times left as TIME_UNSET.
     */
    override fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        when (kind) {
            2 -> {
            }
            else -> {
                val parsingLoadable = loadable as ParsingLoadable
                val source = target as DashMediaSource
                val eventInfo = LoadEventInfo()
                source.manifestEventDispatcher.loadCanceled(
                    eventInfo, parsingLoadable.type, -1, null, 0, null,
                    Util.TIME_UNSET, Util.TIME_UNSET
                )
            }
        }
    }

    /**
     * Builds a list multimap over a fresh map from target, which must be a KeyMapFactory, and
     * gives it a new ValueListSupplier as its value supplier.
     */
    fun buildMultimap(): ListMultimap {
        val map = (target as KeyMapFactory).createMap()
        val supplier = ValueListSupplier()
        val multimap = ListMultimap(map)
        multimap.valueSupplier = supplier
        return multimap
    }

    /**
     * Runs the suspend block held in target against a SafeCollector bound to the caller's
     * coroutine context. releaseIntercepted is in finally, so it runs even when the block throws
     * or is cancelled.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            (target as suspend (SafeCollector) -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    override fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        when (kind) {
            2 -> {
                val callback = target as NtpInitCallback
                // The completed time-sync load counts only if Support.timeSyncReady is set, read
                // under its lock. Otherwise it is handled exactly like onLoadError's role 2 path:
                // log, then process the manifest.
                val initialized = synchronized(Support.timeSyncLock) {
                    Support.timeSyncReady
                }
                if (!initialized) {
                    val error = IOException(ConcurrentModificationException())
                    val source = callback.source
                    Support.logError("DashMediaSource", "Failed to resolve time offset.", error)
                    source.processManifest(true)
                } else {
                    callback.onInitialized()
                }
            }
            else -> {
                val parsingLoadable = loadable as ParsingLoadable
                val source = target as DashMediaSource
                val eventInfo = LoadEventInfo()
                // The completion is reported before the manifest is checked, so listeners see it
                // even when the manifest is then rejected as stale or out of sync.
                source.manifestEventDispatcher.loadCompleted(
                    eventInfo, parsingLoadable.type, -1, null, 0, null,
                    Util.TIME_UNSET, Util.TIME_UNSET
                )
                val newManifest = parsingLoadable.result as DashManifest
                val oldManifest = source.manifest
                val oldPeriodCount = if (oldManifest == null) 0 else oldManifest.periods.size
                val newFirstPeriodStartMs = newManifest.getPeriod(0).startMs
                // Counts leading old periods that start before the new manifest's first period.
                // For example, old starts 0, 10 and 20 with a new first start of 20 give 2; later
                // loads add this count to firstPeriodId.
                var removedPeriodCount = 0
                while (removedPeriodCount < oldPeriodCount
                    && source.manifest.getPeriod(removedPeriodCount).startMs < newFirstPeriodStartMs
                ) {
                    removedPeriodCount++
                }
                if (newManifest.dynamic) {
                    var isManifestUsable = false
                    // The manifest is rejected if more old periods remain than it lists. For
                    // example, 3 old periods, none removed, and 2 new periods make it out of sync.
                    if (oldPeriodCount - removedPeriodCount > newManifest.periods.size) {
                        Support.logWarning("DashMediaSource", "Loaded out of sync manifest")
                    } else if (source.expiredManifestPublishTimeUs == Util.TIME_UNSET
                        || newManifest.publishTimeMs * 1000L > source.expiredManifestPublishTimeUs
                    ) {
                        // Reached when no expired publish time is recorded, or when the new
                        // publish time converted to microseconds (ms × 1000) is later. Accepting
                        // the manifest resets the stale reload counter.
                        source.staleManifestReloadAttemptCount = 0
                        isManifestUsable = true
                    } else {
                        Support.logWarning(
                            "DashMediaSource",
                            "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + source.expiredManifestPublishTimeUs
                        )
                    }
                    if (!isManifestUsable) {
                        // The counter is compared before it is incremented. With a minimum retry
                        // count of 3, reloads are posted on the first three stale results with
                        // delays of 0, 1000 and 2000 ms, and the fourth falls through to the fatal
                        // error; both returns leave source.manifest unchanged.
                        if (source.staleManifestReloadAttemptCount++ < source.loadErrorHandlingPolicy.getMinimumLoadableRetryCount(parsingLoadable.type)) {
                            val delayMs = Math.min((source.staleManifestReloadAttemptCount - 1) * 1000, 5000).toLong()
                            source.handler.postDelayed(source.refreshManifestRunnable, delayMs)
                            return
                        }
                        // The stale error is stored on the source instead of being thrown.
                        source.manifestFatalError = StaleManifestException()
                        return
                    }
                }
                source.manifest = newManifest
                // Clears the pending flag for static manifests and keeps its current value for
                // dynamic ones.
                source.manifestLoadPending = newManifest.dynamic and source.manifestLoadPending
                // The start time is derived from the end time and the duration, both in
                // elapsed-realtime milliseconds.
                source.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs
                source.manifestLoadEndTimestampMs = elapsedRealtimeMs
                // The URI is updated only when this load used the current manifestUri, compared by
                // reference and under manifestUriLock. It then moves to the manifest's Location,
                // or to the data source's last opened URI when there is none; a load of an older
                // URI leaves it alone.
                synchronized(source.manifestUriLock) {
                    if (parsingLoadable.dataSpec.uri === source.manifestUri) {
                        val location = source.manifest.location
                        source.manifestUri = location ?: parsingLoadable.dataSource.lastOpenedUri
                    }
                }
                // Clock sync runs only for the first manifest, when there were no old periods.
                // Later loads just shift firstPeriodId by the periods dropped from the front and
                // process the manifest.
                if (oldPeriodCount == 0) {
                    val manifest = source.manifest
                    if (manifest.dynamic) {
                        val utcTiming = manifest.utcTiming
                        if (utcTiming != null) {
                            val scheme = utcTiming.schemeIdUri
                            if (Util.areEqual(scheme, "urn:mpeg:dash:utc:direct:2014")
                                || Util.areEqual(scheme, "urn:mpeg:dash:utc:direct:2012")
                            ) {
                                try {
                                    // Direct schemes carry the time in the value itself. The
                                    // offset is the parsed xs:dateTime in milliseconds minus the
                                    // local load end; for example, 1,000,500 − 1,000,000 gives 500
                                    // ms.
                                    source.elapsedRealtimeOffsetMs = Util.parseXsDateTime(utcTiming.value) - source.manifestLoadEndTimestampMs
                                    source.processManifest(true)
                                } catch (e: MalformedMediaException) {
                                    // A malformed date leaves elapsedRealtimeOffsetMs unassigned,
                                    // but manifest processing still continues.
                                    Support.logError("DashMediaSource", "Failed to resolve time offset.", e)
                                    source.processManifest(true)
                                }
                            } else if (Util.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2014")
                                || Util.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2012")
                            ) {
                                // ISO HTTP schemes fetch the time from the URL in the value. The
                                // result arrives through UtcTimestampCallback, and loadStarted is
                                // reported once loading has been started.
                                val parser = IsoTimestampParser()
                                val timingLoadable = ParsingLoadable(source.dataSource, Uri.parse(utcTiming.value), 5, parser)
                                source.loader.startLoading(timingLoadable, UtcTimestampCallback(source), 1)
                                val startInfo = LoadEventInfo(timingLoadable.dataSpec)
                                source.manifestEventDispatcher.loadStarted(
                                    startInfo, timingLoadable.type, -1, null, 0, null,
                                    Util.TIME_UNSET, Util.TIME_UNSET
                                )
                            } else if (Util.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2014")
                                || Util.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")
                            ) {
                                // Same flow as the ISO branch, but the response body is read with
                                // a SimpleParser.
                                val parser = SimpleParser(13)
                                val timingLoadable = ParsingLoadable(source.dataSource, Uri.parse(utcTiming.value), 5, parser)
                                source.loader.startLoading(timingLoadable, UtcTimestampCallback(source), 1)
                                val startInfo = LoadEventInfo(timingLoadable.dataSpec)
                                source.manifestEventDispatcher.loadStarted(
                                    startInfo, timingLoadable.type, -1, null, 0, null,
                                    Util.TIME_UNSET, Util.TIME_UNSET
                                )
                            } else if (Util.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2014")
                                || Util.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2012")
                            ) {
                                // NTP schemes hand off to the source's own NTP lookup.
                                source.loadNtpTimestamp()
                            } else {
                                // Any other scheme is logged as an IOException and processing
                                // continues.
                                Support.logError(
                                    "DashMediaSource", "Failed to resolve time offset.",
                                    IOException("Unsupported UTC timing scheme")
                                )
                                source.processManifest(true)
                            }
                        } else {
                            // A dynamic manifest without UTC timing also falls back to the NTP
                            // lookup.
                            source.loadNtpTimestamp()
                        }
                    } else {
                        // Static manifests are processed at once, with no clock sync step.
                        source.processManifest(true)
                    }
                } else {
                    source.firstPeriodId += removedPeriodCount
                    source.processManifest(true)
                }
            }
        }
    }

    /**
     * Role 9 throws a JsonIOException with the stored message on every call. Other roles read
     * target as a Type and return an empty EnumMap for its enum argument, throwing JsonIOException
     * for raw types or non-class arguments.
     */
    override fun obtainDefaults(): Any {
        when (kind) {
            9 -> throw JsonIOException(target as String?)
            else -> {
                val enumType = target as Type
                if (enumType !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumMap type: " + enumType.toString())
                }
                // Only the first type argument is used; for example, EnumMap<Color, String> yields
                // EnumMap(Color::class.java).
                val arg = enumType.actualTypeArguments[0]
                if (arg !is Class<*>) {
                    throw JsonIOException("Invalid EnumMap type: " + enumType.toString())
                }
                // The key type argument is nominal; the map is built for the runtime enum class.
                @Suppress("UNCHECKED_CAST")
                return EnumMap<Proxy.Type, Any?>(arg as Class<Proxy.Type>)
            }
        }
    }

    /**
     * Single cue group at time 0: every non-negative time returns all cues in target, and negative
     * times return none.
     */
    override fun getCues(timeUs: Long): List<*> {
        return if (timeUs >= 0) target as List<*> else Collections.emptyList<Any>()
    }

    override fun getEventTime(index: Int): Long {
        // Only index 0 exists, at time 0; checkArgument rejects any other index.
        Support.checkArgument(index == 0)
        return 0L
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        // Before time 0 the next event is index 0; from time 0 on there is none, which is
        // signalled by -1.
        return if (timeUs < 0) 0 else -1
    }

    override fun getVideoUrl(): String? {
        return null
    }

    /**
     * Parses a Lottie animation as JSON or as a zip archive, treating a null content type as JSON.
     * With a cacheKey, the stream is first written to a temp cache file and parsed from there, and
     * a successful parse renames that file to its final name.
     */
    fun loadFromStream(context: Context?, url: String?, stream: InputStream, contentType: String?, cacheKey: String?): LoadResult {
        var mimeType = contentType
        if (mimeType == null) {
            mimeType = "application/json"
        }
        val isZip = mimeType.contains("application/zip")
        val cache = target as LottieFileCache
        val fileType: FileExtension
        val result: LoadResult
        // Zip is chosen for any zip content type, or when the URL path before the first '?' ends
        // in .lottie; for example, a.lottie?v=2 is parsed as zip.
        if (!isZip && !mimeType.contains("application/x-zip") && !mimeType.contains("application/x-zip-compressed")
            && !Pattern.compile("\\?").split(url)[0].endsWith(".lottie")
        ) {
            fileType = FileExtension.JSON
            result = if (cacheKey != null) {
                val file = cache.writeTempCacheFile(url, stream, fileType)
                // When caching, the JSON is read back from the written temp file, and url is
                // passed only in this case.
                CompositionLoader.fromJsonStreamSync(FileInputStream(file.absolutePath), url)
            } else {
                CompositionLoader.fromJsonStreamSync(stream, null)
            }
        } else {
            fileType = FileExtension.ZIP
            if (cacheKey != null) {
                val file = cache.writeTempCacheFile(url, stream, fileType)
                val zipStream = ZipInputStream(FileInputStream(file))
                // The zip stream is closed in finally. Runtime exceptions from close propagate,
                // while checked ones are dropped, so a close failure does not replace the parse
                // result.
                result = try {
                    CompositionLoader.fromZipStreamSync(context, zipStream, url)
                } finally {
                    try {
                        zipStream.close()
                    } catch (e: RuntimeException) {
                        throw e
                    } catch (ignored: Exception) {
                    }
                }
            } else {
                val zipStream = ZipInputStream(stream)
                result = try {
                    CompositionLoader.fromZipStreamSync(context, zipStream, null)
                } finally {
                    try {
                        zipStream.close()
                    } catch (e: RuntimeException) {
                        throw e
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
        // The temp file is renamed only when parsing produced a value; failed parses keep their
        // .temp name.
        if (cacheKey != null && result.value != null) {
            val fileName = LottieFileCache.filenameForUrl(url, fileType, true)
            val file = File(cache.parentDir(), fileName)
            // Every ".temp" in the path is removed to form the final name. A failed rename only
            // logs a warning, and the parse result is still returned.
            val newPath = file.absolutePath.replace(".temp", "")
            val newFile = File(newPath)
            val renamed = file.renameTo(newFile)
            if (!renamed) {
                LogHelper.warning("Unable to rename cache file " + file.absolutePath + " to " + newFile.absolutePath + ".")
            }
        }
        return result
    }

    /**
     * Reward-video click: sends 60004 to the reward ad's caller when both exist, the same code the
     * banner and interstitial click branches use.
     */
    override fun onADClick() {
        AdLogger.log("adn onADClick")
        val rewardAd = (target as GdtRewardVideoLoader).rewardAd
        if (rewardAd != null) {
            val caller = rewardAd.adCaller
            caller?.call(60004, null, Void::class.java)
        }
    }

    /**
     * Dispatches a click by role. Roles 11, 16, 17 and the default notify their ad objects
     * directly, 12 sends 1009 to mGMAd, and 15 and 18 send 60004 through the banner or
     * interstitial caller.
     */
    override fun onADClicked() {
        when (kind) {
            11 -> (target as GdtMediationNativeAd).notifyOnClickAd()
            12 -> {
                val ad = (target as GdtMediationAd).mGMAd
                ad?.call(1009, null, Void::class.java)
            }
            15 -> {
                AdLogger.log("onADClicked ")
                val bannerAd = (target as GdtBannerLoader).bannerAd
                if (bannerAd != null) {
                    val caller = bannerAd.adCaller
                    caller?.call(60004, null, Void::class.java)
                }
            }
            16 -> {
                AdLogger.log("onADClicked")
                (target as GdtNativeAd).notifyClick()
            }
            17 -> {
                AdLogger.log("onADClicked")
                (target as GdtUnifiedNativeAd).notifyClick()
            }
            18 -> {
                AdLogger.log("onADClicked")
                val interstitialAd = (target as GdtInterstitialLoader).interstitialAd
                if (interstitialAd != null) {
                    val caller = interstitialAd.adCaller
                    caller?.call(60004, null, Void::class.java)
                }
            }
            else -> {
                AdLogger.log("onADClicked")
                (target as GdtExpressNativeAd).notifyClick()
            }
        }
    }

    /**
     * Reward close sends 60006, the same code as the close branches of onADClosed.
     */
    override fun onADClose() {
        AdLogger.log("adn onADClose")
        val rewardAd = (target as GdtRewardVideoLoader).rewardAd
        if (rewardAd != null) {
            val caller = rewardAd.adCaller
            caller?.call(60006, null, Void::class.java)
        }
    }

    /**
     * Role 15 reads the banner loader; every other role is cast to an interstitial loader.
     */
    override fun onADClosed() {
        when (kind) {
            15 -> {
                AdLogger.log("onADClosed ")
                val bannerAd = (target as GdtBannerLoader).bannerAd
                if (bannerAd != null) {
                    val caller = bannerAd.adCaller
                    caller?.call(60006, null, Void::class.java)
                }
            }
            else -> {
                AdLogger.log("onADClose")
                val interstitialAd = (target as GdtInterstitialLoader).interstitialAd
                if (interstitialAd != null) {
                    val caller = interstitialAd.adCaller
                    caller?.call(60006, null, Void::class.java)
                }
            }
        }
    }

    override fun onADError(e: AdError?) {
    }

    override fun onADExpose() {
    }

    /**
     * Exposure: role 11 notifies the native ad and 12 sends 1008 to mGMAd. The other roles send
     * 60009 through the caller of the native, unified or express ad.
     */
    override fun onADExposed() {
        when (kind) {
            11 -> (target as GdtMediationNativeAd).notifyOnShowAd()
            12 -> {
                val ad = (target as GdtMediationAd).mGMAd
                ad?.call(1008, null, Void::class.java)
            }
            16 -> {
                AdLogger.log("onADExposed")
                val caller = (target as GdtNativeAd).adCaller
                caller?.call(60009, null, Void::class.java)
            }
            17 -> {
                AdLogger.log("onADExposed")
                val caller = (target as GdtUnifiedNativeAd).adCaller
                caller?.call(60009, null, Void::class.java)
            }
            else -> {
                AdLogger.log("onADExposed")
                val caller = (target as GdtExpressNativeAd).adCaller
                caller?.call(60009, null, Void::class.java)
            }
        }
    }

    /**
     * Sends the same 60009 code as onADExposed, here for the banner role 15 or the interstitial
     * loader.
     */
    override fun onADExposure() {
        when (kind) {
            15 -> {
                AdLogger.log("onADExposure ")
                val bannerAd = (target as GdtBannerLoader).bannerAd
                if (bannerAd != null) {
                    val caller = bannerAd.adCaller
                    caller?.call(60009, null, Void::class.java)
                }
            }
            else -> {
                AdLogger.log("onADExposure")
                val interstitialAd = (target as GdtInterstitialLoader).interstitialAd
                if (interstitialAd != null) {
                    val caller = interstitialAd.adCaller
                    caller?.call(60009, null, Void::class.java)
                }
            }
        }
    }

    /**
     * Only the banner role reports leaving the app, with code 60012; every other role ignores it.
     */
    override fun onADLeftApplication() {
        when (kind) {
            15 -> {
                AdLogger.log("onADLeftApplication ")
                val bannerAd = (target as GdtBannerLoader).bannerAd
                if (bannerAd != null) {
                    val caller = bannerAd.adCaller
                    caller?.call(60012, null, Void::class.java)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Reward load: prepareAd runs before rewardAd is read, so the value set built under key 50005
     * carries whatever it prepared. Then 60000 goes to the loader caller; nothing happens when no
     * loader caller is set.
     */
    override fun onADLoad() {
        AdLogger.log("adn onADLoad")
        val loader = target as GdtRewardVideoLoader
        if (loader.loaderCaller != null) {
            val builder = MediationValueSetBuilder.create()
            loader.prepareAd()
            builder.add(50005, loader.rewardAd)
            loader.loaderCaller.call<Any>(60000, builder.build(), null)
        }
    }

    override fun onADOpened() {
    }

    /**
     * The banner role wraps the current banner view in a new GdtBannerAd, replacing
     * loader.bannerAd, before sending 60008. Without a view, the previous bannerAd, possibly null,
     * is sent. Other roles prepare the interstitial ad and send it with the same codes.
     */
    override fun onADReceive() {
        when (kind) {
            15 -> {
                AdLogger.log("onADReceive")
                val loader = target as GdtBannerLoader
                if (loader.loaderCaller != null) {
                    val builder = MediationValueSetBuilder.create()
                    val bannerView = loader.bannerView
                    if (bannerView != null) {
                        val bannerAd = GdtBannerAd()
                        bannerAd.bannerView = bannerView
                        loader.bannerAd = bannerAd
                    }
                    builder.add(50005, loader.bannerAd)
                    loader.loaderCaller.call<Any>(60008, builder.build(), null)
                }
            }
            else -> {
                AdLogger.log("adn onADReceive")
                val loader = target as GdtInterstitialLoader
                if (loader.loaderCaller != null) {
                    val builder = MediationValueSetBuilder.create()
                    loader.prepareAd()
                    builder.add(50005, loader.interstitialAd)
                    loader.loaderCaller.call<Any>(60008, builder.build(), null)
                }
            }
        }
    }

    /**
     * Reward show sends 60002 to the reward ad's caller when both exist.
     */
    override fun onADShow() {
        AdLogger.log("adn onADShow")
        val rewardAd = (target as GdtRewardVideoLoader).rewardAd
        if (rewardAd != null) {
            val caller = rewardAd.adCaller
            caller?.call(60002, null, Void::class.java)
        }
    }

    override fun onADStatusChanged() {
    }

    /**
     * Reward load failure: wraps the ad error under key 50006 and sends 60001, the same pair
     * onNoAD uses for interstitials.
     */
    override fun onError(e: AdError?) {
        AdLogger.log("adnOnError adError = $e")
        val loader = target as GdtRewardVideoLoader
        if (loader.loaderCaller != null) {
            val builder = MediationValueSetBuilder.create()
            builder.add(50006, AdErrorWrapper(e))
            loader.loaderCaller.call<Any>(60001, builder.build(), null)
        }
    }

    /**
     * Banner failures go through GdtBannerLoader.notifyLoadFail. Other roles send the wrapped
     * error to the interstitial loader caller with 60001.
     */
    override fun onNoAD(e: AdError?) {
        when (kind) {
            15 -> {
                AdLogger.log("onNoAD adError = $e")
                GdtBannerLoader.notifyLoadFail(target as GdtBannerLoader, e)
            }
            else -> {
                AdLogger.log("adnOnError adError = $e")
                val loader = target as GdtInterstitialLoader
                if (loader.loaderCaller != null) {
                    val builder = MediationValueSetBuilder.create()
                    builder.add(50006, AdErrorWrapper(e))
                    loader.loaderCaller.call<Any>(60001, builder.build(), null)
                }
            }
        }
    }

    override fun onRenderFail() {
    }

    override fun onRenderSuccess() {
    }

    /**
     * Role 13 reports reward verification to mGMAd with code 1018 and keys 8017 (true), 8018
     * (amount) and 8019 (name). Other roles forward the SDK's map under 50010 with code 60007.
     */
    override fun onReward(map: Map<String, Any>?) {
        when (kind) {
            13 -> {
                MediationApiLog.i("TMe", "GdtFullVideoLoader onRewardVerify")
                val bridge: MediationBaseAdBridge = target as GdtMediationFullVideoAd
                if (bridge.mGMAd != null) {
                    val builder = MediationValueSetBuilder.create()
                    builder.add(8017, true)
                    builder.add(8018, bridge.getRewardAmount())
                    builder.add(8019, bridge.getRewardName())
                    bridge.mGMAd.call(1018, builder.build(), Void::class.java)
                }
            }
            else -> {
                DebugLog.logPair("adn onReward map = ", map)
                val rewardAd = (target as GdtRewardVideoLoader).rewardAd
                if (rewardAd != null && rewardAd.adCaller != null) {
                    val builder = MediationValueSetBuilder.create()
                    builder.add(50010, map)
                    rewardAd.adCaller.call(60007, builder.build(), Void::class.java)
                }
            }
        }
    }

    /**
     * Role 18 prepares and sends the interstitial ad, and other roles the reward ad, both under
     * 50005 with code 60003.
     */
    override fun onVideoCached() {
        when (kind) {
            18 -> {
                AdLogger.log("adn onVideoCached")
                val loader = target as GdtInterstitialLoader
                if (loader.loaderCaller != null) {
                    val builder = MediationValueSetBuilder.create()
                    loader.prepareAd()
                    builder.add(50005, loader.interstitialAd)
                    loader.loaderCaller.call<Any>(60003, builder.build(), null)
                }
            }
            else -> {
                AdLogger.log("adn onVideoCached")
                val loader = target as GdtRewardVideoLoader
                if (loader.loaderCaller != null) {
                    val builder = MediationValueSetBuilder.create()
                    loader.prepareAd()
                    builder.add(50005, loader.rewardAd)
                    loader.loaderCaller.call<Any>(60003, builder.build(), null)
                }
            }
        }
    }

    /**
     * Reward video completion sends 60005 to the reward ad's caller when both exist.
     */
    override fun onVideoComplete() {
        AdLogger.log("adn onVideoComplete")
        val rewardAd = (target as GdtRewardVideoLoader).rewardAd
        if (rewardAd != null) {
            val caller = rewardAd.adCaller
            caller?.call(60005, null, Void::class.java)
        }
    }

    override fun reportVideoAutoStart() {
    }

    override fun reportVideoBreak(position: Long) {
    }

    override fun reportVideoContinue(position: Long) {
    }

    override fun reportVideoError(position: Long, errorType: Int, errorFrame: Int) {
    }

    override fun reportVideoFinish() {
        // Target must be a KsNativeAdHolder; play end is reported only when it holds a native ad.
        val ksNativeAd = (target as KsNativeAdHolder).nativeAd
        ksNativeAd?.reportAdVideoPlayEnd()
    }

    override fun reportVideoPause(position: Long) {
    }

    override fun reportVideoStart() {
        // Play start is reported the same way as play end, only when the holder has a native ad.
        val ksNativeAd = (target as KsNativeAdHolder).nativeAd
        ksNativeAd?.reportAdVideoPlayStart()
    }

    override fun reportVideoStartError(errorType: Int, errorFrame: Int) {
    }

    private fun onAdStart() {
    }

    private fun onAdPause() {
    }

    private fun onAdResume() {
    }

    private fun onAdComplete() {
    }

    private fun onAdSkip() {
    }

    private fun onAdReady() {
    }

    private fun onLoadCancelled(loadable: Loadable, loadedAt: Long, durationMs: Long, cancelled: Boolean) {
    }

    private fun handleAdError(error: AdError) {
    }

    private fun handleAdLoadError(error: AdError) {
    }

    private fun handleAdShowError(error: AdError) {
    }

    private fun handleAdClickError(error: AdError) {
    }

    private fun handleAdCloseError(error: AdError) {
    }

    /**
     * Posts each queued HandlerTask to its own handler. A throw from one post is swallowed so
     * later tasks are still posted. The list is not cleared, so calling again posts the same tasks
     * again.
     */
    fun flushPendingTasks() {
        val queue = target as ArrayList<*>
        @Suppress("UNCHECKED_CAST")
        for (task in queue as ArrayList<HandlerTask>) {
            try {
                task.handler.post(task)
            } catch (t: Throwable) {
            }
        }
    }

    /**
     * Builds a type-1 EventMessage whose source is the target view, and lets the view add entries
     * when eventArray is non-empty. Dispatch happens only when the view has a listener. CSJCLOSE
     * maps to type close and clickEvent to clickEvent; any other name sends the data without a
     * type.
     */
    fun sendLottieEvent(eventName: String?, eventArray: JSONArray?) {
        val message = EventMessage()
        message.type = 1
        val view = target as LottieEventView
        message.source = view
        if (eventArray != null && eventArray.length() > 0) {
            view.fillEvent(message, eventArray)
        }
        if (view.listener != null) {
            try {
                val data = JSONObject()
                data.put("lottieEvent", true)
                data.put("uttieUrl", view.lottieUrl)
                if (TextUtils.equals("CSJCLOSE", eventName)) {
                    data.put("type", "close")
                } else if (TextUtils.equals("clickEvent", eventName)) {
                    data.put("type", "clickEvent")
                }
                message.data = data
                view.eventHandler.dispatch(message, view, view)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Requires a local configuration, since !! throws when it is null, and returns
     * DrmSessionManager.UNSUPPORTED for every item.
     */
    fun drmSessionManagerFor(mediaItem: MediaItem): DrmSessionManager {
        mediaItem.localConfiguration!!
        return DrmSessionManager.UNSUPPORTED
    }

    companion object {
        @JvmStatic
        fun resolveProxyAddress(
            proxy: Proxy,
            url: HttpUrl,
            dns: Dns
        ): InetAddress {
            // A direct connection looks up the URL host with dns and uses the first address, which
            // throws NoSuchElementException on an empty result. A proxy connection returns the
            // proxy's socket address without any lookup.
            return if (proxy.type() == Proxy.Type.DIRECT) {
                dns.lookup(url.host()).first()
            } else {
                (proxy.address() as InetSocketAddress).address
            }
        }

        @JvmStatic
        fun buildConfig(params: SetupParams): DrmManager {
            LoadPolicy(2, 0.toByte())
            throw NullPointerException()
        }

        /**
         * Creates a role-28 bridge whose target is a task list holding one HandlerTask bound to
         * handler, ready for flushPendingTasks. Role 28 leaves target unset, so this list is the
         * only target.
         */
        @JvmStatic
        fun createWithHandler(handler: Handler?): AdListenerBridge {
            val bridge = AdListenerBridge(28)
            val list = ArrayList<HandlerTask>(3)
            bridge.target = list
            val task = HandlerTask()
            task.handler = handler
            list.add(task)
            return bridge
        }

        /**
         * Returns a KeysBuilder that orders keys by ascending natural ordering.
         */
        @JvmStatic
        fun createEmptyBuilder(): KeysBuilder {
            return KeysBuilder(NaturalOrdering.ASCENDING)
        }
    }
}
