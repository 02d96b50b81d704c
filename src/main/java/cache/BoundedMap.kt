/*
 * A bounded, LRU-style map. With maxSize 2, putting a, b and c drops a; with accessOrder true, a
 * recent get keeps an entry from being dropped.
 */
package cache

/** A LinkedHashMap that holds at most maxSize entries, dropping the eldest first. */
class BoundedMap(private val maxSize: Int, loadFactor: Float, accessOrder: Boolean) :
    LinkedHashMap<Any?, Any?>(maxSize, loadFactor, accessOrder) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean = size > maxSize
}
