package ads;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.qq.e.comm.util.AdError;

/** A GDT native load; caller receives the loaded ads (60000) or the failure (60001). */
public class NativeAdLoader {
    public Caller caller;

    public static void dispatchNoAd(NativeAdLoader loader, AdError error) {
        if (loader.caller != null) {
            MediationValueSetBuilder builder = MediationValueSetBuilder.create();
            builder.add(50006, new AdErrorWrapper(error));
            loader.caller.call(60001, builder.build(), null);
        }
    }
}
