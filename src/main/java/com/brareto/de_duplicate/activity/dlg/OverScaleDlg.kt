/*
 * Edits a looping zoom on a private copy of ParamData: a whole-number scale percentage, a shown
 * time and an interval in seconds. All three come from rounded slider floats. Every change and the
 * close send a fresh copy to the listener.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import com.brareto.de_duplicate.databinding.DupDlgOverScaleBinding
import kotlin.math.roundToInt

/**
 * 循环缩放：最大缩放（百分比）、持续与间隔（秒）。
 */
class OverScaleDlg : DupParamDlg<DupDlgOverScaleBinding>() {
    data class ParamData(var scalePercent: Int, var durationS: Int, var intervalS: Int)

    private lateinit var mData: ParamData
    private var mListener: IDlgParamListener<ParamData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //系统重建时没有 getInstance 给的数据和回调：直接关闭
        if (!::mData.isInitialized) dismiss()
    }

    override fun bindView() {
        bindTitle(binding.layoutTitle, "循环缩放")
        // The slider starts at 101, so any scale set here is above 100 percent. Its range is
        // 101..200 in steps of 1.
        binding.sbScale.bindValue("缩放(%)", 101f, 200f, 1f, mData.scalePercent.toFloat()) {
            mData.scalePercent = it.roundToInt()
            mListener?.onChange(mData.copy())
        }
        binding.sbDuration.bindValue("持续(秒)", 1f, 10f, 1f, mData.durationS.toFloat()) {
            mData.durationS = it.roundToInt()
            mListener?.onChange(mData.copy())
        }
        // The interval may be 0, while the duration starts at 1.
        binding.sbInterval.bindValue("间隔(秒)", 0f, 10f, 1f, mData.intervalS.toFloat()) {
            mData.intervalS = it.roundToInt()
            mListener?.onChange(mData.copy())
        }
    }

    override fun onClose() {
        mListener?.onFinish(mData.copy())
    }

    companion object {
        fun getInstance(data: ParamData, listener: IDlgParamListener<ParamData>): OverScaleDlg {
            return OverScaleDlg().apply {
                // Copies the input, so the caller's object stays unchanged.
                mData = data.copy()
                mListener = listener
            }
        }
    }
}
