/*
 * Holds a final tag string, set once at construction, for the adapter's log lines.
 */
package mediation;

/**
 * A mediation custom adapter; its video events are logged under its tag.
 */
public final class AdapterContext {
    public final String tag;

    public AdapterContext(String tag) {
        this.tag = tag;
    }
}
