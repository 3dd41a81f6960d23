/*
 * Edits the frame count and the interval in seconds as Ints on a private copy. Slider floats are
 * rounded, and both ranges are 1..10, so neither value set here can be 0. Every change and the
 * close send a fresh copy to the listener.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import com.brareto.de_duplicate.databinding.DupDlgAutoScaleBinding
import kotlin.math.roundToInt

/**
 * 抽帧：每次抽掉的帧数与间隔（秒）。
 */
class OverFrameExtractDlg : DupParamDlg<DupDlgAutoScaleBinding>() {
    data class ParamData(var frameNum: Int, var intervalS: Int)

    private lateinit var mData: ParamData
    private var mListener: IDlgParamListener<ParamData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //系统重建时没有 getInstance 给的数据和回调：直接关闭
        if (!::mData.isInitialized) dismiss()
    }

    override fun bindView() {
        bindTitle(binding.layoutTitle, "抽帧")
        binding.sbFrame.bindValue("帧数", 1f, 10f, 1f, mData.frameNum.toFloat()) {
            // Rounds to the nearest whole number, so a slider value of 4.0 becomes 4.
            mData.frameNum = it.roundToInt()
            mListener?.onChange(mData.copy())
        }
        binding.sbInterval.bindValue("间隔(秒)", 1f, 10f, 1f, mData.intervalS.toFloat()) {
            mData.intervalS = it.roundToInt()
            mListener?.onChange(mData.copy())
        }
    }

    override fun onClose() {
        mListener?.onFinish(mData.copy())
    }

    companion object {
        fun getInstance(data: ParamData, listener: IDlgParamListener<ParamData>): OverFrameExtractDlg {
            return OverFrameExtractDlg().apply {
                // Copies the input, so the caller's object stays unchanged.
                mData = data.copy()
                mListener = listener
            }
        }
    }
}
