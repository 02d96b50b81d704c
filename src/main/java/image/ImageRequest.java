/*
 * Immutable: the constructor sets all three final fields, with no checks.
 */
package image;

/** An image a template asks for: its key, its path, and an optional "${..}" template. */
public class ImageRequest {
    public final String key;
    public final String path;
    public final String template;

    public ImageRequest(String key, String path, String template) {
        this.key = key;
        this.path = path;
        this.template = template;
    }
}
