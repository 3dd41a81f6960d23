/*
 * Easing curves map keyframe progress from 0 to 1 onto an eased value. Each curve is a singleton
 * with an integer type code. getDefaultInterpolator turns a code back into its curve.
 * EaseInterpolator stores the curve as a lambda and interpolation simply calls it.
 */
package com.brareto.engine.avu.keyframe

import kotlin.math.abs
import kotlin.math.pow

/**
 * 线性插值，没啥特别的
 */
object AVULinearInterpolator : EaseInterpolator(0, {
    it
})

/**
 * 关键帧匀加速入动画
 */
object AVUEaseInQuadInterpolator : EaseInterpolator(1, {
    getPowIn(it, 2f)
})

/**
 * 关键帧三阶入动画
 */
object AVUEaseInCubicInterpolator : EaseInterpolator(2, {
    getPowIn(it, 3f)
})

/**
 * 关键帧四阶入动画
 */
object AVUEaseInQuartInterpolator : EaseInterpolator(3, {
    getPowIn(it, 4f)
})

/**
 * 关键帧五阶入动画
 */
object AVUEaseInQuintInterpolator : EaseInterpolator(4, {
    getPowIn(it, 5f)
})

/**
 * 关键帧匀加速出动画
 */
object AVUEaseOutQuadInterpolator : EaseInterpolator(5, {
    getPowOut(it, 2f)
})

/**
 * 关键帧三阶出动画
 */
object AVUEaseOutCubicInterpolator : EaseInterpolator(6, {
    getPowOut(it, 3f)
})

/**
 * 关键帧四阶出动画
 */
object AVUEaseOutQuartInterpolator : EaseInterpolator(7, {
    getPowOut(it, 4f)
})

/**
 * 关键帧五阶出动画
 */
object AVUEaseOutQuintInterpolator : EaseInterpolator(8, {
    getPowOut(it, 5f)
})

/**
 * 关键帧匀加速入出动画
 */
object AVUEaseInOutQuadInterpolator : EaseInterpolator(9, {
    getPowInOut(it, 2f)
})

/**
 * 关键帧三阶入出动画
 */
object AVUEaseInOutCubicInterpolator : EaseInterpolator(10, {
    getPowInOut(it, 3f)
})

/**
 * 关键帧四阶入出动画
 */
object AVUEaseInOutQuartInterpolator : EaseInterpolator(11, {
    getPowInOut(it, 4f)
})

/**
 * 关键帧五阶入出动画
 */
object AVUEaseInOutQuintInterpolator : EaseInterpolator(12, {
    getPowInOut(it, 5f)
})

/**
 * 关键帧短出动画
 */
object AVUEaseOutShortInterpolator : EaseInterpolator(13, {
    // Same ease-out shape with exponent 10, so it is almost finished early: x=0.3 gives 1-0.7^10 ≈
    // 0.972.
    getPowOut(it, 10f)
})

/**
 * x的n次方
 * 比如x=0.3，x的五次方为0.00243，x的2次方为 0.09
 */
private fun getPowIn(elapsedTimeRate: Float, pow: Float): Float {
    return elapsedTimeRate.toDouble().pow(pow.toDouble()).toFloat()
}

/**
 * 1-(1-x)的n次方
 */
private fun getPowOut(elapsedTimeRate: Float, pow: Float): Float {
    // Mirror of getPowIn: it starts fast and slows near 1. For example, x=0.3 and n=2 give
    // 1-0.49=0.51.
    return 1.0f - (1 - elapsedTimeRate).toDouble().pow(pow.toDouble()).toFloat()
}

/**
 * 前半段按x的n次方加速，后半段按1-(1-x)的n次方减速，各占一半
 */
fun getPowInOut(elapsedTimeRate: Float, pow: Float): Float {
    // Doubling the progress maps each half onto 0..2. For example, x=0.25 and n=2 give f=0.5 and
    // 0.5*0.25=0.125. x=0.75 gives f=1.5, (2-f)^2=0.25 and 1-0.125=0.875. At x=0.5 both branches
    // give 0.5.
    val f: Float = elapsedTimeRate * 2.0f
    return if (f < 1) {
        0.5f * f.toDouble().pow(pow.toDouble()).toFloat()
    } else {
        // abs only changes the result when 2-f is negative, meaning progress is above 1 and the
        // power is odd.
        val abd = abs((2 - f).toDouble().pow(pow.toDouble()))
        1 - 0.5f * abd.toFloat()
    }
}

fun getDefaultInterpolator(type: Int): AVUInterpolator {
    // Codes 0 to 13 are distinct, so each code has exactly one match. Any other code falls back to
    // the linear curve.
    return when (type) {
        AVULinearInterpolator.type -> AVULinearInterpolator
        AVUEaseInQuadInterpolator.type -> AVUEaseInQuadInterpolator
        AVUEaseInCubicInterpolator.type -> AVUEaseInCubicInterpolator
        AVUEaseInQuartInterpolator.type -> AVUEaseInQuartInterpolator
        AVUEaseInQuintInterpolator.type -> AVUEaseInQuintInterpolator
        AVUEaseOutQuadInterpolator.type -> AVUEaseOutQuadInterpolator
        AVUEaseOutCubicInterpolator.type -> AVUEaseOutCubicInterpolator
        AVUEaseOutQuartInterpolator.type -> AVUEaseOutQuartInterpolator
        AVUEaseOutQuintInterpolator.type -> AVUEaseOutQuintInterpolator
        AVUEaseInOutQuadInterpolator.type -> AVUEaseInOutQuadInterpolator
        AVUEaseInOutCubicInterpolator.type -> AVUEaseInOutCubicInterpolator
        AVUEaseInOutQuartInterpolator.type -> AVUEaseInOutQuartInterpolator
        AVUEaseInOutQuintInterpolator.type -> AVUEaseInOutQuintInterpolator
        AVUEaseOutShortInterpolator.type -> AVUEaseOutShortInterpolator
        else -> AVULinearInterpolator
    }
}

interface AVUInterpolator {
    /**
     * The integer code that getDefaultInterpolator uses to find this curve again.
     */
    val type: Int

    /**
     * 插值实现
     * @param elapsedTimeRate 进度， 0->1
     */
    fun interpolation(elapsedTimeRate: Float): Float
}

/**
 * 缓动插值实现
 */
open class EaseInterpolator(
    override val type: Int,
    private val action: (elapsedTimeRate: Float) -> Float
) : AVUInterpolator {

    /**
     * The input is passed straight to the lambda without clamping, so the caller must keep it
     * within 0 to 1.
     */
    override fun interpolation(elapsedTimeRate: Float): Float {
        return action.invoke(elapsedTimeRate)
    }
}
