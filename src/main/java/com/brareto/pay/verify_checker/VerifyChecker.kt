/*
 * Reports whether the user may use a feature by calling one of the two VerifyCallback methods.
 */
package com.brareto.pay.verify_checker

/**
 * 功能使用资格的校验
 */
interface VerifyChecker {

    fun checkQualification(callback: VerifyCallback)

    /**
     * 校验结果，在主线程回调；页面销毁后不再回调
     */
    interface VerifyCallback {
        fun onQualified()

        fun onUnqualified()
    }
}
