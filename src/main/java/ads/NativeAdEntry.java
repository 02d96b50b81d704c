package ads;

/** A native ad of a list load whose media events go through TypedAdapter kind 16. */
public class NativeAdEntry extends NativeAdItem {
}
