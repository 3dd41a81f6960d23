/*
 * BottomSheetDialogFragment base that inflates getLayoutId() with data binding and gives the
 * binding the view lifecycle.
 */
package com.brareto.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 以 getLayoutId() 的 data-binding 布局为内容的 BottomSheet 对话框。
 */
abstract class BindingBottomSheetDialog<B : ViewDataBinding> : BottomSheetDialogFragment() {

    lateinit var binding: B
        private set

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so subclasses that override this should call super before touching
        // bound LiveData.
        binding.lifecycleOwner = viewLifecycleOwner
    }
}
