/*
 * Names the two kinds of cached animation file and the suffix each one adds to its cache file
 * name.
 */
package adapter.gdt;

/**
 * Type of a cached animation file, with the extension its cache file name ends in.
 */
public enum FileExtension {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    FileExtension(String extension) {
        this.extension = extension;
    }
}
