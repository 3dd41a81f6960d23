package com.brareto.magicimage.account.bean

/**
 * 业务配置（config/app）；目前没有字段被读取，原样保留服务端的键值
 */
class ConfigInfo : HashMap<String, Any?>()
