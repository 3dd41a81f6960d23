/*
 * Gives callers the render scope or dispatcher only after the render thread is running.
 */
package com.brareto.engine.avu.engine

import com.brareto.engine.base.render.IRenderer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * 等渲染线程就绪后返回它的协程作用域。常见用法 `suspendRequireScope().launch { }.join()`：等渲染线程把此前排队的工作做完。
 */
suspend fun IRenderer.suspendRequireScope(): CoroutineScope {
    (this as? AVUCoreRender)?.waitRenderThreadCreated()
    // Other IRenderer types return their scope without waiting.
    return scope
}

/**
 * A distinct JVM name avoids a clash with the extension, which compiles to the same static
 * signature.
 */
@JvmName("suspendRequireScopeOf")
suspend fun suspendRequireScope(renderer: IRenderer): CoroutineScope = renderer.suspendRequireScope()

/**
 * 渲染线程的调度器（不含作用域的 Job），用于 withContext 切到渲染线程。
 */
suspend fun IRenderer.suspendRequireDispatcher(): CoroutineContext {
    // Without the Job, a withContext on this context stays a child of the caller's job rather than
    // of the render scope's job.
    return suspendRequireScope().coroutineContext.minusKey(Job)
}
