/*
 * Generic envelope holding a payload of type T plus status and tracing fields.
 */
package com.brareto.magicimage.upgrade.bean

data class UpgradeBean<T>(
    var data: T,
    var code: Int?,
    var msg: String?,
    var timestamp: Int?,
    var requestId: String?
)
