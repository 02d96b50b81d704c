// Stands for the ad SDK's MediationPrivacyConfig (default privacy settings).
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig implements IMediationPrivacyConfig {
}
