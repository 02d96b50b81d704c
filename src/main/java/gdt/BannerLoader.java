/*
 * Pairs a GDT banner load with mediation's AdLoader, fixed at construction and its only state.
 */
package gdt;

import com.bykv.vk.openvk.api.proto.Caller;

/** A GDT banner load for mediation; adLoader is mediation's side of it. */
public class BannerLoader {
    public final AdLoader adLoader;

    public BannerLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    /** Mediation's loader: the bidding mode and where the load result goes. */
    public interface AdLoader {
        boolean isClientBidding();

        boolean isMultiBidding();

        /**
         * Success hands over the bridge and mediation caller; failure only a code and message.
         */
        void notifyAdSuccess(BannerAdBridge ad, Caller gmAd);

        void notifyAdFailed(int code, String message);
    }
}
