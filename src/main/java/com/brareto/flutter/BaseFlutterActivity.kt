/*
 * Flutter Boost host activity. Before super.onCreate it makes sure the default engine is cached.
 * On each resume it sets a transparent status bar with dark icons. Back presses go to Flutter
 * first, then to a double-press-to-background check. Every activity result is forwarded to the
 * account provider for QQ login.
 */
package com.brareto.flutter

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope

import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.flutter.tools.FlutterTool
import com.brareto.magicimage.providers.account.AccountProvider
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.BarUtils

import io.flutter.embedding.engine.FlutterEngineCache

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 基础的FlutterActivity
 */
class BaseFlutterActivity : FlutterBoostActivity() {

    /**
     * Time in milliseconds of the last back press Flutter did not handle. Starting at 0 means the
     * first press always shows the toast.
     */
    private var lastBackTime = 0L

    private val accountProvider: AccountProvider by ModuleProviderLazy(AccountProvider::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        // 默认的engine尚未缓存时，在onCreate之前先初始化engine
        val isInitFlutterEngine = FlutterEngineCache.getInstance().contains("flutter_boost_default_engine")
        if (!isInitFlutterEngine) {
            // Blocks the main thread until initEngine finishes, so the engine exists by the time
            // super.onCreate runs.
            runBlocking {
                FlutterTool.initEngine()
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        // This runs in onResume, so the bar style is re-applied every time the activity returns to
        // the foreground.
        statusIconDark(true)
    }

    override fun onBackPressed() {
        lifecycleScope.launch {
            val handlerBack = FlutterTool.defaultFlutterBridge.callFlutter("back")
            // "1" from the Flutter side means it consumed the back event.
            if (handlerBack == "1") {
                //Flutter已经处理掉了返回事件，不需要后续的操作
                return@launch
            }
            val currentTimeMillis = System.currentTimeMillis()
            val touchGap = currentTimeMillis - lastBackTime
            // Presses at 10000 and 11000 ms give a gap of 1000, which sends the task to back. A
            // gap of 2000 shows the toast again and resets the timer.
            if (touchGap > 1500) {
                "再次返回退出应用".toast()
                lastBackTime = currentTimeMillis
                return@launch
            }
            // The task moves to the background instead of finishing, so the activity stays alive.
            moveTaskToBack(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on, whatever its request code, after super has handled it.
        accountProvider.handleQQLoginResult(requestCode, resultCode, data)
    }

    /**
     * 设置状态栏字体颜色
     * @param isDark true 设置状态栏为深色，图标、文字颜色都是深色
     */
    fun statusIconDark(isDark: Boolean) {
        val decorView = window.decorView
        // A light status bar means dark icons, so true gives dark icons and text.
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = isDark
    }
}
