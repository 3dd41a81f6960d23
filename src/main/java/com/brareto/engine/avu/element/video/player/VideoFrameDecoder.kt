/*
 * Runs an FFMediaPlayer on its own handler thread and seeks it to requested times. The first init
 * starts the thread, and onLooperPrepared then creates the handler and builds the player for the
 * stored path; later init calls post a rebuild. Seeks are posted to the thread. Outside compose
 * mode they coalesce, so one seek is in flight and the latest requested time follows it. In
 * compose mode the caller blocks on a one-slot queue until the thread has sought. release posts
 * teardown and quit, or quits at once if no handler exists yet.
 */
package com.brareto.engine.avu.element.video.player

import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import com.brareto.FFMediaPlayer
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUProject
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

internal class VideoFrameDecoder(
    private val avuProject: AVUProject?,
    private val surface: Surface,
    private val videoEle: AVUVideoElement
) :
    HandlerThread("VideoFrameDecoder Thread-${UUID.randomUUID()}"), IFrameDecoder {
    private var handler: Handler? = null
    private var mediaFilePath: String? = null
    private var ffPlayer: FFMediaPlayer? = null
    private var playingMediaFilePath: String? = null

    /**
     * One-slot queue through which the decoder thread signals a finished compose-mode seek to the
     * blocked caller.
     */
    private val blockingQueue = ArrayBlockingQueue<Boolean>(1)
    /**
     * True from the moment a non-compose seek is posted until the decoder thread has run it.
     */
    private val isSeekingFlag = AtomicBoolean(false)
    /**
     * Latest requested time, which the decoder thread reads after each seek so it can chase newer
     * requests.
     */
    private var nextSeekTimeMs: Long? = null

    private var _isPrepare = false

    override fun init(filePath: String) {
        mediaFilePath = filePath

        // The path is stored above, so a start here lets onLooperPrepared pick it up, including a
        // newer path set before the handler exists.
        if (handler == null && !isAlive) {
            start()
        } else
            handler?.post {
                initPlayer(filePath)
            }
    }

    override fun onLooperPrepared() {
        super.onLooperPrepared()

        handler = Handler(looper)
        handler?.post {
            mediaFilePath?.let {
                initPlayer(it)
            }
        }
    }

    private fun initPlayer(filePath: String) {
        // The same path is already loaded, so the running player is kept.
        if (filePath == playingMediaFilePath) {
            return
        }
        playingMediaFilePath = filePath

        // The old player is released first, and the flag stays false during the rebuild so that
        // seekTo ignores calls meanwhile.
        ffPlayer?.release()
        _isPrepare = false
        val tempFFPlayer = FFMediaPlayer()
        tempFFPlayer.setDataSource(filePath)
        tempFFPlayer.parepare()
        tempFFPlayer.setSurface(surface)
        setPlayerSeekListener(tempFFPlayer)
        tempFFPlayer.start()
        _isPrepare = true
        ffPlayer = tempFFPlayer
    }

    private fun setPlayerSeekListener(tempFFPlayer: FFMediaPlayer) {
        tempFFPlayer.setSeekListener(
            object : FFMediaPlayer.SeekListener {
            }
        )
    }

    /**
     * Reports false once the thread has quit, even if the flag was not reset.
     */
    override fun isPrepare(): Boolean = _isPrepare && isAlive

    override fun seekTo(timeMs: Long) {
        if (!isPrepare()) {
            return
        }

        val isComposeMode = avuProject?.coreRender?.isComposeMode() == true

        if (!isComposeMode) {
            seekOrWaitNextTime(timeMs)
        } else {
            playerSeekTo(timeMs)
            try {
                //渲染线程阻塞
                blockingQueue.take()
            } catch (e: Exception) {
            }
        }
    }

    private fun seekOrWaitNextTime(seekTime: Long) {
        // Only the caller that wins the flag posts a seek; others just overwrite the target. For
        // example, if 200 and then 300 arrive while 100 runs, the thread seeks to 300 next and 200
        // is skipped.
        if (isSeekingFlag.compareAndSet(false, true)) {
            nextSeekTimeMs = seekTime
            playerSeekTo(seekTime)
        } else {
            nextSeekTimeMs = seekTime
        }
    }

    private fun playerSeekTo(seekTime: Long) {
        handler?.post {
            ffPlayer?.seek(seekTime)

            // Cleared before re-dispatch so that seekOrWaitNextTime can claim the flag again.
            isSeekingFlag.set(false)

            val isComposeMode = avuProject?.coreRender?.isComposeMode() == true
            // The size check keeps the put from blocking the decoder thread when a signal is
            // already waiting.
            if (isComposeMode && blockingQueue.size <= 0) {
                blockingQueue.put(true)
            } else {
                val nextSeekTimeMs = nextSeekTimeMs
                // A value equal to seekTime means no newer request arrived.
                if (nextSeekTimeMs != null && nextSeekTimeMs != seekTime) {
                    seekOrWaitNextTime(nextSeekTimeMs)
                }
            }
        }
    }

    override fun release() {
        // posted is null when the handler is null, and false when the post is rejected.
        val posted = handler?.post {
            ffPlayer?.release()
            ffPlayer = null
            _isPrepare = false
            quit()
            // Wake a compose-mode seek that is waiting on a dropped post.
            blockingQueue.offer(true)
        }
        // Before the looper has created the handler, quit the thread directly.
        if (posted != true) {
            quit()
        }
    }
}
