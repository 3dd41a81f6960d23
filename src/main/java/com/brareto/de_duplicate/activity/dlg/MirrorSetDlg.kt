/*
 * Edits the mirror timing as two float second values on a private copy. Both sliders run 1..10 in
 * steps of 1. Every change and the close send a fresh copy to the listener.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import com.brareto.de_duplicate.databinding.DupDlgMirrorBinding

/**
 * 循环镜像：持续时长与间隔（秒）。
 */
class MirrorSetDlg : DupParamDlg<DupDlgMirrorBinding>() {
    data class ParamData(var durationS: Float, var intervalS: Float)

    private lateinit var mData: ParamData
    private var mListener: IDlgParamListener<ParamData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //系统重建时没有 getInstance 给的数据和回调：直接关闭
        if (!::mData.isInitialized) dismiss()
    }

    override fun bindView() {
        bindTitle(binding.layoutTitle, "循环镜像")
        // Values are stored as floats without rounding, unlike the dialogs that keep Int seconds.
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
        /**
         * Default shown time (1 s) and interval (3 s); both lie inside the sliders' 1..10 range.
         */
        const val CONTINUE_DEF = 1f
        const val INTERVAL_DEF = 3f

        fun getInstance(data: ParamData, listener: IDlgParamListener<ParamData>): MirrorSetDlg {
            return MirrorSetDlg().apply {
                mData = data.copy()
                mListener = listener
            }
        }
    }
}
