/*
 * Plain Dialog laid out in code: a label above a horizontal bar. setProgress updates both, and
 * setComposeError switches the label to a failure message and allows closing.
 */
package com.brareto.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 导出（合成）进度对话框：合成中不可取消；setComposeError 后显示失败并可关闭。
 */
class CompoundDialog(context: Context) : Dialog(context) {

    private val progressText = TextView(context).apply { text = "视频合成中 0%" }
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    init {
        // 24 dp in pixels; at density 3.0 this is 72 px on every side.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(progressText)
            addView(progressBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        setContentView(layout)
        setCancelable(false)
    }

    /**
     * Expects a percent matching the bar's max of 100; 45 fills the bar to 45 of 100 and ends the
     * label in 45%.
     */
    fun setProgress(progress: Int) {
        progressBar.progress = progress
        progressText.text = "视频合成中 $progress%"
    }

    fun setComposeError() {
        progressText.text = "视频合成失败，请重试"
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }
}
