package com.bratatia.showtimeforflutter

import android.content.Intent
import android.os.*
import io.flutter.plugin.common.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.setupActivity(MainActivity::class.java)
    private val handlers = activity.flutterEngine.dartExecutor.handlers

    private fun send(intent: Intent) {
        activity.sendBroadcast(intent)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun batteryAndTimeReachTheListenerUntilItCancels() {
        val got = ArrayList<Any?>()
        val handler = handlers["events"] as EventChannel.StreamHandler
        handler.onListen(null, EventChannel.EventSink { got.add(it) })
        send(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42))
        send(Intent(Intent.ACTION_BATTERY_CHANGED))
        send(Intent(Intent.ACTION_TIME_TICK))
        handler.onCancel(null)
        send(Intent(Intent.ACTION_TIME_TICK))
        assertEquals(listOf(42, 0, got[2]), got)
        assertTrue((got[2] as String).matches(Regex("\\d\\d:\\d\\d")))
    }
}
