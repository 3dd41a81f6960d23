package com.brareto.del.subtitle.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.account.AccountProvider
import com.brareto.pay.verify_checker.VerifyChecker
import kotlinx.coroutines.launch

/**
 * 去字幕导出前的会员校验：是会员时继续，不是时打开会员页
 */
class CheckVipCallback(private val act: DelMarkMainAct, private val success: () -> Unit) : VerifyChecker.VerifyCallback {

    override fun onQualified() {
        success()
    }

    override fun onUnqualified() {
        act.lifecycleScope.launch {
            ProviderManager.getProvider<AccountProvider>().toVipPage(bundleOf("from" to act.intent.getStringExtra("moduleName")))
        }
    }
}
