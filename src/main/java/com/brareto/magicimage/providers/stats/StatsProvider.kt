/*
 * Statistics module contract: adds OAID setup, AI-center reporting and extra plugin registration
 * to IStatsPlugin.
 */
package com.brareto.magicimage.providers.stats

import com.brareto.architecture.network.JsonBody
import com.brareto.architecture.provider.ModuleProvider

interface StatsProvider :IStatsPlugin, ModuleProvider{

    suspend fun initOAID()
    fun reportAiCenter(params: JsonBody)
    fun registerPlugin(plugin: IStatsPlugin)
}
