/*
 * Drives splash loading for one SplashPlatformView. Load and render failures become
 * SplashFailRunnable tasks, with types 1 and 0, on the UI thread of the view's activity. A
 * successful render attaches a SplashAdEventListener and shows the ad in the view's container, so
 * later events go to that listener. A null ad instead posts an AdStatusReporter built with 8.
 */
package ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

import ads.support.AdStatusReporter;

public final class SplashLoadListener implements TTAdNative.CSJSplashAdListener {
    public final SplashPlatformView factory;
    public SplashLoadListener(SplashPlatformView factory) {
        this.factory = factory;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        SplashPlatformView factory = this.factory;
        factory.getClass();
        Log.d("DefaultSplashFactory", "onSplashLoadSuccess方法成功");

    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        SplashPlatformView factory = this.factory;
        factory.getClass();
        Log.d("DefaultSplashFactory", "onSplashLoadFail广告加载失败");
        // A null load error posts nothing, and only the log line above records it.
        if (error != null) {
            factory.activity.runOnUiThread(new SplashFailRunnable(error, 1));
        }

    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        SplashPlatformView factory = this.factory;
        factory.getClass();
        Log.d("DefaultSplashFactory", "onSplashRenderSuccess 广告渲染成功");

        if (ad == null) {
            Log.d("DefaultSplashFactory", "onSplashRenderSuccess 广告渲染成功但csjSplashAd为null，停止加载广告");
            factory.activity.runOnUiThread(new AdStatusReporter(8));

        } else {
            ad.setSplashAdListener(new SplashAdEventListener(factory, ad));
            ad.showSplashView(factory.container);
        }

    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        SplashPlatformView factory = this.factory;
        factory.getClass();

        Log.d("DefaultSplashFactory", "onSplashRenderFail 广告渲染失败");
        // Unlike a load failure, the error is passed on even when it is null, and the render
        // branch of SplashFailRunnable prints null for it.
        factory.activity.runOnUiThread(new SplashFailRunnable(error, 0));

    }
}
