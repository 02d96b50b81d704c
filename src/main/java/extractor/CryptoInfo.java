/*
 * Immutable apart from keyId, which is kept by reference, so later changes to the passed array
 * show through; the two counts give the block pattern.
 */
package extractor;

/** How a track's samples are encrypted: mode (1 = AES-CTR), key id, and the block pattern. */
public final class CryptoInfo {
    public final int mode;
    public final byte[] keyId;
    public final int encryptedBlocks;
    public final int clearBlocks;

    public CryptoInfo(int mode, byte[] keyId, int encryptedBlocks, int clearBlocks) {
        this.mode = mode;
        this.keyId = keyId;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
    }
}
