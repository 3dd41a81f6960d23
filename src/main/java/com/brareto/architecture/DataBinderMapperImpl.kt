/*
 * Empty data-binding mapper: every lookup returns null or 0, so no view maps to a generated
 * binding and no BR id maps to a name. The class is open so that subclasses can inherit these
 * empty answers.
 */
package com.brareto.architecture

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * 本模块没有 data-binding 布局，映射为空；同样没有布局的模块沿用它。
 */
open class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View?, layoutId: Int): ViewDataBinding? = null

    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(id: Int): String? = null
}
