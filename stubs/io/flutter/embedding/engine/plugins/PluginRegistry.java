// Stands for Flutter's plugin registry of an engine: attaches plugins to the engine and to the host activity.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private Activity activity;

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        // Unlike Flutter's registry, this adds duplicates of one class and never attaches a plugin
        // added after attachToActivity to the activity.
        plugin.onAttachedToEngine(binding);
    }

    public boolean has(Class<? extends FlutterPlugin> type) {
        for (FlutterPlugin p : plugins) if (type.isInstance(p)) return true;
        return false;
    }

    public void attachToActivity(Activity host) {
        activity = host;
        for (FlutterPlugin p : plugins) if (p instanceof ActivityAware) ((ActivityAware) p).onAttachedToActivity(() -> host);
    }

    public void removeAll() {
        for (FlutterPlugin p : plugins) {
            if (activity != null && p instanceof ActivityAware) ((ActivityAware) p).onDetachedFromActivity();
            p.onDetachedFromEngine(binding);
        }
        plugins.clear();
        activity = null;
    }
}
