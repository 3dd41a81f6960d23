/*
 * Loads a product list, keeps the chosen product in curGoods, starts its payment and refreshes
 * userInfo afterwards. Pay and Flutter providers are looked up on each use through a helper that
 * caches instances in ProviderManager under a lock. The list is fetched only once integralGoods is
 * observed, and that fetch preselects the first product, which doPay reads. userInfo starts from
 * UserKVOwner and is re-read from there after each update.
 */
package com.brareto.magicimage.account.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.providers.account.UserInfo
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.pay.PayProvider
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.provider.center.toast.toast
import kotlinx.coroutines.launch

/**
 * Returns the registered implementation of [T], creating and initialising it on first use.
 * Throws if no implementation is registered or it cannot be created.
 */
private inline fun <reified T : ModuleProvider> getProviderInstanceNotNull(): T {
    // The lock covers both the cache lookup and the creation, so concurrent callers for one type
    // do not each create an instance.
    val provider: T? = synchronized(ProviderManager) {
        ProviderManager.providers[T::class.java] as? T
            ?: ProviderManager.providerClassMap[T::class.java]?.let { providerClass ->
                try {
                    (providerClass.newInstance() as T).also {
                        // The instance is registered once init has run, so one whose init threw
                        // is not kept.
                        val context: Context = application.applicationContext
                        it.init(context)
                        ProviderManager.providers[T::class.java] = it
                    }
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
    // Null here means the type has no entry in providerClassMap or its creation or init threw,
    // since every catch yields null.
    return provider
        ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
}

class IntegralViewModel : BaseViewModel() {

    /**
     * The block runs once the LiveData gains an active observer, after construction, so curGoods,
     * declared below, is already set up by then.
     */
    val integralGoods: LiveData<ArrayList<NewProductListBean>> = liveData {
        val list = getProviderInstanceNotNull<PayProvider>().getNewProductListByTypeSuspend(3)
        // Preselects the first product, or null for an empty or null list.
        curGoods.postValue(list?.getOrNull(0))
        // A null list is emitted as an empty ArrayList, so observers never get null.
        emit(list?.let { ArrayList(it) } ?: arrayListOf())
    }

    val curGoods = MutableLiveData<NewProductListBean>()

    val userInfo: MutableLiveData<UserInfo> = MutableLiveData(UserKVOwner.userInfo)

    fun refreshUserInfo() {
        viewModelScope.launch {
            getProviderInstanceNotNull<FlutterProvider>().updateUserInfoSuspend()
            // Runs after the suspend update returns, so it reads what that call stored.
            userInfo.value = UserKVOwner.userInfo
        }
    }

    fun doPay() {
        // With no product in curGoods, no dialog opens and only a toast is shown.
        curGoods.value?.let {
            getProviderInstanceNotNull<PayProvider>().showPayTypeDialog(
                it,
                "积分购买",
                null,
            ) { payResult ->
                viewModelScope.launch {
                    // Success toasts and refreshes user info, Fail toasts, and any other result is
                    // ignored.
                    when (payResult) {
                        is PayResult.Success<*> -> {
                            "购买成功".toast()
                            getProviderInstanceNotNull<FlutterProvider>().updateUserInfoSuspend()
                            refreshUserInfo()
                        }
                        is PayResult.Fail -> {
                            "支付失败".toast()
                        }
                        else -> {}
                    }
                }
            }
        } ?: "请先选择积分套餐".toast()
    }
}
