/*
 * Lists the built-in filters by display name. It keeps the chosen engine name in seid and the
 * strength in mAlpha. Picking an item always reports the pair (name, strength). Moving the slider
 * reports only after some filter has been picked, because seid can be null. On close, onFinish
 * gets seid, which may still be null, and the strength.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgFilterAdjustBinding
import com.brareto.de_duplicate.databinding.DupItemAdjustTypeBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 滤镜：选一款内置滤镜和强度；选中或改强度都回调当前（滤镜名，强度），关闭时 onFinish。
 */
class FilterDlg(
    private var seid: String? = null,
    alpha: Float? = null,
    private val listener: IFilterListener? = null
) : DupParamDlg<DupDlgFilterAdjustBinding>() {

    interface IFilterListener {
        fun onChange(seid: String, alpha: Float)
        fun onFinish(seid: String?, alpha: Float) {}
    }

    /**
     * Strength defaults to 1 when the caller gives none.
     */
    private var mAlpha = alpha ?: 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //系统重建时没有调用方给的回调：直接关闭
        if (listener == null) dismiss()
    }

    override fun bindView() {
        bindTitle(binding.layoutTitle, "滤镜")
        val adapter = FilterAdapter()
        binding.rvType.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvType.adapter = adapter
        // Set before setList so the first draw already highlights the given filter. Items are
        // matched by engine name, so a seid that is not in FILTERS highlights nothing.
        adapter.selected = seid
        adapter.setList(FILTERS)
        adapter.setOnItemClickListener { _, _, position ->
            val name = FILTERS[position].first
            seid = name
            adapter.selected = name
            adapter.notifyDataSetChanged()
            listener?.onChange(name, mAlpha)
        }
        binding.sbValue.bindValue("强度", 0f, 1f, 0.1f, mAlpha) {
            mAlpha = it
            // With no filter chosen, the new strength is only stored. It goes out with the next
            // pick or with onFinish.
            seid?.let { name -> listener?.onChange(name, mAlpha) }
        }
    }

    override fun onClose() {
        listener?.onFinish(seid, mAlpha)
    }

    /**
     * Each item's first value is the engine name and its second is the label shown.
     */
    class FilterAdapter : BaseQuickAdapter<Pair<String, String>, BaseDataBindingHolder<DupItemAdjustTypeBinding>>(R.layout.dup_item_adjust_type) {
        var selected: String? = null
        override fun convert(holder: BaseDataBindingHolder<DupItemAdjustTypeBinding>, item: Pair<String, String>) {
            holder.dataBinding?.let {
                it.tvName.text = item.second
                // Compares against the engine name, not the label.
                it.tvName.isSelected = item.first == selected
            }
        }
    }

    companion object {
        /** 内置滤镜（引擎按名字创建）与显示名 */
        val FILTERS = listOf(
            "Sepia" to "怀旧",
            "Gray" to "黑白",
            "Cartoon" to "卡通",
            "Sharpen" to "锐化",
            "Vignette" to "暗角",
            "Color Property" to "调色",
            "Gaussian Blur" to "模糊"
        )
    }
}
