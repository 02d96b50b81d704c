package ads;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.qq.e.comm.util.AdError;

/** A GDT native load; callback receives the loaded ads (60000) or the failure (60001). */
public class NativeAdLoader {
    public Caller callback;

    public static void notifyLoadFailed(NativeAdLoader loader, AdError error) {
        if (loader.callback != null) {
            MediationValueSetBuilder builder = MediationValueSetBuilder.create();
            builder.add(50006, new AdErrorWrapper(error));
            loader.callback.call(60001, builder.build(), null);
        }
    }
}
