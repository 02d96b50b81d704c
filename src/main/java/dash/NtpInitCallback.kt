/*
 * Gets the server clock offset from one NTP exchange into Support, guarded by
 * Support.timeSyncLock; the callback then hands that offset to the DASH source.
 */
package dash

import android.os.SystemClock
import media.Support
import upstream.Loadable
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/** Told when the NTP clock offset is known; the source then takes it. */
class NtpInitCallback(@JvmField val source: DashMediaSource) {
    fun onInitialized() = source.onUtcTimestampResolved(Support.timeSyncOffsetMs)
}

/** Asks the NTP server in Support.ntpHost for the time once, and keeps the offset to elapsed realtime. */
class NtpTimeLoadable : Loadable {
    override fun load() {
        synchronized(Support.timeSyncLock) {
            // Holding the lock through the exchange makes concurrent loads wait; after one success
            // later loads return at once.
            if (Support.timeSyncReady) return
            DatagramSocket().use { socket ->
                socket.soTimeout = 10000
                val buffer = ByteArray(48)
                buffer[0] = 0x1b // version 3, client mode
                val sentMs = SystemClock.elapsedRealtime()
                socket.send(DatagramPacket(buffer, 48, InetAddress.getByName(Support.ntpHost), 123))
                socket.receive(DatagramPacket(buffer, 48))
                val nowMs = SystemClock.elapsedRealtime()
                // Bytes 40 and 44 hold the server's transmit time: whole seconds, then the
                // fraction of a second.
                val seconds = readUnsigned(buffer, 40) - 2208988800L
                // The fraction over 2^32 becomes ms (0x80000000 gives 500), plus half the round
                // trip, taking both legs as equal.
                val serverMs = seconds * 1000 + readUnsigned(buffer, 44) * 1000 / 0x100000000L + (nowMs - sentMs) / 2
                Support.timeSyncOffsetMs = serverMs - nowMs
                Support.timeSyncReady = true
            }
        }
    }

    /**
     * Four bytes big-endian as unsigned; and 0xff stops bytes above 0x7f from sign-extending.
     */
    private fun readUnsigned(b: ByteArray, offset: Int): Long =
        (0..3).fold(0L) { acc, i -> (acc shl 8) or (b[offset + i].toLong() and 0xff) }
}
