/*
 * Property delegates that persist values in SharedPreferences. Each kv* factory returns a
 * ReadWriteProperty whose key is the Kotlin property name and whose file is the owning KVOwner's
 * groupName. KVBeanProperty does the same for objects through Gson. Every read and write goes
 * straight to the preferences, so there is no separate cache to keep in sync.
 */
package com.brareto.provider.center.kv

import android.content.Context
import android.content.SharedPreferences
import com.brareto.architecture.base.application
import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Looked up on each access; the platform returns the same instance for the same name, so repeated
 * lookups do not reopen the file.
 */
internal val KVOwner.preferences: SharedPreferences
    get() = application.getSharedPreferences(groupName, Context.MODE_PRIVATE)

/**
 * 写入 null 即删除该键，之后读到 default
 */
fun kvString(default: String? = null): ReadWriteProperty<KVOwner, String?> =
    object : ReadWriteProperty<KVOwner, String?> {
        // The key is property.name, so renaming a property strands the old value under the old
        // key, and reads fall back to default.
        override fun getValue(thisRef: KVOwner, property: KProperty<*>): String? =
            thisRef.preferences.getString(property.name, default)

        override fun setValue(thisRef: KVOwner, property: KProperty<*>, value: String?) {
            // apply() updates memory at once and writes to disk in the background, so an immediate
            // read sees the new value.
            thisRef.preferences.edit().putString(property.name, value).apply()
        }
    }

fun kvBoolean(default: Boolean): ReadWriteProperty<KVOwner, Boolean> =
    object : ReadWriteProperty<KVOwner, Boolean> {
        // Reading a key that was stored with another type throws ClassCastException rather than
        // returning default.
        override fun getValue(thisRef: KVOwner, property: KProperty<*>): Boolean =
            thisRef.preferences.getBoolean(property.name, default)

        override fun setValue(thisRef: KVOwner, property: KProperty<*>, value: Boolean) {
            thisRef.preferences.edit().putBoolean(property.name, value).apply()
        }
    }

fun kvInt(default: Int): ReadWriteProperty<KVOwner, Int> =
    object : ReadWriteProperty<KVOwner, Int> {
        override fun getValue(thisRef: KVOwner, property: KProperty<*>): Int =
            thisRef.preferences.getInt(property.name, default)

        override fun setValue(thisRef: KVOwner, property: KProperty<*>, value: Int) {
            thisRef.preferences.edit().putInt(property.name, value).apply()
        }
    }

fun kvLong(default: Long): ReadWriteProperty<KVOwner, Long> =
    object : ReadWriteProperty<KVOwner, Long> {
        override fun getValue(thisRef: KVOwner, property: KProperty<*>): Long =
            thisRef.preferences.getLong(property.name, default)

        override fun setValue(thisRef: KVOwner, property: KProperty<*>, value: Long) {
            thisRef.preferences.edit().putLong(property.name, value).apply()
        }
    }

/**
 * 对象以 JSON 存储；未存过、写入 null（删除）或 JSON 无法解析时读到 null。
 */
class KVBeanProperty<T>(private val clazz: Class<T>) : ReadWriteProperty<KVOwner, T?> {

    override fun getValue(thisRef: KVOwner, property: KProperty<*>): T? {
        val json = thisRef.preferences.getString(property.name, null) ?: return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    override fun setValue(thisRef: KVOwner, property: KProperty<*>, value: T?) {
        thisRef.preferences.edit().putString(property.name, value?.let { gson.toJson(it) }).apply()
    }

    private companion object {
        /**
         * One Gson instance is shared by every KVBeanProperty.
         */
        val gson = Gson()
    }
}
