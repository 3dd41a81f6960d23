/*
 * Shows the LUT filters for one tag as a list and applies the one the user taps. The tag comes in
 * through the "bean" argument that create() sets. initData hands it to the fragment's own view
 * model and rebuilds the adapter whenever lutList emits. A tap downloads the filter file into the
 * cache, then passes the item to the activity-scoped SpliceLutViewModel and to the host activity's
 * base view model. Each tap also logs a stats event.
 */
package com.brareto.magicimage.edit.ui.frag

import android.graphics.Color
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.ui.BaseFragment
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.bean.LutBean
import com.brareto.magicimage.edit.bean.LutTagBean
import com.brareto.magicimage.edit.databinding.EditFragmentLutPagingBinding
import com.brareto.magicimage.edit.databinding.EditItemLutBinding
import com.brareto.magicimage.edit.ui.aty.BaseEditActivity
import com.brareto.magicimage.edit.vm.BaseEditViewModel
import com.brareto.magicimage.edit.vm.SpliceLutPagingViewModel
import com.brareto.magicimage.edit.vm.SpliceLutViewModel
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.SimpleDownloadCallback
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.toast.dToast
import java.io.File

class SpliceLutPagingFragment : BaseFragment<EditFragmentLutPagingBinding>() {
    private val bean by parcelableArg<LutTagBean>()
    private val viewModel by viewModels<SpliceLutPagingViewModel>()
    private val parentViewModel by activityViewModels<SpliceLutViewModel>()

    /**
     * Re-read on every access by casting the host activity, so it works only while attached to a
     * BaseEditActivity; any other host throws ClassCastException.
     */
    private val mainViewModel: BaseEditViewModel
        get() = (requireActivity() as BaseEditActivity<*>).baseViewModel

    override fun initView() {

    }

    override fun initData() {
        // Setting lutTag comes before observing lutList, so the list it drives is loaded for this
        // tag.
        viewModel.lutTag.value = bean
        viewModel.lutList.observe(this) {
            // Each emission builds a new adapter around the new list rather than updating the old
            // one.
            binding.rvContent.adapter = object :
                BaseQuickAdapter<LutBean, BaseDataBindingHolder<EditItemLutBinding>>(
                    R.layout.edit_item_lut,
                    it
                ) {
                override fun convert(holder: BaseDataBindingHolder<EditItemLutBinding>, item: LutBean) {
                    holder.dataBinding?.run {
                        // A lifecycle owner lets LiveData bound in the item layout through vm keep
                        // updating the row.
                        lifecycleOwner = this@SpliceLutPagingFragment
                        vm = parentViewModel
                        this.item = item
                        // Strings that Color.parseColor rejects throw, and runCatching swallows
                        // that, so the row keeps its default background.
                        runCatching {
                            // Accepts only "#" or "0x" prefixes: "0xFF00FF" becomes "#ff00ff",
                            // "#AABBCC" becomes "#aabbcc", and "ff0000" gives null, so the
                            // background is left alone.
                            val lutColorStr: String? =
                                item.mainColor.takeIf { it.isNullOrEmpty().not() }
                                    ?.takeIf { it.startsWith("#") || it.startsWith("0x") }
                                    ?.lowercase()?.replace("0x", "#")
                            lutColorStr?.let {
                                tvLutTitle.setBackgroundColor(
                                    Color.parseColor(
                                        it
                                    )
                                )
                            }
                        }
                    }
                }
            }.apply {
                setOnItemClickListener { _, _, position ->
                    viewModel.lutList.value?.getOrNull(position)?.let { item ->
                        downloadAsset(item.resourceUrl, object : SimpleDownloadCallback() {
                            override fun onSuccess(requests: List<DownloadRequest>) {
                                // The downloaded file's absolute path is stored on the item before
                                // it is published, so observers of curLutBean see a local file.
                                item.localFilePath = requests[0].downloadFile?.absolutePath
                                parentViewModel.curLutBean.value = item
                                // Every new selection resets the strength to 100.
                                parentViewModel.lutStrength.value = 100
                                mainViewModel.updateLutBean(item)
                            }
                        })

                        // Look up the cached stats provider, creating and initialising it on first use
                        val statsProvider = synchronized(ProviderManager) {
                            var provider = ProviderManager.providers[StatsProvider::class.java] as? StatsProvider
                            if (provider == null) {
                                val providerClass = ProviderManager.providerClassMap[StatsProvider::class.java]
                                if (providerClass != null) {
                                    provider = try {
                                        val instance = providerClass.newInstance() as StatsProvider
                                        instance.init(application.applicationContext)
                                        ProviderManager.providers[StatsProvider::class.java] = instance
                                        instance
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    }
                                }
                            }
                            provider
                        } ?: throw NullPointerException(
                            "not found provider impl : StatsProvider , please check @Provider"
                        )

                        statsProvider.uploadMapMessage(
                            application,
                            "Filter_click", hashMapOf("name" to ( item.title ?: "" ))
                        )
                    }
                }
            }
        }
    }

    private fun downloadAsset(url: String?, downloadCallback: DownloadCallback) {
        if (url == null) {
            "资源地址错误，请检查配置".dToast()
            return
        }
        // All LUT files share one folder, lutCacheDir, under the app's cache directory.
        val downloadRequest = DownloadRequest.downloadToDir(
            url, File(application.cacheDir, "lutCacheDir").absolutePath
        )
        val downloader = Downloader.Builder(downloadRequest)
            .useStandardTemplate()
            .setDownloadCallback(downloadCallback).build()
        downloader.startDownload(context)
    }

    override fun lazyLoad(): Boolean = false

    companion object {
        /**
         * Use this factory: it stores the tag under the "bean" key, and the bean property reads it
         * from the arguments.
         */
        fun create(bean: LutTagBean): SpliceLutPagingFragment =
            SpliceLutPagingFragment().apply {
                arguments = bundleOf("bean" to bean)
            }
    }

}
