// Stand-in for Flutter's channels: the messenger keeps their handlers.
package io.flutter.plugin.common

class BinaryMessenger {
    val handlers = HashMap<String, Any?>()
}

/**
 * Holds no method name or arguments, unlike Flutter's MethodCall.
 */
class MethodCall

class EventChannel(val messenger: BinaryMessenger, val name: String) {
    /**
     * Only success exists here; Flutter's sink also has error and endOfStream.
     */
    fun interface EventSink {
        fun success(event: Any?)
    }

    interface StreamHandler {
        fun onListen(arguments: Any?, events: EventSink)
        fun onCancel(arguments: Any?)
    }

    fun setStreamHandler(handler: StreamHandler) {
        messenger.handlers[name] = handler
    }
}

class MethodChannel(val messenger: BinaryMessenger, val name: String) {
    /**
     * Only success exists here; Flutter's Result also has error and notImplemented.
     */
    fun interface Result {
        fun success(result: Any?)
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger.handlers[name] = handler
    }
}
