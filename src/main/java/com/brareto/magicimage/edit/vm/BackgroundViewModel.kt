/*
 * Exposes a fixed palette as LiveData of (value, item type) pairs, plus curColor, a
 * MutableLiveData of Int. colorList comes from a liveData block that emits one list once it is
 * observed. curColor starts with no value and nothing here sets it.
 */
package com.brareto.magicimage.edit.vm

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.brareto.magicimage.common.ui.BaseViewModel

class BackgroundViewModel : BaseViewModel() {
    /**
     * These are the item types stored as the second value of each pair; they tell the selector
     * entry apart from plain color entries.
     */
    companion object {
        const val ITEM_TYPE_COLOR = 1
        const val ITEM_TYPE_SELECTOR = 2
    }

    val curColor = MutableLiveData<Int>()
    val colorList: LiveData<ArrayList<Pair<Int, Int>>> = liveData {
        // The list has 24 entries: index 0 is the selector, whose first value 0 is not a color,
        // followed by 23 opaque colors. parseColor on a six-digit #RRGGBB string sets alpha to FF,
        // so #FF0000 becomes 0xFFFF0000.
        emit(
            arrayListOf(
                0 to ITEM_TYPE_SELECTOR,
                Color.parseColor("#FFFFFF") to ITEM_TYPE_COLOR,
                Color.parseColor("#000000") to ITEM_TYPE_COLOR,
                Color.parseColor("#FF0000") to ITEM_TYPE_COLOR,
                Color.parseColor("#FFBB00") to ITEM_TYPE_COLOR,
                Color.parseColor("#00FF1A") to ITEM_TYPE_COLOR,
                Color.parseColor("#00FFA6") to ITEM_TYPE_COLOR,
                Color.parseColor("#0073FF") to ITEM_TYPE_COLOR,
                Color.parseColor("#001AFF") to ITEM_TYPE_COLOR,
                Color.parseColor("#8800FF") to ITEM_TYPE_COLOR,
                Color.parseColor("#B700FF") to ITEM_TYPE_COLOR,
                Color.parseColor("#FF00CC") to ITEM_TYPE_COLOR,
                Color.parseColor("#FF002B") to ITEM_TYPE_COLOR,
                Color.parseColor("#26FF00") to ITEM_TYPE_COLOR,
                Color.parseColor("#00E5FF") to ITEM_TYPE_COLOR,
                Color.parseColor("#008CFF") to ITEM_TYPE_COLOR,
                Color.parseColor("#0033FF") to ITEM_TYPE_COLOR,
                Color.parseColor("#3700FF") to ITEM_TYPE_COLOR,
                Color.parseColor("#FF007B") to ITEM_TYPE_COLOR,
                Color.parseColor("#4F2238") to ITEM_TYPE_COLOR,
                Color.parseColor("#29007C") to ITEM_TYPE_COLOR,
                Color.parseColor("#A77A00") to ITEM_TYPE_COLOR,
                Color.parseColor("#A72400") to ITEM_TYPE_COLOR,
                Color.parseColor("#A70000") to ITEM_TYPE_COLOR,
            )
        )
    }
}
