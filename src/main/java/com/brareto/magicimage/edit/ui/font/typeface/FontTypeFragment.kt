/*
 * Builds the font panel: one pager page per group in GroupFontType.supportGroup, shown with a tab
 * strip, plus bold, italic, underline and scribe toggles. Font picks from the pages and toggle
 * changes go to the optional listener. The toggles start from fontProperty in initView and are
 * synced again from the selected text element on every resume.
 */
package com.brareto.magicimage.edit.ui.font.typeface

import android.annotation.SuppressLint
import android.util.Pair
import androidx.fragment.app.Fragment
import com.brareto.engine.avu.element.txtimg.AVUTxtImgElement
import com.brareto.magicimage.common.ui.BaseFragment
import com.brareto.magicimage.edit.databinding.WallpaperFrgFontStyleTagBinding
import com.brareto.magicimage.edit.ui.aty.BaseEditActivity
import com.brareto.magicimage.edit.ui.font.FontProperty
import com.brareto.magicimage.edit.vm.BaseEditViewModel
import com.brareto.ui.adapter.FragmentAdapter
import com.brareto.utils_standard.util.FileUtils

@SuppressLint("ValidFragment")
class FontTypeFragment(
    private val fontProperty: FontProperty = FontProperty(),
    val listener: OnTypeFaceChangeListener? = null
) :
    BaseFragment<WallpaperFrgFontStyleTagBinding>() {
    /**
     * Recomputed on each access; it throws if the fragment is detached or the host is not a
     * BaseEditActivity.
     */
    private val baseEditViewModel:BaseEditViewModel
    get() = (requireActivity() as BaseEditActivity<*>).baseViewModel

    interface OnTypeFaceChangeListener {
        /**
         * Arguments come in the order path, fileName, fontName.
         */
        fun onTypeFaceChanged(
            path: String,
            fileName: String,
            fontName: String
        )

        fun onBoldChanged(on: Boolean)
        fun onItalChanged(on: Boolean)
        fun onUnderlineChanged(on: Boolean)
        fun onScribeChanged(on:Boolean)
    }

    override fun onResume() {
        super.onResume()
        updateProgress()
    }

    /**
     * Returns with the toggles unchanged unless a text-image element is selected. Each assignment
     * has its own runCatching, so one failure does not skip the others. Changing isChecked here
     * runs the listeners set in initView, so the listener also receives these synced values.
     */
    private fun updateProgress() {
        val element = baseEditViewModel.curSelectedEle.value
        if (element !is AVUTxtImgElement){
            return
        }
        kotlin.runCatching {
            binding.layoutFontStyle.fontControlBold.isChecked = element.isBold
        }
        kotlin.runCatching {
            binding.layoutFontStyle.fontControlItalics.isChecked = element.isItalic
        }
        kotlin.runCatching {
            binding.layoutFontStyle.fontControlUnderline.isChecked = element.isUnderLine
        }
        kotlin.runCatching {
            binding.layoutFontStyle.fontControlScribe.isChecked = element.isDeleteLine
        }
    }

    override fun initView() {
        val fontTypeList = GroupFontType.supportGroup
        val fragmentList = ArrayList<Pair<String, Fragment>>()
        for (fontType in fontTypeList) {
            val fragment: Fragment
            // Group type 0 gets the local-font page; every other group gets a list page for its
            // own group type.
            if (fontType.groupType == 0) {
                fragment = FontTypeMyFragment(object :
                    FontTypeMyFragment.OnMyTypeFontChangeListener {
                    override fun fontChange(fontInto: FontInfo) {
                        // Rows missing a path or a name are ignored. Example: path "/f/a.ttf" with
                        // font_name "A" is sent as ("/f/a.ttf", "A", "a"), so the fileName slot
                        // gets the display name and the fontName slot gets the file name without
                        // its extension.
                        val localFilePath = fontInto.localFilePath ?: return
                        val fontName = fontInto.font_name ?: return
                        listener?.onTypeFaceChanged(
                            localFilePath,
                            fontName,
                            FileUtils.getFileNameNoExtension(
                                localFilePath
                            )
                        )
                    }

                    // Reads fontProperty.fontPath on each call, so it reflects later changes to
                    // that property.
                    override fun getCurrentFontPath() = fontProperty.fontPath
                })
            } else {
                fragment = TypeFaceListFragment(fontType.groupType) { path: String, fileName: String, fontName: String ->
                    listener?.onTypeFaceChanged(path, fileName, fontName)
                }
            }
            // A group with no name gets an empty tab title.
            val pair = Pair.create<String, Fragment>(
                fontType.groupName.orEmpty(),
                fragment
            )
            fragmentList.add(pair)
        }

        val adapter =
            FragmentAdapter(childFragmentManager, fragmentList)
        binding.vpFontList.adapter = adapter
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        binding.vpFontList.offscreenPageLimit = 5
        binding.xtlFontTagSelector.setupWithViewPager(binding.vpFontList)

        // The initial states are set before the listeners are attached, so these assignments send
        // nothing to the listener.
        binding.layoutFontStyle.fontControlBold.isChecked = fontProperty.bold
        binding.layoutFontStyle.fontControlItalics.isChecked = fontProperty.ital
        binding.layoutFontStyle.fontControlUnderline.isChecked = fontProperty.underline
        binding.layoutFontStyle.fontControlScribe.isChecked = fontProperty.scribe
        binding.layoutFontStyle.fontControlBold.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onBoldChanged(isChecked)
        }
        binding.layoutFontStyle.fontControlItalics.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onItalChanged(isChecked)
        }
        binding.layoutFontStyle.fontControlUnderline.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onUnderlineChanged(isChecked)
        }
        binding.layoutFontStyle.fontControlScribe.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onScribeChanged(isChecked)
        }
    }

    /**
     * All setup happens in initView and onResume.
     */
    override fun initData() {

    }
}
