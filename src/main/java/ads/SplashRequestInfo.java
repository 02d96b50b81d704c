/*
 * Passes a network name, slot id, app id and app key straight to MediationSplashRequestInfo and
 * adds no behavior.
 */
package ads;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

public final class SplashRequestInfo extends MediationSplashRequestInfo {

    public SplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
        super(adnName, adnSlotId, appId, appKey);

    }
}
