/*
 * Connects a Flutter UI to Android data over two channels: an event stream fed by one broadcast
 * receiver for battery changes and minute ticks, and a method call that returns the device's local
 * songs as a JSON string. The receiver is built and registered when Dart starts listening and
 * unregistered on cancel, so onListen must run before onCancel.
 */
package com.bratatia.showtimeforflutter

import android.content.Intent
import android.content.IntentFilter
import com.bratatia.showtimeforflutter.recevier.BatteryAndTimeChangedRecevier
import com.google.gson.Gson
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {
    var mReceiver: BatteryAndTimeChangedRecevier? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        EventChannel(flutterEngine.dartExecutor, "events").setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                mReceiver = BatteryAndTimeChangedRecevier(events)
                // A single filter carries both actions, so the one receiver gets battery and time
                // broadcasts alike.
                registerReceiver(mReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED).apply { addAction(Intent.ACTION_TIME_TICK) })
            }

            override fun onCancel(arguments: Any?) {
                unregisterReceiver(mReceiver)
            }
        })
        // The call's method name and arguments are ignored, so every call on "songs" answers with
        // the same Gson-serialized list.
        MethodChannel(flutterEngine.dartExecutor, "songs").setMethodCallHandler { _, result ->
            result.success(Gson().toJson(LocalSongsPresent(this).getLocalSongs()))
        }
    }
}
