/*
 * Holds each loaded ad in a nullable, writable field so it can be cleared when its loader is
 * destroyed.
 */
package adapters

import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsRewardVideoAd

// Mediation loaders of Kuaishou ads; their onDestroy (DispatchTask 10-12) detaches the listener and drops the ad.

class KsFullVideoLoader(@JvmField var fullScreenAd: KsFullScreenVideoAd?)

class KsInterstitialLoader(@JvmField var interstitialAd: KsInterstitialAd?)

class KsRewardVideoLoader(@JvmField var rewardAd: KsRewardVideoAd?)
