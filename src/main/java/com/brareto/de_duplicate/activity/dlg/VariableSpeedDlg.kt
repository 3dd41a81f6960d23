/*
 * Edits a looping speed change on a private copy of ParamData: a speed factor plus the shown time
 * and the interval as float seconds. Every change and the close send a fresh copy to the listener.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import com.brareto.de_duplicate.databinding.DupDlgVariableSpeedBinding

/**
 * 循环变速：变速倍数、持续与间隔（秒）。
 */
class VariableSpeedDlg : DupParamDlg<DupDlgVariableSpeedBinding>() {
    data class ParamData(var speed: Float, var durationS: Float, var intervalS: Float)

    private lateinit var mData: ParamData
    private var mListener: IDlgParamListener<ParamData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //系统重建时没有 getInstance 给的数据和回调：直接关闭
        if (!::mData.isInitialized) dismiss()
    }

    override fun bindView() {
        bindTitle(binding.layoutTitle, "循环变速")
        // The range is 0.5..2 in steps of 0.1, shown with one decimal and an x, so 1.5 shows as
        // "1.5x".
        binding.sbSpeed.bindValue("倍数", 0.5f, 2f, 0.1f, mData.speed, { String.format("%.1fx", it) }) {
            mData.speed = it
            mListener?.onChange(mData.copy())
        }
        // Both times run 1..10 in steps of 1 and stay floats without rounding.
        binding.sbDuration.bindValue("持续(秒)", 1f, 10f, 1f, mData.durationS) {
            mData.durationS = it
            mListener?.onChange(mData.copy())
        }
        binding.sbInterval.bindValue("间隔(秒)", 1f, 10f, 1f, mData.intervalS) {
            mData.intervalS = it
            mListener?.onChange(mData.copy())
        }
    }

    override fun onClose() {
        mListener?.onFinish(mData.copy())
    }

    companion object {
        fun getInstance(data: ParamData, listener: IDlgParamListener<ParamData>): VariableSpeedDlg {
            return VariableSpeedDlg().apply {
                // Copies the input, so the caller's object stays unchanged.
                mData = data.copy()
                mListener = listener
            }
        }
    }
}
