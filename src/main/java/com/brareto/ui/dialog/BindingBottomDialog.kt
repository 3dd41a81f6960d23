/*
 * Fragment-based bottom panel added over the activity content rather than in its own window.
 * onCreateView builds a FrameLayout with the full-size background first and the binding root
 * pinned to the bottom. onViewCreated then attaches the view lifecycle and calls bindView. show
 * and dismiss commit state-loss-tolerant transactions under one fixed tag.
 */
package com.brareto.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.brareto.architecture.base.inflateBindingByReflect

/**
 * 盖在页面内容（android.R.id.content）上的底部面板：背景 mBg 铺满，点击即关闭；内容 mView 贴底，
 * 尺寸取 getResize()（默认宽铺满，高取参数 "height"，没有则自适应）。
 */
abstract class BindingBottomDialog<B : ViewDataBinding> : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B
        private set

    lateinit var mView: View
        private set

    lateinit var mBg: View
        private set

    /**
     * 不重写时按泛型 B 的静态 inflate 创建 binding。
     */
    open fun getLayoutId(): Int = 0

    abstract fun bindView()

    /**
     * [0] 宽 [1] 高。
     */
    open fun getResize(): IntArray = intArrayOf(
        ViewGroup.LayoutParams.MATCH_PARENT,
        arguments?.getInt("height", ViewGroup.LayoutParams.WRAP_CONTENT) ?: ViewGroup.LayoutParams.WRAP_CONTENT
    )

    open fun getBgColor(): Int = Color.parseColor("#66000000")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        mBg = View(inflater.context).apply {
            setBackgroundColor(getBgColor())
            setOnClickListener { dismiss() }
        }
        root.addView(mBg, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val layoutId = getLayoutId()
        binding = if (layoutId != 0) {
            DataBindingUtil.inflate(inflater, layoutId, root, false)
        } else {
            // getLayoutId() returned 0, so the binding type B drives inflation instead.
            inflateBindingByReflect(this, inflater, true, root)
        }
        mView = binding.root
        val size = getResize()
        // Sizes come from getResize(); e.g. an argument height of 600 gives a full-width panel 600
        // px tall on the bottom edge.
        root.addView(mView, FrameLayout.LayoutParams(size[0], size[1], Gravity.BOTTOM))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using the view lifecycle stops bound LiveData from updating views after they are
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        bindView()
    }

    open fun show(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction()
            .add(android.R.id.content, this, NAME)
            .commitAllowingStateLoss()
    }

    open fun dismiss() {
        // Skips the removal when the fragment is not attached, so an early or repeated dismiss
        // does nothing.
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        const val NAME = "BindingBottomDialog"
    }
}
