// Stands for Flutter's DartExecutor; plays the Dart side in-process: records what Java invokes, delivers what the host sends.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** Each call Java invoked, as "method: arguments". */
    public final List<String> received = new ArrayList<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
    }

    @Override
    public void invokeMethod(String channel, MethodCall call) {
        // Only records the call; Flutter's executor sends it to the Dart side.
        received.add(call.method + ": " + call.arguments);
    }

    /** Sends a Dart call to the handler on the channel; returns the reply as far as it was given. */
    public String send(String channel, String method, Object arguments) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) return "notImplemented";
        String[] reply = {"no reply"};
        // An exception from the handler escapes here; Flutter's channel turns it into an error
        // reply.
        handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) { reply[0] = "success: " + result; }
            public void error(String code, String message, Object details) { reply[0] = "error: " + code + " " + message; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        return reply[0];
    }
}
