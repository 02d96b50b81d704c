/*
 * Pairs a loaded interstitial with the receiver of its user events.
 */
package adn;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * A loaded interstitial handed to mediation; its caller hears click, exposure, open, left-app and close.
 */
public class InterstitialAdItem {
    public UnifiedInterstitialAD ad;
    public Caller caller;
}
