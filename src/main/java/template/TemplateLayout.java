/*
 * Adds the "template" object to a template view's data lookups; templateData reads it from the
 * same JSON the view keeps, and is null when data holds no such object.
 */
package template;

import android.content.Context;

import org.json.JSONObject;

/** A template layout: a template view whose data also holds "template", for "${..}" images. */
public class TemplateLayout extends TemplateView {
    public TemplateLayout(Context context, JSONObject data) {
        super(context, data);
    }

    public static JSONObject templateData(TemplateLayout t) {
        return t.data.optJSONObject("template");
    }
}
