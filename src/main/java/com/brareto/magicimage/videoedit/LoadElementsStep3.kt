package com.brareto.magicimage.videoedit

import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.suspendRequireScope
import kotlinx.coroutines.launch

/**
 * Returns once an empty job on the core renderer's scope completes.
 */
internal suspend fun loadElementsStep3(avuProject: AVUProject){
    // Wait until an empty job has run on the core renderer's scope
    val scope = avuProject.coreRender.suspendRequireScope()
    scope.launch {
    }.join()
}
