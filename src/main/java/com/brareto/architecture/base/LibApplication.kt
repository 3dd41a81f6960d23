/*
 * Base Application that publishes itself to the shared application property. It also registers
 * ActivityStack's lifecycle callbacks and loads the provider registry at startup.
 */
package com.brareto.architecture.base

import android.app.Application
import android.content.Context
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack

open class LibApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // 子类 onCreate 之前 application 即可用
        currentApplication = this
    }

    override fun onCreate() {
        currentApplication = this
        super.onCreate()
        // Must run in onCreate so that activities created afterwards are tracked.
        ActivityStack.attach(this)
        // 启动时加载模块注册表（读取全部 ProviderRegister_*）
        ProviderManager.providerClassMap
    }
}
