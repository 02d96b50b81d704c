/*
 * Bundles a loading interstitial with its receiver; item stays null until the first receive fills
 * it.
 */
package adn;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * GDT interstitial loader: the ad, the loader's caller, and the item created on the first receive.
 */
public class InterstitialAdHolder {
    public UnifiedInterstitialAD ad;
    public Caller caller;
    public InterstitialAdItem item;
}
