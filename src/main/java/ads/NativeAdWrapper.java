package ads;

/** A native ad of a list load. */
public class NativeAdWrapper extends NativeAdItem {
}
