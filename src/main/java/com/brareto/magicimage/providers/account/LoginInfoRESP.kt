/*
 * Parcelable login response: a register flag with optional user and Umeng data, all empty by
 * default.
 */
package com.brareto.magicimage.providers.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginInfoRESP(
    var register: Boolean = false,
    var user: UserData? = null,
    var umeng: UmengData? = null
) : Parcelable
