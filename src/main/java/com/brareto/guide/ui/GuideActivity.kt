/*
 * Shows the guide layout with its video and directory areas hidden, then waits for one of two
 * buttons that each set a result and finish.
 */
package com.brareto.guide.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.brareto.guide.R

/**
 * 功能的使用教程页（extra "id" 为教程编号）：点“立即创作”返回 RESULT_OK，关闭返回 RESULT_CANCELED
 */
class GuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guide_dlg_guide)
        // 没有教程视频和目录可放时不占位置
        findViewById<View>(R.id.player_container)?.visibility = View.GONE
        findViewById<View>(R.id.ll_dirs)?.visibility = View.GONE
        findViewById<View>(R.id.rv_dirs)?.visibility = View.GONE
        // A back press sets nothing, which also reaches the caller as RESULT_CANCELED.
        findViewById<View>(R.id.close)?.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        findViewById<View>(R.id.btn_create)?.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }
}
