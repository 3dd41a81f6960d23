/*
 * Converts a method call's arguments into a string-keyed map through a Gson JSON round trip, so
 * numbers come back as Double.
 */
package com.brareto.flutter.tools

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.flutter.plugin.common.MethodCall

internal fun MethodCall.getArgMap(): HashMap<String, Any> {
    val gson = Gson()
    return gson.fromJson(gson.toJson(arguments), object : TypeToken<HashMap<String/*key*/, Any/*value*/>>() {}.type)
}
