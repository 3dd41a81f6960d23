/*
 * Sets up one labelled slider row that maps a float range onto the SeekBar's integer progress.
 * Progress counts steps from min, and each user drag turns the step count back into a float,
 * updates the label and passes the value to onChange.
 */
package com.brareto.de_duplicate.activity.dlg

import android.widget.SeekBar
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import kotlin.math.roundToInt

/**
 * 滑杆行：min..max 按 step 取值，显示 format 后的值；用户拖动时回调新值。
 */
fun DupLayoutSeekbarValueBinding.bindValue(
    name: String,
    min: Float,
    max: Float,
    step: Float,
    cur: Float,
    format: (Float) -> String = { if (step >= 1f) it.roundToInt().toString() else String.format("%.1f", it) },
    onChange: (Float) -> Unit
) {
    tvName.text = name
    // The step count sets the bar length; for 0..1 with step 0.1 it is 10, and roundToInt absorbs
    // float error such as 9.999999.
    seekBar.max = ((max - min) / step).roundToInt()
    // cur is clamped into range and snapped to the nearest step, so 0.3 on 0..1 gives progress 3
    // and 1.7 gives progress 10. The label below still shows cur as given.
    seekBar.progress = ((cur.coerceIn(min, max) - min) / step).roundToInt()
    tvValue.text = format(cur)
    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only drags by the user are reported, so setting progress in code above does not call
            // onChange.
            if (fromUser) {
                // Progress 4 with min 0 and step 0.1 gives 0.4.
                val value = min + progress * step
                tvValue.text = format(value)
                onChange(value)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    })
}
