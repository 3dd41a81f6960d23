/*
 * Entry trampoline: shows GuideActivity for a result, then opens DelMarkMainAct with the same
 * moduleName extra only on RESULT_OK.
 */
package com.brareto.del.subtitle.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.brareto.guide.ui.GuideActivity

class EntranceActivity : AppCompatActivity() {

    // 创建启动 GuideActivity 的 Launcher
    private val guideLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // 在这里处理引导页返回的结果
            if (result.resultCode == RESULT_OK) {
                startActivity(
                    Intent(
                        this@EntranceActivity,
                        DelMarkMainAct::class.java
                    ).putExtra("moduleName",getIntent().getStringExtra("moduleName"))
                );
            }
            // Runs for every result, so backing out of the guide also closes this entry without
            // opening the main screen.
            finish()
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launching from onCreate means the guide is shown each time this activity is created.
        guideLauncher.launch(Intent(this, GuideActivity::class.java).putExtra("id", "39"))

    }


}
