/*
 * Round-trips 800 characters (16 × 50): ZlibStream(true, 2) deflates into its buffer and is closed
 * before its bytes are copied, then ZlibStream(true, 1) inflates them back, reading until the
 * source returns -1.
 */
package app.zlib

import okio.Buffer
import okio.DeflaterSink
import okio.InflaterSource
import org.junit.Assert.*
import org.junit.Test

class ZlibStreamTest {
    @Test
    fun deflateThenInflateGivesTheInputBack() {
        val input = "zlib round trip ".repeat(50)
        val deflate = ZlibStream(true, 2)
        (deflate.stream as DeflaterSink).write(Buffer().writeUtf8(input), input.length.toLong())
        deflate.close()
        val inflate = ZlibStream(true, 1)
        inflate.buffer.writeAll(deflate.buffer)
        val out = Buffer()
        while ((inflate.stream as InflaterSource).read(out, 8192) != -1L) continue
        inflate.close()
        assertEquals(input, out.readUtf8())
    }
}
