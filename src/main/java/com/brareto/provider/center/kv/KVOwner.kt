/*
 * The delegates in KVProperty read groupName on every access instead of caching it.
 */
package com.brareto.provider.center.kv

/**
 * 键值存储的分组：同一 groupName 的属性存在同一个 SharedPreferences 文件里，键为属性名。
 */
interface KVOwner {
    val groupName: String
}
