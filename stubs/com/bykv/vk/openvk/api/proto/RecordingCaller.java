// Stand-in for the mediation SDK's side of a Caller: keeps every call it receives, in order (ad service, not rebuilt)
package com.bykv.vk.openvk.api.proto;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecordingCaller implements Caller {
    public record Call(int code, ValueSet values, Class<?> type) {}

    public final List<Call> calls = new CopyOnWriteArrayList<>();

    @Override
    public <T> T call(int code, ValueSet values, Class<T> type) {
        calls.add(new Call(code, values, type));
        return null;
    }

    /** The codes of the calls received, in order. */
    public List<Integer> codes() {
        return calls.stream().map(Call::code).toList();
    }
}
