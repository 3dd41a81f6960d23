/*
 * Chooses mosaic or blur and their strengths. mData starts from the ParamData defaults and is
 * replaced by a copy only when getInstance gets non-null data. Each tap on a way and each slider
 * move writes into mData and sends a copy to onChange, and closing sends a copy to onFinish. Until
 * the first edit the listener hears nothing, so for a new element nothing is reported until the
 * user changes a value.
 */
package com.brareto.de_duplicate.activity.dlg

import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgMaSaiKeWayBinding
import com.brareto.de_duplicate.databinding.DupItemModeBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 马赛克 / 模糊：方式（0 马赛克，1 模糊）、模糊半径、羽化、马赛克块大小。
 * 新建时 data 为空，用默认参数；第一次改动才回调（由回调创建元素）。
 */
class MaSaiKeSetDlg : DupParamDlg<DupDlgMaSaiKeWayBinding>() {
    /**
     * The defaults are way 0 (mosaic), blur radius 20, feather 0 and block size 0.05. type is a
     * position in WAYS.
     */
    data class ParamData(var type: Int = 0, var blurRadius: Float = 20f, var blurFeatherWidth: Float = 0f, var mskLevel: Float = 0.05f)

    private var mData = ParamData()
    private var mListener: IDlgParamListener<ParamData>? = null

    override fun bindView() {
        bindTitle(binding.layoutTitle, "马赛克")
        val adapter = WayAdapter()
        binding.rvMode.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvMode.adapter = adapter
        // The way is compared against the row position in WayAdapter, so type must stay 0 or 1 to
        // match the WAYS order.
        adapter.selected = mData.type
        adapter.setList(WAYS)
        adapter.setOnItemClickListener { _, _, position ->
            mData.type = position
            adapter.selected = position
            adapter.notifyDataSetChanged()
            mListener?.onChange(mData.copy())
        }
        // The radius covers whole steps from 1 to 64, giving 63 steps, and the default 20 lands at
        // progress 19.
        binding.sbRadius.bindValue("模糊", 1f, 64f, 1f, mData.blurRadius) {
            mData.blurRadius = it
            mListener?.onChange(mData.copy())
        }
        binding.sbFeather.bindValue("羽化", 0f, 1f, 0.1f, mData.blurFeatherWidth) {
            mData.blurFeatherWidth = it
            mListener?.onChange(mData.copy())
        }
        // The level runs from 0.01 to 0.2 in 0.01 steps, giving 19 steps. The two-decimal format
        // keeps neighbouring values apart, where one decimal would show both 0.06 and 0.07 as 0.1.
        binding.sbLevel.bindValue("颗粒", 0.01f, 0.2f, 0.01f, mData.mskLevel, { String.format("%.2f", it) }) {
            mData.mskLevel = it
            mListener?.onChange(mData.copy())
        }
    }

    override fun onClose() {
        mListener?.onFinish(mData.copy())
    }

    class WayAdapter : BaseQuickAdapter<String, BaseDataBindingHolder<DupItemModeBinding>>(R.layout.dup_item_mode) {
        /**
         * This holds a row position, not a name.
         */
        var selected = 0
        override fun convert(holder: BaseDataBindingHolder<DupItemModeBinding>, item: String) {
            holder.dataBinding?.let {
                it.tvName.text = item
                it.tvName.isSelected = holder.layoutPosition == selected
            }
        }
    }

    companion object {
        val WAYS = listOf("马赛克", "模糊")

        fun getInstance(data: ParamData?, listener: IDlgParamListener<ParamData>): MaSaiKeSetDlg {
            return MaSaiKeSetDlg().apply {
                // Null data keeps the defaults set on mData.
                if (data != null) {
                    mData = data.copy()
                }
                mListener = listener
            }
        }
    }
}
