/*
 * Holds one audio entry's metadata as read from the media store.
 */
package com.bratatia.showtimeforflutter

data class Song(var id: Long, var tilte: String, var album: String?, var singer: String?,var url: String, var duration: Int, var size: Long?, var albumId: Long?, var albumArt: String?)
