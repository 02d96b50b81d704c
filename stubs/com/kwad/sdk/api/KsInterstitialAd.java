// Stand-in for the Kuaishou ad SDK's KsInterstitialAd (ad service, not rebuilt)
package com.kwad.sdk.api;

public interface KsInterstitialAd {
    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
    }
}
