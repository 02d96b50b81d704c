package dasherrors

import java.io.IOException

/** A dynamic manifest stayed stale through all the reloads allowed. */
class StaleManifestException : IOException()
