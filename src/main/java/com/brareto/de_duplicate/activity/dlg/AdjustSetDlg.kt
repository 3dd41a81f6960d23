/*
 * Shows a horizontal list of adjustment names over one shared slider. Picking a name rebinds the
 * slider to that AdjustData property. TYPES pairs each label with a property reference, so
 * bindSeek reads and writes the chosen field through get and set without a branch per type. Every
 * slider move passes the same AdjustData instance to onChange, and onClose passes it on to
 * onFinish.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgFilterAdjustBinding
import com.brareto.de_duplicate.databinding.DupItemAdjustTypeBinding
import com.brareto.de_duplicate.engine.bean.AdjustData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import kotlin.reflect.KMutableProperty1

/**
 * 调节：选一项（亮度、对比度……）后用滑杆改它（-1..1）；每次改动直接写进传入的 AdjustData 并回调。
 */
class AdjustSetDlg : DupParamDlg<DupDlgFilterAdjustBinding>() {
    private lateinit var mData: AdjustData
    private var mListener: IDlgParamListener<AdjustData>? = null
    /**
     * Index into TYPES of the property that the slider edits. It starts at the first entry.
     */
    private var mCurType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //系统重建时没有 getInstance 给的数据和回调：直接关闭
        if (!::mData.isInitialized) dismiss()
    }

    override fun bindView() {
        bindTitle(binding.layoutTitle, "调节")
        val adapter = TypeAdapter()
        binding.rvType.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvType.adapter = adapter
        adapter.setList(TYPES.map { it.first })
        // The list is built from TYPES in order, so the clicked position is also the index into
        // TYPES.
        adapter.setOnItemClickListener { _, _, position ->
            mCurType = position
            adapter.selected = position
            // Redraws every item so that the old item loses its highlight.
            adapter.notifyDataSetChanged()
            bindSeek()
        }
        bindSeek()
    }

    private fun bindSeek() {
        val (name, prop) = TYPES[mCurType]
        // The range is -1..1 in steps of 0.05, shown with two decimals, so 0.35 shows as "0.35".
        // The start value is read from the property at each rebind, so switching back to a type
        // shows the value set before.
        binding.sbValue.bindValue(name, -1f, 1f, 0.05f, prop.get(mData), { String.format("%.2f", it) }) {
            prop.set(mData, it)
            mListener?.onChange(mData)
        }
    }

    override fun onClose() {
        mListener?.onFinish(mData)
    }

    class TypeAdapter : BaseQuickAdapter<String, BaseDataBindingHolder<DupItemAdjustTypeBinding>>(R.layout.dup_item_adjust_type) {
        var selected = 0
        override fun convert(holder: BaseDataBindingHolder<DupItemAdjustTypeBinding>, item: String) {
            holder.dataBinding?.let {
                it.tvName.text = item
                // Highlight is by adapter position, which matches mCurType.
                it.tvName.isSelected = holder.layoutPosition == selected
            }
        }
    }

    companion object {
        val TYPES: List<Pair<String, KMutableProperty1<AdjustData, Float>>> = listOf(
            "亮度" to AdjustData::brightness,
            "对比度" to AdjustData::contrast,
            "饱和度" to AdjustData::saturation,
            "锐化" to AdjustData::sharpen,
            "暗角" to AdjustData::vignette,
            "色温" to AdjustData::temperature
        )

        /**
         * Keeps the given object itself, not a copy, so the caller's data changes as the slider
         * moves.
         */
        fun getInstance(data: AdjustData, listener: IDlgParamListener<AdjustData>): AdjustSetDlg {
            return AdjustSetDlg().apply {
                mData = data
                mListener = listener
            }
        }
    }
}
