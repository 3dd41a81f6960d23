/*
 * Edits a private copy of ParamData with five sliders and reports every change. Each callback gets
 * a fresh copy, so a listener that keeps one does not see later moves. Durations in seconds are
 * stored as Int, rounded from the slider's float. Position, thickness and alpha stay floats in
 * 0..1 with step 0.1.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import com.brareto.de_duplicate.databinding.DupDlgBlackLineBinding
import kotlin.math.roundToInt

/**
 * 黑线：位置（高度比例）、粗细、持续与间隔（秒）、透明度。
 */
class BlackLineParamsSet : DupParamDlg<DupDlgBlackLineBinding>() {
    data class ParamData(var heightRatio: Float, var thickRatio: Float, var durationS: Int, var intervalS: Int, var alpha: Float)

    private lateinit var mData: ParamData
    private var mListener: IDlgParamListener<ParamData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //系统重建时没有 getInstance 给的数据和回调：直接关闭
        if (!::mData.isInitialized) dismiss()
    }

    override fun bindView() {
        bindTitle(binding.layoutTitle, "黑线")
        binding.sbHeight.bindValue("位置", 0f, 1f, 0.1f, mData.heightRatio) {
            mData.heightRatio = it
            mListener?.onChange(mData.copy())
        }
        binding.sbThick.bindValue("粗细", 0f, 1f, 0.1f, mData.thickRatio) {
            mData.thickRatio = it
            mListener?.onChange(mData.copy())
        }
        binding.sbDuration.bindValue("持续(秒)", 1f, 10f, 1f, mData.durationS.toFloat()) {
            // Rounds the slider float to the nearest whole second, so 2.9 becomes 3. The range is
            // 1..10, so the duration set here is never 0.
            mData.durationS = it.roundToInt()
            mListener?.onChange(mData.copy())
        }
        // The interval range starts at 0, while the duration range starts at 1.
        binding.sbInterval.bindValue("间隔(秒)", 0f, 10f, 1f, mData.intervalS.toFloat()) {
            mData.intervalS = it.roundToInt()
            mListener?.onChange(mData.copy())
        }
        binding.sbAlpha.bindValue("透明度", 0f, 1f, 0.1f, mData.alpha) {
            mData.alpha = it
            mListener?.onChange(mData.copy())
        }
    }

    override fun onClose() {
        mListener?.onFinish(mData.copy())
    }

    companion object {
        fun getInstance(data: ParamData, listener: IDlgParamListener<ParamData>): BlackLineParamsSet {
            return BlackLineParamsSet().apply {
                // Copies the input, so slider moves never write into the caller's object.
                mData = data.copy()
                mListener = listener
            }
        }
    }
}
