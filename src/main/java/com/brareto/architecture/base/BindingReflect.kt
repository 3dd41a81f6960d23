/*
 * Creates a data binding without a layout id by reflection. findBindingClass walks the owner's
 * superclass chain for a type argument that is a ViewDataBinding subclass. inflateBindingByReflect
 * then calls that class's static inflate method.
 */
package com.brareto.architecture.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import java.lang.reflect.ParameterizedType

/**
 * 按子类声明的泛型实参 B 找到生成的 binding 类，调用其静态 inflate 方法。
 * 从子类向上找第一个是 ViewDataBinding 子类的泛型实参。
 * withParent 为 true 时用 inflate(LayoutInflater, ViewGroup?, false)（Fragment）。
 */
@Suppress("UNCHECKED_CAST")
internal fun <B : ViewDataBinding> inflateBindingByReflect(
    owner: Any,
    inflater: LayoutInflater,
    withParent: Boolean = false,
    parent: ViewGroup? = null
): B {
    // Throws when no such type argument exists, for example when a subclass leaves B as a type
    // variable.
    val bindingClass = findBindingClass(owner.javaClass)
        ?: throw IllegalStateException("${owner.javaClass.name}: no ViewDataBinding type argument found, override getLayoutId()")
    return if (!withParent) {
        // inflate is static, so the receiver passed to invoke is null.
        bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
    } else {
        bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, parent, false)
    } as B
}

private fun findBindingClass(start: Class<*>): Class<*>? {
    var clazz: Class<*>? = start
    // Stops at Object. Each level checks only its direct superclass's type arguments, so the
    // subclass nearest to the owner wins.
    while (clazz != null && clazz != Any::class.java) {
        val type = clazz.genericSuperclass
        if (type is ParameterizedType) {
            type.actualTypeArguments.forEach {
                // Type arguments that are parameterized types or type variables are not Class
                // instances and are skipped.
                if (it is Class<*> && ViewDataBinding::class.java.isAssignableFrom(it)) return it
            }
        }
        clazz = clazz.superclass
    }
    return null
}
