/*
 * Compares values through their own compareTo, with order choosing the direction. reversed hands
 * back the shared instance of the opposite direction instead of wrapping this one.
 */
package app.ordering

// order 0 compares naturally, any other value compares in reverse
class NaturalOrdering(@JvmField val order: Int) : Comparator<Comparable<Any?>> {

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return when (order) {
            0 -> a.compareTo(b)
            else -> b.compareTo(a)
        }
    }

    /**
     * Any non-zero order reverses to ASCENDING, the same as DESCENDING does.
     */
    override fun reversed(): Comparator<Comparable<Any?>> {
        return when (order) {
            0 -> DESCENDING
            else -> ASCENDING
        }
    }

    companion object {
        @JvmField
        val ASCENDING: NaturalOrdering = NaturalOrdering(0)

        @JvmField
        val DESCENDING: NaturalOrdering = NaturalOrdering(1)
    }
}
