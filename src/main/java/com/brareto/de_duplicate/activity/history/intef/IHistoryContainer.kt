/*
 * Contract for the undo/redo stack; HistoryContinerImpl implements it with a step list and a
 * cursor.
 */
package com.brareto.de_duplicate.activity.history.intef

/**
 * 撤销/重做栈
 */
interface IHistoryContainer {
    fun addStep(step: IHistoryStep)

    //重做
    fun nextStep()

    //撤销
    fun preStep()

    fun hasNextStep(): Boolean

    fun hasPreStep(): Boolean

    fun addHistoryChangeListener(listener: IHistoryChangeListener)
}
