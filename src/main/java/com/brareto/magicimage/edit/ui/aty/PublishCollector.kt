/*
 * Collects strings from a flow and hands each one to the Flutter provider for publishing. Each
 * emit picks a channel label from the activity type and finds or creates the FlutterProvider under
 * the ProviderManager lock. It then calls toPublish and finishes the activity when the result asks
 * to pop back to home.
 */
package com.brareto.magicimage.edit.ui.aty

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.flutter.FlutterProvider
import kotlinx.coroutines.flow.FlowCollector

class PublishCollector(
    private val activity: BaseEditActivity<*>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A SpliceMainActivity publishes under the splice label, and every other BaseEditActivity
        // publishes under the edit label.
        val publishChannel = if (activity is SpliceMainActivity) {
            "图片拼接"
        } else {
            "图片编辑"
        }
        //从缓存获取 provider，没有则根据注册的实现类创建并初始化
        val provider = synchronized(ProviderManager) {
            // This is the same cached lookup as the selector's: the instance is stored after
            // init, under the ProviderManager lock.
            var found = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
            if (found == null) {
                val providerClass = ProviderManager.providerClassMap[FlutterProvider::class.java]
                if (providerClass != null) {
                    found = try {
                        val created = providerClass.newInstance() as FlutterProvider
                        created.init(application.applicationContext)
                        ProviderManager.providers[FlutterProvider::class.java] = created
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
            found
        } ?: throw NullPointerException("not found provider impl : ${FlutterProvider::class.java.simpleName} , please check @Provider")
        val result = provider.toPublish(value, publishChannel)
        // When popUntilHome is false, the activity stays open.
        if (result.popUntilHome) {
            activity.finish()
        }
    }
}
