/*
 * Media item whose local configuration, when present, carries its content URI.
 */
package common

import android.net.Uri

/** A media item; localConfiguration is set when it names its content. */
class MediaItem(@JvmField val localConfiguration: LocalConfiguration?) {
    class LocalConfiguration(@JvmField val uri: Uri)
}
