/*
 * Text element whose content follows a timeline: before each draw it shows the span covering the
 * current time, or empty text.
 */
package com.brareto.engine.avu.element.txtimg

import com.brareto.engine.avu.engine.AVUCoreRender

class AVUMutableTxtImgElement(private val list: List<MutableTxtData>) : AVUTxtImgElement() {
    override fun onDrawBefore(arg: AVUCoreRender) {
        val timeMS = arg.timeController.curTimeMs
        (getContentByTimeMs(timeMS) ?: "").run {
            if (this != content) {
                content = this
            }
        }

        super.onDrawBefore(arg)
    }

    /**
     * Stops at the first span starting after time, so spans must be sorted by start; with 0..1000
     * and 2000..3000, time 1500 gives null and 3000 gives the second.
     */
    fun getContentByTimeMs(time: Long): String? {
        list.forEach {
            if (time < it.startTimeMs) {
                return null
            } else {
                if (time in it.startTimeMs..it.endTimeMs) {
                    return it.content
                }
            }
        }
        return null
    }
}
