/*
 * Runnable that sends an ad error code and message over the channel. Mode 0 reports it under the
 * "JiLiAds" method and any other mode under "DefautlSplash".
 */
package ads.support;

import bridge.ChannelBridge;

public final class AdErrorReporter implements Runnable {
    public final int mode;

    public final int code;

    public final String message;

    /**
     * The arguments come in the order code then mode, which differs from the field order.
     */
    public AdErrorReporter(int code, int mode, String message) {
        this.mode = mode;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        // Only 0 is matched, so mode 1 and mode -1 both take the splash branch.
        switch (this.mode) {
            case 0:
                ChannelBridge.getChannel().invokeMethod("JiLiAds", "开屏激励广告onError = " + this.code + " msg = " + this.message);
                return;
            default:
                ChannelBridge.getChannel().invokeMethod("DefautlSplash", "传统开屏广告fail:  code = " + this.code + " msg = " + this.message);
                return;
        }
    }
}
