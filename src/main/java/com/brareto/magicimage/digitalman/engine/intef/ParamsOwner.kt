/*
 * Receives layer, caption and region changes so they can be kept outside the timeline; NormalLayer
 * reports all-clip positions here in timeline pixels.
 */
package com.brareto.magicimage.digitalman.engine.intef

import com.meicam.sdk.NvsTrackVideoFx

interface ParamsOwner {

    fun onThingsReginInfo(maidFx: NvsTrackVideoFx?)
    fun onIndexLayerPosition(layerName: LayerName, index: Int, x: Float, y: Float)
    fun onIndexLayerScale(layerName: LayerName, index: Int, scale: Float)

    fun onAllLayerPosition(layerName: LayerName, x: Float, y: Float)
    fun onAllLayerScale(layerName: LayerName, scale: Float)

    fun onAllCaptionPosition(x: Float, y: Float)
}
