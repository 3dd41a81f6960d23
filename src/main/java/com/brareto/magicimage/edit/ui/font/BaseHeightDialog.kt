/*
 * Base for bottom dialogs that stay attached as a fragment over the activity's content view and
 * are toggled by show and hide instead of being recreated. An optional OnShowListener, stored
 * before showing, hears onStartView once the view is bound and onDismiss after dismissal. The
 * content's natural height is measured at the first bind.
 */
package com.brareto.magicimage.edit.ui.font

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.magicimage.common.ui.LoadingDialogHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class BaseHeightDialog<T : ViewDataBinding> : BindingBottomDialog<T>() {

    interface OnShowListener {
        fun onDismiss()
        fun onStartView()
    }

    var clickOut: Boolean = false
    /**
     * Set by show and hide before any transaction runs, so it reflects the last request even when
     * hide does nothing because the fragment is not added.
     */
    var isShowing: Boolean = false
    var height = 0
    private var showListener: OnShowListener? = null
    private val loading by lazy {
        LoadingDialogHolder(requireActivity(), this)
    }

    fun show(fragmentManager: FragmentManager, showListener: OnShowListener){
        this.showListener = showListener
        this.show(fragmentManager)
    }

    /**
     * The first call adds the fragment into android.R.id.content. Later calls only re-show it and
     * add a back-stack entry. Both commit allowing state loss, so neither throws after state is
     * saved.
     */
    override fun show(fragmentManager: FragmentManager) {
        isShowing = true
        if (!this.isAdded) {
            val transaction = fragmentManager.beginTransaction()
            transaction.add(android.R.id.content, this, NAME).show(this)
                .commitAllowingStateLoss()
        } else {
            fragmentManager.beginTransaction()
                .show(this)
                .addToBackStack(NAME)
                .commitAllowingStateLoss()
        }
    }

    fun hide(fragmentManager: FragmentManager) {
        isShowing = false
        if (isAdded) {
            fragmentManager.beginTransaction().hide(this).commitAllowingStateLoss()
        }
    }

    fun setShowListener(showListener: OnShowListener) {
        this.showListener = showListener
    }

    override fun bindView() {
        // Measure the content once when no height has been set
        if (height == 0) {
            // UNSPECIFIED in both directions gives the content's unconstrained height, which later
            // binds keep.
            mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            this.height = mView.measuredHeight
        }
        showListener?.onStartView()
    }

    override fun dismiss() {
        super.dismiss()
        showListener?.onDismiss()
    }

    override fun onResume() {
        super.onResume()
        if (!clickOut) {
            this.mView.isFocusableInTouchMode = false
            if (mBg.parent != null){
                (mBg.parent as ViewGroup).removeView(mBg)
            }
        }
    }

    fun setLoadingDialog(show:Boolean,msg: String= "处理中..."){
        // Runs on the main dispatcher, so callers on any thread can toggle it. The first call
        // creates the holder, which needs an attached activity.
        MainScope().launch {
            if (show) loading.showProgressDialog(false,msg) else loading.dismissProgressDialog()
        }
    }

}
