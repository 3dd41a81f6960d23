/*
 * Drives one SoundPlayer for an audio element from the core render's lifecycle. Attaching
 * registers listeners and starts player creation on the render; a surface change retries creation;
 * detaching unregisters and releases the player. Data changes reach the player by property name.
 * Because player is assigned only inside init callbacks, changes that arrive earlier find no
 * player and are dropped.
 */
package com.brareto.engine.avu.element.audio

import com.brareto.engine.avu.element.AVUElementRender
import com.brareto.engine.avu.element.audio.player.SoundPlayer
import com.brareto.engine.avu.element.getAvuCoreRender
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.base.render.GLSurface
import com.brareto.utils_standard.util.LogUtils
import kotlin.random.Random

/**
 * @des 音频素材渲染器
 */
class AudioRender(private val audioElement: AVUAudioElement) : AVUElementRender<AudioEleData>(audioElement) {

    private var player: SoundPlayer? = null

    override fun onAttachCoreRender(coreRender: AVUCoreRender) {
        super.onAttachCoreRender(coreRender)
        coreRender.timeController.addPlayListener(::onPlayListener)
        coreRender.addOnSurfaceChangeListener(::onSurfaceChanged)
        // Starts creation right away rather than only on the next surface change.
        onCreateVideoAndPlayer()//主动调用一下
    }

    override fun onDetachCoreRender(coreRender: AVUCoreRender) {
        super.onDetachCoreRender(coreRender)
        coreRender.timeController.removePlayListener(::onPlayListener)
        coreRender.removeOnSurfaceChangeListener(::onSurfaceChanged)
        //取消对应的播放器
        player?.release()
    }

    private fun onSurfaceChanged(surface: GLSurface<*>) {
        //绘制环境变化后重新创建播放器
        onCreateVideoAndPlayer()
    }

    override fun onDrawBefore(arg: AVUCoreRender) {
        super.onDrawBefore(arg)
    }

    private fun onPlayListener(isPlay: Boolean, curTimeMs: Long) {
    }

    private fun onCreateVideoAndPlayer() {
        //创建播放器
        val avuCoreRender = getAvuCoreRender() ?: return
        // Launches only when no creation job exists or the last one has ended, so an attach
        // followed closely by a surface change starts a single build.
        if (elementCreateJob == null || !elementCreateJob!!.isActive) {
            //首次开始创建当前素材
            elementCreateJob = avuCoreRender.launchOnRender {
                // Skips building when the element already reports itself created, so a later
                // surface change keeps the existing player.
                if (audioElement.isAVUCoreEleCreated().not()) {
                    player?.release()
                    val newPlayer = SoundPlayer(audioElement)
                    newPlayer.init(audioElement.sourcePath) {
                        //init完成后，此处进行后续操作
                        //uId由时间和随机数生成
                        val jniUId =
                            (System.currentTimeMillis() % 10000 + 1000 - Random(System.currentTimeMillis()).nextInt(
                                1,
                                11
                            )).toInt()
                        // jniUId is the clock's last four digits plus 1000 minus a random 1 to 10,
                        // so it falls in 990 to 10998; a clock ending in 4321 with a draw of 7
                        // gives 5314.
                        LogUtils.w("audio is created jniId = $jniUId")
                        //音频只设置一个轨道id
                        audioElement.jniUid = jniUId
                        newPlayer.setVolume(audioElement.volume)
                        newPlayer.setLoop(audioElement.isLoop)
                        newPlayer.doOnFinish {
                            //音乐播放完毕控制播放停止
                            newPlayer.pause()
                        }
                        // Assigning the player last means onEleDataChange reaches it only after
                        // volume, loop and the finish handler are set.
                        player = newPlayer
                    }
                }
            }
        }
    }

    override fun <V> onEleDataChange(name: String, value: V) {
        super.onEleDataChange(name, value)
        //更新属性
        when (name) {
            // With no player yet this branch does nothing, since onCreateVideoAndPlayer reads
            // sourcePath itself when it builds one.
            AudioEleData::sourcePath.name -> {
                // Builds a fresh player for the new source and applies the current volume and loop
                // settings before it replaces the existing one.
                if (player != null) {
                    val newPlayer = SoundPlayer(audioElement)
                    newPlayer.init(value as String) {
                        newPlayer.setVolume(audioElement.volume)
                        newPlayer.setLoop(audioElement.isLoop)
                        newPlayer.doOnFinish {
                            //音乐播放完毕控制播放停止
                            newPlayer.pause()
                        }
                        // The old player stays in place until the new one has finished init.
                        player?.release()
                        player = newPlayer
                    }
                }
            }

            AudioEleData::isLoop.name -> {
                player?.setLoop(value as Boolean)
            }

            AudioEleData::volume.name -> {
                player?.setVolume(value as Float)
            }

            AudioEleData::play.name -> {
                //重置播放进度
                if (value as Boolean) {
                    player?.apply {
                        // Seeks to the timeline's current time, or 0 with no core render, so a
                        // playhead at 2500 starts the audio at position 2500 rather than at the
                        // start.
                        seekTo(getAvuCoreRender()?.timeController?.curTimeMs ?: 0L)
                        start()
                    }
                } else {
                    //暂停播放
                    player?.pause()
                }
            }
        }
    }
}
