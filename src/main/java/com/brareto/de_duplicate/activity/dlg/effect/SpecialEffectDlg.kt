/*
 * Chooses a looping effect. The dialog has one tab per FuncFirstSort value, and each tab is a
 * four-column grid of the FuncSecondSort entries with that sort. One selection, mSelected, is
 * shared by all pages: a tap stores it, rebinds every page adapter created so far and reports
 * ItemSecondData. dismiss calls onFinish only once, and only then closes the dialog.
 */
package com.brareto.de_duplicate.activity.dlg.effect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgSpecialEffectsBinding
import com.brareto.de_duplicate.databinding.DupItemSpecialEffectsBinding
import com.brareto.de_duplicate.databinding.DupLayoutRvBinding
import com.brareto.de_duplicate.model.FuncFirstSort
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 循环特效选择：按一级分类分页，点一项即选中（回调 onSelect），完成或点背景关闭时 onFinish。
 */
class SpecialEffectDlg(private val listener: ISelectListener) : BindingBottomDialog<DupDlgSpecialEffectsBinding>() {

    interface ISelectListener {
        fun onSelect(item: ItemSecondData)
        fun onFinish() {}
    }

    private var isClosed = false
    private var mSelected: FuncSecondSort? = null
    /**
     * This keeps the adapter of every page created so far, so a selection on one tab updates the
     * highlight on the others.
     */
    private val mAdapters = mutableListOf<EffectAdapter>()

    /**
     * It returns width -1 and a height of 250 dp converted to pixels.
     */
    override fun getResize() = intArrayOf(-1, SizeUtils.dp2px(250f))

    override fun bindView() {
        binding.success.onClickNoAnim { dismiss() }
        val sorts = FuncFirstSort.values().toList()
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = sorts.size

            override fun getPageTitle(position: Int): CharSequence = sorts[position].title

            override fun isViewFromObject(view: View, obj: Any) = view == obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Each page gets a new view and adapter whenever the pager builds it.
                val page = DupLayoutRvBinding.inflate(LayoutInflater.from(container.context), container, false)
                page.tvTip.visibility = View.GONE
                val adapter = EffectAdapter()
                mAdapters.add(adapter)
                page.rvContent.layoutManager = GridLayoutManager(container.context, 4)
                page.rvContent.adapter = adapter
                adapter.setList(FuncSecondSort.values().filter { it.sort == sorts[position] })
                // A page built later starts with the current selection highlighted.
                adapter.selected = mSelected
                adapter.setOnItemClickListener { _, _, index ->
                    val type = adapter.data[index]
                    mSelected = type
                    // Every known page is rebound so that only the new choice stays highlighted.
                    mAdapters.forEach {
                        it.selected = type
                        it.notifyDataSetChanged()
                    }
                    listener.onSelect(ItemSecondData(type))
                }
                container.addView(page.root)
                // The root view serves as the page key, which isViewFromObject compares by
                // identity and destroyItem removes.
                return page.root
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // The dialog opens on the tab for FuncFirstSort.Effect.
        binding.viewPager.currentItem = FuncFirstSort.values().indexOf(FuncFirstSort.Effect)
    }

    override fun dismiss() {
        // The flag keeps onFinish from being called twice when dismiss runs again.
        if (!isClosed) {
            isClosed = true
            listener.onFinish()
        }
        super.dismiss()
    }

    class EffectAdapter : BaseQuickAdapter<FuncSecondSort, BaseDataBindingHolder<DupItemSpecialEffectsBinding>>(R.layout.dup_item_special_effects) {
        var selected: FuncSecondSort? = null
        override fun convert(holder: BaseDataBindingHolder<DupItemSpecialEffectsBinding>, item: FuncSecondSort) {
            holder.dataBinding?.let {
                it.tvName.text = item.funcName
                it.tvName.isSelected = item == selected
            }
        }
    }
}
