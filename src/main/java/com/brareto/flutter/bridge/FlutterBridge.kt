/*
 * Contract for a named channel that registers on an engine and calls into Flutter.
 */
package com.brareto.flutter.bridge

import io.flutter.embedding.engine.FlutterEngine

interface FlutterBridge {

    fun getChannel(): String

    fun registerFromFlutter(engine: FlutterEngine)

    suspend fun callFlutter(methodName: String, args: String? = null): String

}
