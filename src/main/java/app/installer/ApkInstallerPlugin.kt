/*
 * Exposes a Flutter method channel named "public_plugin" that answers a platform-version query and
 * opens the system package installer for an APK stored in the app's app_flutter directory.
 * onAttachedToEngine registers this object as the channel handler and keeps the application
 * context. The activity callbacks keep the current Activity, which the install call uses to start
 * the installer. The install path builds a file path from the caller's name argument and checks
 * that it resolves inside app_flutter. It then hands the file to the installer through a
 * FileProvider content URI.
 */
package app.installer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.io.File

class ApkInstallerPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    private lateinit var channel: MethodChannel
    private lateinit var context: Context
    /**
     * Set only by the activity attach callbacks. An install call that arrives before any activity
     * is attached throws, because this lateinit property is still uninitialized.
     */
    private lateinit var activity: Activity

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity=binding.activity;
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "public_plugin")
        channel.setMethodCallHandler(this)
        context=flutterPluginBinding.applicationContext
    }

    override fun onDetachedFromActivity() {
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if (call.method != "install") {
            result.notImplemented()
        }
        if(call.method == "install"){
            val apkName=call.argument<String?>("name")
            val intent = Intent(Intent.ACTION_VIEW)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // This must match a FileProvider declared for this authority, or getUriForFile fails.
            val authority =context.getPackageName()+".fileProvider"
            val path ="/data/data/"+context.getPackageName()+"/app_flutter/"+apkName+".apk"
            val apkFile = File(path)
            // The canonical-path check rejects names such as "../x", which would otherwise resolve
            // outside app_flutter.
            if (!isInsideDirectory(File("/data/data/"+context.getPackageName()+"/app_flutter"), apkFile)) {
                return
            }
            val apkUri: Uri =FileProvider.getUriForFile(context, authority,apkFile)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            activity.startActivity(intent)
            result.success(null)
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity=binding.activity;
    }

    private fun isInsideDirectory(baseDir: File, file: File): Boolean {
        val basePath = baseDir.canonicalPath
        val filePath = file.canonicalPath
        // Appending the separator stops a sibling such as app_flutter2/a.apk from passing the
        // prefix test against app_flutter. The base directory itself also fails the test.
        return filePath.startsWith(basePath + File.separator)
    }
}
