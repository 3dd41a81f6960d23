/*
 * Lets the user edit a text image's fill color, alpha, stroke color, stroke width and font size,
 * and passes each change to the optional listener instead of applying it. initView fills two color
 * lists and three sliders from the constructor's FontProperty. onResume then reads the currently
 * selected element from the activity's view model and overwrites those controls with its values.
 * The host activity must be a BaseEditActivity, because the view model is reached by casting it.
 */
package com.brareto.magicimage.edit.ui.font.style

import android.graphics.Color
import com.brareto.engine.avu.element.txtimg.AVUTxtImgElement
import com.brareto.magicimage.common.ui.BaseFragment
import com.brareto.magicimage.edit.databinding.WallpaperFrgFontTxtimgStyleBinding
import com.brareto.magicimage.edit.ui.aty.BaseEditActivity
import com.brareto.magicimage.edit.ui.font.FontConstants
import com.brareto.magicimage.edit.ui.font.FontProperty
import com.brareto.magicimage.edit.vm.BaseEditViewModel

class TxtStyleFragment(val fontProperty: FontProperty = FontProperty(), val listener: OnFontColorChangeListener? = null) :
    BaseFragment<WallpaperFrgFontTxtimgStyleBinding>() {

    /**
     * The cast runs on every access and throws ClassCastException under any other activity type.
     */
    private val mainViewModel: BaseEditViewModel
        get() = (requireActivity() as BaseEditActivity<*>).baseViewModel

    /**
     * Fill and stroke use separate adapter instances, so each list keeps its own selection.
     */
    private val colorAdapter = TxtColorAdapter()
    private val strokeAdapter = TxtColorAdapter()

    override fun onResume() {
        super.onResume()
        updateProgress()
    }

    private fun updateProgress() {
        // Leaves every control as it is when nothing is selected or the selection is not a text
        // image element.
        val curEle =
            mainViewModel.curSelectedEle.value as? AVUTxtImgElement ?: return
        // Each value is read in its own runCatching, so a color string that Color.parseColor
        // rejects skips only that control.
        runCatching {
            val curColor = Color.parseColor(curEle.color)
            colorAdapter.changeColorAndRefresh(curColor)
        }
        runCatching {
            val strokeCor = Color.parseColor(curEle.fontBorderColor)
            strokeAdapter.changeColorAndRefresh(strokeCor)
        }
        runCatching {
            val curAlpha = curEle.elementData.alpha
            binding.svAlpha.setProgressValue(curAlpha)
        }
        runCatching {
            // Border width is scaled by 1/50 for the slider; for example, width 25 gives progress
            // 0.5.
            binding.svStroke.setProgressValue(curEle.fontBorderWidth / 50f)
        }

        runCatching {
            binding.svSize.setProgressValue(curEle.size)
        }
    }

    override fun initView() {
        val curColor = fontProperty.color
        val fontSize = fontProperty.size
        // The "b0color" parameter is parsed as an Int; if it is absent or not numeric, the stroke
        // list starts on the fill color.
        val borderColor = fontProperty.strokeEffect?.params?.firstOrNull {
            it.name == "b0color"
        }?.value?.toIntOrNull() ?: curColor
        val fontBlodSize = fontProperty.strokeEffect?.params?.firstOrNull {
            it.name == "b0size"
        }

        colorAdapter.setNewDataFromString(
            getColorFromString(FontConstants.TEXT_COLORS), curColor
        )
        colorAdapter.callback = {
            setNewColor(it)
        }
        binding.rvColors.adapter = colorAdapter
        binding.ivSelectColor.setOnClickListener {
            // The picker opens on the current color, and its result follows the same setNewColor
            // path as a tap in the list.
            val pickerDialog = FillColorDialog.getInstance(colorAdapter.getCurColorVal()) { newColor ->
                colorAdapter.changeColorAndRefresh(newColor)
                setNewColor(newColor)
            }
            pickerDialog.show(requireActivity().supportFragmentManager, "palette")
        }

        binding.svAlpha.setListener { _, newAlpha, _ ->

            listener?.onColorAlpha(newAlpha)
        }

        strokeAdapter.setNewDataFromString(
            getColorFromString(FontConstants.TEXT_COLORS), borderColor
        )
        strokeAdapter.callback = {
            listener?.onStrokeColorChange(it)
        }
        binding.rvStrokeColors.adapter = strokeAdapter
        binding.ivSelectStrokeColor.setOnClickListener {
            val pickerDialog = FillColorDialog.getInstance(strokeAdapter.getCurColorVal()) { newColor ->
                strokeAdapter.changeColorAndRefresh(newColor)
                listener?.onStrokeColorChange(newColor)
            }
            pickerDialog.show(requireActivity().supportFragmentManager, "palette")
        }

        // Progress is value over max; for example, 10 of 50 gives 0.2, and it is 0 when the
        // parameter is absent.
        val curFontBlodSize =
            if (fontBlodSize != null) fontBlodSize.value.toFloat() / fontBlodSize.max else 0f
        binding.svStroke.setProgressValue(curFontBlodSize)
        binding.svStroke.setListener { touching, newProgress, stopTrackingTouch ->
            listener?.onStrokeSizeChange(newProgress)
        }

        binding.svSize.setProgressValue(fontSize)
        binding.svSize.setListener { _, newSize, _ ->
            listener?.onFontSizeChange(newSize)
        }
    }


    override fun initData() {
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    private fun getColorFromString(data: Array<String>): List<Int> {
        return data.map {
            Color.parseColor(it)
        }
    }

    internal fun setNewColor(it: Int) {
        // The alpha byte is scaled to 0..1; for example, 128 gives about 0.502.
        binding.svAlpha.setProgressValue(Color.alpha(it).toFloat() / 255)
        listener?.onColorChanged(it)
    }

    interface OnFontColorChangeListener {
        fun onColorChanged(newColor: Int)

        fun onColorAlpha(alpha: Float)

        fun onFontSizeChange(size: Float)

        fun onStrokeColorChange(color: Int)

        fun onStrokeSizeChange(size: Float)
    }
}
