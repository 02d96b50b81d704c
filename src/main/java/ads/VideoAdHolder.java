/*
 * Keeps the event receiver of one video ad.
 */
package ads;

import com.bykv.vk.openvk.api.proto.Caller;

/** A GDT video (reward) ad; callback receives its events. */
public class VideoAdHolder {
    public Caller callback;
}
