/*
 * Hook that runs once its loader has been released.
 */
package app.dispatch

/** Told on the loader's thread once its loader is released (DispatchTask 0), to free what it holds. */
interface ReleaseCallback {
    fun onLoaderReleased()
}
