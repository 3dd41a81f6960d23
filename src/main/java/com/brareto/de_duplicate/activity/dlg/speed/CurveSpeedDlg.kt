/*
 * Lets the user pick a preset speed curve from a horizontal list. Each pick sends the curve's
 * point string to the listener at once, and closing sends the last pick. The dialog's curve field
 * and the adapter's selected field hold the same string, and the adapter highlights the row whose
 * point string equals it.
 */
package com.brareto.de_duplicate.activity.dlg.speed

import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.activity.dlg.DupParamDlg
import com.brareto.de_duplicate.activity.dlg.IDlgParamListener
import com.brareto.de_duplicate.databinding.DupDlgSpeedCurveBinding
import com.brareto.de_duplicate.databinding.DupItemTransiteBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 曲线变速：选一条预设曲线（“无” 即恢复匀速），选中即回调曲线点串，关闭时回调最后选的。
 */
class CurveSpeedDlg(
    private var curve: String,
    private val listener: IDlgParamListener<String>
) : DupParamDlg<DupDlgSpeedCurveBinding>() {

    override fun bindView() {
        bindTitle(binding.layoutTitle, "曲线变速")
        val adapter = CurveAdapter()
        binding.rvContent.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvContent.adapter = adapter
        // Set before setList so the first bind already highlights the row matching the incoming
        // curve; a curve that is not in CURVES highlights nothing.
        adapter.selected = curve
        adapter.setList(CURVES)
        // Example: tapping position 3 stores "(0,1)(0.5,4)(1,1)", so speed rises linearly from 1x
        // to 4x at the midpoint and falls back to 1x. notifyDataSetChanged is needed because the
        // highlight is only set in convert.
        adapter.setOnItemClickListener { _, _, position ->
            curve = CURVES[position].first
            adapter.selected = curve
            adapter.notifyDataSetChanged()
            listener.onChange(curve)
        }
    }

    /**
     * Reports the last picked curve, even when it equals the one passed in.
     */
    override fun onClose() {
        listener.onFinish(curve)
    }

    class CurveAdapter : BaseQuickAdapter<Pair<String, String>, BaseDataBindingHolder<DupItemTransiteBinding>>(R.layout.dup_item_transite) {
        /**
         * Compared with each item's point string; the empty string marks the uniform-speed entry.
         */
        var selected = ""
        override fun convert(holder: BaseDataBindingHolder<DupItemTransiteBinding>, item: Pair<String, String>) {
            holder.dataBinding?.let {
                it.tvName.text = item.second
                it.tvName.isSelected = item.first == selected
            }
        }
    }

    companion object {
        /** 曲线点 "(位置0..1,速度)..."（点间线性）与显示名；空串为匀速 */
        val CURVES = listOf(
            "" to "无",
            "(0,1)(0.3,3)(0.5,0.5)(0.7,3)(1,1)" to "蒙太奇",
            "(0,3)(0.4,3)(0.5,0.3)(0.6,3)(1,3)" to "子弹时间",
            "(0,1)(0.5,4)(1,1)" to "跳接",
            "(0,4)(0.6,4)(1,1)" to "闪进",
            "(0,1)(0.4,4)(1,4)" to "闪出",
        )
    }
}
