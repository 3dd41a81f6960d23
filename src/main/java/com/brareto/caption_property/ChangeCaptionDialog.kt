/*
 * A bottom-anchored dialog edits a caption's text and text colour live through the
 * ICaptionPropertySet given to getNewInstance. onCreateView snapshots the current text and colour,
 * then wires up the text box, the keyboard button, and the OK and cancel buttons. It also hosts a
 * single colour page in a ViewPager with tabs. Every edit is written to the property set at once;
 * OK only closes, while cancel writes the snapshot back first. onStart sizes the window from
 * CaptionParam, and onDismiss passes every close on to the optional listener.
 */
package com.brareto.caption_property

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * 修改字幕：输入文字，在“颜色”页选文字颜色和不透明度。改动立即写到 [ICaptionPropertySet]，
 * 取消则恢复打开时的文字和颜色。
 */
class ChangeCaptionDialog : DialogFragment() {

    /** 面板设置。showBgView 为 true 时才有背景页，现有调用方都不显示。 */
    class CaptionParam {
        var showBgView = true
            private set
        /**
         * When false the text box is disabled, so only the colour can be changed.
         */
        var canChangeText = true
            private set
        /**
         * Window height applied in onStart; the width is always full screen.
         */
        var dlgHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            private set

        /**
         * Each setter returns the same CaptionParam, so calls can be chained.
         */
        fun setShowBgView(show: Boolean) = apply { showBgView = show }
        fun setCanChangeText(can: Boolean) = apply { canChangeText = can }
        fun setDlgHeight(height: Int) = apply { dlgHeight = height }
    }

    /**
     * Called once per close of the dialog, whether by OK, cancel or any other way.
     */
    interface DlgClickStatusListener {
        fun onDismiss()
    }

    companion object {
        /**
         * Palette shown on the colour page in this order; an entry is matched to the current
         * colour by its RGB bits only.
         */
        val COLORS = intArrayOf(
            Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800.toInt(), Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0.toInt(), 0xFFF50D86.toInt()
        )

        /**
         * The fields are set directly on the new instance and are not stored in fragment
         * arguments.
         */
        fun getNewInstance(param: CaptionParam, propertySet: ICaptionPropertySet): ChangeCaptionDialog {
            return ChangeCaptionDialog().also {
                it.param = param
                it.propertySet = propertySet
            }
        }
    }

    private var param = CaptionParam()
    private var propertySet: ICaptionPropertySet? = null
    private var listener: DlgClickStatusListener? = null
    private var oldText = ""
    private var oldColor = Color.WHITE

    fun setDlgClickStatusListener(l: DlgClickStatusListener?) {
        listener = l
    }

    fun show(fm: FragmentManager) {
        show(fm, "ChangeCaptionDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // propertySet exists only on instances made by getNewInstance; an instance the framework
        // rebuilds has none, so it dismisses itself and returns no view.
        val set = propertySet ?: return null.also { dismissAllowingStateLoss() }
        // The snapshot is taken each time the view is built, and cancel restores these values.
        oldText = set.text
        oldColor = set.textColor
        val root = inflater.inflate(R.layout.caption_property_dialog_change_caption, container, false)
        val content = root.requireViewById<EditText>(R.id.content)
        content.setText(set.text)
        content.isEnabled = param.canChangeText
        // The watcher is added after setText, so filling in the initial text does not trigger a
        // write.
        content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Writes only when the text really differs, so identical text is not pushed again.
                if (s.toString() != set.text) set.text = s.toString()
            }
        })
        // Focus comes first because the input method is shown for the focused view.
        root.requireViewById<View>(R.id.keyBoard).setOnClickListener {
            content.requestFocus()
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(content, 0)
        }
        // Edits are already written to the property set, so OK just closes.
        root.requireViewById<View>(R.id.iv_ok).setOnClickListener { dismiss() }
        root.requireViewById<View>(R.id.iv_cancel).setOnClickListener {
            // Restores only values that changed, so untouched properties are not written again.
            if (set.text != oldText) set.text = oldText
            if (set.textColor != oldColor) set.textColor = oldColor
            dismiss()
        }
        // The colour page is inflated once, and it is the only view the pager adds and removes.
        val colorPage = inflater.inflate(R.layout.caption_property_frag_text_color, container, false)
        bindColorPage(colorPage, set)
        val viewPager = root.requireViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = 1
            override fun getPageTitle(position: Int) = "颜色"
            // instantiateItem returns the page view itself, so an identity check finds it.
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(colorPage)
                return colorPage
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        // Tab titles come from getPageTitle, giving one tab.
        root.requireViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
        return root
    }

    private fun bindColorPage(page: View, set: ICaptionPropertySet) {
        val seekBar = page.requireViewById<SeekBar>(R.id.alphaSeekBar)
        // Maps alpha 0..255 to progress 0..100 with integer division; for example, alpha 255 shows
        // 100 and alpha 128 shows 50.
        seekBar.progress = Color.alpha(set.textColor) * 100 / 255
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Keeps the low 24 RGB bits and replaces the top byte. For example, progress 50
                // gives 50*255/100 = 127 (0x7F), so red becomes 0x7FFF0000. Only user drags write;
                // programmatic progress changes do not.
                if (fromUser) set.textColor = (set.textColor and 0xFFFFFF) or ((progress * 255 / 100) shl 24)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        val rv = page.requireViewById<RecyclerView>(R.id.captionColor)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = COLORS.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.caption_property_timeline_item_color, parent, false)
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val color = COLORS[position]
                holder.itemView.requireViewById<ImageView>(R.id.img).setColorFilter(color)
                holder.itemView.requireViewById<View>(R.id.selectedItem).visibility =
                    if (set.textColor and 0xFFFFFF == color and 0xFFFFFF) View.VISIBLE else View.GONE
                holder.itemView.setOnClickListener {
                    //换颜色保留当前不透明度
                    set.textColor = (color and 0xFFFFFF) or (set.textColor and 0xFF000000.toInt())
                    // Rebinds every row so the selection mark moves to the tapped colour.
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Runs here because the dialog window exists by this point. The window is full width,
            // takes its height from param, and sits at the bottom.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, param.dlgHeight)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, for OK, cancel and any other close.
        listener?.onDismiss()
    }
}
