// Stands for the GroMore/Pangle SDK entry TTAdSdk; answerNext is the stand-in's switch for error paths.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    /** What the next start (FAIL, NOT_READY) or load (the others) answers; set only by a test or the launcher. */
    public enum Next { FAIL, NOT_READY, LOAD_ERROR, NO_AD, AD_NOT_READY, VIDEO_ERROR, RENDER_FAIL, LATE }

    /** The last full-screen ad loaded, for a test to look at. */
    public static TTFullScreenVideoAd lastFullScreenAd;
    private static Next next;
    private static TTAdConfig config;
    private static boolean ready;

    public static void answerNext(Next answer) {
        next = answer;
    }

    static Next takeLoadAnswer() {
        Next n = next;
        if (n == Next.FAIL || n == Next.NOT_READY) return null;
        next = null;
        return n;
    }

    static void post(Next answer, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, answer == Next.LATE ? 6000 : 0);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        if (adConfig.mediationConfig != null) adConfig.mediationConfig.getCustomLocalConfig();
    }

    public static void start(Callback callback) {
        boolean fail = config == null || next == Next.FAIL;
        ready = next != Next.NOT_READY;
        if (next == Next.FAIL || next == Next.NOT_READY) next = null;
        if (fail) callback.fail(4000, "init failed");
        else callback.success();
    }

    public static boolean isSdkReady() {
        return config != null && ready;
    }

    public static TTAdManager getAdManager() {
        return context -> new StandInAdNative();
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
