/*
 * Retrofit service with one suspending GET that fetches the app version config as an UpgradeBean
 * wrapping Data.
 */
package com.brareto.magicimage.upgrade.api

import com.brareto.magicimage.upgrade.bean.Data
import com.brareto.magicimage.upgrade.bean.UpgradeBean
import retrofit2.http.GET

interface UpgradeApi {
    @GET("config/app/version")
    suspend fun getUpgrade(): UpgradeBean<Data>
}
