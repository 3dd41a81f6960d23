/*
 * Bottom sheet for choosing a LUT and its strength for the selected image element. It copies the
 * selected SupportImage's LUT and strength into the activity-scoped SpliceLutViewModel. It builds
 * one paging fragment per LUT tag each time the tag list emits, and forwards slider moves to
 * BaseEditViewModel. Sizing the sheet makes the preview fit above it, and destroying the sheet
 * restores the preview.
 */
package com.brareto.magicimage.edit.ui.dlg

import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.bean.LutTagBean
import com.brareto.magicimage.edit.databinding.EditDialogLutMenuBinding
import com.brareto.magicimage.edit.engine.SupportImage
import com.brareto.magicimage.edit.ui.aty.BaseEditActivity
import com.brareto.magicimage.edit.ui.frag.SpliceLutPagingFragment
import com.brareto.magicimage.edit.vm.BaseEditViewModel
import com.brareto.magicimage.edit.vm.SpliceLutViewModel

internal class SpliceLutMenuDialog : BaseDialogFragment<EditDialogLutMenuBinding>() {
    private val viewModel: SpliceLutViewModel by activityViewModels()
    /**
     * Resolved on each access by casting the host activity, so any host other than a
     * BaseEditActivity throws ClassCastException.
     */
    private val mainViewModel: BaseEditViewModel
        get() = (requireActivity() as BaseEditActivity<*>).baseViewModel

    override fun getStyle(): Int {
        return com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet_NoShadow
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.SpliceDialogBottomAnim_216)
    }

    /**
     * The slots take width, height and gravity, so the sheet is full width, 216dp tall and pinned
     * to the bottom; the height is passed on so the preview can leave room for the sheet.
     */
    override fun resize(size: IntArray) {
        super.resize(size)
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = 216.getDp()
        size[2] = Gravity.BOTTOM
        mainViewModel.sendPreviewAdaptHeightEvent(size[1])
    }

    override fun onDestroy() {
        super.onDestroy()
        mainViewModel.sendPreviewRestoreEvent()
    }

    override fun initData() {
        viewModel.curLutBean.value = (mainViewModel.curSelectedEle.value as? SupportImage)?.lut
        // Strength is kept as a percentage: a stored 0.75 becomes 75, and with no selected image
        // it falls back to 1f, which gives 100.
        viewModel.lutStrength.value = (((mainViewModel.curSelectedEle.value as? SupportImage)?.lutStrength ?: 1f) * 100).toInt()

        // Each emission replaces the pager adapter and then rebinds the tabs so their titles match
        // the new list; a null emission throws at the !! assertion.
        viewModel.lutTagList.observe(viewLifecycleOwner) {
            resetViewPager(it!!)
            binding.tabLayout.setupWithViewPager(binding.vpContent)
        }
        viewModel.curLutBean.observe(this) {}
        viewModel.lutStrength.observe(this) {}
        binding.sbStrength.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Turns the 0 to 100 progress back into a 0 to 1 factor, so 40 becomes 0.4; it
                // runs on every progress change, not only user drags.
                mainViewModel.updateLutStrength(progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

    }

    override fun initView() {
        binding.vm = viewModel
        binding.ivSubmit.onClick {
            dismissAllowingStateLoss()
        }
        binding.ivClear.onClick {
            mainViewModel.clearLut()
            viewModel.curLutBean.value = null
        }
    }

    private fun resetViewPager(tagList: List<LutTagBean>) {
        // Only the visible page's fragment is resumed.
        binding.vpContent.adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return tagList.size
            }

            override fun getItem(position: Int): Fragment {
                return SpliceLutPagingFragment.create(tagList[position])
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tagList[position].title
            }
        }
    }


}
