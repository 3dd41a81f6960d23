package com.brareto.provider.center.videoremoveduplicates

/**
 * 一种去重方式，以 JSON 交给 Flutter；id 即合成时传回的 funcId
 */
data class RemoveDuplicatesFunListBean(
    val id: String,
    val name: String
)
