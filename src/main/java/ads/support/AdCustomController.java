/*
 * Configures the ad SDK so that it reports no device OAID, supplies a default mediation privacy
 * config and refuses location access.
 */
package ads.support;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

public final class AdCustomController extends TTCustomController {
    @Override
    public final String getDevOaid() {
        return null;
    }

    @Override 
    public final IMediationPrivacyConfig getMediationPrivacyConfig() {
        // A new config object is built on each call.
        return new DefaultPrivacyConfig();
    }

    @Override 
    public final boolean isCanUseLocation() {
        return false;
    }
}
