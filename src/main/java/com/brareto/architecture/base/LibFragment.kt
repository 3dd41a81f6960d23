/*
 * Base fragment that builds its binding the same way as the dialog base and controls when initData
 * runs. initData runs either right after initView or on the first onResume, and optionally again
 * on every later onResume.
 */
package com.brareto.architecture.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class LibFragment<B : ViewDataBinding> : Fragment() {

    lateinit var binding: B
        private set

    /**
     * Tracks whether initData has run for the current view; it is reset on each onViewCreated so
     * that a recreated view loads again.
     */
    private var dataLoaded = false

    /**
     * 不重写时按泛型 B 的静态 inflate(LayoutInflater, ViewGroup, Boolean) 创建 binding。
     */
    open fun getLayoutId(): Int = 0

    abstract fun initView()

    abstract fun initData()

    /**
     * true：initData 推迟到首次 onResume；false：initView 之后立即调用。
     */
    open fun lazyLoad(): Boolean = true

    /**
     * true：之后每次 onResume 再调用 initData。
     */
    open fun autoRefreshData(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        binding = if (layoutId != 0) {
            DataBindingUtil.inflate(inflater, layoutId, container, false)
        } else {
            inflateBindingByReflect(this, inflater, true, container)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        dataLoaded = false
        initView()
        if (!lazyLoad()) {
            // With lazyLoad false, the flag is set so that the following onResume does not call
            // initData a second time.
            dataLoaded = true
            initData()
        }
    }

    override fun onResume() {
        super.onResume()
        // With the defaults, the first onResume calls initData, and later resumes do nothing
        // unless autoRefreshData returns true.
        if (!dataLoaded) {
            dataLoaded = true
            initData()
        } else if (autoRefreshData()) {
            initData()
        }
    }

    open fun setLoadingDialog(show: Boolean, msg: String = "") {
    }
}
