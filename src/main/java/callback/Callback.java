package callback;

import com.bytedance.sdk.openadsdk.core.ugeno.p_2;

/**
 * Receives an image loaded by the SDK's image loader (dq(Bitmap)).
 */
public interface Callback extends p_2.Callback {
}
