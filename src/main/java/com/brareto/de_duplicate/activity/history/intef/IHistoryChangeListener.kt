/*
 * Receives a call after every change to the undo/redo stack.
 */
package com.brareto.de_duplicate.activity.history.intef

interface IHistoryChangeListener {
    //isNext：新增或重做为 true，撤销为 false
    fun onStepChange(isNext: Boolean)
}
