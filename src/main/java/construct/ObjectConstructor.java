/*
 * Each default throws UnsupportedOperationException, so only the forms an implementor overrides
 * may be called.
 */
package construct;

/** Builds an empty instance for a deserializer; each implementor overrides the form it serves. */
public interface ObjectConstructor {
    default Object construct() {
        throw new UnsupportedOperationException();
    }

    default Object createEnumSet() {
        throw new UnsupportedOperationException();
    }

    default Object obtainDefaults() {
        throw new UnsupportedOperationException();
    }
}
