/*
 * Reads the platform SDK level once, when the class is loaded.
 */
package util;

import android.os.Build;

/** Facts about the device, read once. */
public final class DeviceUtil {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private DeviceUtil() {
    }
}
