/*
 * Sorting with DESCENDING puts larger strings first, and reversing it must return the ASCENDING
 * instance itself rather than a new comparator.
 */
package app.ordering

import org.junit.Assert.*
import org.junit.Test

class NaturalOrderingTest {
    @Test
    @Suppress("UNCHECKED_CAST")
    fun naturalOrderingSortsBothWaysAndReversesToTheSharedInstance() {
        assertEquals(listOf("c", "b", "a"), listOf("b", "c", "a").sortedWith(NaturalOrdering.DESCENDING as Comparator<String>))
        assertSame(NaturalOrdering.ASCENDING, NaturalOrdering.DESCENDING.reversed())
    }
}
