/*
 * Builds Retrofit service proxies for the app server from the NetConfig that NetManager caches
 * under Any::class.java. One base Retrofit is cached and rebuilt only when that cached config is a
 * different object. Each create call derives its own copy with a call adapter factory bound to the
 * given lifecycle. Observable return types get main-thread delivery and lifecycle cut-off; all
 * other types go to the plain RxJava2 factory with the io scheduler.
 */
package com.brareto.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.RequestHandlerInterceptor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type

/**
 * RxJava 风格的应用服务端接口（NetManager 中以 Any::class.java 登记的配置）。
 * 接口方法返回 Observable：在 io 线程请求，在主线程回调；传入 lifecycle 时，页面销毁即结束订阅。
 */
object Http {

    /**
     * Remembers the config the cached retrofit was built from, so that baseRetrofit can detect a
     * change.
     */
    private var config: NetConfig? = null
    private var retrofit: Retrofit? = null

    @JvmStatic
    fun <T> create(service: Class<T>): T = create(service, null)

    /**
     * newBuilder keeps the base's client, converters and base URL and adds only this lifecycle's
     * factory, so the shared base is never changed.
     */
    @JvmStatic
    fun <T> create(service: Class<T>, lifecycle: Lifecycle?): T =
        baseRetrofit().newBuilder()
            .addCallAdapterFactory(MainThreadCallAdapterFactory(lifecycle))
            .build()
            .create(service)

    /**
     * Synchronized so that two threads cannot both find a stale cache and build twice. config and
     * retrofit are always updated together.
     */
    @Synchronized
    private fun baseRetrofit(): Retrofit {
        val current = NetManager.getNetConfigByCached(Any::class.java)
        // The check uses reference identity. A new NetConfig object with the same settings still
        // causes a rebuild.
        retrofit?.takeIf { config === current }?.let { return it }
        val client = OkHttpClient.Builder().apply {
            // The interceptor is added only when the config has a request handler.
            current.requestHandler?.let { addInterceptor(RequestHandlerInterceptor(it)) }
        }.build()
        return Retrofit.Builder()
            .baseUrl(current.baseUrl ?: throw IllegalStateException("Http: the app server config has no base url"))
            .client(client)
            .apply { current.converterFactories.forEach { addConverterFactory(it) } }
            .build()
            .also {
                config = current
                retrofit = it
            }
    }

    private class MainThreadCallAdapterFactory(private val lifecycle: Lifecycle?) : CallAdapter.Factory() {
        /**
         * Requests are subscribed on Schedulers.io().
         */
        private val rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

        @Suppress("UNCHECKED_CAST")
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Return types other than Observable are handed to the plain factory unchanged and get
            // no main-thread or lifecycle handling.
            if (getRawType(returnType) != Observable::class.java) return rx.get(returnType, annotations, retrofit)
            val delegate = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Observable<Any>>
            return object : CallAdapter<Any, Observable<Any>> {
                override fun responseType(): Type = delegate.responseType()

                override fun adapt(call: Call<Any>): Observable<Any> {
                    val observable = delegate.adapt(call).observeOn(AndroidSchedulers.mainThread())
                    // takeUntil completes the stream and disposes the request when destroyed
                    // emits. Without a lifecycle the call runs to its end.
                    return if (lifecycle == null) observable else observable.takeUntil(destroyed(lifecycle))
                }
            }
        }

        /** 发出一次：lifecycle 到达 DESTROYED。 */
        private fun destroyed(lifecycle: Lifecycle): Observable<Unit> = Observable.create<Unit> { emitter ->
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                // An already destroyed lifecycle emits at once, so the request is cut off
                // immediately.
                emitter.onNext(Unit)
                return@create
            }
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(Unit)
            }
            // Lifecycle observers must be added on the main thread, which is why the source
            // subscribes there. Cancellation can happen on any thread, so the removal is posted
            // back to the main thread.
            lifecycle.addObserver(observer)
            emitter.setCancellable { AndroidSchedulers.mainThread().scheduleDirect { lifecycle.removeObserver(observer) } }
        }.subscribeOn(AndroidSchedulers.mainThread())
    }
}
