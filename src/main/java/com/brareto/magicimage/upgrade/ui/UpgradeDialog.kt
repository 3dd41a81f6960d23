/*
 * Drives the upgrade prompt from one Info argument. initView sets cancelability, the later button,
 * the version text and the log list, and initData wires the two buttons. download runs at most one
 * download at a time, and its callbacks update the progress and then either install the file or
 * report failure. The downloading flag and the enabled state of the upgrade button are set
 * together at the start and reset together in downloadEnd.
 */
package com.brareto.magicimage.upgrade.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.AppUtils
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.upgrade.R
import com.brareto.magicimage.upgrade.adapter.UpGradeAdapter
import com.brareto.magicimage.upgrade.bean.Info
import com.brareto.magicimage.upgrade.databinding.UpgradeDialogUpgradeBinding
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.SimpleDownloadCallback
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.toast.toast
import java.io.File

/**
 * 升级弹窗：版本号与更新日志；“立即更新”下载安装包（进度显示在 MySeekBar 上），下载完成后交系统安装。
 * 强制升级时不可取消，也没有“以后再说”。
 */
class UpgradeDialog : BaseDialogFragment<UpgradeDialogUpgradeBinding>() {

    /**
     * Collects an optional Info and builds the dialog with it stored in the arguments under
     * "info".
     */
    class Builder {
        private var info: Info? = null

        fun setInfo(info: Info?): Builder {
            this.info = info
            return this
        }

        fun build(): DialogFragment = UpgradeDialog().apply {
            arguments = bundleOf("info" to this@Builder.info)
        }
    }

    /**
     * When no Info was given, this is null: the dialog is cancelable, shows an empty version and
     * no logs, and the upgrade button does nothing.
     */
    private val info: Info? by parcelableArg()

    private var downloading = false

    override fun getLayoutId(): Int = R.layout.upgrade_dialog_upgrade

    override fun initView() {
        val force = info?.force == true
        isCancelable = !force
        binding.tvLater.visibility = if (force) View.GONE else View.VISIBLE
        binding.tvVersion.text = getString(R.string.upgrade_version, info?.version.orEmpty())
        binding.lvLogs.adapter =
            UpGradeAdapter(requireContext(), R.layout.upgrade_item_log, info?.logs.orEmpty().toMutableList())
    }

    override fun initData() {
        binding.tvLater.onClick {
            dismiss()
        }
        binding.tvUpgrade.onClick {
            download()
        }
    }

    private fun download() {
        val link = info?.link
        // Ignores taps when there is no link or a download is already running; disabling the
        // button below is a second guard.
        if (link.isNullOrEmpty() || downloading) return
        downloading = true
        binding.tvUpgrade.isEnabled = false
        binding.llProgress.visibility = View.VISIBLE
        showProgress(0)
        // Downloads into the upgrade folder under the app cache directory; the downloader shows no
        // UI of its own.
        val request = DownloadRequest.downloadToDir(link, File(requireContext().cacheDir, "upgrade").path)
        Downloader.Builder(request)
            .setUiType(UIType.UI_TYPE_NONE)
            .setDownloadCallback(object : SimpleDownloadCallback() {
                override fun onProgress(progress: Int) {
                    // The view is only updated while the fragment is added.
                    if (isAdded) showProgress(progress)
                }

                override fun onSuccess(requests: MutableList<DownloadRequest>?) {
                    // Only the first request's file is used; a null or missing file is handled as
                    // a failure.
                    val file = requests?.firstOrNull()?.downloadFile
                    if (file == null || !file.exists()) {
                        onFail()
                        return
                    }
                    if (isAdded) showProgress(100)
                    // Installation starts even if the dialog is no longer added, and the button is
                    // re-enabled afterwards.
                    AppUtils.installApp(file)
                    downloadEnd()
                    // 强制升级时弹窗留着，未安装也可再次点击
                    if (isAdded && info?.force != true) dismissAllowingStateLoss()
                }

                override fun onFail() {
                    if (isAdded) toast(getString(R.string.upgrade_download_fail))
                    downloadEnd()
                }

                // Every failure path, with or without an exception, ends in the same toast and
                // reset.
                override fun onFail(e: Exception) {
                    onFail()
                }

                override fun onCancel() {
                    // A cancel resets the state without showing a toast.
                    downloadEnd()
                }
            })
            .build()
            .startDownload(requireContext())
    }

    private fun showProgress(progress: Int) {
        binding.sbProgress.progress = progress
        binding.tvProgress.text = getString(R.string.upgrade_downloading, progress)
    }

    /**
     * Resets the guard, so a later tap can start another download.
     */
    private fun downloadEnd() {
        downloading = false
        if (isAdded) binding.tvUpgrade.isEnabled = true
    }
}
