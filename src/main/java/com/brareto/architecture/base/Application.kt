/*
 * Holds the process Application in a module-wide variable and exposes it through a read-only
 * property that throws until the variable has been set.
 */
package com.brareto.architecture.base

import android.app.Application

/**
 * 当前进程的 Application，由 LibApplication 在 attachBaseContext 时写入。
 */
internal var currentApplication: Application? = null

val application: Application
    get() = currentApplication
        ?: throw IllegalStateException("application is not set: the app's Application must extend LibApplication")
