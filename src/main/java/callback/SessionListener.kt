/*
 * Receives whether a session report reached its server.
 */
package callback

interface SessionListener {
    fun onSessionReported(success: Boolean)
}
