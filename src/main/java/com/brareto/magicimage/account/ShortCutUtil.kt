/*
 * Manages dynamic launcher shortcuts through ShortcutManagerCompat. The companion methods add or
 * remove a shortcut by id. The instance methods apply them to the fixed VIP_SHORT_CUT id for a
 * shortcut that opens ShortCutRouteActivity with target "vip". Both instance methods use the
 * application context from Utils.getApp(), so they need no Activity.
 */
package com.brareto.magicimage.account

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.brareto.magicimage.account.ui.ShortCutRouteActivity
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.Utils

class ShortCutUtil {

    companion object {
        /**
         * 删除指定 id 的动态 Shortcut
         */
        fun removeShortCut(context: Context, id: String) {
            // The API takes a list, so the single id is wrapped in one.
            ShortcutManagerCompat.removeDynamicShortcuts(context, listOf(id))
        }

        /**
         * 动态添加 Shortcut
         */
        fun addShortCut(
            context: Context,
            id: String,
            label: String,
            icon: IconCompat,
            intent: Intent
        ) {
            // The id is the shortcut's identity, so adding again with the same id replaces the
            // earlier shortcut's label, icon and intent.
            val shortcutsInfo = ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(label)//设置快捷方式的名字
                .setIcon(icon)
                .setIntent(intent)//点击之后会跳转到一个设置的Intent页面
                .build()
            ShortcutManagerCompat.addDynamicShortcuts(
                context, mutableListOf(shortcutsInfo)
            )
        }

        /**
         * addVIPShortScan and removeVIPShortScan share this id, so removal targets the shortcut
         * that add created.
         */
        const val VIP_SHORT_CUT = "vip_shortcut_macicimage"
    }

    /**
     * 用于线上保留的vip短指令
     */
    fun removeVIPShortScan() {
        removeShortCut(
            Utils.getApp().applicationContext, VIP_SHORT_CUT
        )
    }

    /**
     * 用于线上保留的vip短指令
     */
    fun addVIPShortScan() {
        // The action is set along with the component because shortcut intents must carry an
        // action.
        val intent = Intent(
            "com.brareto.magicimage.route", null,
            Utils.getApp().applicationContext, ShortCutRouteActivity::class.java
        )
        // The "target" extra carries "vip" to the route activity.
        intent.putExtra("target", "vip")
        // The label is CommonKVOwner.uninstallVipTitle when it is non-null, and the
        // account_uninstall_vip string otherwise. An empty title is still used and does not fall
        // back.
        addShortCut(
            Utils.getApp().applicationContext, VIP_SHORT_CUT,
            CommonKVOwner.uninstallVipTitle ?: StringUtils.getString(R.string.account_uninstall_vip),
            IconCompat.createWithResource(Utils.getApp().applicationContext,R.drawable.account_retain_vip),
            intent
        )
    }
}
