/*
 * Bundles a loading splash with its receiver; item stays null until the first load fills it.
 */
package adn;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.splash.SplashAD;

/**
 * GDT splash loader: the ad, the loader's caller, and the item created on the first load.
 */
public class SplashAdHolder {
    public SplashAD ad;
    public Caller caller;
    public SplashAdItem item;
}
