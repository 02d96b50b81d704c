/*
 * Mediation privacy config that overrides nothing and keeps the base class defaults.
 */
package ads.support;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public final class DefaultPrivacyConfig extends MediationPrivacyConfig {
}
