/*
 * Shows an order-result dialog whose button runs one action chosen from the bean passed in through
 * the arguments. If a mini program id is set, the action launches a WeChat mini program. Otherwise
 * a link opens a web page through a WebProvider, and failing that a QR image is saved to the
 * album. With none of these, it shows an error toast. Successful actions dismiss the dialog, and
 * destroying the dialog also finishes its host activity.
 */
package com.brareto.magicimage.account.ui

import android.graphics.Bitmap
import android.view.Gravity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.dp
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.account.bean.OrderAfterRESP
import com.brareto.magicimage.account.databinding.AccountDialogJoinGroupBinding
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.common.utils.FileManager
import com.brareto.magicimage.common.utils.MediaStoreUtil
import com.brareto.magicimage.providers.webview.WebProvider
import com.brareto.provider.center.imageloader.toBitmap
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.ImageUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import kotlinx.coroutines.launch

class JoinGroupDialog:BaseDialogFragment<AccountDialogJoinGroupBinding> () {

    /**
     * Nullable; every read uses safe calls, so a missing bean falls through every check to the
     * error toast and dismiss.
     */
    private val bean by parcelableArg<OrderAfterRESP>()

    companion object {
        // Puts the bean into the arguments under the key "bean", so it survives fragment
        // recreation.
        fun create(bean : OrderAfterRESP):JoinGroupDialog{
            val args = bundleOf(
                "bean" to bean
            )
            return JoinGroupDialog().apply {
                arguments = args
            }
        }
    }

    override fun initData() {
        binding.bean = bean
    }

    override fun initView() {
        // The checks run in order: miniId beats btnLink, and when both are set, btnLink is reused
        // as the mini program page path rather than opened as a web page.
        binding.tvBtn.onClick{
            //小程序
            if (!bean?.miniId.isNullOrEmpty()){
                toMiniProgram(bean?.miniId, bean?.btnLink)
                return@onClick
            }
            //网页
            if (!bean?.btnLink.isNullOrEmpty()){
                toWebUrl(bean?.btnLink)
                return@onClick
            }
            //保存二维码
            if (!bean?.qr.isNullOrEmpty()){
                saveQRCode(bean?.qr)
            }else{
                toast("数据配置错误")
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Writes a fixed 277 by 373 dp size into slots 0 and 1 and centered gravity into slot 2.
     */
    override fun resize(size: IntArray) {
        size[2] = Gravity.CENTER
        size[0] = 277.dp
        size[1] = 373.dp
    }

    /**
     * 打开小程序
     * @param miniId 小程序id
     * @param miniPath 小程序页面
     */
    private fun toMiniProgram(miniId:String?, miniPath:String?){
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = miniId // 填小程序原始id
        req.path = miniPath                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
        // The boolean returned by sendReq is not checked, so the dialog closes whether or not
        // WeChat accepted the request.
        api.sendReq(req)
        dismissAllowingStateLoss()
    }

    /**
     * 打开网址
     * @param url 链接地址
     */
    private fun toWebUrl(url:String?){
        // 取已注册的实现，没有则按注册的类创建并初始化
        val provider = synchronized(ProviderManager) {
            // Holding the ProviderManager lock for both the lookup and the registration means
            // concurrent callers share one created instance instead of each registering its own.
            var found = ProviderManager.providers[WebProvider::class.java] as? WebProvider
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[WebProvider::class.java]
                if (clazz != null) {
                    try {
                        // Any creation or init failure is only printed, leaving found null, which
                        // then triggers the NullPointerException below.
                        val instance = clazz.newInstance() as WebProvider
                        instance.init(application.applicationContext)
                        ProviderManager.providers[WebProvider::class.java] = instance
                        found = instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            found
        } ?: throw NullPointerException("not found provider impl : WebProvider , please check @Provider")
        // A null url becomes an empty string; the second argument is always empty.
        provider.toWebPage(
            url.orEmpty(),
            "")
        dismissAllowingStateLoss()
    }

    /**
     * 保存二维码至系统相册
     * @param qrCodeUrl 二维码图片地址
     */
    private fun saveQRCode(qrCodeUrl: String?){
        lifecycleScope.launch {
            // Runs inside lifecycleScope, so the download is cancelled if the dialog is destroyed
            // first.
            val bitmap:Bitmap? = qrCodeUrl.toBitmap()
            if (bitmap == null){
                // The suffixes 1, 2 and 3 tell apart the failed stage: decode, cache write, album
                // insert; the dialog stays open after each, so the user can tap again.
                toast("二维码保存失败，请手动截图后保存 1")
                return@launch
            }
            // Millisecond timestamps name the cache file, so repeated saves do not overwrite each
            // other.
            val file = File(FileManager.getCacheQRCodeDir(), "${System.currentTimeMillis()}.png")
            val save = ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)
            if (!save){
                toast("二维码保存失败，请手动截图后保存 2")
                return@launch
            }

            // The album entry gets its own timestamped name, taken separately from the cache
            // file's name.
            val isSaveSuccess =  MediaStoreUtil.saveToAlbum(file.absolutePath, "QRCode_${System.currentTimeMillis()}")
            if (!isSaveSuccess){
                toast("二维码保存失败，请手动截图后保存 3")
                return@launch
            }
            toast("已保存至相册")
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Finishes the hosting activity, so the dialog appears to be that activity's only content.
        activity?.finish()
    }
}
