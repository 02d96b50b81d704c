/*
 * Appendable list of primitive longs that doubles its array when full.
 */
package collect;

import java.util.Arrays;

/** A growable list of longs. */
public final class LongList {
    private long[] values;
    private int size;

    public LongList(int capacity) {
        // Capacity is at least 1, so doubling always grows the array: 0 gives 1, then 2, then 4.
        values = new long[Math.max(capacity, 1)];
    }

    public void add(long value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public long get(int index) {
        // Checks against size, not the array length, so unused slots are never read.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }
        return values[index];
    }

    public int size() {
        return size;
    }
}
