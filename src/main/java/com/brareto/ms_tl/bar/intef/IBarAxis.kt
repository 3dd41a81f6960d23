/*
 * Extensions that copy an IBarAxis's in, out and trim times into an AxisData and set its in and
 * out points.
 */
package com.brareto.ms_tl.bar.intef

import com.brareto.ms_tl.bar.data.AxisData

fun IBarAxis.getAxisData(): AxisData {
    return AxisData(inPointMills, outPointMills, trimInMills, trimOutMills)
}

/**
 * Assigns out before in only when inMills reaches the current out point; both paths store the same
 * two values.
 */
fun IBarAxis.setInOutMills(inMills: Long, outMills: Long) {
    if (inMills >= outPointMills) {
        outPointMills = outMills
        inPointMills = inMills
    } else {
        inPointMills = inMills
        outPointMills = outMills
    }
}

val IBarAxis.axisData: AxisData
    @JvmName("axisDataOf") get() = getAxisData()

@JvmName("axisDataOfAxis")
fun getAxisData(axis: IBarAxis): AxisData = axis.getAxisData()
