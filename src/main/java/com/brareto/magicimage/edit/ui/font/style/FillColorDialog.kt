/*
 * Shows a bottom sheet for choosing a fill color and reports each choice through callback. The
 * preset grid and the palette popup both go through selectNewColor, which updates the preview, the
 * hex text and callback together. Valid typed text updates only the preview and callback.
 * getInstance must set curColor and callback before the view is created, because onViewCreated
 * ends by applying curColor.
 */
package com.brareto.magicimage.edit.ui.font.style

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.brareto.effectui.normalview.ColorPickerViewV2
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.databinding.WallpaperDlgFontColorFillBinding
import com.brareto.magicimage.edit.ui.font.FontConstants
import com.brareto.ui.dialog.BindingBottomSheetDialog

class FillColorDialog : BindingBottomSheetDialog<WallpaperDlgFontColorFillBinding>() {

    /**
     * Starting color, applied by selectNewColor at the end of onViewCreated; it stays -1 unless
     * getInstance sets it.
     */
    private var curColor = -1
    private var callback: ((color: Int) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.wallpaper_dlg_font_color_fill
    }

    companion object {
        fun getInstance(curColor: Int, callback: (Int) -> Unit): FillColorDialog {
            val dialog = FillColorDialog()
            dialog.curColor = curColor
            dialog.callback = callback
            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val presetColorAdapter = PresetColorAdapter()
        // Color.parseColor throws on a malformed string, so one bad entry in PRESET_COLORS stops
        // the view setup.
        presetColorAdapter.setList(getColorsFromString(FontConstants.PRESET_COLORS))
        presetColorAdapter.callback = {
            selectNewColor(it)
        }
        binding.presetColor.run {
            adapter = presetColorAdapter
        }

        binding.etColorValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // 输入完整的8位十六进制颜色值（不含#）时才应用
                if (!s.toString().contains("#") && s.toString().length == 8) {
                    val newColor = try {
                        Color.parseColor("#$s")
                    } catch (e: IllegalArgumentException) {
                        // Text of the right length that is not valid hex leaves the preview and
                        // callback untouched.
                        return
                    }
                    binding.colorPreview.setColor(newColor, false)
                    callback?.invoke(newColor)
                }
            }

        })

        binding.ivColorType.setOnClickListener { view ->
            PickerPaletteDialogUtils.show(
                binding.colorPreview.curColor, view
            ) {
                selectNewColor(it)
            }
        }

        // Fires callback once with the starting color as soon as the view exists.
        selectNewColor(curColor)
    }

    fun selectNewColor(newColor: Int) {
        binding.colorPreview.setColor(newColor, false)
        // Setting the text also runs the watcher above, which calls callback a second time if the
        // encoded text is eight characters without '#'.
        binding.etColorValue.setText(
            ColorPickerViewV2.toHexEncoding(newColor, true, false).uppercase()
        )
        callback?.invoke(newColor)
    }

    private fun getColorsFromString(colors: Array<String>): List<Int> {
        return colors.map { Color.parseColor(it) }
    }

}
