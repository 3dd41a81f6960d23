/*
 * Edits the strength, shown time and interval of a looping effect on a private copy. All three
 * stay floats. Every slider move sends a fresh copy to onChange, and onClose sends the final copy
 * to onFinish.
 */
package com.brareto.de_duplicate.activity.dlg.effect

import android.os.Bundle
import com.brareto.de_duplicate.activity.dlg.DupParamDlg
import com.brareto.de_duplicate.activity.dlg.IDlgParamListener
import com.brareto.de_duplicate.activity.dlg.bindValue
import com.brareto.de_duplicate.databinding.DupDlgEffectParamBinding

/**
 * 循环特效参数：强度、持续与间隔（秒）。
 */
class EffectParamSetDlg : DupParamDlg<DupDlgEffectParamBinding>() {
    data class EffectParamData(var alpha: Float, var durationS: Float, var intervalS: Float)

    private lateinit var mData: EffectParamData
    private var mListener: IDlgParamListener<EffectParamData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //系统重建时没有 getInstance 给的数据和回调：直接关闭
        if (!::mData.isInitialized) dismiss()
    }

    override fun bindView() {
        bindTitle(binding.layoutTitle, "特效参数")
        // Strength runs 0..1 in steps of 0.1.
        binding.sbAlpha.bindValue("强度", 0f, 1f, 0.1f, mData.alpha) {
            mData.alpha = it
            mListener?.onChange(mData.copy())
        }
        // Duration starts at 1 and the interval at 0, both up to 10 s in steps of 1.
        binding.sbDuration.bindValue("持续(秒)", 1f, 10f, 1f, mData.durationS) {
            mData.durationS = it
            mListener?.onChange(mData.copy())
        }
        binding.sbInterval.bindValue("间隔(秒)", 0f, 10f, 1f, mData.intervalS) {
            mData.intervalS = it
            mListener?.onChange(mData.copy())
        }
    }

    override fun onClose() {
        mListener?.onFinish(mData.copy())
    }

    companion object {
        fun getInstance(data: EffectParamData, listener: IDlgParamListener<EffectParamData>): EffectParamSetDlg {
            return EffectParamSetDlg().apply {
                // Copies the input, so the caller's object stays unchanged.
                mData = data.copy()
                mListener = listener
            }
        }
    }
}
