package app.dispatch

import com.yuyao.xingainian.MainActivity
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel

/** Puts a fresh in-process Dart side behind the app's channel and returns it. */
fun dartSide(): DartExecutor = DartExecutor().also { MainActivity.methodChannel = MethodChannel(it, "test") }
