// Stand-in for the mediation SDK's ValueSet: int keys to values handed with a call (ad service, not rebuilt)
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    <T> T objectValue(int key, Class<T> type);

    boolean containsKey(int key);

    default int intValue(int key) {
        Integer v = objectValue(key, Integer.class);
        return v == null ? 0 : v;
    }

    default long longValue(int key) {
        Long v = objectValue(key, Long.class);
        return v == null ? 0L : v;
    }

    default String stringValue(int key) {
        return objectValue(key, String.class);
    }
}
