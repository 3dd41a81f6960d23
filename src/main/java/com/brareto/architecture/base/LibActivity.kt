/*
 * Base activity that builds the page's binding in onCreate, either from a layout id or by
 * reflection on B. It then calls onBaseInit, initView and initData in that order. Back presses go
 * through onPageBackPressed, and a LibViewModel can drive the loading dialog and finish the page.
 */
package com.brareto.architecture.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class LibActivity<B : ViewDataBinding> : AppCompatActivity() {

    /**
     * Stays null until onCreate has set the content view; before then, binding throws and
     * getBinding returns null.
     */
    private var mBinding: B? = null

    /**
     * onCreate 中 setContentView 之后可用。
     */
    @get:JvmName("requireBinding")
    val binding: B
        get() = mBinding ?: throw IllegalStateException("binding is not created yet")

    /**
     * 未创建时返回 null。
     */
    fun getBinding(): B? = mBinding

    /**
     * 不重写时按泛型 B 的静态 inflate(LayoutInflater) 创建 binding。
     */
    open fun getLayoutId(): Int = 0

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = getLayoutId()
        // A non-zero layout id takes precedence; 0 falls back to inflating through the type
        // argument.
        val b: B = if (layoutId != 0) {
            DataBindingUtil.setContentView(this, layoutId)
        } else {
            inflateBindingByReflect<B>(this, layoutInflater).also { setContentView(it.root) }
        }
        b.lifecycleOwner = this
        // 先走完 binding 的首轮绑定，initView 里设的值才不会被它覆盖
        b.executePendingBindings()
        // Assigned only after the pending bindings have run, so the init hooks see a fully bound
        // view.
        mBinding = b
        onBaseInit()
        initView()
        initData()
    }

    /**
     * setContentView 之后、initView 之前调用。
     */
    open fun onBaseInit() {
    }

    /**
     * 返回 true 表示页面已处理返回键。
     */
    open fun onPageBackPressed(): Boolean = false

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!onPageBackPressed()) {
            super.onBackPressed()
        }
    }

    open fun setLoadingDialog(show: Boolean, msg: String = "") {
    }

    fun attachBaseVMEvent(vm: LibViewModel) {
        observeBaseVMEvent(this, vm, ::setLoadingDialog) { finish() }
    }
}
