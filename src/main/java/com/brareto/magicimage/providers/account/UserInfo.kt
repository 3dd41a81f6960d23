/*
 * Groups credit, points, user and VIP details into one holder that Gson turns into a JSON string;
 * the nested classes are plain field holders whose defaults apply until values are set.
 */
package com.brareto.magicimage.providers.account

import com.google.gson.Gson

import java.io.Serializable

class UserInfo : Serializable {
    var credit: Int? = null
        /**
         * Only code inside this class can assign credit; Gson fills fields by reflection
         * regardless.
         */
        private set
    var points: Points? = null
    var user: User? = null
    var vip: Vip? = null

    fun toJson(): String {
        // A new Gson is made on each call; with its default settings, null fields such as an unset
        // credit are left out of the output.
        return Gson().toJson(this)
    }

    class Points {
        var temp: String? = ""
        var tempNextTime: String? = ""
        var perpetual: String? = ""
    }

    class User {
        var id: Int = 0
        var avatar: String = ""
        var name: String = ""
        var created: String = ""
        var accessToken: String = ""
        var expiresIn: Int = 0
        var isBindingMobile: Boolean = false
    }

    class Vip {
        var beginUnix: Long = 0
        var endUnix: Long = 0
        var status: Int = 0
        var begin: String = ""
        var end: String = ""
    }
}
