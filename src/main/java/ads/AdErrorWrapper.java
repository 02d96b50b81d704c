/*
 * Boxes a possibly null ad error so it can travel as a single value-set entry.
 */
package ads;

import com.qq.e.comm.util.AdError;

/** A GDT error as mediation receives it under key 50006; error may be null. */
public final class AdErrorWrapper {
    public final AdError error;

    public AdErrorWrapper(AdError error) {
        this.error = error;
    }
}
