/*
 * Static context plus a provider field on one shared instance; both are volatile so writes show on
 * other threads.
 */
package device;

import android.content.Context;

/**
 * Process-wide holder of the application context and of the provider that supplies the device id.
 */
public final class DeviceInfoHolder {
    public static final DeviceInfoHolder instance = new DeviceInfoHolder();
    // Set by the app once it has a context; read by the crash module and the device-id provider.
    public static volatile Context context;

    public volatile DeviceInfoProvider provider = new DeviceInfoProvider();
}
