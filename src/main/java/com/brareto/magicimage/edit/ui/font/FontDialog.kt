package com.brareto.magicimage.edit.ui.font

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.databinding.WallpaperDlgFontBinding
import com.brareto.magicimage.edit.ui.font.style.TxtStyleFragment
import com.brareto.magicimage.edit.ui.font.typeface.FontTemplateFragment
import com.brareto.magicimage.edit.ui.font.typeface.FontTypeFragment
import com.brareto.ui.adapter.FragmentAdapter
import com.brareto.utils_standard.util.KeyboardUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FontDialog(private val fontProperty: FontProperty = FontProperty()) : BaseHeightDialog<WallpaperDlgFontBinding>() {

    /**
     * Latest text in the input box; it starts as the property's content and is updated on every
     * edit. dismiss() checks it to decide whether the text element should be cleared.
     */
    private var contentStr: String? = null
    private var listener: FontPropertyListener? = null
    init {
        arguments = bundleOf("height" to -1)
    }

    /**
     * Must be called before the view is bound, because bindView() closes the dialog when no
     * listener is set.
     */
    fun setListener(listener: FontPropertyListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.wallpaper_dlg_font
    }

    override fun bindView() {
        // Re-created by the system (rotation, process restore) it has no text layer to edit and no
        // listener, so it closes.
        if (listener == null) {
            dismiss()
            return
        }
        super.bindView()
        contentStr = fontProperty.content
        val list = ArrayList<Pair<String, Fragment>>()
        // The same fontProperty instance is handed to both the style and typeface pages, and each
        // page's callbacks are forwarded one by one to the dialog's listener.
        val styleFragment = TxtStyleFragment(fontProperty, object : TxtStyleFragment.OnFontColorChangeListener{
            override fun onColorChanged(newColor: Int) {
                listener?.onColorChanged(newColor)
            }

            override fun onColorAlpha(alpha: Float) {
                listener?.onColorAlpha(alpha)
            }

            override fun onStrokeColorChange(color: Int) {
                listener?.onStrokeColorChange(color)
            }

            override fun onStrokeSizeChange(size: Float) {
                listener?.onStrokeSizeChange(size)
            }

            override fun onFontSizeChange(size: Float) {
                listener?.onFontSizeChange(size)
            }
        })
        val typefaceFragment = FontTypeFragment(fontProperty, object : FontTypeFragment.OnTypeFaceChangeListener{
            override fun onBoldChanged(on: Boolean) {
                listener?.onBoldChanged(on)
            }

            override fun onItalChanged(on: Boolean) {
                listener?.onItalChanged(on)
            }

            override fun onUnderlineChanged(on: Boolean) {
                listener?.onUnderlineChanged(on)
            }

            override fun onScribeChanged(on: Boolean) {
                listener?.onScribeChanged(on)
            }

            override fun onTypeFaceChanged(path: String, fileName: String, fontName: String) {
                listener?.onTypeFaceChanged(path, fileName, fontName)
            }
        })

        // The template page gets neither the property nor a callback, so nothing it does reaches
        // the listener through this dialog.
        val templateFragment = FontTemplateFragment()
        // The order in which pairs are added sets the tab order and titles, with the style page
        // first.
        list.add(Pair.create("样式", styleFragment))
        list.add(Pair.create("字体", typefaceFragment))
        list.add(Pair.create("花字", templateFragment))

        binding.viewPager.adapter = FragmentAdapter(childFragmentManager, list)
        // With only three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // destroy a page's state.
        binding.viewPager.offscreenPageLimit = 3
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Changing tabs hides the keyboard so the page content is not covered.
                KeyboardUtils.hideSoftInput(binding.etInput)
            }

        })
        binding.ivSubmit.onClick {
            this@FontDialog.dismiss()
        }
        binding.ivDelete.onClick {
            // Clearing the text runs afterTextChanged, which hides this button, sets contentStr to
            // empty and sends updateEle("").
            binding.etInput.setText("")
        }
        binding.etInput.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                binding.ivDelete.visibility = if (s.isEmpty()) View.INVISIBLE else View.VISIBLE
                contentStr = s.toString()
                listener?.updateEle(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }
        })
        // Called after the watcher is attached, so the initial content also passes through
        // afterTextChanged, which sets the delete button's visibility and echoes the text to
        // updateEle.
        binding.etInput.setText(contentStr)
        KeyboardUtils.registerSoftInputChangedListener(requireActivity()){ height: Int ->
            binding.llRoot.animate().translationY(
                if (height != 0) binding.viewPager.height.toFloat() - height
                else 0.0f).start()
        }
        lifecycleScope.launch {
            // The keyboard is requested 150 ms after binding, not at once. The coroutine lives in
            // the fragment's lifecycleScope, so it is cancelled if the dialog is destroyed first.
            delay(150)
            KeyboardUtils.showSoftInput(binding.etInput)
        }
        // A tap on the root view closes the dialog, just like the submit button.
        mView.onClickNoAnim {
            this@FontDialog.dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Every close path runs through here, so when the text ends up empty, the listener is told
        // to clear the element instead of keeping an empty one.
        if (TextUtils.isEmpty(contentStr)) {
            listener?.clearEle()
        }
        KeyboardUtils.hideSoftInput(binding.etInput)
        activity?.window?.let {
            // Unregisters by the activity's window, which matches the activity the listener was
            // registered with in bindView().
            KeyboardUtils.unregisterSoftInputChangedListener(it)
        }
    }
}
