/*
 * Immutable pair of a byte string and an integer index.
 */
package app.zlib;

import okio.ByteString;

public final class Chunk {
  public final int index;
  public final ByteString bytes;

  public Chunk(ByteString bytes, int index) {
    this.index = index;
    this.bytes = bytes;
  }
}
