/*
 * Holds the context and JSON data of a template view and hands out its named sub-objects to the
 * image key resolvers through static accessors. Each accessor returns null when its key is absent
 * or is not an object, so resolvers must allow for a missing lookup table.
 */
package template;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A template view's image data: data holds one object per lookup ("key", "path", "pairKey",
 * "pairPath") that image keys and paths are resolved against. Loaded bitmaps are cached by key.
 */
public class TemplateView {
    public final Context context;
    public final JSONObject data;
    /**
     * A concurrent map, so image loads on other threads can fill it; it rejects null keys and null
     * values.
     */
    public final Map<String, Bitmap> bitmapCache = new ConcurrentHashMap<>();

    public TemplateView(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    public static JSONObject keyData(TemplateView t) {
        return t.data.optJSONObject("key");
    }

    public static JSONObject pathData(TemplateView t) {
        return t.data.optJSONObject("path");
    }

    public static JSONObject pairKeyData(TemplateView t) {
        return t.data.optJSONObject("pairKey");
    }

    public static JSONObject pairPathData(TemplateView t) {
        return t.data.optJSONObject("pairPath");
    }

    public static Context contextOf(TemplateView t) {
        return t.context;
    }
}
