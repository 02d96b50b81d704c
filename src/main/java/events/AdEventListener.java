package events;

/** Marks a listener of ad events; the events themselves come through the SDK listener interfaces. */
public interface AdEventListener {
}
