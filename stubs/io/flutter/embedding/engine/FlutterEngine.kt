// Stand-in for Flutter's engine: runs no Dart.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger

/**
 * Takes no arguments, unlike Flutter's engine, whose constructor needs a Context.
 */
class FlutterEngine {
    val dartExecutor = BinaryMessenger()
}
