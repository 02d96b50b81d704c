/*
 * The RewardVideoAD is built at construction with a listener bridge that refers back to this
 * loader; rewardAd starts null until prepareAd makes it.
 */
package gdtads;

import adapter.gdt.AdListenerBridge;
import android.content.Context;
import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Loads a GDT reward video for mediation: loaderCaller hears load, cache and failure, the shown ad's
 * adCaller its playback and reward.
 */
public class GdtRewardVideoLoader {
    public final Caller loaderCaller;
    public final RewardVideoAD ad;
    public RewardAd rewardAd;

    public GdtRewardVideoLoader(Context context, String posId, Caller loaderCaller) {
        this.loaderCaller = loaderCaller;
        ad = new RewardVideoAD(context, posId, new AdListenerBridge(this, 19));
    }

    /** Builds rewardAd on the first call; later calls keep it. */
    public void prepareAd() {
        // The null check keeps one RewardAd per loader, so its adCaller survives repeated calls.
        if (rewardAd == null) {
            rewardAd = new RewardAd();
        }
    }

    public static class RewardAd {
        public Caller adCaller;
    }
}
