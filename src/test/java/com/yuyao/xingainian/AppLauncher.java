/*
 * Serves the other tests through start and addAsset, and is also a runnable test, launch,
 * configured by system properties. start has Robolectric build MainActivity and then adds every
 * file under the /assets test resource to the activity's AssetManager, using one temporary archive
 * per file. launch applies the next answer before start, then makes one channel call or creates
 * one view. It then idles the main looper in 100 ms steps and prints each new Dart message with
 * its elapsed time until the requested seconds have passed.
 */
package com.yuyao.xingainian;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host of the README's start command: starts MainActivity, plays Dart by sending -Dcall (with -Dname as its
 * "name" argument) on -Dchannel, or shows the platform view -Dview, then runs the main looper for -Dsecs seconds
 * and prints each call the app sends to Dart. -Dnext sets the ad stand-in's next answer (TTAdSdk.Next).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /** Starts MainActivity as the device would, its assets installed beside it. */
    static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Requires an /assets directory among the test resources.
        for (File f : new File(AppLauncher.class.getResource("/assets").toURI()).listFiles()) {
            addAsset(activity, f.getName(), Files.readAllBytes(f.toPath()));
        }
        return activity;
    }

    /** Installs one asset for the context; a later one hides an earlier one of the same name. */
    static void addAsset(Context context, String name, byte[] bytes) throws Exception {
        // Each asset gets its own archive, which is removed when the JVM exits.
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry sits under assets/ because that is the folder an APK's assets are read
            // from.
            zip.putNextEntry(new ZipEntry("assets/" + name));
            zip.write(bytes);
        }
        // addAssetPath is hidden from the public SDK, so it is reached by reflection.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(context.getAssets(), apk.getPath());
    }

    @Test
    public void launch() throws Exception {
        String next = System.getProperty("next"), view = System.getProperty("view"), name = System.getProperty("name");
        // Set before start so the very first ad request already gets this answer; an unknown name
        // makes valueOf throw.
        if (next != null) TTAdSdk.answerNext(TTAdSdk.Next.valueOf(next));
        MainActivity activity = start();
        FlutterEngine engine = activity.getFlutterEngine();
        DartExecutor dart = engine.getDartExecutor();
        View shown = null;
        if (view != null) {
            shown = engine.getPlatformViewsController().getRegistry().createView(activity, view, 0, null).getView();
        } else {
            String call = System.getProperty("call", "JiLiAds");
            // Arguments exist only when a name is given, as a one-entry map; otherwise the call
            // carries null.
            Object args = name == null ? null : Collections.singletonMap("name", name);
            System.out.println("Dart -> " + call + ": " + dart.send(System.getProperty("channel", MainActivity.CHANNEL), call, args));
        }
        // end is in milliseconds, so secs=3 gives 3000; Robolectric's uptime moves only as the
        // looper is idled, so t measures looper time.
        long start = SystemClock.uptimeMillis(), end = Long.parseLong(System.getProperty("secs", "1")) * 1000;
        // printed indexes the first unprinted message; with secs=1 the loop makes eleven passes,
        // at 0.0 through 1.0 s, with the 100 ms step running between passes.
        for (int printed = 0; ; shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))) {
            shadowOf(getMainLooper()).idle();
            long t = SystemClock.uptimeMillis() - start;
            while (printed < dart.received.size()) System.out.printf("%5.1fs Dart <- %s%n", t / 1000.0, dart.received.get(printed++));
            if (t >= end) break;
        }
        if (shown instanceof ViewGroup) System.out.println("view " + view + " holds " + ((ViewGroup) shown).getChildCount() + " ad view(s)");
        // Shows any activity the app asked to start during the run, such as an install, with its
        // action, data and type.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) System.out.println("started " + started.getAction() + " " + started.getData() + " " + started.getType());
    }
}
