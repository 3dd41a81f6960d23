/*
 * Per-element UI state; here it holds only whether touch drawing is locked.
 */
package com.brareto.de_duplicate.engine.bean

data class EleUiStatus(var isDrawTouchLocked: Boolean = false)
