/*
 * Answers the mediation SDK's configuration queries through IMediationConfig, mostly with fixed
 * values, and loads a custom local config by parsing the ads_config.json asset. It also builds a
 * Java crash report. The report gathers the throwable's stack trace, an out-of-memory flag,
 * process details and the stacks of other live threads into a CrashBody, which
 * CrashContext.assembly wraps and which is then written as a file under the crash directory. Both
 * getCustomLocalConfig and reportJavaCrash read context, so the instance must come from the
 * one-argument constructor. reportJavaCrash also throws unless CrashContext.assembly has been
 * assigned first.
 */
package ads.support

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import crashbody.CrashBody
import crashcontext.CrashContext
import crashcore.CrashSettings
import crashcore.CrashType
import crashfilter.IgnoredThreads
import crashinfo.CrashInfo
import crashinfo.CrashPaths
import crashio.CrashIoUtils
import crashstore.CrashStore
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AdConfigProvider : IMediationConfig {
    /**
     * The no-argument constructor leaves this unset, and any read of it then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    constructor(){}
    constructor(context: Context) {
        this.context = context
    }

    override fun getPublisherDid(): String? {
        return null
    }

    override fun getOpensdkVer(): String {
        return "6.8.24"
    }

    override fun getHttps(): Boolean {
        return true
    }

    override fun isSupportH265(): Boolean {
        return true
    }

    override fun isSupportSplashZoomout(): Boolean {
        return true
    }

    /**
     * 是否安装微信
     */
    override fun isWxInstalled(): Boolean {
        return true
    }

    /**
     * 微信 appid
     */
    override fun wxAppId(): String {
        return "YOUR_WX_APP_ID"
    }

    override fun isOpenAdnTest(): Boolean {
        return false
    }

    override fun getMediationConfigUserInfoForSegment(): MediationConfigUserInfoForSegment? {
        return null
    }


    /**
     * 获取本地额外配置
     */
    override fun getLocalExtra(): Map<String?, String?>? {
        return null
    }


    override fun getCustomLocalConfig(): JSONObject? {
        // Only JSONException is caught below, so a missing asset or a read error propagates to the
        // caller as an IOException.
        val input: InputStream = context.getAssets().open("ads_config.json")
        val reader = InputStreamReader(
            input, Charsets.UTF_8
        )
        val bufferedReader = BufferedReader(reader, DEFAULT_BUFFER_SIZE)
        // use closes the reader chain, and with it the asset stream, even if readText throws, and
        // reads the whole file into memory.
        val localConfig = bufferedReader.use(BufferedReader::readText)
        Log.d("GroMoreConfig", "本地配置信息 : $localConfig")
        try {
            // Malformed JSON is printed and the method falls through to return null, so callers
            // must handle a null config.
            return JSONObject(localConfig)
        } catch (e: JSONException) {
            println(e.toString())
        }
        return null
    }


    fun reportJavaCrash(crash_time: Long, thread: Thread?, throwable: Throwable?) {
        // A crash_time of 0 means the current time is used, while "timestamp" below is always the
        // time the report is built.
        val crashTime = if (crash_time == 0L) System.currentTimeMillis() else crash_time

        val body = CrashBody()
        body.put("isJava", 1)
        body.put("event_type", "java_crash")
        body.put("timestamp", System.currentTimeMillis())
        body.put("data", CrashInfo.getStackTraceString(throwable))
        var isOOM = false
        try {
            if (throwable != null) {
                var error: Throwable? = throwable
                var hits = 0
                // Walks the cause chain looking for an OutOfMemoryError anywhere in it. The hits
                // cap also ends cyclic cause chains: hits is tested after each OOM check, so at
                // most 22 throwables are examined (hits 0 through 21).
                while (error != null) {
                    if (error is OutOfMemoryError) {
                        isOOM = true
                        break
                    }
                    if (hits > 20) break
                    error = error.cause
                    hits++
                }
            }
        } catch (t: Throwable) { //ignore
        }
        body.put("isOOM", isOOM)

        body.put("crash_time", crashTime)
        val processName = CrashInfo.getCurrentProcessName()
            body.put("process_name", processName)
        val currentProcess = CrashInfo.getCurrentProcessName()
        // && binds tighter than ||. A name containing ":" such as "com.app:push" counts as remote,
        // and so does any name differing from both the package name and the application's process
        // name, including null.
        val isRemoteProc = currentProcess != null && currentProcess.contains(":") ||
                currentProcess != context.packageName && currentProcess != context.applicationInfo.processName
        if (isRemoteProc) { //非主进程
            body.put("remote_process", 1)
        }
        val commonJson = body.json
        try {
            // Failures while adding base, ActivityManager or process info are swallowed so that
            // the report is still written without those fields.
            CrashInfo.appendBaseInfo(commonJson)
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (activityManager != null) {
                CrashInfo.appendActivityManagerInfo(commonJson, activityManager)
            }
            // Unlike the call above, this one runs even when activityManager is null.
            CrashInfo.appendProcessInfo(commonJson, activityManager)
        } catch (t: Throwable) {
            //ignore
        }
        var crashThreadName: String? = null
        if (thread != null) {
            crashThreadName = thread.name
        }
        if (crashThreadName != null) {
            body.put("crash_thread_name", crashThreadName)
        }
        var allThreadStacks: JSONObject? = null
        try {
            val stackMap: Map<Thread, Array<StackTraceElement>?>? =
                Thread.getAllStackTraces()
            // Any exception while collecting thread stacks leaves allThreadStacks null for the
            // report instead of aborting it.
            allThreadStacks = JSONObject()
            if (null != stackMap) {
                allThreadStacks.put("thread_all_count", stackMap.size)
                val threadStacks: JSONArray = JSONArray()
                for ((key, value) in stackMap) {
                    val threadInfo = JSONObject()
                    // The exact-name check is followed by a prefix check, so a thread named with
                    // any IgnoredThreads entry as its prefix is also dropped.
                    if (IgnoredThreads.names
                            .contains(key.name)
                    ) { //丢弃名字在指定list范围的的线程
                        continue
                    }
                    var isContinue = false
                    for (s in IgnoredThreads.names) {
                        if (!TextUtils.isEmpty(key.name)) {
                            if (key.name
                                    .startsWith(s) //如果当前线程的名字以 IgnoredThreads.names 中任何一个开头的话抛弃该线程
                            ) {
                                isContinue = true
                                break
                            }
                        }
                    }
                    if (isContinue) continue
                    // Drops the crashing thread and any thread whose name starts or ends with its
                    // name; a crash on "main" also drops "main-worker" and "io-main".
                    if (crashThreadName != null && (crashThreadName == key.name || key.name
                            .startsWith(crashThreadName) || key.name.endsWith(crashThreadName))
                    ) { //过滤同名线程
                        continue
                    }
                    // The thread name is tagged with the thread id, e.g. "main(1)", so threads
                    // that share a name stay apart.
                    threadInfo.put("thread_name", key.name + "(" + key.id + ")")
                    if (value != null) {
                        val singleThread = JSONArray()
                        for (stackTraceElement in value) {
                            // Each frame becomes "Class.method(line)", without the file name.
                            singleThread.put(
                                (stackTraceElement.className + "." + stackTraceElement
                                    .methodName
                                        + "(" + stackTraceElement.lineNumber + ")")
                            )
                        }
                        threadInfo.put("thread_stack", singleThread)
                        // Threads with an empty stack are dropped, but a thread whose stack array
                        // is null is kept with only its name.
                        if (singleThread.length() <= 0) {
                            continue
                        }
                    }
                    threadStacks.put(threadInfo)
                }
                allThreadStacks.put("thread_stacks", threadStacks)
            } else {
                allThreadStacks = null
            }
        } catch (t: Throwable) {
            allThreadStacks = null
        }


        body.put("all_thread_stacks", allThreadStacks)
        // Marks the crash before assembly, so the mark is recorded even when the assembly check
        // below throws.
        CrashIoUtils.markCrash(context, "java", Thread.currentThread().name)

            // Without an assembly nothing is written, and the exception propagates from this
            // method.
            if(CrashContext.assembly==null) {
                throw  IllegalArgumentException("CrashContextAssembly not init")
            }



            // crash current record
            val reportData = CrashContext.assembly!!.assemble(CrashType.JAVA, body)

            //write to file for later
            val store = CrashStore.getInstance()
            val reportJson = reportData.json
            // Only a non-empty report is written, under the CrashLogJava subdirectory, and
            // System.nanoTime in the file name keeps successive reports from sharing a name.
            if (reportJson != null && reportJson.length() > 0) {
                try {
                    // Settings are prepared before the write, and any failure in either step is
                    // swallowed, so the report is lost silently.
                    CrashSettings.instance.prepare()
                    CrashIoUtils.writeJson(
                        File(CrashPaths.getCrashDir(store.context), "CrashLogJava"),
                        "java_" + System.nanoTime() + ".npth",
                        reportJson
                    )
                } catch (t: Throwable) {
                    //ignore
                }
            }
    }
}
