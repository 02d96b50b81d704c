// Stand-in switch of the GDT ad SDK stand-ins (ad service, not rebuilt): a test's own call makes the next load fail or find no ad
package com.qq.e.comm;

import android.os.Handler;
import android.os.Looper;
import com.qq.e.comm.util.AdError;

public final class StandIn {
    /** The no-ad answer: loads that answer with a list get an empty list instead. */
    public static final AdError NO_AD = new AdError(5004, "no ad");
    public static AdError nextError;
    public static int ecpm = -1;
    public static String ecpmLevel;

    public static void failNextLoad(int code, String msg) {
        nextError = new AdError(code, msg);
    }

    public static void noAdNext() {
        nextError = NO_AD;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Runs a load's answer on the main looper; the pending failure, if any, is taken then. */
    public static void answer(Answer answer) {
        post(() -> {
            AdError error = nextError;
            nextError = null;
            answer.run(error);
        });
    }

    public interface Answer {
        void run(AdError error);
    }
}
