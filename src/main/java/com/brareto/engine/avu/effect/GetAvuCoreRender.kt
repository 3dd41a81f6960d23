package com.brareto.engine.avu.effect

import com.brareto.engine.avu.engine.AVUCoreRender

/** 特效所在的核心渲染（同 [avuCoreRender]） */
fun getAvuCoreRender(effect: AVUEffect<*>): AVUCoreRender? = effect.avuCoreRender

/** 同 [avuCoreRender] */
fun AVUEffectRender.getAvuCoreRender(): AVUCoreRender? = avuCoreRender
