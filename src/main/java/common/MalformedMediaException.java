/*
 * IOException for media that cannot be parsed; the factory takes the cause first and the message
 * second.
 */
package common;

import java.io.IOException;

/** Media that cannot be parsed. */
public class MalformedMediaException extends IOException {
    public MalformedMediaException(String message, Throwable cause) {
        super(message, cause);
    }

    public static MalformedMediaException malformed(Throwable cause, String message) {
        return new MalformedMediaException(message, cause);
    }
}
