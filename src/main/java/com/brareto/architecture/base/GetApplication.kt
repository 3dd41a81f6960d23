package com.brareto.architecture.base

import android.app.Application

/**
 * 与顶层属性 application 相同；单独成文件，避免与其 getter 在 JVM 上重名。
 */
fun getApplication(): Application = application
