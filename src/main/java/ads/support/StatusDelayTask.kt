/*
 * Waits five seconds and, if no callback has changed adState from "", marks it "停止" and reports on
 * the main thread.
 */
package ads.support

import com.yuyao.xingainian.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 等待 5 秒，若广告仍未开始展示则标记为停止
 */
suspend fun statusDelayTask(activity: MainActivity) {

    delay(5000)
    if ("" == activity.adState) {
        activity.adState = "停止"
        withContext(Dispatchers.Main) { activity.printMsg("停止", 2) }
    }
}
