package com.brareto.engine.avu.element

import com.brareto.engine.avu.engine.AVUCoreRender

/** 同 [avuCoreRender] */
fun AVUElementRender<*>.getAvuCoreRender(): AVUCoreRender? = attachedCoreRender
