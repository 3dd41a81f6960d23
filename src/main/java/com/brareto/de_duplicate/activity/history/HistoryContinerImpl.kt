/*
 * Keeps undoable steps in one list with a cursor. addStep wires the engine and UI into the step,
 * lets it apply itself and appends it. preStep and nextStep move the cursor back or forward and
 * run the step's undo or redo. Every path pauses the engine first, then refreshes it and notifies
 * listeners last.
 */
package com.brareto.de_duplicate.activity.history

import com.brareto.de_duplicate.activity.history.intef.IHistoryChangeListener
import com.brareto.de_duplicate.activity.history.intef.IHistoryContainer
import com.brareto.de_duplicate.activity.history.intef.IHistoryStep
import com.brareto.de_duplicate.activity.sub.IUiSupport
import com.brareto.de_duplicate.engine.intef.IEngine

/**
 * 撤销/重做栈：mCursor 之前的步骤已执行。新加一步会丢掉所有可重做的步骤
 */
class HistoryContinerImpl(val mEngine: IEngine, val mUiSupport: IUiSupport) : IHistoryContainer {
    private val mStepList = mutableListOf<IHistoryStep>()
    private var mCursor = 0
    private val mListeners = mutableListOf<IHistoryChangeListener>()

    override fun addStep(step: IHistoryStep) {
        // Only BaseHistoryStep instances receive the engine and UI support from here.
        if (step is BaseHistoryStep) {
            step.mEngine = mEngine
            step.mUiSpport = mUiSupport
        }
        mEngine.pause()
        // The engine stays paused even when the step reports no change and is not recorded.
        if (!step.onAttachToHistory()) return
        // Drops redo steps: with 5 steps and cursor 3, the last two are removed before the new one
        // becomes step 4.
        while (mStepList.size > mCursor) mStepList.removeAt(mStepList.size - 1)
        mStepList += step
        mCursor = mStepList.size
        mEngine.refresh()
        notifyChange(true)
    }

    override fun nextStep() {
        if (!hasNextStep()) return
        mEngine.pause()
        mStepList[mCursor].nextStep()
        mCursor++
        mEngine.refresh()
        notifyChange(true)
    }

    override fun preStep() {
        if (!hasPreStep()) return
        mEngine.pause()
        // The step just before the cursor is the latest applied one, so undo runs that step and
        // then moves the cursor down.
        mStepList[mCursor - 1].preStep()
        mCursor--
        mEngine.refresh()
        notifyChange(false)
    }

    /**
     * Example: cursor 3 of 5 steps leaves two steps to redo.
     */
    override fun hasNextStep(): Boolean = mCursor < mStepList.size

    override fun hasPreStep(): Boolean = mCursor > 0

    override fun addHistoryChangeListener(listener: IHistoryChangeListener) {
        mListeners += listener
    }

    private fun notifyChange(isNext: Boolean) {
        // Iterates over a copy so a listener may register another listener during the callback.
        mListeners.toList().forEach { it.onStepChange(isNext) }
    }
}
