/*
 * Wraps a raw deflater or inflater around an in-memory okio buffer, chosen by mode at
 * construction. In deflate mode, data written to stream is compressed into buffer. In inflate
 * mode, compressed bytes placed in buffer are read back out through stream. Passing true to both
 * engines omits the zlib header and checksum. close releases whichever stream was built.
 */
package app.zlib;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import okio.Buffer;
import okio.DeflaterSink;
import okio.InflaterSource;
import okio.Sink;
import okio.Source;

public final class ZlibStream implements Closeable {
  // 1 inflates, any other value deflates
  public final int mode;
  public final Object engine;
  public final Closeable stream;
  public final Buffer buffer;
  public final boolean noWrap;

  public ZlibStream(boolean noWrap, int mode) {
    this.mode = mode;
    this.noWrap = noWrap;

    if (mode != 1) {
      buffer = new Buffer();
      engine = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
      stream = new DeflaterSink((Sink) buffer, (Deflater) engine);
    } else {
      buffer = new Buffer();
      engine = new Inflater(true);
      stream = new InflaterSource((Source) buffer, (Inflater) engine);
    }
  }

  @Override
  public void close() throws IOException {
    switch (mode) {
      case 1:
        ((InflaterSource) stream).close();
        break;
      default:
        ((DeflaterSink) stream).close();
    }
  }
}
