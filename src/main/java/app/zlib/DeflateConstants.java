package app.zlib;

import okio.ByteString;

/**
 * Abstract only so it holds static constants and is never instantiated.
 */
public abstract class DeflateConstants {
  /**
   * Trailer bytes written by a sync flush of the deflater.
   */
  public static final ByteString SYNC_FLUSH_TRAILER = ByteString.decodeHex("000000ffff");
}
