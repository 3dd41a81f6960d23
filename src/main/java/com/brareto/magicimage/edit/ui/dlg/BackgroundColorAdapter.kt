/*
 * Shows one row per (color, type) pair in the background dialog's list, and turns a tap on a row
 * into a new value for the dialog view model's curColor. Type 1 sets the row's own color directly.
 * Type 2 opens a palette seeded with the current color and writes back whatever is picked.
 */
package com.brareto.magicimage.edit.ui.dlg

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.edit.databinding.EditItemBackgroundColorBinding
import com.brareto.magicimage.edit.ui.font.style.PickerPaletteDialogUtils

class BackgroundColorAdapter(
    list: ArrayList<Pair<Int, Int>>,
    private val dialog: BackgroundMenuDialog,
    layoutResId: Int
) : BaseQuickAdapter<Pair<Int, Int>, BaseDataBindingHolder<EditItemBackgroundColorBinding>>(
    layoutResId, list
) {

    override fun convert(
        holder: BaseDataBindingHolder<EditItemBackgroundColorBinding>, item: Pair<Int, Int>
    ) {
        holder.dataBinding?.apply {
            // The dialog is the lifecycle owner so that bindings on the view model's LiveData
            // refresh while the dialog is alive.
            lifecycleOwner = dialog
            this.item = item.first
            vm = dialog.viewModel
            type = item.second

            root.onClick {
                // The tap action depends on item.second, and any type other than 1 or 2 does
                // nothing.
                when (item.second) {
                    // fixed color entry
                    1 -> {
                        dialog.viewModel.curColor.value = item.first
                    }

                    // custom color picked from the palette
                    2 -> {
                        // Falls back to white when no color has been set yet, so the palette
                        // always opens with a starting value.
                        val curColor = dialog.viewModel.curColor.value ?: Color.WHITE
                        PickerPaletteDialogUtils.show(curColor, root) {
                            dialog.viewModel.curColor.value = it
                        }
                    }
                }
            }
        }
    }
}
