/*
 * A multimap from keys to value lists. Its key map comes from a KeyMapFactory, such as
 * KeysBuilder's sorted TreeMap. Each key's list comes from valueSupplier on that key's first put,
 * so valueSupplier must be assigned before then or lateinit throws.
 */
package multimap

import java.util.TreeMap

/** Makes the map a multimap keeps its keys in. */
abstract class KeyMapFactory {
    abstract fun createMap(): MutableMap<Any?, MutableCollection<Any?>>
}

/** Keys kept sorted by ordering. */
class KeysBuilder(private val ordering: Comparator<*>) : KeyMapFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun createMap(): MutableMap<Any?, MutableCollection<Any?>> = TreeMap(ordering as Comparator<Any?>)
}

/** A new ArrayList for each key. */
class ValueListSupplier {
    fun get(): MutableList<Any?> = ArrayList()
}

/** Keys in map, each to a list of values in the order they were put. */
class ListMultimap(private val map: MutableMap<Any?, MutableCollection<Any?>>) {
    lateinit var valueSupplier: ValueListSupplier

    fun put(key: Any?, value: Any?): Boolean = map.getOrPut(key) { valueSupplier.get() }.add(value)

    /**
     * Returns a copy, so changing it leaves the multimap alone; an unknown key gives an empty list
     * without adding the key.
     */
    fun get(key: Any?): List<Any?> = map[key]?.toList() ?: emptyList()

    fun keys(): Set<Any?> = map.keys
}
