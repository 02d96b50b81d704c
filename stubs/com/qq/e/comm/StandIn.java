// Stand-in switch and helpers of the GDT ad SDK stand-ins (ad service, not rebuilt): a test's own call makes the next load or video play fail
package com.qq.e.comm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.qq.e.comm.util.AdError;

public final class StandIn {
    /** The no-ad answer; loads that answer with a list get an empty list instead. */
    public static final AdError NO_AD = new AdError(5004, "no ad");
    /** How long a shown ad plays before it ends, in main-looper time. */
    public static final long SHOW_MS = 3000;
    public static AdError nextError;
    public static int ecpm = -1;

    public static void failNextLoad(int code, String msg) {
        nextError = new AdError(code, msg);
    }

    public static void noAdNext() {
        nextError = NO_AD;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, SHOW_MS);
    }

    /** Runs a load's or a play's answer on the main looper, taking the pending failure, if any. */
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

    /** A blank ad view; a click on it runs onClick. */
    public static View blankView(Context context, Runnable onClick) {
        View view = new View(context);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }
}
