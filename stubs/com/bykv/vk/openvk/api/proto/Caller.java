// Stand-in for the mediation SDK's Caller: the sink the ad relays report events to (ad service, not rebuilt)
package com.bykv.vk.openvk.api.proto;

public interface Caller {
    <T> T call(int code, ValueSet values, Class<T> type);
}
