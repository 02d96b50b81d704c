/*
 * Reports a splash load or render failure through the channel under DefautlSplash, with the error
 * code and message formatted into one string. SplashLoadListener posts it to the UI thread.
 */
package ads;

import com.bytedance.sdk.openadsdk.CSJAdError;
import bridge.ChannelBridge;

public final class SplashFailRunnable implements Runnable {
    // 0 reports a render failure, any other value a load failure
    public final int resultType;
    public final CSJAdError error;
    public SplashFailRunnable(CSJAdError error, int resultType) {
        this.resultType = resultType;
        this.error = error;
    }

    @Override
    public void run() {
        switch (this.resultType) {
            case 0:
                {
                    // A null error prints null for both the code and the message here instead of
                    // throwing.
                    ChannelBridge.getChannel().invokeMethod("DefautlSplash", "传统开屏广告onSplashRenderFail:code："+(this.error != null ? this.error.getCode() : null)+" msg："+(this.error != null ? this.error.getMsg() : null));
                    break;
                }
            default:
                {
                    ChannelBridge.getChannel().invokeMethod("DefautlSplash", "传统开屏广告onSplashLoadFail:code："+this.error.getCode()+" msg："+this.error.getMsg());
                }
        }

    }
}
