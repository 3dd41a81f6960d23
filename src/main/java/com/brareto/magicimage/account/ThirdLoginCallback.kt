/*
 * Sets the callback contract for third-party login: an email path and a success path, each given
 * the login body, or a failure with a ThirdLoginError code. The IntDef ties loginFailed's argument
 * to the companion constants, so lint can flag other ints.
 */
package com.brareto.magicimage.account

import androidx.annotation.IntDef
import com.brareto.magicimage.providers.account.ReqThirdLoginBody
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

interface ThirdLoginCallback {

    fun loginEmail(body: ReqThirdLoginBody)

    fun loginSuccess(body: ReqThirdLoginBody)

    fun loginFailed(@ThirdLoginError error: Int)

    @IntDef(
        ERROR_NO_APP,
        ERROR_API,
        ERROR_CANCEL,
        ERROR_DATA_MISSING,
        ERROR_OTHER,
        ERROR_NO_USER_INFO,
        ERROR_GET_ACCESS_FAILED,
        ERROR_NO_CODE,
        ERROR_REQUEST
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ThirdLoginError

    companion object {
        /**
         * The codes run from -1 to 7 with no repeats, and ERROR_NO_APP is the only negative one.
         */
        const val ERROR_NO_APP = -1
        const val ERROR_API = 0
        const val ERROR_CANCEL = 1
        const val ERROR_DATA_MISSING = 2
        const val ERROR_OTHER = 3
        const val ERROR_NO_USER_INFO = 4
        const val ERROR_GET_ACCESS_FAILED = 5
        const val ERROR_NO_CODE = 6
        const val ERROR_REQUEST = 7
    }

}
