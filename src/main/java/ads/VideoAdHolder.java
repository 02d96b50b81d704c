package ads;

import com.bykv.vk.openvk.api.proto.Caller;

/** A GDT video (reward) ad; caller receives its events. */
public class VideoAdHolder {
    public Caller caller;
}
