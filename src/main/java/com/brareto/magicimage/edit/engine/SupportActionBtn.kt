/*
 * Three read-only flags: whether an element offers delete, mirror and rotate actions.
 */
package com.brareto.magicimage.edit.engine

interface SupportActionBtn {

    val enableDelAction: Boolean
    val enableMirrorAction: Boolean
    val enableRotateAction: Boolean
}
