/*
 * Lets the user pick a mask shape from MaskData.TYPES and set a feather width, working on a
 * private copy of ParamData. Every pick or slider move sends a fresh copy to onChange, and onClose
 * sends the final copy to onFinish.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgMaskSetBinding
import com.brareto.de_duplicate.databinding.DupItemMaskTypeBinding
import com.brareto.de_duplicate.engine.bean.MaskData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 蒙版：形状（MaskData.TYPES）与羽化宽度。
 */
class MaskSetDlg : DupParamDlg<DupDlgMaskSetBinding>() {
    /**
     * type is an index into MaskData.TYPES. featherWidth comes from a 0..100 slider with step 1.
     */
    data class ParamData(var type: Int, var featherWidth: Float)

    private lateinit var mData: ParamData
    private var mListener: IDlgParamListener<ParamData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //系统重建时没有 getInstance 给的数据和回调：直接关闭
        if (!::mData.isInitialized) dismiss()
    }

    override fun bindView() {
        bindTitle(binding.layoutTitle, "蒙版")
        val adapter = TypeAdapter()
        binding.rvContent.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvContent.adapter = adapter
        // Set before setList so the first draw already highlights the stored shape.
        adapter.selected = mData.type
        adapter.setList(MaskData.TYPES)
        adapter.setOnItemClickListener { _, _, position ->
            mData.type = position
            adapter.selected = position
            adapter.notifyDataSetChanged()
            mListener?.onChange(mData.copy())
        }
        binding.sbFeather.bindValue("羽化", 0f, 100f, 1f, mData.featherWidth) {
            mData.featherWidth = it
            mListener?.onChange(mData.copy())
        }
    }

    override fun onClose() {
        mListener?.onFinish(mData.copy())
    }

    class TypeAdapter : BaseQuickAdapter<String, BaseDataBindingHolder<DupItemMaskTypeBinding>>(R.layout.dup_item_mask_type) {
        var selected = 0
        override fun convert(holder: BaseDataBindingHolder<DupItemMaskTypeBinding>, item: String) {
            holder.dataBinding?.let {
                it.tvName.text = item
                // Highlight is by adapter position, the same index as type.
                it.tvName.isSelected = holder.layoutPosition == selected
            }
        }
    }

    companion object {
        fun getInstance(data: ParamData, listener: IDlgParamListener<ParamData>): MaskSetDlg {
            return MaskSetDlg().apply {
                // Copies the input, so the caller's object is never edited.
                mData = data.copy()
                mListener = listener
            }
        }
    }
}
