package com.brareto.magicimage.providers.stats

import android.app.Application
import android.content.Context

interface IStatsPlugin {
    fun preInit(application: Application)

    fun init(application: Application)

    fun onKillProcess(context: Context)

    fun uploadMessage(context: Application, msg: String)

    /**
     * 上传统计信息
     *
     * @param context     context
     * @param id          统计id
     * @param logParamMap 统计内容
     */
    fun uploadMapMessage(context: Application, id: String, logParamMap: HashMap<String, *>)
}
