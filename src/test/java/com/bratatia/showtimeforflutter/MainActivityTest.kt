/*
 * Robolectric tests that drive the activity's channel handlers directly, standing in for Dart.
 * Broadcasts are sent and the main looper idled so the receiver runs before assertions, and the
 * media provider is faked with shadow cursors to check the song JSON.
 */
package com.bratatia.showtimeforflutter

import android.content.Intent
import android.net.Uri
import android.os.*
import android.provider.MediaStore.Audio.Media
import com.google.gson.Gson
import io.flutter.plugin.common.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // Setting up the activity runs onCreate, which configures the engine and so registers both
    // handlers.
    private val activity = Robolectric.setupActivity(MainActivity::class.java)
    private val handlers = activity.flutterEngine.dartExecutor.handlers

    private fun send(intent: Intent) {
        activity.sendBroadcast(intent)
        ShadowLooper.idleMainLooper()
    }

    private fun cursor(columns: List<String>, vararg rows: Array<Any?>) =
        RoboCursor().apply { setColumnNames(columns); setResults(rows) }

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
        // Expected events: 42 from EXTRA_LEVEL, 0 when the extra is absent, then a tick string;
        // the tick sent after cancel adds nothing.
        assertEquals(listOf(42, 0, got[2]), got)
        assertTrue((got[2] as String).matches(Regex("\\d\\d:\\d\\d")))
    }

    @Test
    fun localSongsComeAsJson() {
        ShadowContentResolver.registerProviderInternal("media", null)
        val resolver = Shadows.shadowOf(activity.contentResolver)
        val rows = cursor(
            listOf(Media.DISPLAY_NAME, Media._ID, Media.ALBUM, Media.ARTIST, Media.DATA, Media.DURATION, Media.SIZE, Media.ALBUM_ID),
            arrayOf("Singer-Title-Live", 1L, "A", "B", "/1", 2, 900000L, 7L),
            arrayOf("Song", 2L, null, "C", "/2", 3, 800001L, 8L),
            arrayOf("Ring", 3L, null, null, "/3", 4, 800000L, 9L))
        resolver.setCursor(Media.EXTERNAL_CONTENT_URI, rows)
        resolver.setCursor(Uri.parse("content://media/external/audio/albums/7"), cursor(listOf("album_art"), arrayOf("/art")))
        // A cursor set without a URI answers any other query, such as album 8's art, with no rows,
        // so that song's art is null.
        resolver.setCursor(cursor(listOf("album_art")))
        var json: Any? = null
        (handlers["songs"] as MethodChannel.MethodCallHandler).onMethodCall(MethodCall()) { json = it }
        // The test expects "Singer-Title-Live" to yield artist "Singer" and title "Title" over the
        // ARTIST column, and drops the 800000-byte row while keeping 800001.
        val songs = listOf(Song(1, "Title", "A", "Singer", "/1", 2, 900000, 7, "/art"), Song(2, "Song", null, "C", "/2", 3, 800001, 8, null))
        assertEquals(Gson().toJson(songs), json)
        // The song cursor must be closed after reading.
        assertTrue(rows.isClosed)
    }
}
