/*
 * Holds a native filter call's JSON reply text, which may be null.
 */
package com.brareto.engine.avu.effect

/**
 * 调用原生滤镜函数的返回结果（JSON 文本）。
 */
interface ICallFilterFuncResult {
    val resultStr: String?
}
