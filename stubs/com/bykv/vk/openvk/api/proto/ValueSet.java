// Stand-in for the mediation SDK's ValueSet: int keys to values handed with a call (ad service, not rebuilt)
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    <T> T objectValue(int key, Class<T> type);

    boolean containsKey(int key);
}
