// Stand-in for the ad SDK plugin's storage helper d_2: its cache folder and preferences (ad service, not rebuilt)
package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.File;

public final class d_2 {
    public static File d(Context context) {
        return context.getCacheDir();
    }

    public static SharedPreferences d(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
