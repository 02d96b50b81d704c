// Stands for Flutter's MessageCodec (unused by the in-process stand-in messenger).
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
