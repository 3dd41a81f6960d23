/*
 * Hands out one shared implementation per requested interface, building it on the first request
 * and caching it in a map keyed by class. create is synchronized on that map, so concurrent first
 * calls still build only one instance. Only UserDataProvider is known; any other class throws
 * IllegalArgumentException.
 */
package com.brareto.data_center.engine

import com.brareto.route.provider.UserDataProvider

/**
 * 数据中心：按接口取各模块共用的数据，同一接口只建一个实现
 */
class DataCenter private constructor() {

    private val instances = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> create(clazz: Class<T>): T = synchronized(instances) {
        instances.getOrPut(clazz) {
            when (clazz) {
                UserDataProvider::class.java -> UserDataProviderImpl()
                else -> throw IllegalArgumentException("DataCenter has no data for ${clazz.name}")
            }
        } as T
    }

    companion object {
        private val sInstance by lazy { DataCenter() }

        @JvmStatic
        fun getInstance(): DataCenter = sInstance
    }
}
