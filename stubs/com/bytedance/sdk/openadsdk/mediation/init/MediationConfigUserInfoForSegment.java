// Stands for the ad SDK's MediationConfigUserInfoForSegment.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfigUserInfoForSegment {
}
