/*
 * Static helpers for Java callers: the Flutter channel, map-to-JSON conversion, and lookup and
 * removal of a single coroutine context element.
 */
package bridge

import com.yuyao.xingainian.MainActivity
import coroutine.context.EmptyContext
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

// Static gateway to the app's one Flutter channel, plus JSON and context-element helpers.
object ChannelBridge {
    @JvmStatic
    fun getChannel(): MethodChannel = MainActivity.methodChannel

    @JvmStatic
    fun methodChannel(): MethodChannel = MainActivity.methodChannel

    @JvmStatic
    fun toJson(map: Map<*, *>): String = JSONObject(map).toString()

    // An element answers its own key only.
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <E : Element> getElement(element: Element, key: Key<E>): E? = if (element.key == key) element as E else null

    @JvmStatic
    fun minusElement(element: Element, key: Key<*>): CoroutineContext =
        if (element.key == key) EmptyContext.EMPTY else element
}
