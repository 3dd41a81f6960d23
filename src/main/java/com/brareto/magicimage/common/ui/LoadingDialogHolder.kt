/*
 * Builds one Dialog in init from common_layout_progress, with a Glide-loaded animation and the
 * default loading text, and reuses it for every show and dismiss. Every showProgressDialog
 * overload ends in showProgressDialog(Boolean, String?), which sets cancelability and text and
 * shows the dialog if it is hidden. A lifecycle observer cancels the dialog on ON_DESTROY, clears
 * it and removes itself. After that, show and dismiss return at once and isShowing() reports
 * false.
 */
package com.brareto.magicimage.common.ui

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.brareto.magicimage.common.R
import com.brareto.utils_standard.util.StringUtils

class LoadingDialogHolder(context: Context, lifecycleOwner: LifecycleOwner) {

	var ivGif: ImageView? = null
	private var progressDialog: Dialog? = null

	init {
		// The observer is registered before the dialog is built, and it removes itself so the
		// lifecycle holds no reference to this holder afterwards.
		lifecycleOwner.lifecycle.addObserver(object:LifecycleEventObserver{
			override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
				if(event == Lifecycle.Event.ON_DESTROY){
					progressDialog?.cancel()
					progressDialog = null
					source.lifecycle.removeObserver(this)
				}
			}
		})
		initLoading(context)
	}

	private fun initLoading(context: Context) {
		val rootView = LinearLayout.inflate(context, R.layout.common_layout_progress, null)
		val tvContent = rootView.findViewById<TextView>(R.id.tv_content)
		ivGif = rootView.findViewById<ImageView>(R.id.iv_gif)

		try{
			// Typed Any? because Glide's load accepts either the drawable or a string URL.
			var loading: Any? = null
			try {
				loading = ResourcesCompat.getDrawable(context.resources, R.drawable.common_ui_loading, context.theme)
			} catch (e: Resources.NotFoundException) {
			}
			// 本地资源不存在时使用网络gif
			Glide.with(context).load(loading ?: "http://cdn.loading.example/ui_loading.gif").into(ivGif!!)
		}catch (e:Exception){
			// A failure here is only printed; the dialog is still built, without the animation.
			e.printStackTrace()
		}

		tvContent?.text = StringUtils.getString(R.string.common_loading)

		progressDialog = Dialog(context)
		with(progressDialog!!) {
			setContentView(rootView)
			// A transparent window background leaves only the inflated layout visible.
			window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
		}
	}


	/**
	 * Example: this calls showProgressDialog(""), then showProgressDialog(true, ""), which shows a
	 * cancellable dialog with the default loading text.
	 */
	fun showProgressDialog() {
		showProgressDialog("")
	}

	/**
	 * 显示进度加载对话框
	 */
	fun showProgressDialog(content: String?) {
		showProgressDialog(true, content)
	}

	/**
	 * 显示进度加载对话框
	 */
	fun showProgressDialog(needCancel: Boolean) {
		showProgressDialog(needCancel, "")
	}


	/**
	 * 显示进度加载对话框
	 */
	fun showProgressDialog(needCancel: Boolean, message: String?) {
		if (progressDialog == null) {
			return
		}

		// Cancelability is set again on each call, so a cancellable show followed by a
		// non-cancellable one ends non-cancellable.
		progressDialog!!.setCancelable(needCancel)
		val content = progressDialog!!.findViewById<TextView>(R.id.tv_content)
		content?.text =
			if (TextUtils.isEmpty(message))
				StringUtils.getString(R.string.common_loading)
			else
				message

		// A call while the dialog is already shown only updates its text and cancelability.
		if (!progressDialog!!.isShowing) {
			progressDialog!!.show()
		}


	}

	/**
	 * 隐藏进度加载对话框
	 */
	fun dismissProgressDialog() {
		if (progressDialog == null) {
			return
		}
		// The lock is on the class object, so it is shared by all holders.
		synchronized(LoadingDialogHolder::class.java) {
			if (progressDialog!!.isShowing) {
				progressDialog!!.dismiss()
			}
		}
	}

	fun isShowing(): Boolean {
		// False after ON_DESTROY has cleared the dialog.
		return progressDialog != null && progressDialog!!.isShowing
	}
}
