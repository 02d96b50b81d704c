package wrapper;

import android.content.Context;
import android.content.ContextWrapper;

/** The Context that TypedAdapter kind 0 works in. */
public class ContextAdapter extends ContextWrapper {
    public ContextAdapter(Context base) {
        super(base);
    }
}
