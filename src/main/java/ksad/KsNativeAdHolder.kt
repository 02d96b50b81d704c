package ksad

import com.kwad.sdk.api.KsNativeAd

/** Holds a Kuaishou native ad whose video playback the mediation player reports. */
class KsNativeAdHolder(@JvmField val nativeAd: KsNativeAd?)
