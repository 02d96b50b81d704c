/*
 * Gathers int flags in a BitSet; a negative flag makes BitSet.set throw.
 */
package util;

import java.util.BitSet;

/**
 * Collects int flags; adding a flag twice keeps one.
 */
public final class FlagSet {
    public final BitSet flags = new BitSet();

    public void add(int flag) {
        flags.set(flag);
    }
}
