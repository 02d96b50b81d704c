/*
 * UNSUPPORTED is one shared empty implementation, since the interface declares no members.
 */
package drm

/** Hands out DRM sessions for protected content; UNSUPPORTED plays clear content only. */
interface DrmSessionManager {
    companion object {
        @JvmField
        val UNSUPPORTED: DrmSessionManager = object : DrmSessionManager {}
    }
}

/** The DRM setup a configuration builds. */
class DrmManager
