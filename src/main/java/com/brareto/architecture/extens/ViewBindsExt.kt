/*
 * Binding adapters that map a nullable Boolean to visibility. They differ only in whether hidden
 * views keep their space (INVISIBLE) or not (GONE).
 */
package com.brareto.architecture.extens

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * true 显示，否则 GONE（null 视为 false）。
 */
@BindingAdapter("showOrGone")
fun bindVisibilityByShowOrGone(view: View, show: Boolean?) {
    view.visibility = if (show == true) View.VISIBLE else View.GONE
}

/**
 * true 显示，否则 INVISIBLE（null 视为 false）。
 */
@BindingAdapter("showOrInvisible")
fun bindVisibilityByShowOrInvisible(view: View, show: Boolean?) {
    view.visibility = if (show == true) View.VISIBLE else View.INVISIBLE
}
