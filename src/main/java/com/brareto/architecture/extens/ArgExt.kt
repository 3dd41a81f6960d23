/*
 * Property delegates that read page arguments by property name; for example, val id by intArg()
 * reads the key "id".
 */
package com.brareto.architecture.extens

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * 以属性名为键读取页面参数：Activity 读 intent extras，Fragment 读 arguments。
 */
private fun Any.argBundle(): Bundle? = when (this) {
    is Activity -> intent?.extras
    is Fragment -> arguments
    else -> null
}

/**
 * The bundle is read on every access, so a missing host, bundle or key all yield null.
 */
fun stringArg(): ReadOnlyProperty<Any, String?> =
    ReadOnlyProperty { thisRef, property -> thisRef.argBundle()?.getString(property.name) }

/**
 * The containsKey check tells an absent key apart from a stored 0, which getInt would also return.
 */
fun intArg(): ReadOnlyProperty<Any, Int?> =
    ReadOnlyProperty { thisRef, property ->
        thisRef.argBundle()?.takeIf { it.containsKey(property.name) }?.getInt(property.name)
    }

/**
 * The containsKey check tells an absent key apart from a stored false, which getBoolean would also
 * return.
 */
fun boolArg(): ReadOnlyProperty<Any, Boolean?> =
    ReadOnlyProperty { thisRef, property ->
        thisRef.argBundle()?.takeIf { it.containsKey(property.name) }?.getBoolean(property.name)
    }

@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T : Parcelable?> parcelableArg(): ReadOnlyProperty<Any, T?> =
    ReadOnlyProperty { thisRef, property -> thisRef.argBundle()?.getParcelable<Parcelable>(property.name) as T? }
