// Stands for the ad SDK's IMediationConfig.
package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.Map;
import org.json.JSONObject;

public interface IMediationConfig {
    String getPublisherDid();

    String getOpensdkVer();

    boolean getHttps();

    boolean isSupportH265();

    boolean isSupportSplashZoomout();

    boolean isWxInstalled();

    String wxAppId();

    boolean isOpenAdnTest();

    MediationConfigUserInfoForSegment getMediationConfigUserInfoForSegment();

    Map<String, String> getLocalExtra();

    JSONObject getCustomLocalConfig();
}
