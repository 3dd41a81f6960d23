@file:JvmName("AppProviderKt")

package com.brareto.magicimage.providers

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager

fun getAppProvider(): AppProvider {
    // Holding the ProviderManager lock across lookup and creation means concurrent callers all get
    // one shared instance.
    val provider: ModuleProvider? = synchronized(ProviderManager) {
        ProviderManager.providers[AppProvider::class.java] as? AppProvider
                ?: ProviderManager.providerClassMap[AppProvider::class.java]?.let { providerClass ->
                    // Lazily create, register and initialise the implementation
                    try {
                        val created = providerClass.newInstance() as AppProvider
                        // Registered before init, so if init calls getAppProvider on this thread
                        // (the lock is re-entrant), it finds this instance and does not create
                        // another.
                        ProviderManager.providers[AppProvider::class.java] = created
                        created.init(application.applicationContext)
                        created
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
    }
    // Reached when no implementation class is mapped or when creating or initialising it throws.
    if (provider == null) {
        throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
    }
    return provider as AppProvider
}

@get:JvmName("appProvider")
val appProvider: AppProvider get() = getAppProvider()
