/*
 * Each constructor sets one field and leaves the other null, so a caller tells success from
 * failure by checking exception for null.
 */
package lottie;

/** Result of a composition load: either the value or the exception that stopped it. */
public class LoadResult {
    public final Object value;
    public final Throwable exception;

    public LoadResult(Object value) {
        this.value = value;
        this.exception = null;
    }

    public LoadResult(Throwable exception) {
        this.value = null;
        this.exception = exception;
    }
}
