/*
 * Handles show, click and close events of a displayed splash ad, keeping the view that owns it and
 * the ad itself. Each event is logged under DefaultSplashFactory. Show also logs the ecpm, sdk
 * name and slot id from the ad's mediation manager when they are present. Only close does more
 * than log: it posts an AdStatusReporter built with 9 to the UI thread of the view's activity.
 */
package ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import ads.support.AdStatusReporter;

public final class SplashAdEventListener implements CSJSplashAd.SplashAdListener {
    public final SplashPlatformView factory;
    public final CSJSplashAd ad;
    public SplashAdEventListener(SplashPlatformView factory, CSJSplashAd ad) {
        this.factory = factory;
        this.ad = ad;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        SplashPlatformView factory = this.factory;
        // Throws if the stored view is null, before anything is logged.
        factory.getClass();

        Log.d("DefaultSplashFactory", "onSplashAdShow 广告展示");

        // Uses the ad captured at construction and ignores the ad passed to the callback.
        MediationBaseManager mMediationManager = this.ad.getMediationManager();
        if (mMediationManager != null) {
            if (mMediationManager.getShowEcpm() != null) {
                String ecpm = mMediationManager.getShowEcpm().getEcpm();
                String sdkName = mMediationManager.getShowEcpm().getSdkName();
                String slotId = mMediationManager.getShowEcpm().getSlotId();
                Log.d("DefaultSplashFactory", "ecpm: " + ecpm);
                Log.d("DefaultSplashFactory", "sdkName:" + sdkName);
                Log.d("DefaultSplashFactory", "slotId:" + slotId);
            }
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        SplashPlatformView factory = this.factory;
        factory.getClass();

        Log.d("DefaultSplashFactory", "onSplashAdClick 广告被手动点击了");
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        SplashPlatformView factory = this.factory;
        factory.getClass();

        Log.d("DefaultSplashFactory", "onSplashAdClose 广告被手动关闭或倒计时结束");
        factory.activity.runOnUiThread(new AdStatusReporter(9));

    }
}
