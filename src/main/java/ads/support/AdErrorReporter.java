package ads.support;

import com.yuyao.xingainian.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import bridge.ChannelBridge;

public final class AdErrorReporter implements Runnable {
    public final int mode;

    public final int code;

    public final String message;

    /**
     * Parameters come in (code, mode) order, unlike the field order, so callers must pass the
     * error code first.
     */
    public AdErrorReporter(int code, int mode, String otherText) {
        this.mode = mode;
        this.code = code;
        this.message = otherText;
    }

    @Override
    public final void run() {
        String str = this.message;
        int i = this.code;
        // Mode 0 reports a reward-ad error and any other mode a splash failure. A null message is
        // concatenated as "null".
        switch (this.mode) {
            case 0:
                MethodChannel channel = MainActivity.methodChannel;
                ChannelBridge.getChannel().invokeMethod("JiLiAds", "开屏激励广告onError = " + i + " msg = " + str);
                return;
            default:
                MethodChannel channel2 = MainActivity.methodChannel;
                ChannelBridge.getChannel().invokeMethod("DefautlSplash", "传统开屏广告fail:  code = " + i + " msg = " + str);
                return;
        }
    }
}
