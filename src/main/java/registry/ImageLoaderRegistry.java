/*
 * One eagerly made instance holds a p_2 created along with it. The field is public and not final,
 * so a replacement applies to every later caller.
 */
package registry;

import com.bytedance.sdk.openadsdk.core.ugeno.p_2;

/** Holds the image loader that template images are fetched with. */
public final class ImageLoaderRegistry {
    private static final ImageLoaderRegistry INSTANCE = new ImageLoaderRegistry();
    public p_2 loader = new p_2();

    public static ImageLoaderRegistry getInstance() {
        return INSTANCE;
    }
}
