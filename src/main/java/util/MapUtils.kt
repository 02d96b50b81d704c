package util

import tuples.KeyValue

object MapUtils {
    // Keeps the order of the pairs; a later key replaces an earlier one.
    @JvmStatic
    fun mapOf(vararg pairs: KeyValue): Map<String, Any?> = pairs.associateTo(LinkedHashMap()) { it.key to it.value }
}
