/*
 * A layer for the "things" video that is shown beside the digital human, used by an editor
 * overlay. Position and scale changes go either to the single mask clip or to every clip on the
 * video track. When the track has one clip per scene, only clips whose scene type matches the
 * current scene are changed, and each one is reported by index to paramsOwner. The group bound and
 * the group drags work on canvas.videoArea, the bottom band of the frame that holds the video.
 */
package com.brareto.magicimage.digitalman.engine

import android.graphics.Bitmap
import android.graphics.PointF
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.magicimage.digitalman.bean.SceneInfo
import com.brareto.magicimage.digitalman.engine.intef.ILayer
import com.brareto.magicimage.digitalman.engine.intef.LayerName
import com.brareto.magicimage.digitalman.engine.intef.ParamsOwner
import com.brareto.magicimage.digitalman.ext.current
import com.brareto.magicimage.digitalman.ext.getAllFxByName
import com.brareto.magicimage.digitalman.ext.getScale
import com.brareto.magicimage.digitalman.ext.meishePointsToViewPercentPoints
import com.brareto.magicimage.digitalman.ext.refresh
import com.brareto.magicimage.digitalman.ext.setPosition
import com.brareto.magicimage.digitalman.ext.setScale
import com.brareto.magicimage.digitalman.widget.BoundType
import com.brareto.magicimage.providers.videoedit.Canvas
import com.brareto.magicimage.providers.videoedit.DigitalManSceneType

/**
 * 物品+数字人.
 */
class GroupLayer(
    timeline: NvsTimeline,
    private val paramsOwner: ParamsOwner,
    private val canvas: Canvas,
    private val videoTrack: NvsVideoTrack,
    private val scenes: List<SceneInfo>,
    private val maskClip: NvsVideoClip,
    ) : ILayer(
    timeline) {

    override val boundType: BoundType
        get() = BoundType.GroupLayer

    /**
     * Positions are scaled by half of the timeline's image resolution. For example, 0.5 × 1920 / 2
     * = 480.
     */
    override fun setCurrentPosition(position: PointF) {
        maskClip.setPosition(
            position.x * timeline.videoRes.imageWidth / 2,
            position.y * timeline.videoRes.imageHeight / 2
        )
        timeline.refresh()
    }

    override fun setAllPosition(position: PointF) {
        // indexOf returns -1 when there is no current scene or it is not in the list.
        val currentScene = scenes.current(timeline)
        val sceneIndex = scenes.indexOf(currentScene)
        val x = position.x * timeline.videoRes.imageWidth / 2
        val y = position.y * timeline.videoRes.imageHeight / 2
        for (i in  0 until videoTrack.clipCount) {
            // With one clip per scene, clip i belongs to scene i. For scene types [DEFAULT, X,
            // DEFAULT] with scene 0 current, clips 0 and 2 move. If sceneIndex is -1, no clip
            // moves at all.
            if (videoTrack.clipCount == scenes.size) {
                if (sceneIndex < 0 || scenes[i].type != scenes[sceneIndex].type) {
                    continue
                }
            }
            val clip = videoTrack.getClipByIndex(i)
            if (videoTrack.clipCount == scenes.size) {
                clip.setPosition(x, y)
                paramsOwner.onIndexLayerPosition(LayerName.ThingsVideo, i, x, y)
            } else {
                // Without that one-to-one match, every clip moves and onAllLayerPosition is called
                // once per clip with the same values.
                clip.setPosition(x, y)
                paramsOwner.onAllLayerPosition(LayerName.ThingsVideo, x, y)
            }
        }
        timeline.refresh()
    }

    override fun setCurrentScale(scale: Float) {
        maskClip.setScale(scale)
        timeline.refresh()
    }


    /**
     * Uses the same scene-type filtering as setAllPosition, but reports scale instead of position.
     */
    override fun setAllClipScale(scale: Float) {
        val currentScene = scenes.current(timeline)
        val sceneIndex = scenes.indexOf(currentScene)
        for (i in 0 until videoTrack.clipCount) {
            if (videoTrack.clipCount == scenes.size) {
                if (sceneIndex < 0 || scenes[i].type != scenes[sceneIndex].type) {
                    continue
                }
            }
            val clip = videoTrack.getClipByIndex(i)
            clip.setScale(scale)
            if (videoTrack.clipCount == scenes.size) {
                paramsOwner.onIndexLayerScale(LayerName.ThingsVideo, i, scale)
            } else {
                paramsOwner.onAllLayerScale(LayerName.ThingsVideo, scale)
            }
        }
        timeline.refresh()
    }


    /**
     * 获取边框端点.
     */
    override val bound: List<PointF>
        get() = VideoClipBoundProcess(timeline).getVideoClipBound(maskClip).meishePointsToViewPercentPoints(timeline)

    override val groupBound: List<PointF>
        get() {
        // With no scenes the band is always shown. With scenes, it is shown only when the current
        // scene is DEFAULT, and it is empty when no scene is current.
        if (scenes.isNotEmpty()) {
            val currentScene = scenes.current(timeline)
            return currentScene?.let {
                if (it.type == DigitalManSceneType.DEFAULT) {
                    currentGroupBound()
                } else {
                    emptyList()
                }
            } ?: emptyList()
        }
        return currentGroupBound()
    }

    /**
     * The band spans the full width and rises from the bottom by videoArea. For example, videoArea
     * 0.4 puts the top edge at y = 0.6.
     */
    private fun currentGroupBound(): List<PointF> {
        return listOf(
            PointF(0f, 1 - canvas.videoArea),
            PointF(0f, 1f),
            PointF(1f, 1f),
            PointF(1f, 1 - canvas.videoArea)
        )
    }

    /**
     * Dragging is ignored unless the track has "Mask Generator" effects. Otherwise y is the band's
     * new top edge, so y = 0.3 gives a videoArea of 0.7, and each mask effect is passed to
     * paramsOwner.
     */
    override fun onGroupDrag(y: Float) {
        val fxClips = videoTrack.getAllFxByName("Mask Generator")
        if (fxClips.isEmpty()) {
            return
        }
        canvas.videoArea = (1 - y)
        for (fxClip in fxClips) {
            paramsOwner.onThingsReginInfo(fxClip)
        }
        timeline.refresh()
    }

    /**
     * Has the same body as onGroupDrag, so both paths produce the same result.
     */
    override fun onGroupDragAll(y: Float) {
        val fxClips = videoTrack.getAllFxByName("Mask Generator")
        if (fxClips.isEmpty()) {
            return
        }
        canvas.videoArea = (1 - y)
        for (fxClip in fxClips) {
            paramsOwner.onThingsReginInfo(fxClip)
        }
        timeline.refresh()
    }

    override fun getScale(): Float {
        // Reports the mask clip's scale, the same clip that setCurrentScale changes.
        return maskClip.getScale()
    }

    override fun currentLayerImage(): Bitmap? {
        return null
    }

}
