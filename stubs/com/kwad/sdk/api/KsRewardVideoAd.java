// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd (ad service, not rebuilt)
package com.kwad.sdk.api;

public interface KsRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    interface RewardAdInteractionListener {
    }
}
