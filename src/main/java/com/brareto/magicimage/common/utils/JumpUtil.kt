/*
 * Opens this app's page in a device app store, and opens a group-join deep link. goToShop picks a
 * store package from Build.BRAND. If starting the store fails, it retries once without that
 * package and shows a toast when the retry fails too. jumpToQQGroup reports whether any activity
 * accepted its link.
 */
package com.brareto.magicimage.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.brareto.magicimage.common.R
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils
import java.util.Locale

object JumpUtil {
    private fun getMarketPkg():String{
        // The brand is lowercased with the default locale. An unlisted brand gives "", which
        // goToShop treats as having no specific store.
        val packageStr = when (Build.BRAND.lowercase(Locale.getDefault())) {
            "huawei" -> {
                "com.huawei.appmarket"
            }
            "vivo" -> {
                "com.bbk.appstore"
            }
            "oppo" -> {
                "com.heytap.market"
            }
            "realme" -> {
                "com.heytap.market"
            }
            "xiaomi" -> {
                "com.xiaomi.market"
            }
            "oneplus" -> {
                "com.heytap.market"
            }
            "samsung" -> {
                "com.sec.android.app.samsungapps"
            }
            else -> {
                ""
            }
        }
        return packageStr
    }

    fun goToShop(context: Context, isNeedPkgName: Boolean) {
        val packageStr = getMarketPkg()
        val appPkgName: String = context.packageName
        try {
            if (TextUtils.isEmpty(appPkgName)) {
                return
            }
            if (SAMSUMG == Build.BRAND.lowercase(Locale.getDefault())) {
                val uri = Uri.parse("$SAMSUMGURL$appPkgName")
                val intent = Intent()
                intent.setClassName(packageStr, SAMSUMGMAIN)
                intent.data = uri
                context.startActivity(intent)
            } else {
                val uri = Uri.parse("market://details?id=$appPkgName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (isNeedPkgName && !TextUtils.isEmpty(packageStr)) {
                    intent.setPackage(packageStr)
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } catch (e: java.lang.Exception) {
            // The retry passes false, so recursion stops after one level. The SAMSUMG branch
            // ignores isNeedPkgName, so its retry repeats the same intent and then shows the
            // toast.
            if (!isNeedPkgName) {
                ToastUtils.showShort(StringUtils.getString(R.string.common_no_app_market))
            } else {
                goToShop(context, false)
            }
            e.printStackTrace()
        }
    }

    private const val SAMSUMG:String = "samsung"
    private const val SAMSUMGURL:String = "https://www.samsungapps.com/appquery/appDetail.as?appId="
    private const val SAMSUMGMAIN:String = "com.sec.android.app.samsungapps.Main"


    /**
     * 跳转到适配qq群页面
     * key 群key
     */
    fun jumpToQQGroup(context:Context,key:String):Boolean{
        val intent = Intent()
        // key is appended as given to the end of the fixed prefix. startActivity throws when no
        // installed app handles the scheme, and false is then returned.
        val data = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key
        intent.data = Uri.parse(data)
        try {
            context.startActivity(intent)
            return true
        } catch (e: java.lang.Exception) {
            return false
            // 未安装手Q或安装的版本不支持
        }
    }
}
