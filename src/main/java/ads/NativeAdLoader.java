/*
 * Reports native load failures to the mediation receiver. Both overloads end in the Caller form,
 * and nothing is sent when there is no receiver.
 */
package ads;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.qq.e.comm.util.AdError;

/** A GDT native load; callback receives the loaded ads (60000) or the failure (60001). */
public class NativeAdLoader {
    public Caller callback;

    /**
     * loader must not be null; its receiver may be.
     */
    public static void notifyLoadFailed(NativeAdLoader loader, AdError error) {
        notifyLoadFailed(loader.callback, error);
    }

    /** Reports 60001 to caller, when there is one, with the wrapped error under 50006. */
    public static void notifyLoadFailed(Caller caller, AdError error) {
        if (caller != null) {
            // The error always travels wrapped, so even a null AdError yields an entry under
            // 50006.
            MediationValueSetBuilder builder = MediationValueSetBuilder.create();
            builder.add(50006, new AdErrorWrapper(error));
            caller.call(60001, builder.build(), null);
        }
    }
}
