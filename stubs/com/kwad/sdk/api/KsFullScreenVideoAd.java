// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd (ad service, not rebuilt)
package com.kwad.sdk.api;

public interface KsFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    interface FullScreenVideoAdInteractionListener {
    }
}
