// Stand-in for the mediation SDK's MediationValueSetBuilder: collects int-keyed values into a ValueSet (ad service, not rebuilt)
package com.bytedance.sdk.openadsdk.mediation.bridge;

import com.bykv.vk.openvk.api.proto.ValueSet;
import java.util.HashMap;
import java.util.Map;

public final class MediationValueSetBuilder {
    private final Map<Integer, Object> values = new HashMap<>();

    public static MediationValueSetBuilder create() {
        return new MediationValueSetBuilder();
    }

    public MediationValueSetBuilder add(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        Map<Integer, Object> map = new HashMap<>(values);
        return new ValueSet() {
            @Override
            public <T> T objectValue(int key, Class<T> type) {
                return type.cast(map.get(key));
            }

            @Override
            public boolean containsKey(int key) {
                return map.containsKey(key);
            }
        };
    }
}
