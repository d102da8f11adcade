/*
 * Application entry point: it stores itself for static access, plants at most one debug log tree,
 * then starts ARouter and registers three route groups by hand so that PageNavigator can resolve
 * their paths.
 */
package com.zm.base

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_flavor`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_hw`
import timber.log.Timber

/**
 * Starts ARouter and joins the route groups. On the JVM ARouter's own dex scan finds no route
 * classes, so each group is added here.
 */
class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // UserStore and Constants read this lateinit field, and reading it before this assignment
        // throws UninitializedPropertyAccessException.
        instance = this
        // Trees outlive an Application within one process, as under Robolectric's test runs.
        if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
        // Must come before addRouteGroup, because ARouter.getInstance() refuses to work until init
        // has run.
        ARouter.init(this)
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$module_flavor`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$module_hw`())
    }

    companion object {
        lateinit var instance: BaseApplication
    }
}
