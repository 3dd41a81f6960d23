/*
 * Value returned by FlutterProvider.toPublish. popUntilHome is false unless it is set.
 */
package com.brareto.magicimage.providers.flutter

data class FlutterRouteResult(
    val popUntilHome: Boolean = false
)
