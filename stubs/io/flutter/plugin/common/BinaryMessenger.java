// Stand-in for the Flutter engine's BinaryMessenger (the engine is a host program, not served).
// Messages are method calls handed straight to the handler set on a channel name; no codec.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
