/*
 * Builds a registry from module interfaces to their implementation classes the first time the
 * object is used, and caches the created implementations. The init block lets each
 * IProviderRegister that ServiceLoader finds fill a name map. It then turns both names of each
 * entry into Class objects. getProvider goes through obtain, which checks the cache under the
 * object lock. If no instance is cached, obtain creates one with the no-argument constructor,
 * calls init on it with the application context and caches it. The result is cast to the requested
 * type, and a missing implementation ends in an exception.
 */
package com.brareto.architecture.provider

import com.brareto.architecture.base.application
import java.util.ServiceConfigurationError
import java.util.ServiceLoader

/**
 * 模块实现的注册表与实例缓存，对象本身也是创建实例时的锁。
 * 首次访问时经 ServiceLoader 运行全部 IProviderRegister，再把类名加载为 Class；
 * 加载失败的注册类或类名跳过。
 */
object ProviderManager {

    /**
     * 已创建的实现，接口 Class -> 实例。
     */
    val providers: MutableMap<Class<*>, ModuleProvider> = HashMap()

    /**
     * 注册的类名，接口全名 -> 实现类全名（含未能加载的）。
     */
    internal val registeredNames: Map<String, String>

    /**
     * 接口 Class -> 实现 Class，只含两端都能加载的项。
     */
    val providerClassMap: Map<Class<*>, Class<*>>

    init {
        // One class loader serves both ServiceLoader and Class.forName, so registers and the
        // classes they name resolve the same way.
        val loader = ProviderManager::class.java.classLoader
        val names = HashMap<String, String>()
        val registers = ServiceLoader.load(IProviderRegister::class.java, loader).iterator()
        // hasNext and next both sit inside the try, so a register that fails to load is skipped
        // and the loop goes on to the next one.
        while (true) {
            try {
                if (!registers.hasNext()) break
                registers.next().register(names)
            } catch (e: ServiceConfigurationError) {
                // 注册类不在本次编译中，跳过
            }
        }
        val classes = HashMap<Class<*>, Class<*>>()
        for ((api, impl) in names) {
            try {
                // initialize = false loads the classes without running their static initializers.
                // An entry whose interface or implementation cannot be loaded stays only in
                // registeredNames.
                classes[Class.forName(api, false, loader)] = Class.forName(impl, false, loader)
            } catch (e: ClassNotFoundException) {
            } catch (e: LinkageError) {
            }
        }
        registeredNames = names
        providerClassMap = classes
    }

    /**
     * 取缓存的实现，没有则按注册的实现类创建并 init，init 成功后才缓存；找不到实现时抛 NullPointerException。
     */
    inline fun <reified T : ModuleProvider> getProvider(): T = obtain(T::class.java)

    @PublishedApi
    internal fun <T : ModuleProvider> obtain(clazz: Class<T>): T {
        // The cache check, the creation and the put all run under one lock, so two threads asking
        // for the same interface get the same instance.
        val provider = synchronized(ProviderManager) {
            var found = providers[clazz]
            if (found == null) {
                val implClass = providerClassMap[clazz]
                if (implClass != null) {
                    found = try {
                        // The class needs a no-argument constructor. If the constructor or init
                        // throws, nothing is cached and found stays null, so the next call tries
                        // again.
                        val instance = implClass.newInstance() as ModuleProvider
                        instance.init(application.applicationContext)
                        providers[clazz] = instance
                        instance
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            found
        }
        // cast(null) returns null, so a missing or failed implementation reaches the
        // NullPointerException below. A cached object of the wrong type would make cast throw
        // ClassCastException instead.
        return clazz.cast(provider)
            ?: throw NullPointerException("not found provider impl : ${clazz.simpleName} , please check @Provider")
    }
}
