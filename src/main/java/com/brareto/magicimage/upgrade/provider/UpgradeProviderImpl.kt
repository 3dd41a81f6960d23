/*
 * Fetches upgrade data and, when an upgrade is flagged, shows UpgradeDialog built from its Info.
 * checkUpgradeState calls the API and passes the result to handleUpgrade, which decides whether to
 * show the dialog. UpgradeCount keeps the state that limits repeated non-forced prompts.
 */
package com.brareto.magicimage.upgrade.provider

import androidx.fragment.app.FragmentManager
import com.brareto.magicimage.providers.upgrade.UpgradeProvider
import com.brareto.magicimage.upgrade.api.suspendUpgradeApi
import com.brareto.magicimage.upgrade.bean.Info
import com.brareto.magicimage.upgrade.ui.UpgradeDialog
import com.brareto.magicimage.upgrade.utils.UpgradeCount

class UpgradeProviderImpl : UpgradeProvider {

    override suspend fun checkUpgradeState(manager: FragmentManager?, popFlag: Boolean) {
        // getOrNull turns a failed call into null, so an error skips the prompt without reporting
        // anything.
        val data = suspendUpgradeApi {
            getUpgrade().data
        }.getOrNull()
        // Without a FragmentManager there is nowhere to show the dialog.
        if (data != null && data.upgrade == true && manager != null) {
            handleUpgrade(manager, data.info, popFlag)
        }
    }

    private fun handleUpgrade(manager: FragmentManager, info: Info?, popFlag: Boolean) {
        // A null Info or a null force counts as not forced.
        val isForce = info?.force == true
        val upgradeDialog = UpgradeDialog.Builder().setInfo(info).build()
        if (isForce) {
            upgradeDialog.show(manager, "upgrade")
        } else {
            if (popFlag) {
                upgradeDialog.show(manager, "upgrade")
            } else {
                // This branch handles non-forced prompts when popFlag is false. The dialog shows
                // only when the count is 1 or getTime returns false. After showing, the count
                // becomes 2 and setTime is called, which sets the state this check reads next
                // time.
                if (UpgradeCount.getCount() == 1 || !UpgradeCount.getTime()) {
                    upgradeDialog.show(manager, "upgrade")
                    UpgradeCount.setCount(2)
                    UpgradeCount.setTime()
                }
            }
        }
    }
}
