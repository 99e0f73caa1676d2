/*
 * Forwards broadcasts to a Flutter event sink: battery-changed intents send the battery level as
 * an int, and time-tick intents send the current time as an HH:mm string. Other actions are
 * ignored.
 */
package com.bratatia.showtimeforflutter.recevier

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

import io.flutter.plugin.common.EventChannel

import java.text.SimpleDateFormat
import java.util.Date

class BatteryAndTimeChangedRecevier(eventSink: EventChannel.EventSink) : BroadcastReceiver() {
    var mEventSink: EventChannel.EventSink = eventSink

    private val sdf = SimpleDateFormat("HH:mm")

    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_BATTERY_CHANGED == intent?.action) {
            // Level is 0 when the extra is absent.
            var level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            mEventSink.success(level)
        } else if (Intent.ACTION_TIME_TICK == intent?.action) {
            mEventSink.success(sdf.format(Date()))
        }
    }
}
