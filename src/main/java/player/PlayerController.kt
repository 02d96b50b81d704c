/*
 * Plain mutable fields, written by whoever drives playback and read directly or through the three
 * accessors, which add no logic. The metadata starts with a null title and artist.
 */
package player

/** Title and artist of the item playing. */
class MediaMetadata(@JvmField val title: CharSequence?, @JvmField val artist: CharSequence?)

/**
 * The state a player publishes: item index, playback state (1 idle, 2 buffering, 3 ready, 4 ended),
 * whether it plays, position and duration in ms, and the item's metadata.
 */
class PlayerController {
    @JvmField
    var index = 0

    @JvmField
    var state = 1

    @JvmField
    var playing = false

    @JvmField
    var currentPosition = 0L

    @JvmField
    var duration = 0L

    @JvmField
    var mediaMetadata = MediaMetadata(null, null)

    fun currentIndex(): Int = index

    fun playbackState(): Int = state

    fun isPlaying(): Boolean = playing
}
