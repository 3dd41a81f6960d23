/*
 * Wraps one lazily built ExoPlayer that plays a single audio URL at a time and keeps at most one
 * listener attached. After releasePlayer frees it, the next playAudio builds a fresh player.
 */
package com.brareto.magicimage.digitalman.utils

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class AudioPlayer {

  private var exoPlayer: ExoPlayer? = null

  private var currentListener: Player.Listener? = null

  private fun initializePlayer(context: Context) {
    if (exoPlayer == null) {
      exoPlayer = ExoPlayer.Builder(context).build()
    }
  }

  fun playAudio(context: Context, audioUrl: String, playbackStateListener: Player.Listener) {
    initializePlayer(context)
    if (exoPlayer != null) {
      exoPlayer?.stop()
    }
    val mediaItem = MediaItem.fromUri(audioUrl)
    exoPlayer?.setMediaItem(mediaItem)
    exoPlayer?.prepare()
    exoPlayer?.play()
    // The previous listener is removed before the new one is added, so callbacks meant for earlier
    // calls stop arriving.
    currentListener?.let { exoPlayer?.removeListener(it) }
    exoPlayer?.addListener(playbackStateListener)
    currentListener = playbackStateListener
  }

  fun stopAudio() {
    exoPlayer?.stop()
  }

  fun releasePlayer() {
    exoPlayer?.release()
    exoPlayer = null
  }
}
