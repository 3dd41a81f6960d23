/*
 * Base dialog fragment: onCreate applies the theme from getStyle, and onCreateView builds the
 * binding from a layout id or by reflection on B. onViewCreated binds it to the view lifecycle
 * before initView and initData. onStart sizes and places the window through the resize hook, and
 * attachBaseVMEvent lets a LibViewModel drive loading and dismissal.
 */
package com.brareto.architecture.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

abstract class LibDialogFragment<B : ViewDataBinding> : DialogFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B
        private set

    /**
     * 不重写时按泛型 B 的静态 inflate(LayoutInflater, ViewGroup, Boolean) 创建 binding。
     */
    open fun getLayoutId(): Int = 0

    /**
     * 对话框主题，0 为默认主题。
     */
    open fun getStyle(): Int = 0

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, getStyle())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        binding = if (layoutId != 0) {
            // attachToParent is false because the fragment manager adds the returned root itself.
            DataBindingUtil.inflate(inflater, layoutId, container, false)
        } else {
            inflateBindingByReflect(this, inflater, true, container)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        initView()
        initData()
    }

    override fun onStart() {
        super.onStart()
        // When there is no dialog or window, there is nothing to size.
        val window = dialog?.window ?: return
        // [0] 宽 [1] 高 [2] gravity，子类在 resize 中修改
        val size = intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        // The defaults are wrap content in both directions, centred; for example, a subclass that
        // sets size[0] to MATCH_PARENT gets a full-width dialog.
        resize(size)
        window.setLayout(size[0], size[1])
        window.setGravity(size[2])
    }

    open fun resize(size: IntArray) {
    }

    open fun setLoadingDialog(show: Boolean, msg: String = "") {
    }

    fun attachBaseVMEvent(vm: LibViewModel) {
        // Before the view exists, the fragment itself is the observer owner, so observation
        // follows the fragment's lifecycle rather than the view's.
        val owner = if (view != null) viewLifecycleOwner else this
        observeBaseVMEvent(owner, vm, ::setLoadingDialog) { dismiss() }
    }
}
