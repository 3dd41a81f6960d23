/*
 * Picks a built-in transition and its duration. The list shows TRANSITIONS and highlights the
 * entry whose name equals curId; an empty name is the no-transition entry. A tap and a duration
 * change both send a complete TransitionData through notifySelect, so onClose has nothing left to
 * report.
 */
package com.brareto.de_duplicate.activity.dlg

import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgSelectTransitionBinding
import com.brareto.de_duplicate.databinding.DupItemTransiteBinding
import com.brareto.ms_tl.bar.data.TransitionData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 转场：选一种内置转场（“无” 即去掉）和时长（0.1..2 秒）；每次改动都回调完整的转场数据。
 */
class TransiteDlg(
    private val listener: OnTransitionAnimSelectListener,
    private var curId: String,
    private var durationMs: Long
) : DupParamDlg<DupDlgSelectTransitionBinding>() {

    interface OnTransitionAnimSelectListener {
        fun onSelect(data: TransitionData)
    }

    override fun bindView() {
        bindTitle(binding.layoutTitle, "转场")
        // A zero or negative duration is replaced with 500 ms before the slider is set up.
        if (durationMs <= 0) {
            durationMs = DEF_DURATION_MS
        }
        val adapter = TransiteAdapter()
        binding.rvContent.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvContent.adapter = adapter
        adapter.selectedId = curId
        adapter.setList(TRANSITIONS)
        adapter.setOnItemClickListener { _, _, position ->
            curId = TRANSITIONS[position].first
            adapter.selectedId = curId
            adapter.notifyDataSetChanged()
            notifySelect()
        }
        // The slider works in seconds from 0.1 to 2 and is stored in milliseconds; 0.5 becomes
        // 500.
        binding.sbDuration.bindValue("时长(秒)", 0.1f, 2f, 0.1f, durationMs / 1000f) {
            durationMs = (it * 1000).toLong()
            // With no transition chosen, duration changes are only kept until a transition is
            // picked.
            if (curId.isNotEmpty()) {
                notifySelect()
            }
        }
    }

    private fun notifySelect() {
        // An empty id is sent with duration 0. Otherwise the millisecond value is multiplied by
        // 1000, so 500 becomes 500000.
        listener.onSelect(TransitionData(curId, if (curId.isEmpty()) 0L else durationMs * 1000))
    }

    override fun onClose() {
    }

    class TransiteAdapter : BaseQuickAdapter<Pair<String, String>, BaseDataBindingHolder<DupItemTransiteBinding>>(R.layout.dup_item_transite) {
        /**
         * The empty default matches the first entry, so nothing chosen highlights the
         * no-transition entry.
         */
        var selectedId = ""
        override fun convert(holder: BaseDataBindingHolder<DupItemTransiteBinding>, item: Pair<String, String>) {
            holder.dataBinding?.let {
                it.tvName.text = item.second
                it.tvName.isSelected = item.first == selectedId
            }
        }
    }

    companion object {
        const val DEF_DURATION_MS = 500L

        /** 内置转场名（引擎按名字创建）与显示名；空名表示无转场 */
        val TRANSITIONS = listOf(
            "" to "无",
            "Fade" to "淡入淡出",
            "Turning" to "翻转",
            "Swap" to "交换",
            "Stretch In" to "拉伸",
            "Page Curl" to "翻页",
            "Lens Flare" to "光晕",
            "Star" to "星形",
            "Dip To Black" to "闪黑",
            "Dip To White" to "闪白",
            "Push To Right" to "右推",
            "Push To Left" to "左推"
        )
    }
}
