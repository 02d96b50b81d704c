// Test helper: a Caller that keeps each call it receives, in order
package com.bykv.vk.openvk.api.proto;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecordingCaller implements Caller {
    /**
     * The values object is held as given, since a record field keeps the reference.
     */
    public record Call(int code, ValueSet values) {}

    /**
     * A thread-safe list, so calls from any thread are kept and can be read while more arrive.
     */
    public final List<Call> calls = new CopyOnWriteArrayList<>();

    @Override
    public <T> T call(int code, ValueSet values, Class<T> type) {
        calls.add(new Call(code, values));
        // Every call answers null, whatever type is requested.
        return null;
    }

    /** The codes of the calls received, in order. */
    public List<Integer> codes() {
        return calls.stream().map(Call::code).toList();
    }
}
