/*
 * Appends non-null log strings to the given buffer, ignoring nulls.
 */
package com.brareto.flutter.bridge

class LogCallbackAlt(private val logs: java.lang.StringBuffer) : (String?) -> Unit {
    override fun invoke(log: String?) {
        log?.let { logs.append(it) }
    }
}
