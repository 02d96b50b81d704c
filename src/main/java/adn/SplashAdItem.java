/*
 * Links a loaded splash back to its holder and to the receiver of its events.
 */
package adn;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.splash.SplashAD;

/**
 * A loaded splash handed to mediation; its caller hears click, exposure, dismiss and zoom-out.
 */
public class SplashAdItem {
    public SplashAD ad;
    public SplashAdHolder holder;
    public Caller caller;
}
