/*
 * Lazily parses a JSON filter result into a float spectrum magnitude and an integer wave index.
 */
package com.brareto.engine.avu.effect

import org.json.JSONObject

class FilterActionResult_GetSpectrumMagnitude(
    override val resultStr: String?
) : ICallFilterFuncResult {

    private val json: JSONObject? by lazy {
        if (resultStr.isNullOrEmpty()) {
            null
        } else {
            try {
                JSONObject(resultStr)
            } catch (e: Exception) {
                null
            }
        }
    }

    val spectrumMagnitude: Float by lazy {
        // The 1.0f and -1 defaults apply only when resultStr is null, empty or not valid JSON.
        json?.optDouble("spectrumMagnitude")?.toFloat() ?: 1.0f
    }
    val waveIndex: Int by lazy {
        json?.optInt("waveindex") ?: -1
    }

}
