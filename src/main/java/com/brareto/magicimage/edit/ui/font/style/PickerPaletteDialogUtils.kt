/*
 * Opens a popup palette beside an anchor view, starting from curColor. Each color change is passed
 * to callback and shown as uppercase hex in the popup's own text field, which this code writes but
 * never reads. The popup is sized to 69% of the screen width and half the screen height, and no
 * reference to it is returned to the caller.
 */
package com.brareto.magicimage.edit.ui.font.style

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.brareto.effectui.normalview.ColorPickerViewV2
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.databinding.WallpaperDlgFontColorPannelBinding
import com.brareto.magicimage.edit.ui.font.popwindow.CustomPopWindow
import com.brareto.utils_standard.util.ScreenUtils

object PickerPaletteDialogUtils {
    fun show(curColor: Int, anchorView: View, callback: (color: Int) -> Unit) {
        val binding = DataBindingUtil.inflate<WallpaperDlgFontColorPannelBinding>(
            LayoutInflater.from(anchorView.context),
            R.layout.wallpaper_dlg_font_color_pannel, null, false
        )

        binding.colorView.setColor(curColor)
        binding.colorView.setOnColorChangedListener {
            callback(it)
            binding.etColorValue.setText(
                ColorPickerViewV2.toHexEncoding(it, false, false).uppercase()
            )
        }

        val pop = CustomPopWindow.PopupWindowBuilder(anchorView.context)
            .size(
                (ScreenUtils.getScreenWidth() * 0.69).toInt(),
                (ScreenUtils.getScreenHeight() * 0.5).toInt()
            )
            .setView(binding.root)
            .setOutsideTouchable(true)
            .create()
        // The offsets repeat the size products, so they must stay equal to them; on a
        // 1080-pixel-wide screen the width is 745, and a 100-pixel anchor gives an x offset of
        // -645.
        pop.showAsDropDown(
            anchorView, -(ScreenUtils.getScreenWidth() * 0.69).toInt() + anchorView.width,
            -(ScreenUtils.getScreenHeight() * 0.5).toInt() + anchorView.height
        )
    }
}
