/*
 * Holds the event receiver of one native express ad.
 */
package adn;

import com.bykv.vk.openvk.api.proto.Caller;

/**
 * A native express ad; its caller hears video complete (60005) and video error (60010).
 */
public class ExpressAdHolder {
    public Caller caller;
}
