/*
 * Nothing is cached: each call reads the shared context and queries Settings again, so results
 * follow later changes to that field.
 */
package device;

import android.content.Context;
import android.provider.Settings;

/**
 * Supplies the device id: the ANDROID_ID of the context in DeviceInfoHolder, or null without one.
 */
public class DeviceInfoProvider {
    public String getDeviceId() {
        Context context = DeviceInfoHolder.context;
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
