/*
 * Hosts a Flutter screen inside a native Activity by attaching a FlutterFragment built by
 * FlutterTool for the route passed in the intent extras. The companion object starts this Activity
 * from whatever Activity is on top of ActivityStack, either as fire-and-forget or suspending until
 * a result map comes back. onCreate makes sure the cached Flutter engine exists first, initData
 * then builds the fragment, and most later lifecycle and result callbacks are forwarded to that
 * fragment. Back presses are offered to Flutter before a double-press check sends the task to the
 * background.
 */
package com.brareto.flutter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.extens.boolArg
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.tools.ActivityStack
import com.brareto.flutter.tools.FlutterTool
import com.brareto.magicimage.common.ui.BaseActivity
import com.brareto.magicimage.flutter.R
import com.brareto.magicimage.flutter.databinding.FlutterAtyPageBinding
import com.brareto.magicimage.providers.account.AccountProvider
import com.brareto.magicimage.providers.pay.PayProvider
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.BarUtils
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngineCache
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Flutter APP壳
 */
class FlutterPageActivity : BaseActivity<FlutterAtyPageBinding>() {

    /**
     * Flutter路由
     */
    private val route: String? by stringArg()

    /**
     * Flutter页面参数
     */
    private val paramsJson: String? by stringArg()

    /**
     * 是否首页
     */
    private val isHome: Boolean? by boolArg()

    private val accountProvider: AccountProvider by ModuleProviderLazy(AccountProvider::class.java)
    private val payProvider: PayProvider by ModuleProviderLazy(PayProvider::class.java)

    /**
     * 点击返回按钮时间
     */
    private var lastBackTime: Long = 0

    private val tag = "flutter_fragment"

    /**
     * Holds the attached FlutterFragment; it stays null when route is null, so every forwarding
     * call below then does nothing.
     */
    private var fragment: FlutterFragment? = null

    companion object {

        /**
         * Returns silently when no Activity is on top; params are sent as a JSON string, and anim
         * = false passes a custom animation with zero resource ids instead of null options.
         */
        fun launch(
            route: String?,
            params: Map<String, Any?>? = null,
            isHome: Boolean = false,
            anim: Boolean = true
        ) {
            val currentActivity = ActivityStack.getTopActivity() ?: return
            val options = if (anim) null else ActivityOptionsCompat.makeCustomAnimation(
                currentActivity, 0, 0
            )
            currentActivity.toActivity(
                FlutterPageActivity::class.java,
                bundleOf(
                    "route" to route,
                    "paramsJson" to params?.let { Gson().toJson(it) },
                    "isHome" to isHome
                ),
                options
            )
        }

        /**
         * Suspends until the launched page finishes, and returns null when there is no top
         * Activity or the result code is not RESULT_OK.
         */
        suspend fun launchForResult(
            route: String?,
            params: Map<String, Any?>?
        ): HashMap<*, *>? {
            val currentActivity = ActivityStack.getTopActivity() ?: return null
            val result = currentActivity.toActivityWaitResult(
                FlutterPageActivity::class.java,
                null,
                bundleOf(
                    "route" to route,
                    "paramsJson" to params?.let { Gson().toJson(it) }
                )
            )
            if (result.resultCode != Activity.RESULT_OK) return null
            // Also null when the "ActivityResult" extra is absent or is not a HashMap.
            return result.data?.getSerializableExtra("ActivityResult") as? HashMap<*, *>
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs FlutterTool.initEngine and blocks until it finishes, only when no engine is cached
        // under this key, and does so before super.onCreate.
        if (!FlutterEngineCache.getInstance().contains("flutter_boost_default_engine")) {
            runBlocking {
                FlutterTool.initEngine()
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
    }

    override fun initData() {
        // Null or empty JSON yields null params; otherwise Gson builds an untyped map, so {"id":3}
        // arrives as id = 3.0, a Double.
        val flutterParams =
            if (paramsJson.isNullOrEmpty()) null else Gson().fromJson<Map<String, Any>>(
                paramsJson,
                object : TypeToken<Map<String, Any>>() {}.type
            )
        // The fragment is created inside runBlocking and swapped into R.id.container, replacing
        // any fragment already there.
        route?.let {
            runBlocking {
                val flutterFragment = FlutterTool.getFragment(it, flutterParams)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, flutterFragment, flutterFragment.tag)
                    .commit()
                fragment = flutterFragment
            }
        }
    }

    override fun onBackPressed() {
        lifecycleScope.launch {
            // When Flutter answers "1", nothing else happens on the native side; any other answer,
            // including null, falls through to the exit check below.
            val result = FlutterTool.defaultFlutterBridge.callFlutter("back") as String?
            if (result != "1") {
                val nowTime: Long = System.currentTimeMillis()
                // lastBackTime starts at 0, so the first press always shows the prompt. Example: a
                // press at 10000 ms stores 10000, and a second press at 11200 ms (1200 ≤ 1500)
                // moves the task back.
                if (nowTime - lastBackTime > 1500L) {
                    toast("再次返回退出应用")
                    lastBackTime = nowTime
                } else {
                    // Sends the whole task to the background rather than finishing this Activity.
                    this@FlutterPageActivity.moveTaskToBack(true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        // Dark status bar icons are chosen to show over the transparent status bar set on the line
        // above.
        statusIconDark(true)
        fragment?.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The account provider sees every result before the fragment does, whatever the request
        // code.
        accountProvider.handleQQLoginResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPostResume() {
        super.onPostResume()
        fragment?.onPostResume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        fragment?.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Permission results reach the Flutter fragment before the base class handles them.
        if (fragment != null) {
            fragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onUserLeaveHint() {
        fragment?.onUserLeaveHint()
    }
}
