/*
 * initConfig starts null and is assigned from outside. InitConfig keeps its callback in a final
 * field set at construction and exposes it only through the getter.
 */
package mediation;

import com.bykv.vk.openvk.api.proto.Caller;

/**
 * Holds the mediation init config, whose init callback hears the download-dialog button presses.
 */
public final class InitConfigHolder {
    public InitConfig initConfig;

    public static final class InitConfig {
        private final Caller initCallback;

        public InitConfig(Caller initCallback) {
            this.initCallback = initCallback;
        }

        public Caller getInitCallback() {
            return initCallback;
        }
    }
}
