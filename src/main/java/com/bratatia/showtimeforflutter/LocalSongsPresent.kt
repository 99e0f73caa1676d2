/*
 * Scans the external audio media store through the content resolver, ordered by title key, and
 * builds a Song for each row over 800000 bytes. For each kept row, a second query looks up album
 * art by album id. The songs list is rebuilt on every call.
 */
package com.bratatia.showtimeforflutter

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore.Audio.Media

class LocalSongsPresent(var mContext: Context) {
    var songs: MutableList<Song>? = null
    var song: Song? = null


    fun getLocalSongs(): MutableList<Song>? {
        // A new list on each call, so results never pile up across scans; a null cursor or no rows
        // gives an empty list.
        songs = ArrayList()
        val cursor: Cursor? = mContext.contentResolver.query(Media.EXTERNAL_CONTENT_URI, null,null,null,Media.TITLE_KEY)
        // use closes the cursor even when a column lookup throws.
        cursor?.use {
            while (it.moveToNext()) {
                var title = it.getString(it.getColumnIndexOrThrow(Media.DISPLAY_NAME))
                var id: Long = it.getLong(it.getColumnIndexOrThrow(Media._ID))
                var album: String? = it.getString(it.getColumnIndex(Media.ALBUM))
                var singer: String? = it.getString(it.getColumnIndexOrThrow(Media.ARTIST))
                var url = it.getString(it.getColumnIndexOrThrow(Media.DATA))
                var duration: Int = it.getInt(it.getColumnIndexOrThrow(Media.DURATION))
                var fileSize: Long = it.getLong(it.getColumnIndexOrThrow(Media.SIZE))
                val albumId: Long = it.getLong(it.getColumnIndexOrThrow(Media.ALBUM_ID))

                // The check is strict, so a file of exactly 800000 bytes is skipped.
                if (fileSize > 800000) {
                    //音频文件，文件大于800000字节
                    if (title.contains("-")) {
                        //标题格式为   歌手-歌名
                        var str = title.split("-")
                        // For "A-B-C" the singer becomes "A" and the title "B", replacing the
                        // artist column value.
                        singer = str[0]
                        title = str[1]
                    }
                    var albumart: String? = convertUriToArt(albumId)

                    song = Song(id, title, album, singer, url, duration, fileSize, albumId, albumart)

                    songs!!.add(song!!)
                }
            }
        }

        return songs
    }



    /**
     * Queries the album row for this id and returns its album_art column, or null when no row
     * comes back; the cursor is closed before returning.
     */
    private fun convertUriToArt(album_id: Long): String?{
        val projection = arrayOf("album_art")
        val cur: Cursor = mContext.contentResolver.query(
            Uri.parse("content://media/external/audio/albums/$album_id"),
            projection, null, null, null)!!
        var albumArt: String? = null
        if (cur.count > 0 && cur.columnCount > 0) {
            cur.moveToNext()
            albumArt = cur.getString(0)
        }
        cur.close()
        return albumArt
    }
}
