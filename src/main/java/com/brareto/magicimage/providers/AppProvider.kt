/*
 * Declares the module contract for app-wide identity values, constants and config, plus suspend
 * calls that load the config and set up third-party SDKs.
 */
package com.brareto.magicimage.providers

import com.brareto.architecture.provider.ModuleProvider

interface AppProvider : ModuleProvider {

    val appVersionCode: Int
    val appVersionName: String
    val appChannel: String
    val androidId: String
    val mCRandomId: String
    val applicationName: String

    val appConstants: AppConstants
    val appConfig: AppConfig

    suspend fun initAppConfig(): AppConfig?

    suspend fun initThirdPartSdkSuspend(): Pair<Boolean, String>

}
