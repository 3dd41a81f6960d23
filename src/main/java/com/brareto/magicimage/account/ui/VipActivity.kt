/*
 * Drives the VIP purchase screen: it reports entry, sizes the banner, switches between two product
 * tabs, lists products horizontally and builds a tappable agreement line. Most state lives in
 * VipViewModel. selectItem, payType, selectAgree, userAgree and descImage are observed here and
 * feed back into each other, so setting one value can trigger further updates. Payment results
 * come back through onNewIntent as a URI with code and msg parameters. Leaving may first show a
 * one-time exit dialog, and both resume after pause and destroy ask the Flutter provider to update
 * user info.
 */
package com.brareto.magicimage.account.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.boolArg
import com.brareto.architecture.extens.intArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.useStatusBarHeight
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.account.R
import com.brareto.magicimage.account.adapter.VipAdapter
import com.brareto.magicimage.account.databinding.AccountActivityVipBinding
import com.brareto.magicimage.account.vm.VipViewModel
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.common.ui.BaseActivity
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.appProvider
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.magicimage.providers.webview.WebProvider
import com.brareto.provider.center.logger.logD
import com.brareto.utils_standard.util.BarUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.StringUtils
import kotlin.math.max
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class VipActivity : BaseActivity<AccountActivityVipBinding>() {
    private val vipViewModel by viewModels<VipViewModel>()
    val vipBgUrl = "https://assets.example/img/VIP_banner.png"

    /**
     * Values come from the stringArg, intArg and boolArg delegates. from is passed to stats,
     * payment and the exit dialog, type picks the starting tab, and fromUninstall enables the
     * uninstall popup.
     */
    val from by stringArg()
    val type by intArg()
    val fromUninstall by boolArg()
    /**
     * Set once an exit dialog has been shown, so the next back press finishes directly instead of
     * showing it again.
     */
    private var hasShowDlg = false
    /**
     * Set in onPause and cleared when a payment result reaches onNewIntent; onResume refreshes
     * user info only while it is true.
     */
    private var shouldRefreshUserInfo = false //是否应该去刷新用户信息
    var vipAdapter: VipAdapter? = null
    override fun getLayoutId(): Int = R.layout.account_activity_vip

    /**
     * The tab clicks wired here only act on tap; the initial tab is chosen at the end of initData.
     */
    override fun initView() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        binding.vStatusBarSpace.useStatusBarHeight()
        val map = hashMapOf("from" to from.toString())
        // Reports a purchase_enter event whose map holds only the from value.
        requireProvider<StatsProvider>().uploadMapMessage(application, "purchase_enter", map)

        //顶部的图片 按屏幕宽度 375:214 的比例算出图高度
        val bannerMirrorHeight =
            ScreenUtils.getScreenWidth() * 214 / 375f
        // For a 1080 px wide screen the height is 1080 * 214 / 375 = 616.32, which toInt()
        // truncates to 616 px.
        binding.bannerMirror.layoutParams =
            binding.bannerMirror.layoutParams.apply { this.height = bannerMirrorHeight.toInt() }

        //代理
        binding.layoutAgent.onClickNoAnim { selectTab(1) }
        //直接编辑
        binding.layoutEdit.onClickNoAnim { selectTab(0) }
    }

    /**
     * A new tabType is stored and reloads items. The same tab reloads only when isInit is true, so
     * tapping the active tab only reapplies selection state and background.
     */
    private fun selectTab(tabType: Int, isInit: Boolean = false) {
        if (vipViewModel.mTabType != tabType) {
            vipViewModel.mTabType = tabType
            vipViewModel.getVipItem()
        } else if (isInit) {
            vipViewModel.getVipItem()
        }
        // Selection flags and background are applied on every call, even without a reload; any
        // tabType other than TAB_EDIT gets the agent background.
        binding.layoutEdit.isSelected = tabType == vipViewModel.TAB_EDIT
        binding.layoutAgent.isSelected = tabType == vipViewModel.TAB_AGENT
        binding.ivVipPageBg.setImageResource(
            if (tabType == vipViewModel.TAB_EDIT) R.drawable.account_vip_bg_edit
            else
                R.drawable.account_vip_bg_agent
        )
    }

    /**
     * Intents without data are ignored; only a data URI is read as a payment result.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.data?.let {
            // Cleared so the onResume that follows this intent skips the user info refresh.
            shouldRefreshUserInfo = false
            // A missing parameter becomes the string "null" through toString(), so it never
            // matches "10000" and counts as a failure.
            val code: String = it.getQueryParameter("code").toString()
            val msg: String = it.getQueryParameter("msg").toString()

            // Only the exact code "10000" counts as success, which is reported for the currently
            // selected item.
            if (code == "10000") {
                vipViewModel.paySuccess(
                    vipViewModel.selectItem.value,
                    from.toString(),
                )
            } else {
                vipViewModel.payFail(msg)
            }
        }
    }

    /**
     * Every observer and listener is registered before selectTab runs at the end, which triggers
     * the first item load.
     */
    override fun initData() {
        attachBaseVMEvent(vipViewModel)
        binding.vm = vipViewModel
        // The adapter is built over the view model's showVipBeans list and keeps a reference to
        // the view model.
        vipAdapter = VipAdapter(vipViewModel.showVipBeans).apply {
            this.vipViewModel = this@VipActivity.vipViewModel
        }
        binding.rvVip.layoutManager =
            GridLayoutManager(this@VipActivity, 1, GridLayoutManager.HORIZONTAL, false)
        binding.rvVip.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        // The top bar fades to white over the first maxHeight pixels of scroll. If maxHeight is
        // 510 and scrollY is 255, alpha is 0.5 and the colour alpha is (0.5 * 255).toInt() = 127;
        // beyond maxHeight it stays opaque, and max(0f, ...) keeps negative scrollY transparent.
        val maxHeight = 170.getDp()
        binding.mainScrollView.viewTreeObserver.addOnScrollChangedListener {
            val scrollY = binding.mainScrollView.scrollY
            val alpha = max(0f, if (scrollY > maxHeight) 1f else scrollY.toFloat() / maxHeight)
            logD("scrollY:$scrollY,alpha:$alpha")
            binding.topBar.setBackgroundColor(Color.argb((alpha * 255).toInt(), 255, 255, 255))
            binding.vStatusBarSpace.setBackgroundColor(Color.argb((alpha * 255).toInt(), 255, 255, 255))
        }
        binding.rvVip.adapter = vipAdapter
        // Tapping a product makes it the selected item and rebinds every row of the list.
        vipAdapter?.setOnItemClickListener { adapter, view, position ->
            vipViewModel.selectItem.value = vipAdapter?.data?.get(position)
            adapter.notifyDataSetChanged()
        }

        binding.ivClose.onClick {
            onBackPressed()
        }

        binding.tvSubManager.onClick {
            this@VipActivity.toActivity(SubManagerActivity::class.java)
        }

        binding.tvPay.onClick(1000) {
            vipViewModel.pay(from.toString())
        }

        // 支付方式：1 支付宝，2 微信
        vipViewModel.selectItem.observe(this) {
            if (it.isAutoSub) {
                // Setting payType here also runs the payType observer, which resets and scrolls
                // the list.
                vipViewModel.payType.value = 1
            }
            setSubText(it.isAutoSub)
            if (it.extends?.agreementChecked == true) {
                vipViewModel.selectAgree.value = true
            } else {
                vipViewModel.selectAgree.value = vipViewModel.userAgree.value
            }
            val descImage = it.config?.descImage
            // Null and empty both become null, so the descImage observer falls back to the app
            // config image.
            if (descImage.isNullOrEmpty()) {
                vipViewModel.descImage.value = null
            } else {
                vipViewModel.descImage.value = descImage
            }
        }

        // With payType 2 and an auto-renew item selected, the first non-auto-renew item in
        // vipBeans becomes the selection, which also runs the selectItem observer. If every item
        // is auto-renew, the selection is kept and the normal path below runs.
        vipViewModel.payType.observe(this) {
            //如果是微信支付 且选中的是续费项目时，自动切换成第一个不续费的项目
            if (it == 2) {
                val selectItem = vipViewModel.selectItem.value
                if (selectItem != null && selectItem.isAutoSub) {
                    vipViewModel.vipBeans.forEachIndexed { index, vipItem ->
                        if (!vipItem.isAutoSub) {
                            vipViewModel.selectItem.value = vipItem
                            vipViewModel.resetVipBeans()
                            // Returning here skips the scroll below, so this pass does not scroll
                            // the new selection into view.
                            return@observe
                        }
                    }
                }
            }
            vipViewModel.resetVipBeans()
            // Scrolls to the index whose item equals the selection; with no selection nothing
            // matches and no scroll happens.
            vipViewModel.vipBeans.forEachIndexed { index, vipItem ->
                if (vipViewModel.selectItem.value == vipItem) {
                    binding.rvVip.scrollToPosition(index)
                }
            }
        }

        // The guard avoids setting the same payType again, which would re-run its observer.
        binding.llPayTypeAli.setOnClickListener {
            if (vipViewModel.payType.value != 1) {
                vipViewModel.payType.value = 1
            }
        }
        binding.llPayTypeWx.setOnClickListener {
            if (vipViewModel.payType.value != 2) {
                vipViewModel.payType.value = 2
            }
        }

        binding.cbSub.setOnCheckedChangeListener { _, isChecked ->
            vipViewModel.selectAgree.value = isChecked
        }

        // On a tap, the checkbox toggles first, so the checked-change listener has already updated
        // selectAgree when this copies it into userAgree. Ticks from the agreement text reach only
        // selectAgree, so they are not remembered across item changes.
        binding.cbSub.setOnClickListener {
            vipViewModel.userAgree.value = vipViewModel.selectAgree.value
        }

        vipViewModel.finishPageEvent.observe(this) {
            finish()
        }
        val appConfig = appProvider.appConfig
        // A null or empty descImage falls back to appConfig.vipPermissions, read once when
        // initData runs. The image loads at its original size without transformation.
        vipViewModel.descImage.observe(this){
            var img = it
            if(it.isNullOrEmpty()){
                img = appConfig.vipPermissions
            }
            Glide.with(this).load(img)
                .dontTransform().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(binding.ivVipRightsTable)
        }

        // Initial agreement text without the renewal link, shown before any item is selected.
        setSubText(false)

        // Only for non-VIP users with fromUninstall set: each emission of uninstallPopupProduct
        // shows the exit dialog and marks it shown, so a later back press finishes directly.
        if (fromUninstall == true && !UserKVOwner.isVip()) {
            vipViewModel.uninstallPopupProduct.observe(this) {
                val exitDialog = VipExitDialog()
                exitDialog.arguments = Bundle().apply {
                    putParcelable("popupProduct", it)
                    putString("from", from)
                    // Falls back to pay type 1 while payType has no value.
                    putInt("selectedPayType", vipViewModel.payType.value ?: 1)
                }
                exitDialog.show(supportFragmentManager, "exit")
                hasShowDlg = true
            }
        }

        // Collects join-group events for the life of the lifecycle scope and shows one dialog per
        // event.
        lifecycleScope.launch {
            vipViewModel.showJoinGroupDialogEvent.collect {
                val dialog = JoinGroupDialog.create(it)
                dialog.show(supportFragmentManager, "joinGroupDialog")
            }
        }
        // A type of 1 or less picks the tab. A missing or larger type keeps the view model's
        // current tab, for example type 3 gives selectTab(mTabType, true), and isInit forces the
        // item load either way.
        type?.takeIf { it <= 1 }?.let {
            selectTab(it, true)
        } ?: selectTab(vipViewModel.mTabType, true)
    }

    /**
     * Builds the text as agree text, then the service title in 《》, then, only when autoSub is
     * true, the joining text and the renewal title in 《》.
     */
    fun setSubText(autoSub: Boolean) {
        val spanSb = SpannableStringBuilder()
        val agree = StringUtils.getString(R.string.account_open_agree)
        val server = "《${StringUtils.getString(R.string.account_vip_service)}》"
        var and: String = ""
        var renewal: String = ""
        if (autoSub) {
            and = StringUtils.getString(R.string.account_and)
            renewal = "《${StringUtils.getString(R.string.account_renewal)}》"
        }
        spanSb.append(agree)
        spanSb.append(server)
        spanSb.append(and)
        spanSb.append(renewal)
        // Span ranges come from cumulative lengths. If agree is 6 characters and server is 8, the
        // service span covers [6, 14) and the renewal span starts at 14 plus the length of and.
        val agreeLength = agree.length
        val serverLength = server.length
        val andLength = and.length
        val renewalLength = renewal.length
        val serverSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val provider = requireProvider<WebProvider>()
                provider.toWebPage(
                    requireProvider<AppProvider>().appConstants.vipUrl,
                    StringUtils.getString(R.string.account_vip_service)
                )
            }
        }

        val renewalSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val provider = requireProvider<WebProvider>()
                provider.toWebPage(
                    requireProvider<AppProvider>().appConstants.renewUrl,
                    StringUtils.getString(R.string.account_renewal)
                )
            }
        }
        // Tapping the lead-in text only ticks the agreement and never unticks it; a null
        // selectAgree is left unchanged.
        val agreeSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (vipViewModel.selectAgree.value == false) {
                    vipViewModel.selectAgree.value = true
                }
            }
        }
        // Each segment gets a click span, a no-underline span and a grey colour span over the same
        // range.
        spanSb.setSpan(agreeSpan, 0, agreeLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanSb.setSpan(NoUnderlineSpan(), 0, agreeLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spanSb.setSpan(
            ForegroundColorSpan(Color.parseColor("#9E9E9E")),
            0,
            agreeLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spanSb.setSpan(
            serverSpan,
            agreeLength,
            agreeLength + serverLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanSb.setSpan(
            NoUnderlineSpan(),
            agreeLength,
            agreeLength + serverLength,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanSb.setSpan(
            ForegroundColorSpan(Color.parseColor("#9E9E9E")),
            agreeLength,
            agreeLength + serverLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // When autoSub is false, and and renewal are empty, so this range has zero length at the
        // end of the text.
        spanSb.setSpan(
            renewalSpan,
            agreeLength + serverLength + andLength,
            agreeLength + serverLength + andLength + renewalLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanSb.setSpan(
            NoUnderlineSpan(),
            agreeLength + serverLength + andLength,
            agreeLength + serverLength + andLength + renewalLength,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanSb.setSpan(
            ForegroundColorSpan(Color.parseColor("#9E9E9E")),
            agreeLength + serverLength + andLength,
            agreeLength + serverLength + andLength + renewalLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod makes the ClickableSpans respond to taps, and the transparent
        // highlight hides the press background.
        binding.tvSubTip.movementMethod = LinkMovementMethod.getInstance()
        binding.tvSubTip.text = spanSb
        binding.tvSubTip.setHighlightColor(resources.getColor(android.R.color.transparent, null))
    }

    /**
     * Draws its range in the paint's link colour with no underline.
     */
    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }

    }

    override fun onPause() {
        super.onPause()
        // Any pause marks user info for refresh on the next resume, unless onNewIntent clears the
        // flag first.
        shouldRefreshUserInfo = true
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshUserInfo) {
            // When no FlutterProvider can be found or created, the refresh is skipped.
            providerOrNull<FlutterProvider>()?.updateUserInfo()
        }
    }

    override fun onBackPressed() {
        // Finishes at once for VIP users, after an exit dialog has already been shown, or when
        // there is no close popup product. Otherwise it shows the exit dialog once instead of
        // closing.
        if (UserKVOwner.isVip() || hasShowDlg || vipViewModel.vipClosePopupProduct == null) {
            finish()
        } else {
            val exitDialog = VipExitDialog()
            exitDialog.arguments = Bundle().apply {
                putParcelable("popupProduct", vipViewModel.vipClosePopupProduct)
                putString("from", from)
                putInt("selectedPayType", vipViewModel.payType.value ?: 1)
            }
            exitDialog.show(supportFragmentManager, "exit")
            hasShowDlg = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // User info is refreshed on destroy as well as on resume.
        providerOrNull<FlutterProvider>()?.updateUserInfo()
        setResult(RESULT_OK)
    }
}

// 取已注册的 provider，没有时按注册的实现类创建、缓存并初始化；失败返回 null
private inline fun <reified T : ModuleProvider> providerOrNull(): T? {
    // Holding the ProviderManager lock makes lookup, creation and caching one step, so two callers
    // of this helper cannot both create an instance of the same type.
    synchronized(ProviderManager) {
        // With the reified type, as? T turns a cached entry of another type into null, which then
        // leads to creation.
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val providerClass = ProviderManager.providerClassMap[T::class.java]
            if (providerClass != null) {
                provider = try {
                    // newInstance needs a no-argument constructor. Any exception, including one
                    // from init, is printed and gives null, and nothing is cached.
                    val instance = providerClass.newInstance() as T
                    instance.init(application.applicationContext)
                    ProviderManager.providers[T::class.java] = instance
                    instance
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        return provider
    }
}

/**
 * Same lookup, but throws a NullPointerException naming the provider type when none can be found
 * or created.
 */
private inline fun <reified T : ModuleProvider> requireProvider(): T =
    providerOrNull<T>() ?: throw NullPointerException(
        "not found provider impl : " + T::class.java.simpleName + " , please check @Provider"
    )
