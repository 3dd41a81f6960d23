/*
 * Returns the AppProvider implementation, creating it on first need while holding a lock on
 * ProviderManager. It returns the registered instance if there is one; otherwise it reflectively
 * instantiates the class mapped for AppProvider, initialises it with the application context and
 * registers it. Any failure is printed and yields null. A null result, whether from a failure or
 * from no mapped class, ends in a NullPointerException.
 */
@file:JvmName("AppProviderKt")

package com.brareto.magicimage.providers

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager

fun getAppProvider(): AppProvider {
    // Holding the lock means concurrent first calls through this function create and register at
    // most one instance.
    val provider: ModuleProvider? = synchronized(ProviderManager) {
        ProviderManager.providers[AppProvider::class.java] as? AppProvider
                ?: ProviderManager.providerClassMap[AppProvider::class.java]?.let { providerClass ->
                    // Lazily create, register and initialise the implementation
                    try {
                        val created = providerClass.newInstance() as AppProvider
                        // Registered once init has run, so one whose init threw is not kept and
                        // the next call creates and initialises it again.
                        created.init(application.applicationContext)
                        ProviderManager.providers[AppProvider::class.java] = created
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
    if (provider == null) {
        // The message points at the @Provider registration.
        throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
    }
    return provider as AppProvider
}

/**
 * Java sees this as the static method appProvider(). Each read runs the lookup, which returns the
 * cached instance after the first success.
 */
@get:JvmName("appProvider")
val appProvider: AppProvider get() = getAppProvider()
