/*
 * Passes a finished payment's outcome to the FlutterProvider through couponPayResult: true with
 * the order id for Success, false for Fail and Cancel, and nothing for a null result or any other
 * subtype. The provider is fetched lazily through obtainProvider. Under a lock on ProviderManager,
 * obtainProvider returns the registered instance, or creates one from providerClassMap,
 * initialises it with the application context and registers it.
 */
package com.brareto.flutter.bridge

import android.content.Context
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.pay.PayResult

/**
 * 支付结束时，将优惠券支付的结果通知给 FlutterProvider
 */
internal object PayResultHandler : (PayResult?) -> Unit {
    override fun invoke(payResult: PayResult?) {
        if (payResult == null) {
            return
        }
        when {
            payResult is PayResult.Success<*> -> {
                val provider = obtainProvider<FlutterProvider>()
                // If no provider can be obtained, the outcome is dropped without notice.
                provider?.couponPayResult(true, payResult.orderId)
            }
            payResult is PayResult.Fail -> {
                val provider = obtainProvider<FlutterProvider>()
                provider?.couponPayResult(false, (payResult as PayResult.Fail).orderId)
            }
            payResult is PayResult.Cancel -> {
                val provider = obtainProvider<FlutterProvider>()
                provider?.couponPayResult(false, payResult.orderId)
            }
        }
    }

}

/**
 * 取出已注册的 Provider；尚未创建时按注册的类实例化、登记并初始化，失败时返回 null
 */
private inline fun <reified T : ModuleProvider> obtainProvider(): T? {
    // Holding the lock through both lookup and creation stops two threads from each creating and
    // registering their own instance.
    synchronized(ProviderManager) {
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val providerClass = ProviderManager.providerClassMap[T::class.java]
            if (providerClass != null) {
                var created: T? = null
                try {
                    val instance = providerClass.newInstance() as T
                    // The instance is stored after init. If init throws, this call returns null
                    // and nothing is stored, so the next call tries again.
                    val context: Context = application.applicationContext
                    instance.init(context)
                    ProviderManager.providers[T::class.java] = instance
                    created = instance
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Instantiation failures, such as a class without an accessible no-arg
                // constructor, are printed and also yield null.
                provider = created
            }
        }
        return provider
    }
}
