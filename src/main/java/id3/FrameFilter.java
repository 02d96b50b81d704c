/*
 * Id3Reader passes the tag's major version, 2 to 4, and the frame id.
 */
package id3;

/** Chooses which ID3 frames to decode. */
public interface FrameFilter {
    boolean accept(int majorVersion, String frameId);
}
