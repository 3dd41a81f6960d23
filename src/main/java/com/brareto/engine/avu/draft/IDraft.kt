/*
 * Common shape of draft holders, exposing only their owning project.
 */
package com.brareto.engine.avu.draft

import com.brareto.engine.avu.engine.AVUProject

/**
 * 工程的草稿箱。
 */
interface IDraft {
    val project: AVUProject
}
