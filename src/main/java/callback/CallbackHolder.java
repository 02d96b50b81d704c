package callback;

/** Builds an empty instance for a deserializer; each implementor overrides the form it serves. */
public interface CallbackHolder {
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
