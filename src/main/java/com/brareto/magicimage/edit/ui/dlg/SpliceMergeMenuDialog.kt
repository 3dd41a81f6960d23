/*
 * Bottom sheet, 182dp tall, that edits the edge merge level held by the activity-scoped
 * SpliceMainViewModel through a SeekValueView. It tells the view model to fit the preview to the
 * sheet's height when sized and to restore the preview when destroyed.
 */
package com.brareto.magicimage.edit.ui.dlg

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.common.ui.widget.SeekValueView
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.databinding.EditDialogMergeMenuBinding
import com.brareto.magicimage.edit.vm.SpliceMainViewModel

internal class SpliceMergeMenuDialog : BaseDialogFragment<EditDialogMergeMenuBinding>() {
    private val viewModel: SpliceMainViewModel by activityViewModels()

    override fun getStyle(): Int {
        return com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet_NoShadow
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.SpliceDialogBottomAnim_182)
    }

    /**
     * The slots take width, height and gravity; the height is reported so the preview can make
     * room for the sheet.
     */
    override fun resize(size: IntArray) {
        super.resize(size)
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = 182.getDp()
        size[2] = Gravity.BOTTOM
        viewModel.sendPreviewAdaptHeightEvent(size[1])
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.sendPreviewRestoreEvent()
    }

    override fun initData() {
    }

    override fun initView() {
        binding.vm = viewModel
        // Starts the slider at the current level, or at 0.6 when no level has been set yet.
        binding.valueProgress.setProgressValue(viewModel.edgeMergeLevel.value ?: 0.6f)
        binding.valueProgress.setListener(object : SeekValueView.OnProgressListener {
            // Writes curCenterValue straight into edgeMergeLevel on every scroll; addValue is not
            // used.
            override fun scrollTo(view: SeekValueView?, curCenterValue: Float, addValue: Float) {
                viewModel.edgeMergeLevel.value = curCenterValue
            }

        })
        binding.ivSubmit.onClick {
            dismissAllowingStateLoss()
        }
    }

}
