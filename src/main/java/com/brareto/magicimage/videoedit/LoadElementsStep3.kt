package com.brareto.magicimage.videoedit

import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.engine.base.render.IRenderer
import kotlinx.coroutines.launch

/**
 * Throws ClassCastException when coreRender is not an IRenderer, and returns once the empty job
 * completes.
 */
internal suspend fun loadElementsStep3(avuProject: AVUProject){
    // Wait until an empty job has run on the core renderer's scope
    val scope = (avuProject.coreRender as IRenderer).suspendRequireScope()
    scope.launch {
    }.join()
}
