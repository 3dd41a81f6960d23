/*
 * Contract for one undoable edit that the history container applies, undoes and redoes.
 */
package com.brareto.de_duplicate.activity.history.intef

/**
 * 一步可撤销的操作：加入历史时执行一次（返回 false 表示没有改动，不记录），之后可撤销、重做
 */
interface IHistoryStep {
    fun onAttachToHistory(): Boolean

    //撤销
    fun preStep()

    //重做
    fun nextStep()
}
