/*
 * Collects the settings for automatic splitting: a mode chosen from MODES, the segment length, the
 * minimum length and the mirror step. Edits only change fields. Nothing is reported until onClose,
 * and onClose reports only when the completion button set isConfirmed first. Any other dismiss
 * ends without a callback.
 */
package com.brareto.de_duplicate.activity.dlg

import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgSpiltMultiBinding
import com.brareto.de_duplicate.databinding.DupItemModeBinding
import com.brareto.de_duplicate.model.SpilteMode
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import kotlin.math.roundToInt

/**
 * 自动分割：固定时长（每段 随机时长，最后不足 最短时长 的并入前段）或按场景；每隔 N 段镜像一段（0 不镜像）。
 * 点完成才回调。
 */
class SpliteMultiDlg(private val onSelect: (SpilteMode) -> Unit) : DupParamDlg<DupDlgSpiltMultiBinding>() {
    /**
     * The mode is a position in MODES: 0 for fixed duration, 1 for split by scene.
     */
    private var mMode = 0
    private var mTimeS = 3f
    private var mMinTimeS = 1f
    /**
     * A step of 0 turns mirroring off.
     */
    private var mMirrorStep = 0
    /**
     * This is true only after the completion button was pressed, and onClose reads it.
     */
    private var isConfirmed = false

    override fun bindView() {
        bindTitle(binding.layoutTitle, "自动分割")
        binding.layoutTitle.success.setOnClickListener {
            // The flag is set before dismiss, because dismiss calls onClose at once.
            isConfirmed = true
            dismiss()
        }
        val adapter = ModeAdapter()
        binding.rvMode.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvMode.adapter = adapter
        adapter.setList(MODES)
        adapter.selected = mMode
        adapter.setOnItemClickListener { _, _, position ->
            mMode = position
            adapter.selected = position
            adapter.notifyDataSetChanged()
        }
        // Segment length runs from 1 to 30 whole seconds, and the minimum runs from 0 to 10.
        binding.sbTime.bindValue("每段(秒)", 1f, 30f, 1f, mTimeS) { mTimeS = it }
        binding.sbMinTime.bindValue("最短(秒)", 0f, 10f, 1f, mMinTimeS) { mMinTimeS = it }
        // The mirror step is stored as a whole number from 0 to 5.
        binding.sbMirror.bindValue("镜像间隔", 0f, 5f, 1f, mMirrorStep.toFloat()) { mMirrorStep = it.roundToInt() }
    }

    override fun onClose() {
        if (isConfirmed) {
            // The Float seconds are widened to Double for SpilteMode; 3f becomes 3.0.
            onSelect(SpilteMode(mMode, mTimeS.toDouble(), mMinTimeS.toDouble(), mMirrorStep))
        }
    }

    class ModeAdapter : BaseQuickAdapter<String, BaseDataBindingHolder<DupItemModeBinding>>(R.layout.dup_item_mode) {
        var selected = 0
        override fun convert(holder: BaseDataBindingHolder<DupItemModeBinding>, item: String) {
            holder.dataBinding?.let {
                it.tvName.text = item
                // The highlight compares the bound row's position with the selected mode index.
                it.tvName.isSelected = holder.layoutPosition == selected
            }
        }
    }

    companion object {
        val MODES = listOf("固定时长", "按场景")
    }
}
