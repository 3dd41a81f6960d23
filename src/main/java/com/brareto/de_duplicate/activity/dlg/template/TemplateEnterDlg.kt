/*
 * Shows a bottom dialog for choosing a saved template, with a single tab page built from
 * MyTemplateFrag. Callers get the dialog from getInstance, which stores the outer listener. The
 * page fragment is given the inner listener instead, which forwards a selection or an add request
 * to that outer listener and then closes the dialog.
 */
package com.brareto.de_duplicate.activity.dlg.template

import android.graphics.Color
import android.util.Pair
import androidx.fragment.app.Fragment
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgSpecialEffectsBinding
import com.brareto.de_duplicate.engine.bean.DraftData
import com.brareto.ui.adapter.FragmentAdapter
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.SizeUtils

/**
 * 模版选择弹窗
 */
class TemplateEnterDlg : BindingBottomDialog<DupDlgSpecialEffectsBinding>() {

    /**
     * 选中回调和新增回调
     */
    interface ISelectListener {
        fun onSelect(data: DraftData)
        fun clickToAdd() {}
    }

    companion object {
        fun getInstance(listener: ISelectListener): TemplateEnterDlg {
            val dlg = TemplateEnterDlg()
            dlg.mOutListener = listener
            return dlg
        }
    }

    /**
     * Set only through getInstance; if the dialog is created any other way it stays null, and the
     * inner listener's null-safe calls then forward nothing.
     */
    private var mOutListener: ISelectListener? = null

    /**
     * 子fragment的回调
     */
    private val mInnerListener = object : ISelectListener {

        // Forwards the choice and then dismisses, so the dialog closes whether or not an outer
        // listener is present.
        override fun onSelect(data: DraftData) {
            mOutListener?.onSelect(data)
            dismiss()
        }

        override fun clickToAdd() {
            mOutListener?.clickToAdd()
            dismiss()
        }
    }

    /**
     * The height is 250 dp converted to pixels for the device's density; the first value is passed
     * through as it stands.
     */
    override fun getResize() = intArrayOf(-1, SizeUtils.dp2px(250f))

    override fun bindView() {
        binding.let {

            it.success.onClickNoAnim {
                dismiss()
            }

            val frags = ArrayList<Pair<String, Fragment>>()
            //我的页面
            frags.add(Pair.create("我的模版", MyTemplateFrag.getInstance(mInnerListener)))

            // Tied to the page count so that every tab's fragment stays created while it is off
            // screen.
            it.viewPager.offscreenPageLimit = frags.size
            it.viewPager.adapter =
                FragmentAdapter(childFragmentManager, frags)
            it.tabLayout.setupWithViewPager(binding.viewPager)
        }
    }

    override fun getBgColor() = Color.TRANSPARENT

}
