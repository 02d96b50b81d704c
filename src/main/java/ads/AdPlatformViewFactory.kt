package ads

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

// Flutter PlatformView 的工厂，用来创建我们显示广告的 PlatformView。
class AdPlatformViewFactory(
    // 持有一个 Activity 引用，创建 PlatformView 时传入
    private val activity: Activity,
    // 持有 Flutter 的二进制消息通道
    private val messenger: BinaryMessenger
) :
    // 继承自 Flutter 的 PlatformViewFactory，必须提供创建 PlatformView 的实现
    // 传入标准消息编解码器（StandardMessageCodec），用于 Dart 与原生之间的数据编解码
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    /**
     * create 会被 Flutter 引擎在需要创建某个 viewId 对应的 PlatformView 时调用。
     */
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView? {
        // 返回一个 PlatformView 实例，把 context 与 Activity 传给 SplashPlatformView。
        return SplashPlatformView(context, activity);
    }
}
