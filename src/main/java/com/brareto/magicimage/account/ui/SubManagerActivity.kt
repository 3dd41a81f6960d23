/*
 * Shows a subscription management screen backed by SubManagerViewModel. initData asks the view
 * model to load the subscription bean. The button closes the screen when no bean is loaded and
 * otherwise asks for cancellation. A finishEvent then shows a success toast and closes.
 */
package com.brareto.magicimage.account.ui

import androidx.activity.viewModels
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.account.R
import com.brareto.magicimage.account.databinding.AccountActivitySubManagerBinding
import com.brareto.magicimage.account.vm.SubManagerViewModel
import com.brareto.magicimage.common.ui.BaseActivity
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils

class SubManagerActivity : BaseActivity<AccountActivitySubManagerBinding>() {

    private val viewModel by viewModels<SubManagerViewModel>()
    override fun getLayoutId(): Int = R.layout.account_activity_sub_manager

    override fun initView() {
        attachBaseVMEvent(viewModel)
        binding.vm = viewModel
        binding.ivClose.onClick {
            finish()
        }
        binding.tvAppName.text = "【${AppUtils.getAppName()}】"
        binding.tvButton.onClick {
            // A null bean means no subscription was loaded, so there is nothing to cancel and the
            // screen just closes.
            if (viewModel.bean.value== null){
                finish()
            }else{
                viewModel.cancelSub()
            }
        }
        // Fires after cancelSub succeeds; the screen closes only after the toast has been shown.
        viewModel.finishEvent.observe(this) {
            ToastUtils.showLong(StringUtils.getString(R.string.account_sub_cancel_success))
            finish()
        }
    }

    override fun initData() {
        viewModel.getSubBean()
    }
}
