/*
 * Test helper that calls native method-channel handlers as Dart code would, sending a MethodCall
 * through the engine's Dart executor and recording whichever reply comes back.
 */
package de.alfi.management;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/** Plays the Dart side: sends a method call on a channel and keeps the reply. */
public final class TestChannels implements MethodChannel.Result {
    public Object value;
    public String error;
    public boolean notImplemented;
    /**
     * Counts every reply of any kind, so a test can check that a handler answered exactly once.
     */
    public int replies;

    public static TestChannels call(MainActivity activity, String channel, String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        // Arguments come as alternating key and value, so call(a, c, m, "id", 5) sends the map
        // {id=5}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        TestChannels reply = new TestChannels();
        // Returned at once; for handlers that answer later, such as after an activity result, the
        // fields fill in only when they respond.
        activity.getFlutterEngine().getDartExecutor().send(channel, new MethodCall(method, arguments), reply);
        return reply;
    }

    @Override
    public void success(Object result) {
        value = result;
        replies++;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        error = errorCode;
        replies++;
    }

    @Override
    public void notImplemented() {
        notImplemented = true;
        replies++;
    }
}
